/*
 * Holds one grammar choice test set: its answer status, the index of the current question for
 * progress, the container id, the plan and user collection ids, and the list of GraChoiceQuestData
 * questions. It extends BaseParcelableModel and also implements Parcelable itself. writeToParcel
 * writes two ints, three strings and the question list, and the Parcel constructor reads them back
 * in that order. Each question is rebuilt through GraChoiceQuestData.CREATOR, which in turn
 * rebuilds that question's options.
 */
package com.alsatia.specialbreak.moudle.reading;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

/**
 * 描述：语法选择题
 */
public class GraChoiceData extends BaseParcelableModel<GraChoiceData> implements Parcelable {

    /**
     * currStatus : 1  题目状态，1：答对，2：答错
     * currQuestionIdx : 2  当前题目索引，控制测评本体显示进度到指定进度位置
     * containerID : 890121933539807232  题目集容器id
     * planCollectionID : 986750001344774144  测评点id
     * userCollectionID : 986750001344774144  用户的测评点id
     * questionGuides : []
     */

    private int currStatus;
    private int currQuestionIdx;
    private String containerID;
    private String planCollectionID;
    private String userCollectionID;
    /**
     * Questions in the set. currQuestionIdx is stored separately and is not checked against this
     * list's size here.
     */
    private ArrayList<GraChoiceQuestData> questionGuides;

    /**
     * 题目状态，0：未答，1：答对，2：答错
     * @return
     */
    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    /**
     * 当前题目索引，控制测评本体显示进度到指定进度位置
     * @return
     */
    public int getCurrQuestionIdx() {
        return currQuestionIdx;
    }

    public void setCurrQuestionIdx(int currQuestionIdx) {
        this.currQuestionIdx = currQuestionIdx;
    }

    /**
     * 题目集容器id
     * @return
     */
    public String getContainerID() {
        return containerID;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
    }

    /**
     * 计划测评点id
     * @return
     */
    public String getPlanCollectionID() {
        return planCollectionID;
    }

    public void setPlanCollectionID(String planCollectionID) {
        this.planCollectionID = planCollectionID;
    }

    /**
     * 用户测评点id
     * @return
     */
    public String getUserCollectionID() {
        return userCollectionID;
    }

    public void setUserCollectionID(String userCollectionID) {
        this.userCollectionID = userCollectionID;
    }

    /**
     * 题目集合
     * @return
     */
    public ArrayList<GraChoiceQuestData> getQuestionGuides() {
        // Returns the stored list itself, not a copy, so changes made through it alter this set.
        return questionGuides;
    }

    public void setQuestionGuides(ArrayList<GraChoiceQuestData> questionGuides) {
        this.questionGuides = questionGuides;
    }


    /**
     * Reads currStatus, currQuestionIdx, the three ids and the question list, in that order. Any
     * change must be mirrored in writeToParcel, since a Parcel holds only values in sequence.
     */
    protected GraChoiceData(Parcel in) {
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
        containerID = in.readString();
        planCollectionID = in.readString();
        userCollectionID = in.readString();
        // A list written as null reads back as null, so getQuestionGuides can return null after a
        // round trip.
        questionGuides = in.createTypedArrayList(GraChoiceQuestData.CREATOR);
    }

    public static final Creator<GraChoiceData> CREATOR = new Creator<GraChoiceData>() {
        @Override
        public GraChoiceData createFromParcel(Parcel in) {
            return new GraChoiceData(in);
        }

        @Override
        public GraChoiceData[] newArray(int size) {
            return new GraChoiceData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currStatus);
        dest.writeInt(currQuestionIdx);
        dest.writeString(containerID);
        dest.writeString(planCollectionID);
        dest.writeString(userCollectionID);
        dest.writeTypedList(questionGuides);
    }
}
