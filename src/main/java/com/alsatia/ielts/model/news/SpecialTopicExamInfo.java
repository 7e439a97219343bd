/*
 * Holds one special-topic group: its type and name strings, an article count, and an ArrayList of
 * SpecialTopicExamInfoContent items. No field carries a @SerializedName annotation.
 */
package com.alsatia.ielts.model.news;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

/**
 * 专题资料
 */

public class SpecialTopicExamInfo extends BaseParcelableModel<SpecialTopicExamInfo> {
	private String examInfoType;
	private String examInfoName;
	/**
	 * Kept separately from examContents and not tied to that list's size.
	 */
	private int examArticleCount;
	/**
	 * Typed as ArrayList rather than List, so the setter accepts only an ArrayList and the getter
	 * returns the stored reference.
	 */
	private ArrayList<SpecialTopicExamInfoContent> examContents;

	public String getExamInfoType() {
		return examInfoType;
	}
	
	public void setExamInfoType(String examInfoType) {
		this.examInfoType = examInfoType;
	}
	
	public String getExamInfoName() {
		return examInfoName;
	}
	
	public void setExamInfoName(String examInfoName) {
		this.examInfoName = examInfoName;
	}
	
	public int getExamArticleCount() {
		return examArticleCount;
	}
	
	public void setExamArticleCount(int examArticleCount) {
		this.examArticleCount = examArticleCount;
	}
	
	public ArrayList<SpecialTopicExamInfoContent> getExamContentsl() {
		return examContents;
	}
	
	public void setExamContentsl(ArrayList<SpecialTopicExamInfoContent> examContents) {
		this.examContents = examContents;
	}
}
