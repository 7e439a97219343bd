/*
 * Holds one exam analysis group: a date string, a list of ParsingContentObject entries and a list
 * of tag strings. Each field is bound by @SerializedName to the JSON key of the same name.
 */
package com.alsatia.ielts.model.news;

import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * Parsing Object
 */

public class ParsingObject extends BaseParcelableModel<ParsingObject> {
	
	// 考试解析时间
	@SerializedName("examAnalysisDate")
	private String examAnalysisDate;
	// 考试解析 列表
	@SerializedName("examAnalysisContents")
	private List<ParsingContentObject> examAnalysisContents;
	
	/**
	 * Tags are plain strings. Both list setters store the given list directly, so later changes to
	 * it show through the getters.
	 */
	@SerializedName("examAnalysisTags")
	private List<String> examAnalysisTags;
	
	public String getExamAnalysisDate() {
		return examAnalysisDate;
	}
	
	public void setExamAnalysisDate(String examAnalysisDate) {
		this.examAnalysisDate = examAnalysisDate;
	}
	
	public List<String> getExamAnalysisTags() {
		return examAnalysisTags;
	}
	
	public void setExamAnalysisTags(List<String> examAnalysisTags) {
		this.examAnalysisTags = examAnalysisTags;
	}
	
	public List<ParsingContentObject> getExamAnalysisContents() {
		return examAnalysisContents;
	}
	
	public void setExamAnalysisContents(List<ParsingContentObject> examAnalysisContents) {
		this.examAnalysisContents = examAnalysisContents;
	}
	
}
