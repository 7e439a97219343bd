/*
 * Holds one answer entry: a user question ID, a system question ID, and the answer string. All
 * three are plain mutable strings that stay null until set, with no validation.
 */
package com.alsatia.ielts.model.special.reading;

public class GraSaveItemData {
	private String userQuestionID ;
	private String sysQuestionID;
	private String userAnswer;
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
	public String getUserAnswer() {
		return userAnswer;
	}
	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
	
}
