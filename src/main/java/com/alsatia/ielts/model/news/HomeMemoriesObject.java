/*
 * Holds a single exam memory link and its date as two JSON-bound strings. The date stays text, so
 * any parsing or ordering by date is left to callers.
 */
package com.alsatia.ielts.model.news;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * News Memories
 * Home page review
 */

public class HomeMemoriesObject extends BaseParcelableModel<HomeMemoriesObject> {
	// 考试回忆URL
	@SerializedName("examMemoryUrl")
	private String examMemoryUrl;
	// 考试回忆日期
	@SerializedName("examMemoryDate")
	private String examMemoryDate;
	
	public String getExamMemoryUrl() {
		return examMemoryUrl;
	}
	
	public void setExamMemoryUrl(String examMemoryUrl) {
		this.examMemoryUrl = examMemoryUrl;
	}
	
	public String getExamMemoryDate() {
		return examMemoryDate;
	}
	
	public void setExamMemoryDate(String examMemoryDate) {
		this.examMemoryDate = examMemoryDate;
	}
	
}
