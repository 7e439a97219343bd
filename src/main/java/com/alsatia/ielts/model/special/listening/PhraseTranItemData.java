/*
 * Describes one phrase question: IDs, position, the phrase and an example sentence in English and
 * Chinese with their audio links, answer choices, the correct and user answers, score and status.
 * It is a plain mutable holder with no parceling or validation of its own.
 */
package com.alsatia.ielts.model.special.listening;

import java.util.ArrayList;

public class PhraseTranItemData{

	/** 题目ID */
	private String sysQuestionID;

	/** 用户答题ID */
	private String userQuestionID;

	/** 题目编号 */
	private int questionIdx;

	/** 短语英文 */
	private String phraseEN;

	/** 短语中文 */
	private String phraseCN;

	/** 选项对象 数组 */
	private ArrayList<WordChoiceData> questionChoices;

	/** 正确答案 */
	private String sysAnswer;

	/** 句子英文 */
	private String sentenceEN;

	/** 句子中文 */
	private String sentenceCN;

	/** 短语音频链接 */
	private String phraseAudioUrl;

	/** 句子音频链接 */
	private String sentenceAudioUrl;

	/** 用户答案 */
	private String userAnswer;

	/** 得分 */
	private int score;

	/**当前状态*/
	private int currStatus;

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

	/**
	 * questionIdx is an int position with no bounds check against any list.
	 */
	public int getQuestionIdx() {
		return questionIdx;
	}

	public void setQuestionIdx(int questionIdx) {
		this.questionIdx = questionIdx;
	}

	public String getPhraseEN() {
		return phraseEN;
	}

	public void setPhraseEN(String phraseEN) {
		this.phraseEN = phraseEN;
	}

	public String getPhraseCN() {
		return phraseCN;
	}

	public void setPhraseCN(String phraseCN) {
		this.phraseCN = phraseCN;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits through the result change this item; it
	 * is null until set.
	 */
	public ArrayList<WordChoiceData> getQuestionChoices() {
		return questionChoices;
	}

	public void setQuestionChoices(ArrayList<WordChoiceData> questionChoices) {
		this.questionChoices = questionChoices;
	}

	/**
	 * sysAnswer and userAnswer are both plain strings, and comparing them to judge correctness is
	 * left to callers because nothing here does it.
	 */
	public String getSysAnswer() {
		return sysAnswer;
	}

	public void setSysAnswer(String sysAnswer) {
		this.sysAnswer = sysAnswer;
	}

	public String getSentenceEN() {
		return sentenceEN;
	}

	public void setSentenceEN(String sentenceEN) {
		this.sentenceEN = sentenceEN;
	}

	public String getSentenceCN() {
		return sentenceCN;
	}

	public void setSentenceCN(String sentenceCN) {
		this.sentenceCN = sentenceCN;
	}

	public String getPhraseAudioUrl() {
		return phraseAudioUrl;
	}

	public void setPhraseAudioUrl(String phraseAudioUrl) {
		this.phraseAudioUrl = phraseAudioUrl;
	}

	public String getSentenceAudioUrl() {
		return sentenceAudioUrl;
	}

	public void setSentenceAudioUrl(String sentenceAudioUrl) {
		this.sentenceAudioUrl = sentenceAudioUrl;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	/**
	 * score and currStatus are unchecked ints that default to 0, so an item that was never scored
	 * reads the same as one explicitly scored 0.
	 */
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getCurrStatus() {
		return currStatus;
	}

	public void setCurrStatus(int currStatus) {
		this.currStatus = currStatus;
	}
}
