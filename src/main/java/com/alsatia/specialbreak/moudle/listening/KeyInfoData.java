/*
 * Parcelable header for a set of questions: container and group IDs, the current status and
 * question index, a question type string, and a list of KeyInfoQuestionData entries. The only
 * constructor declared here is the protected Parcel one. It and writeToParcel move the five scalar
 * fields in one fixed order, and CREATOR lets Android rebuild an instance from a Parcel.
 */
package com.alsatia.specialbreak.moudle.listening;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

public class KeyInfoData  extends BaseParcelableModel<KeyInfoData> implements Parcelable {

    private String containerID;
    private String groupID;
    private int currStatus;
    private int currQuestionIdx;
    private String questionType;
    private ArrayList<KeyInfoQuestionData> questionGuides;

    /**
     * Field order must match writeToParcel exactly: containerID, groupID, currStatus,
     * currQuestionIdx, questionType. Null strings are written by writeString and come back as
     * null.
     */
    protected KeyInfoData(Parcel in) {
        containerID = in.readString();
        groupID = in.readString();
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
        questionType = in.readString();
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     */
    public ArrayList<KeyInfoQuestionData> getQuestionGuides() {
        return questionGuides;
    }

    public void setQuestionGuides(ArrayList<KeyInfoQuestionData> questionGuides) {
        this.questionGuides = questionGuides;
    }

    /**
     * Android finds this public static final field by name when unparcelling; newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Creator<KeyInfoData> CREATOR = new Creator<KeyInfoData>() {
        @Override
        public KeyInfoData createFromParcel(Parcel in) {
            return new KeyInfoData(in);
        }

        @Override
        public KeyInfoData[] newArray(int size) {
            return new KeyInfoData[size];
        }
    };

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(containerID);
        parcel.writeString(groupID);
        parcel.writeInt(currStatus);
        parcel.writeInt(currQuestionIdx);
        parcel.writeString(questionType);
    }
}
