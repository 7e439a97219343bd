/*
 * Parcelable detail for a sentence-fill set: group ID, practice type, container ID, current status
 * and question index, question type, and a list of SenFillQuestItemData entries. The list is
 * parcelled as well, written with writeTypedList and read with createTypedArrayList. That requires
 * SenFillQuestItemData to be Parcelable and to expose a CREATOR. CREATOR here lets Android rebuild
 * the whole detail from a Parcel.
 */
package com.alsatia.specialbreak.moudle.listening;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.BaseParcelableModel;

public class SenFillDetailData  extends BaseParcelableModel<SenFillDetailData> implements Parcelable {


    private String groupID;
    private int practiceType;
    private String containerID;
    private int currStatus;
    private int currQuestionIdx;
    private String questionType;
    private List<SenFillQuestItemData> questionGuides;

    /**
     * Reads groupID, practiceType, containerID, currStatus, currQuestionIdx, questionType and then
     * the list, the same order writeToParcel uses. The list always comes back as an ArrayList
     * whatever List type was set, and a null list comes back as null.
     */
    protected SenFillDetailData(Parcel in) {
        groupID = in.readString();
        practiceType = in.readInt();
        containerID = in.readString();
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
        questionType = in.readString();
        questionGuides = in.createTypedArrayList(SenFillQuestItemData.CREATOR);
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(int practiceType) {
        this.practiceType = practiceType;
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
     * Returns the stored list itself, so edits to it change this object.
     */
    public List<SenFillQuestItemData> getQuestionGuides() {
        return questionGuides;
    }

    public void setQuestionGuides(List<SenFillQuestItemData> questionGuides) {
        this.questionGuides = questionGuides;
    }

    public static final Creator<SenFillDetailData> CREATOR = new Creator<SenFillDetailData>() {
        @Override
        public SenFillDetailData createFromParcel(Parcel in) {
            return new SenFillDetailData(in);
        }

        @Override
        public SenFillDetailData[] newArray(int size) {
            return new SenFillDetailData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(groupID);
        parcel.writeInt(practiceType);
        parcel.writeString(containerID);
        parcel.writeInt(currStatus);
        parcel.writeInt(currQuestionIdx);
        parcel.writeString(questionType);
        // Writes the list length, then each element through its own writeToParcel. Its position
        // must match the constructor's final createTypedArrayList read.
        parcel.writeTypedList(questionGuides);
    }

}
