/*
 * Parcelable state of a dictation group. It holds group, type and container IDs, a status, total
 * elapsed seconds, an average score, the current question index and a list of
 * WordSpellQuestItemData entries. writeToParcel writes seven scalar fields and then the typed
 * list, and the Parcel constructor reads them back in that order, rebuilding each entry through
 * WordSpellQuestItemData.CREATOR. Those entries do not parcel their questionPositions, so that
 * data is dropped whenever the group crosses a Parcel.
 */
package com.alsatia.specialbreak.moudle.listening;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.BaseParcelableModel;

public class WordDictationList extends BaseParcelableModel<WordDictationList> implements Parcelable {

    private String groupID;
    private String questionType;
    private String containerID;
    private int currStatus;
    private int totalElapsedSec;
    private int avgScore;
    /**
     * Stored separately from questionGuides; nothing in this class checks that it is a valid index
     * into that list.
     */
    private int currQuestionIdx;
    private List<WordSpellQuestItemData> questionGuides;

    /**
     * Reads three strings, four ints, then the list, matching writeToParcel exactly.
     */
    protected WordDictationList(Parcel in) {
        groupID = in.readString();
        questionType = in.readString();
        containerID = in.readString();
        currStatus = in.readInt();
        totalElapsedSec = in.readInt();
        avgScore = in.readInt();
        currQuestionIdx = in.readInt();
        // Builds an ArrayList through each element's CREATOR, or null if the list was written as
        // null.
        questionGuides = in.createTypedArrayList(WordSpellQuestItemData.CREATOR);
    }

    public static final Creator<WordDictationList> CREATOR = new Creator<WordDictationList>() {
        @Override
        public WordDictationList createFromParcel(Parcel in) {
            return new WordDictationList(in);
        }

        @Override
        public WordDictationList[] newArray(int size) {
            return new WordDictationList[size];
        }
    };

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getContainerID() {
        return containerID;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public int getTotalElapsedSec() {
        return totalElapsedSec;
    }

    public void setTotalElapsedSec(int totalElapsedSec) {
        this.totalElapsedSec = totalElapsedSec;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public int getCurrQuestionIdx() {
        return currQuestionIdx;
    }

    public void setCurrQuestionIdx(int currQuestionIdx) {
        this.currQuestionIdx = currQuestionIdx;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state.
     */
    public List<WordSpellQuestItemData> getQuestionGuide() {
        return questionGuides;
    }

    public void setQuestionGuide(List<WordSpellQuestItemData> questionGuides) {
        this.questionGuides = questionGuides;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupID);
        dest.writeString(questionType);
        dest.writeString(containerID);
        dest.writeInt(currStatus);
        dest.writeInt(totalElapsedSec);
        dest.writeInt(avgScore);
        dest.writeInt(currQuestionIdx);
        // Each element writes its own fields; this call must stay last to match the constructor's
        // read order.
        dest.writeTypedList(questionGuides);
    }
}
