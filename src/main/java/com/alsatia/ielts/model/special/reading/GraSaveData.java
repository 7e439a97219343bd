/*
 * Groups a user collection ID with its list of GraSaveItemData answers. The setter stores and the
 * getter returns the same list reference, with no copying.
 */
package com.alsatia.ielts.model.special.reading;

import java.util.ArrayList;

public class GraSaveData {
	private String userCollectionID;
	private ArrayList<GraSaveItemData> userAnswers;
	public String getUserCollectionID() {
		return userCollectionID;
	}
	public void setUserCollectionID(String userCollectionID) {
		this.userCollectionID = userCollectionID;
	}
	public ArrayList<GraSaveItemData> getUserAnswers() {
		return userAnswers;
	}
	public void setUserAnswers(ArrayList<GraSaveItemData> userAnswers) {
		this.userAnswers = userAnswers;
	}
	
}
