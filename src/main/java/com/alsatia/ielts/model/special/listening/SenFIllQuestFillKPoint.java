/*
 * Marks a tag applied to a span of words: a tag type, the words it covers and an extra tag, all as
 * strings, with Parcel support.
 */
package com.alsatia.ielts.model.special.listening;

import android.os.Parcel;
import android.os.Parcelable;

public class SenFIllQuestFillKPoint implements Parcelable{
	/** 标签类型 */
	private String segmentType;

	/** 应用到哪些字 */
	private String wordArr;

	/**扩展标签**/
	private String segmentTag;

	public String getSegmentType() {
		return segmentType;
	}

	public void setSegmentType(String segmentType) {
		this.segmentType = segmentType;
	}

	/**
	 * wordArr is a single String, not an array; nothing here decides how the words are encoded in
	 * it.
	 */
	public String getWordArr() {
		return wordArr;
	}

	public void setWordArr(String wordArr) {
		this.wordArr = wordArr;
	}

	public String getSegmentTag() {
		return segmentTag;
	}

	public void setSegmentTag(String segmentTag) {
		this.segmentTag = segmentTag;
	}

	/**
	 * Reads the three strings in the same order that writeToParcel writes them: segmentType,
	 * wordArr, segmentTag.
	 */
	protected SenFIllQuestFillKPoint(Parcel in) {
		segmentType = in.readString();
		wordArr = in.readString();
		segmentTag = in.readString();
	}

	public static final Creator<SenFIllQuestFillKPoint> CREATOR = new Creator<SenFIllQuestFillKPoint>() {
		@Override
		public SenFIllQuestFillKPoint createFromParcel(Parcel in) {
			return new SenFIllQuestFillKPoint(in);
		}

		@Override
		public SenFIllQuestFillKPoint[] newArray(int size) {
			return new SenFIllQuestFillKPoint[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(segmentType);
		dest.writeString(wordArr);
		dest.writeString(segmentTag);
	}
	
}
