package com.alsatia.ielts.model.news;

import java.util.List;

import unnamed.BaseParcelableModel;
import unnamed.JsonKey;

/**
 * Parsing Objects List
 */

public class ParsingListObject extends BaseParcelableModel<ParsingListObject> {
	
	/**
	 * An int flag here, while MachineMemoriesListObject uses a string.
	 */
	@JsonKey(value = "hasMoreData")
	private int hasMoreData;
	
	@JsonKey(value = "examAnalysis")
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
