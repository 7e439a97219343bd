/*
 * Upload payload for sentence-fill answers: the group, user and system question IDs and a list of
 * per-blank answer items.
 */
package com.alsatia.ielts.model.special.listening;

import java.util.ArrayList;

public class SenFIllUploadData {
	private String groupID;

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getUserQuestionID() {
		return userQuestionID;
	}

	public void setUserQuestionID(String userQuestionID) {
		this.userQuestionID = userQuestionID;
	}

	public ArrayList<SenFillUploadItemData> getUserAnswers() {
		return userAnswers;
	}

	public void setUserAnswers(ArrayList<SenFillUploadItemData> userAnswers) {
		this.userAnswers = userAnswers;
	}

	private String userQuestionID;

	private String sysQuestionID;

	/**
	 * The accessors say Id while the field is sysQuestionID; Gson reads the field, so the JSON key
	 * is sysQuestionID.
	 */
	public String getSysQuestionId() {
		return sysQuestionID;
	}

	public void setSysQuestionId(String sysQuestionId) {
		this.sysQuestionID = sysQuestionId;
	}

	private ArrayList<SenFillUploadItemData> userAnswers;

}
