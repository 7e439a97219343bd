/*
 * Holds the ID, position and score of one sentence-fill question, and can be written to and
 * rebuilt from an Android Parcel.
 */
package com.alsatia.ielts.model.special.listening;

import android.os.Parcel;
import android.os.Parcelable;

public class SenFillInfoItem implements Parcelable {
	/**
	 * 题目Id
	 */
	private String sysQuestionID;

	/**
	 * 题目编号
	 */
	private int questionIdx;

	/**得分**/
	private int score;

	/**
	 * Reads a string and then two ints, matching the sysQuestionID, questionIdx, score order of
	 * writeToParcel; swapping the two ints would silently swap index and score, since both are
	 * ints.
	 */
	protected SenFillInfoItem(Parcel in) {
		sysQuestionID = in.readString();
		questionIdx = in.readInt();
		score = in.readInt();
	}

	/**
	 * CREATOR is the hook Android calls to unparcel this class.
	 */
	public static final Creator<SenFillInfoItem> CREATOR = new Creator<SenFillInfoItem>() {
		@Override
		public SenFillInfoItem createFromParcel(Parcel in) {
			return new SenFillInfoItem(in);
		}

		@Override
		public SenFillInfoItem[] newArray(int size) {
			return new SenFillInfoItem[size];
		}
	};

	public String getSysQuestionID() {
		return sysQuestionID;
	}

	public void setSysQuestionID(String sysQuestionID) {
		this.sysQuestionID = sysQuestionID;
	}

	public int getQuestionIdx() {
		return questionIdx;
	}

	public void setQuestionIdx(int questionIdx) {
		this.questionIdx = questionIdx;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sysQuestionID);
		dest.writeInt(questionIdx);
		dest.writeInt(score);
	}
}
