/*
 * Holds a phrase-translation practice session: container and group IDs, status, current question
 * index, type, correct and error counts, and the list of question items. It can travel in an
 * Android Parcel through writeToParcel and CREATOR, which rebuilds it with the protected Parcel
 * constructor.
 */
package com.alsatia.ielts.model.special.listening;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

public class PhraseTranData extends BaseParcelableModel<PhraseTranData> implements Parcelable{
	/** 练习期号 */
	private String containerID;
	/** 关联组ID */
	private String groupID;
	/** 当前状态 */
	private int currStatus;
	/** 当前号码 */
	private int currQuestionIdx;
	/** 题目类型 */
	private String questionType;
	/** 答对题数 */
	private int correctCount;
	/** 答错题数 */
	private int errorCount;

	/**
	 * The getter returns this same list, so changes made through it alter this object.
	 */
	private ArrayList<PhraseTranItemData> questionGuides;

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

	public ArrayList<PhraseTranItemData> getQuestionGuides() {
		return questionGuides;
	}

	public void setQuestionGuides(ArrayList<PhraseTranItemData> questionGuides) {
		this.questionGuides = questionGuides;
	}

	/**
	 * Declaring this constructor removes the implicit no-arg one. It must read values in exactly
	 * the order writeToParcel writes them (string, string, int, int, string, int, int); reordering
	 * either side shifts every later value.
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

	/**
	 * 0 means the parcel holds no file descriptors.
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

	/**
	 * Android uses this static CREATOR to unparcel instances; newArray only allocates an array of
	 * nulls.
	 */
	public static final Parcelable.Creator<PhraseTranData> CREATOR = new Parcelable.Creator<PhraseTranData>() {
		@Override
		public PhraseTranData createFromParcel(Parcel in) {
			return new PhraseTranData(in);
		}

		@Override
		public PhraseTranData[] newArray(int size) {
			return new PhraseTranData[size];
		}
	};

}
