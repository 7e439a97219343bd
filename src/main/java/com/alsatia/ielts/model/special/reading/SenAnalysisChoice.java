/*
 * Plain holder for one choice: a tag plus choiceCN and choiceEN strings. These are the same three
 * values as CommonChoiceData, but without Parcelable support.
 */
package com.alsatia.ielts.model.special.reading;

public class SenAnalysisChoice {
	private String choiceTag;
	private String choiceCN;
	private String choiceEN;
	public String getChoiceTag() {
		return choiceTag;
	}
	public void setChoiceTag(String choiceTag) {
		this.choiceTag = choiceTag;
	}
	public String getChoiceCN() {
		return choiceCN;
	}
	public void setChoiceCN(String choiceCN) {
		this.choiceCN = choiceCN;
	}
	public String getChoiceEN() {
		return choiceEN;
	}
	public void setChoiceEN(String choiceEN) {
		this.choiceEN = choiceEN;
	}
	
}
