/*
 * Models one exam-recall entry: a date string plus a list of ExamMemories. Each ExamMemories item
 * has an int type, a URL and a title, all bound from the JSON keys of the same names.
 */
package com.alsatia.ielts.model.news;

import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * News Exam Tracks
 * Home Page 考试回忆
 */

public class HomeExamTracksObject extends BaseParcelableModel<HomeExamTracksObject> {
	
	@SerializedName("examMemoryDate")
	private String examMemoryDate;
	
	public String getExamMemoryDate() {
		return examMemoryDate;
	}
	
	public void setExamMemoryDate(String examMemoryDate) {
		this.examMemoryDate = examMemoryDate;
	}
	
	/**
	 * Null when the JSON lacks the examMemories key. Unlike some lists in NewHomeObject, no empty
	 * default is assigned here.
	 */
	@SerializedName("examMemories")
	private List<ExamMemories> examMemories;
	
	/**
	 * An inner (non-static) class, so each instance is tied to an enclosing HomeExamTracksObject.
	 * examMemoryType is kept as a raw int whose values nothing here interprets.
	 */
	public class ExamMemories {
		
		@SerializedName("examMemoryType")
		private int examMemoryType;
		@SerializedName("examMemoryUrl")
		private String examMemoryUrl;
		@SerializedName("examMemoryTitle")
		private String examMemoryTitle;
		
		public int getExamMemoryType() {
			return examMemoryType;
		}
		
		public void setExamMemoryType(int examMemoryType) {
			this.examMemoryType = examMemoryType;
		}
		
		public String getExamMemoryUrl() {
			return examMemoryUrl;
		}
		
		public void setExamMemoryUrl(String examMemoryUrl) {
			this.examMemoryUrl = examMemoryUrl;
		}
		
		public String getExamMemoryTitle() {
			return examMemoryTitle;
		}
		
		public void setExamMemoryTitle(String examMemoryTitle) {
			this.examMemoryTitle = examMemoryTitle;
		}
	}
	
	public List<ExamMemories> getExamMemories() {
		return examMemories;
	}
	
	public void setExamMemories(List<ExamMemories> examMemories) {
		this.examMemories = examMemories;
	}
}
