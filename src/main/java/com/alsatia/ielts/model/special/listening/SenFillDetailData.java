/*
 * Holds one sentence-fill question group: group and container IDs, practice type, status, current
 * index, question type and the list of fill tasks. writeToParcel and the Parcel constructor carry
 * every one of these, the list included, so the object survives a Parcel round trip through
 * CREATOR.
 */
package com.alsatia.ielts.model.special.listening;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.BaseParcelableModel;

public class SenFillDetailData extends BaseParcelableModel<SenFillDetailData> implements Parcelable{
	/**关联组ID**/
	private String groupID;

	/**练习类型**/
	private int practiceType;

	/**练习期号ID**/
	private String containerID;

	/**题组状态**/
	private int currStatus;

	/**当前进度**/
	private int currQuestionIdx;

	/**题型**/
	private String questionType;

	/**填空任务集合*/
	private List<SenFillQuestItemData> questionGuides;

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
	 * Returns the stored list itself, not a copy.
	 */
	public List<SenFillQuestItemData> getQuestionGuides() {
		return questionGuides;
	}

	public void setQuestionGuides(List<SenFillQuestItemData> questionGuides) {
		this.questionGuides = questionGuides;
	}

	/**
	 * The field order must mirror writeToParcel exactly: string, int, string, int, int, string,
	 * then the typed list.
	 */
	protected SenFillDetailData(Parcel in) {
		groupID = in.readString();
		practiceType = in.readInt();
		containerID = in.readString();
		currStatus = in.readInt();
		currQuestionIdx = in.readInt();
		questionType = in.readString();
		// createTypedArrayList rebuilds each element with SenFillQuestItemData.CREATOR and returns
		// null if a null list was written.
		questionGuides = in.createTypedArrayList(SenFillQuestItemData.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupID);
		dest.writeInt(practiceType);
		dest.writeString(containerID);
		dest.writeInt(currStatus);
		dest.writeInt(currQuestionIdx);
		dest.writeString(questionType);
		// writeTypedList writes the size and then each element through its own writeToParcel; a
		// null list is written as size -1.
		dest.writeTypedList(questionGuides);
	}

	/**
	 * Android calls this to rebuild instances, and it hands the work to the protected constructor.
	 */
	public static final Parcelable.Creator<SenFillDetailData> CREATOR = new Parcelable.Creator<SenFillDetailData>() {
		@Override
		public SenFillDetailData createFromParcel(Parcel in) {
			return new SenFillDetailData(in);
		}

		@Override
		public SenFillDetailData[] newArray(int size) {
			return new SenFillDetailData[size];
		}
	};
}
