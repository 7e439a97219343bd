/*
 * Models one page of exam analysis results. examAnalysis lists ParsingObject entries, and
 * hasMoreData is a paging flag.
 */
package com.alsatia.ielts.model.news;

import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * Parsing Objects List
 */

public class ParsingListObject extends BaseParcelableModel<ParsingListObject> {
	
	/**
	 * Stored as an int here, while MachineMemoriesListObject keeps its hasMoreData as a String.
	 */
	@SerializedName("hasMoreData")
	private int hasMoreData;
	
	@SerializedName("examAnalysis")
	private List<ParsingObject> examAnalysis;
	
	public int getHasMoreData() {
		return hasMoreData;
	}
	
	public void setHasMoreData(int hasMoreData) {
		this.hasMoreData = hasMoreData;
	}
	
	public List<ParsingObject> getExamAnalysis() {
		return examAnalysis;
	}
	
	public void setExamAnalysis(List<ParsingObject> examAnalysis) {
		this.examAnalysis = examAnalysis;
	}
}
