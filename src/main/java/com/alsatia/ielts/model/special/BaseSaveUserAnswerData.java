/*
 * Carries one saved answer as four strings: the group, the system question, the user question
 * record and the answer text.
 */
package com.alsatia.ielts.model.special;

public class BaseSaveUserAnswerData {
	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getSysQuestionID() {
		return sysQuestionID;
	}

	public void setSysQuestionID(String sysQuestionID) {
		this.sysQuestionID = sysQuestionID;
	}

	public String getUserQuestionID() {
		return userQuestionID;
	}

	public void setUserQuestionID(String userQuestionID) {
		this.userQuestionID = userQuestionID;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	/**
	 * Gson names its JSON keys after these fields, so renaming one changes the payload that
	 * getListenAnswersJson produces.
	 */
	private String groupID;
	private String sysQuestionID;
	private String userQuestionID;
	private String userAnswer;
}
