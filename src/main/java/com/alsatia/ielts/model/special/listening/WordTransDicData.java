/*
 * Represents one session of multiple-choice word questions: container, group and type strings, the
 * current status and question index, correct and error counts, and the list of
 * WordTransDicQuestItemData questions. Like WordDictationList, it extends BaseParcelableModel over
 * itself and implements Parcelable. Its writeToParcel and Parcel constructor define one fixed
 * layout that ends with the typed question list.
 */
package com.alsatia.ielts.model.special.listening;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.BaseParcelableModel;

public class WordTransDicData extends BaseParcelableModel<WordTransDicData> implements Parcelable {

    private String containerID;
    private String groupID;
    private int currStatus;
    private int currQuestionIdx;
    private String questionType;
    /**
     * correctCount and errorCount are plain stored values. Nothing in this class keeps them in
     * step with the scores held in questionGuides.
     */
    private int correctCount;
    private int errorCount;

    /**
     * Parceled through WordTransDicQuestItemData.CREATOR. A null list comes back as null and an
     * empty list comes back as empty.
     */
    private List<WordTransDicQuestItemData> questionGuides;

    /**
     * Reads containerID, groupID, two ints, questionType, two more ints, then the list.
     * questionType sits between the int groups here, unlike in WordDictationList where it follows
     * groupID, so the layouts of the two classes are not interchangeable.
     */
    protected WordTransDicData(Parcel in) {
        containerID = in.readString();
        groupID = in.readString();
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
        questionType = in.readString();
        correctCount = in.readInt();
        errorCount = in.readInt();
        questionGuides = in.createTypedArrayList(WordTransDicQuestItemData.CREATOR);
    }

    /**
     * Android resolves this static field by name when unparceling a WordTransDicData.
     */
    public static final Creator<WordTransDicData> CREATOR = new Creator<WordTransDicData>() {
        @Override
        public WordTransDicData createFromParcel(Parcel in) {
            return new WordTransDicData(in);
        }

        @Override
        public WordTransDicData[] newArray(int size) {
            return new WordTransDicData[size];
        }
    };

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

    public List<WordTransDicQuestItemData> getQuestionGuides() {
        return questionGuides;
    }

    public void setQuestionGuides(List<WordTransDicQuestItemData> questionGuides) {
        this.questionGuides = questionGuides;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the constructor reads against. Moving questionType, for
     * example, would shift the int fields that follow it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(containerID);
        dest.writeString(groupID);
        dest.writeInt(currStatus);
        dest.writeInt(currQuestionIdx);
        dest.writeString(questionType);
        dest.writeInt(correctCount);
        dest.writeInt(errorCount);
        dest.writeTypedList(questionGuides);
    }
}
