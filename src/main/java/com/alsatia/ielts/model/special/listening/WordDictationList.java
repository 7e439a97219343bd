/*
 * Represents one dictation session: group, type and container identifiers, four integer progress
 * values, and the list of per-word spelling questions. It extends BaseParcelableModel typed with
 * itself and also implements Parcelable. Its writeToParcel and Parcel constructor set the layout:
 * three strings, four ints, then the question list, which is read back through
 * WordSpellQuestItemData's CREATOR.
 */
package com.alsatia.ielts.model.special.listening;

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
    private int currQuestionIdx;

    /**
     * Declared as List, so any List implementation can be written. After a round trip it is an
     * ArrayList, or null if null was written.
     */
    private List<WordSpellQuestItemData> questionGuides;

    /**
     * Must mirror writeToParcel: groupID, questionType, containerID, then currStatus,
     * totalElapsedSec, avgScore, currQuestionIdx, then the list. Each question is rebuilt by its
     * own CREATOR, so any item field that class leaves out of its parcel is lost here too.
     */
    protected WordDictationList(Parcel in) {
        groupID = in.readString();
        questionType = in.readString();
        containerID = in.readString();
        currStatus = in.readInt();
        totalElapsedSec = in.readInt();
        avgScore = in.readInt();
        currQuestionIdx = in.readInt();
        // The element type's CREATOR sets the per-item layout. A change to
        // WordSpellQuestItemData's parcel order changes this parcel as well.
        questionGuides = in.createTypedArrayList(WordSpellQuestItemData.CREATOR);
    }

    /**
     * Android resolves this static field by name when unparceling a WordDictationList.
     */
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
     * The getter and setter names drop the field's trailing s. Both hand over the same list
     * reference without copying it.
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

    /**
     * Writes the three strings first, then the four ints, then the question list. The constructor
     * above depends on this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupID);
        dest.writeString(questionType);
        dest.writeString(containerID);
        dest.writeInt(currStatus);
        dest.writeInt(totalElapsedSec);
        dest.writeInt(avgScore);
        dest.writeInt(currQuestionIdx);
        dest.writeTypedList(questionGuides);
    }
}
