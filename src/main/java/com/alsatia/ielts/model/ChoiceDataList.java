/*
 * Groups a question's choices with its tips, the user's answer and the system answer, and parcels
 * them as one object. The public constructor copies each ChoiceData in the given list, so later
 * checks on these choices do not change the caller's objects. isRightChoice compares the two
 * answer strings.
 */
package com.alsatia.ielts.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class ChoiceDataList implements Parcelable {

	private List<ChoiceData> list = new ArrayList<ChoiceData>();
	private String tips;
	private String userAnswer;
	private String sysAnswer;

	/**
	 * Reads in the same order that writeToParcel writes: tips, userAnswer, sysAnswer, then the
	 * typed list.
	 */
	protected ChoiceDataList(Parcel in) {
		tips = in.readString();
		userAnswer = in.readString();
		sysAnswer = in.readString();
		list = in.createTypedArrayList(ChoiceData.CREATOR);
	}

	public ChoiceDataList(List<ChoiceData> list) {
		for (ChoiceData data : list) {
			this.list.add(data.copy());
		}
	}

	public static final Creator<ChoiceDataList> CREATOR = new Creator<ChoiceDataList>() {
		@Override
		public ChoiceDataList createFromParcel(Parcel in) {
			return new ChoiceDataList(in);
		}

		@Override
		public ChoiceDataList[] newArray(int size) {
			return new ChoiceDataList[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tips);
		dest.writeString(userAnswer);
		dest.writeString(sysAnswer);
		dest.writeTypedList(list);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getTips() {
		return tips;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	public String getSysAnswer() {
		return sysAnswer;
	}

	public void setSysAnswer(String sysAnswer) {
		this.sysAnswer = sysAnswer;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public List<ChoiceData> getList() {
		return list;
	}

	/**
	 * Uses an exact, case-sensitive string match: a user answer "AB" against a system answer "AB"
	 * is right, but "BA" against "AB" is not. An answer that StringUtils.isEmpty reports as empty
	 * is never right.
	 */
	public boolean isRightChoice() {
		if (StringUtils.isEmpty(userAnswer)) {
			return false;
		}
		return userAnswer.equals(sysAnswer);
	}

	@Override
	public String toString() {
		return "ChoiceDataList{" +
				"userAnswer='" + userAnswer + '\'' +
				", sysAnswer='" + sysAnswer + '\'' +
				", list=" + list +
				'}';
	}
}
