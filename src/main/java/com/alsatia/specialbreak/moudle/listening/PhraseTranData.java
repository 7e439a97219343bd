/*
 * Parcelable header for a phrase-translation set: container and group IDs, the current status and
 * question index, a question type, correct and error counts, and a list of PhraseTranItemData
 * entries. The protected Parcel constructor and writeToParcel move the seven scalar fields in one
 * fixed order. CREATOR is what Android calls to rebuild an instance, and no public constructor is
 * declared here.
 */
package com.alsatia.specialbreak.moudle.listening;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

/**
 * @description: 短语翻译详情
 */
public class PhraseTranData extends BaseParcelableModel<PhraseTranData> implements Parcelable {

    private String containerID;
    private String groupID;
    private int currStatus;
    private int currQuestionIdx;
    private String questionType;
    /**
     * correctCount and errorCount are plain stored ints, not computed from questionGuides. Each
     * holds whatever was last set or read from a Parcel, and 0 by default.
     */
    private int correctCount;
    private int errorCount;
    private ArrayList<PhraseTranItemData> questionGuides;

    /**
     * Reads in the order writeToParcel writes: containerID, groupID, currStatus, currQuestionIdx,
     * questionType, correctCount, errorCount. A new field must be added at the same position on
     * both sides.
     */
    protected PhraseTranData(Parcel in) {
        containerID = in.readString();
        groupID = in.readString();
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
        questionType = in.readString();
        correctCount = in.readInt();
        errorCount = in.readInt();
    }

    public String getContainerID() {
        return containerID;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public int getCurrQuestionIdx() {
        return currQuestionIdx;
    }

    public void setCurrQuestionIdx(int currQuestionIdx) {
        this.currQuestionIdx = currQuestionIdx;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<PhraseTranItemData> getQuestionGuides() {
        return questionGuides;
    }

    public void setQuestionGuides(ArrayList<PhraseTranItemData> questionGuides) {
        this.questionGuides = questionGuides;
    }

    public static final Creator<PhraseTranData> CREATOR = new Creator<PhraseTranData>() {
        @Override
        public PhraseTranData createFromParcel(Parcel in) {
            return new PhraseTranData(in);
        }

        @Override
        public PhraseTranData[] newArray(int size) {
            return new PhraseTranData[size];
        }
    };

    /**
     * A value of 0 means no file descriptors are flagged in the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(containerID);
        dest.writeString(groupID);
        dest.writeInt(currStatus);
        dest.writeInt(currQuestionIdx);
        dest.writeString(questionType);
        dest.writeInt(correctCount);
        dest.writeInt(errorCount);
    }

}
