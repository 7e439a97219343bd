/*
 * Describes one blank in a sentence-fill question: the segment it belongs to, its index, a fill
 * length and the standard answer. It implements Parcelable directly, pairing writeToParcel with a
 * Parcel constructor that CREATOR calls.
 */
package com.alsatia.ielts.model.special.listening;

import android.os.Parcel;
import android.os.Parcelable;

public class SenFIllQuestFillItemReadAbleData implements Parcelable {
	/** 系统段落Id */
	private String sysSegmentID;

	/** 段落编号 */
	private int sysSegmentIdx;

	/** 填充长度 */
	private String fillLength;
	/**标准答案**/
	private String sysAnswer;

	public String getSysSegmentID() {
		return sysSegmentID;
	}

	public void setSysSegmentID(String sysSegmentID) {
		this.sysSegmentID = sysSegmentID;
	}

	public int getSysSegmentIdx() {
		return sysSegmentIdx;
	}

	public void setSysSegmentIdx(int sysSegmentIdx) {
		this.sysSegmentIdx = sysSegmentIdx;
	}

	public String getFillLength() {
		return fillLength;
	}

	/**
	 * fillLength is kept as a String, so any numeric use needs parsing by the caller.
	 */
	public void setFillLength(String fillLength) {
		this.fillLength = fillLength;
	}

	public String getSysAnswer() {
		return sysAnswer;
	}

	public void setSysAnswer(String sysAnswer) {
		this.sysAnswer = sysAnswer;
	}

	/**
	 * Reads string, int, string, string, the same order that writeToParcel writes; the two must
	 * change together.
	 */
	protected SenFIllQuestFillItemReadAbleData(Parcel in) {
		sysSegmentID = in.readString();
		sysSegmentIdx = in.readInt();
		fillLength = in.readString();
		sysAnswer = in.readString();
	}

	public static final Creator<SenFIllQuestFillItemReadAbleData> CREATOR = new Creator<SenFIllQuestFillItemReadAbleData>() {
		@Override
		public SenFIllQuestFillItemReadAbleData createFromParcel(Parcel in) {
			return new SenFIllQuestFillItemReadAbleData(in);
		}

		@Override
		public SenFIllQuestFillItemReadAbleData[] newArray(int size) {
			return new SenFIllQuestFillItemReadAbleData[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sysSegmentID);
		dest.writeInt(sysSegmentIdx);
		dest.writeString(fillLength);
		dest.writeString(sysAnswer);
	}

	/**
	 * 0 means no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
