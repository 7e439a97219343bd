/*
 * Upload payload for keyword answers: the group, user and system question IDs plus a list of
 * answer strings.
 */
package com.alsatia.ielts.model.special.listening;

import java.util.ArrayList;

public class KeyWordUploadData {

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

	public String getSysQuestionID() {
		return sysQuestionID;
	}

	public void setSysQuestionID(String sysQuestionID) {
		this.sysQuestionID = sysQuestionID;
	}

	/**
	 * This accessor pair is named userAnswer but reads and writes the userAnswers field, which is
	 * the key Gson emits; the list is held by reference.
	 */
	public ArrayList<String> getUserAnswer() {
		return userAnswers;
	}

	public void setUserAnswer(ArrayList<String> userAnswers) {
		this.userAnswers = userAnswers;
	}

	private String userQuestionID;

	private String sysQuestionID;

	private ArrayList<String> userAnswers;
}
