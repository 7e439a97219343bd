/*
 * Holds the state of a sentence-analysis session: container and group IDs, a status, the current
 * question index, a question type, and a list of SenAnalysisDetailQuestGuideData. writeToParcel
 * writes two strings, two ints and a string, in that order. The protected constructor behind
 * CREATOR reads the same five values back in the same order.
 */
package com.alsatia.ielts.model.special.reading;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsatia.ielts.model.Body;

import java.util.ArrayList;

public class SenAnalysisDetailData extends Body<SenAnalysisDetailData> implements Parcelable {
	private String containerID;
	private String groupID;
	private int currStatus;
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
	/**
	 * These fields are declared after the accessors. Their placement does not affect parceling,
	 * which depends only on the read and write sequences.
	 */
	private int currQuestionIdx;
	private String questionType;
	private ArrayList<SenAnalysisDetailQuestGuideData> questionGuides;

    /**
     * Reads containerID, groupID, currStatus, currQuestionIdx, then questionType. Swapping the two
     * int reads would silently exchange status and index, because both are ints.
     */
    protected SenAnalysisDetailData(Parcel in) {
        containerID = in.readString();
        groupID = in.readString();
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
        questionType = in.readString();
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that the constructor expects.
        dest.writeString(containerID);
        dest.writeString(groupID);
        dest.writeInt(currStatus);
        dest.writeInt(currQuestionIdx);
        dest.writeString(questionType);
    }
}
