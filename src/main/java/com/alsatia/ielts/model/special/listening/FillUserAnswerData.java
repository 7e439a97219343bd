/*
 * Plain holder for one filled word in a sentence: its number, its word index, the user's text, two
 * int flags, and the ID and index of the segment it belongs to. It has no logic, and nothing here
 * validates the int fields.
 */
package com.alsatia.ielts.model.special.listening;

public class FillUserAnswerData {
	/**编号**/
	private String no;
	
	/**每个字在一句中的序号**/
	private int wordIndex;
	
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public int getWordIndex() {
		return wordIndex;
	}
	public void setWordIndex(int wordIndex) {
		this.wordIndex = wordIndex;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public int getOperationflag() {
		return operationflag;
	}
	public void setOperationflag(int operationflag) {
		this.operationflag = operationflag;
	}
	public int getHasCueWord() {
		return hasCueWord;
	}
	public void setHasCueWord(int hasCueWord) {
		this.hasCueWord = hasCueWord;
	}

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

	/**用户回答**/
	private String answer;
	/**插入删除标识**/
	private int operationflag;
	/** 是否提示单词 */
	private int hasCueWord;

	/**
	 * sysSegmentID and sysSegmentIdx pair a string ID with a numeric position; each is set on its
	 * own, so keeping them consistent is up to the caller.
	 */
	private String sysSegmentID;

	private int sysSegmentIdx;
}
