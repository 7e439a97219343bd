/*
 * Holds one speaking task as plain mutable state: the task and answer-record IDs, reading and
 * answer text, audio and image links, and four int fields for type, status, time spent and
 * recording limit. It has no logic beyond getters and setters, so nothing here checks values;
 * unset strings stay null and unset ints stay 0.
 */
package com.alsatia.ielts.model.speaking;

import com.alsatia.ielts.model.Body;

/**
 * Supplies itself as the type argument of Body.
 */
public class SpeakingQuestion extends Body<SpeakingQuestion> {

	/** 题目ID */
	private String sysSpeakingTaskID;

	/** 用户回答结果的ID */
	private String userSpeakingTaskID;

	/** 朗读题题目 */
	private String readingTitle;

	/** 朗读内容 */
	private String readingText;

	/** 答案文本 */
	private String answerText;

	/** 题目文本 */
	private String questText;
	
	/** 问答题音频链接 */
	private String audioUrl;
	
	/** 答案音频链接 */
	private String answerAudioUrl;
	
	/** 图片链接 */
	private String imageUrl;
	/**
	 * 题目类型
	 */
	private int questType;
	
	/** 答题状态 */
	private int currStatus;
	
	/** 答题用时 */
	private int costTime;
	
	/** 最大录音时长，单位：秒 */
	private int maxAudioSecond;
	
	public String getSysSpeakingTaskID() {
		return sysSpeakingTaskID;
	}

	public void setSysSpeakingTaskID(String sysSpeakingTaskID) {
		this.sysSpeakingTaskID = sysSpeakingTaskID;
	}

	public String getUserSpeakingTaskID() {
		return userSpeakingTaskID;
	}

	public void setUserSpeakingTaskID(String userSpeakingTaskID) {
		this.userSpeakingTaskID = userSpeakingTaskID;
	}

	public String getReadingTitle() {
		return readingTitle;
	}

	public void setReadingTitle(String readingTitle) {
		this.readingTitle = readingTitle;
	}

	public String getReadingText() {
		return readingText;
	}

	public void setReadingText(String readingText) {
		this.readingText = readingText;
	}

	public String getAnswerText() {
		return answerText;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	public String getQuestText() {
		return questText;
	}

	public void setQuestText(String questText) {
		this.questText = questText;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public String getAnswerAudioUrl() {
		return answerAudioUrl;
	}

	public void setAnswerAudioUrl(String answerAudioUrl) {
		this.answerAudioUrl = answerAudioUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * questType is a bare int; no constant set or range is enforced here, so callers must agree on
	 * the codes.
	 */
	public int getQuestType() {
		return questType;
	}

	public void setQuestType(int questType) {
		this.questType = questType;
	}

	/**
	 * currStatus is likewise an unchecked int code, and 0 is both the default and what an object
	 * that was never set reports.
	 */
	public int getCurrStatus() {
		return currStatus;
	}

	public void setCurrStatus(int currStatus) {
		this.currStatus = currStatus;
	}

	public int getCostTime() {
		return costTime;
	}

	public void setCostTime(int costTime) {
		this.costTime = costTime;
	}

	/**
	 * Any int is accepted, including zero or negative values; a caller using this as a recording
	 * cap has to handle those itself.
	 */
	public int getMaxAudioSecond() {
		return maxAudioSecond;
	}

	public void setMaxAudioSecond(int maxAudioSecond) {
		this.maxAudioSecond = maxAudioSecond;
	}
}
