package com.alsatia.ielts.model.news;

import java.util.List;

import unnamed.BaseParcelableModel;
import unnamed.JsonKey;

/**
 * Parsing Object
 */

public class ParsingObject extends BaseParcelableModel<ParsingObject> {
	
	// 考试解析时间
	@JsonKey(value = "examAnalysisDate")
	private String examAnalysisDate;
	// 考试解析 列表
	@JsonKey(value = "examAnalysisContents")
	private List<ParsingContentObject> examAnalysisContents;
	
	/**
	 * Plain string tags; null when absent.
	 */
	@JsonKey(value = "examAnalysisTags")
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
