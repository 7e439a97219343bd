/*
 * Holds one clause record: an ID, an integer index, the senClauseEN and senClauseCN texts, an EN
 * tag string, a type string and an analysis string. All are exposed through plain getters and
 * setters with no validation.
 */
package com.alsatia.ielts.model.special.reading;

public class SenAnalysisDetaiQuestGuideClauses {
	private String senClauseID;
	/**
	 * Integer index that reads as 0 until set, since an int cannot be null like the string fields
	 * can.
	 */
	private int senClauseIdx;
	private String senClauseEN;
	private String senClauseCN;
	/**
	 * A separate string from senClauseEN; nothing in this class derives one from the other.
	 */
	private String senClauseENTag;
	private String senClauseType;
	private String senClauseAnalysis;
	public String getSenClauseID() {
		return senClauseID;
	}
	public void setSenClauseID(String senClauseID) {
		this.senClauseID = senClauseID;
	}
	public int getSenClauseIdx() {
		return senClauseIdx;
	}
	public void setSenClauseIdx(int senClauseIdx) {
		this.senClauseIdx = senClauseIdx;
	}
	public String getSenClauseEN() {
		return senClauseEN;
	}
	public void setSenClauseEN(String senClauseEN) {
		this.senClauseEN = senClauseEN;
	}
	public String getSenClauseCN() {
		return senClauseCN;
	}
	public void setSenClauseCN(String senClauseCN) {
		this.senClauseCN = senClauseCN;
	}
	public String getSenClauseENTag() {
		return senClauseENTag;
	}
	public void setSenClauseENTag(String senClauseENTag) {
		this.senClauseENTag = senClauseENTag;
	}
	public String getSenClauseType() {
		return senClauseType;
	}
	public void setSenClauseType(String senClauseType) {
		this.senClauseType = senClauseType;
	}
	public String getSenClauseAnalysis() {
		return senClauseAnalysis;
	}
	public void setSenClauseAnalysis(String senClauseAnalysis) {
		this.senClauseAnalysis = senClauseAnalysis;
	}
	
}
