/*
 * Holds a system question ID with its index and integer score. Implementing Serializable lets it
 * go through Java serialization, and the runtime computes the serialVersionUID because none is
 * declared.
 */
package com.alsatia.ielts.model.special.reading;

import java.io.Serializable;

public class ResultItemData implements Serializable {
	private String sysQuestionID;
	private int questionIdx;
	private int score;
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
	
}
