/*
 * Holds the progress state of one question group in the sentence analysis reading module:
 * container and group ids, a status code, the current question index, a question type string and a
 * list of per-sentence guides. Instances are flattened into an Android Parcel and rebuilt through
 * CREATOR, so writeToParcel and the Parcel constructor share one fixed field order. Only the five
 * scalar fields travel through the Parcel. The guide list is set and read through its accessors
 * alone.
 */
package com.alsatia.specialbreak.moudle.reading;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

public class SenAnalysisDetailData extends BaseParcelableModel<SenAnalysisDetailData> implements Parcelable {
    private String containerID;//CC0029747-CC0029750-CC0029751
    private String groupID;
    private int currStatus;//当前状态 -1：全部未完成 group未开始 0：未全部完成，group进行中 1：全部完成 group完成
    private int currQuestionIdx;//当前问题rank -1为全部完成
    private String questionType;//题型 16、21、65、48、54、67、69、70、72

    private ArrayList<SenAnalysisDetailQuestGuideData> questionGuides;

    // questionGuides is not written to the parcel
    protected SenAnalysisDetailData(Parcel in) {
        // Reads must follow writeToParcel exactly: string, string, int, int, string. Swapping two
        // reads of the same kind silently mixes values, and a kind mismatch garbles every later
        // read.
        containerID = in.readString();
        groupID = in.readString();
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
        questionType = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(containerID);
        dest.writeString(groupID);
        dest.writeInt(currStatus);
        dest.writeInt(currQuestionIdx);
        dest.writeString(questionType);
    }

    /**
     * Android uses this creator to rebuild single instances and arrays. An object built here has
     * questionGuides null until setQuestionGuides is called.
     */
    public static final Creator<SenAnalysisDetailData> CREATOR = new Creator<SenAnalysisDetailData>() {
        @Override
        public SenAnalysisDetailData createFromParcel(Parcel in) {
            return new SenAnalysisDetailData(in);
        }

        @Override
        public SenAnalysisDetailData[] newArray(int size) {
            return new SenAnalysisDetailData[size];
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

    public ArrayList<SenAnalysisDetailQuestGuideData> getQuestionGuides() {
        return questionGuides;
    }

    public void setQuestionGuides(ArrayList<SenAnalysisDetailQuestGuideData> questionGuides) {
        this.questionGuides = questionGuides;
    }
}
