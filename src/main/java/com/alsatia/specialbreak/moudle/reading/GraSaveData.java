/*
 * Gathers a user's answers for one grammar test under the user collection id, as a list of
 * GraSaveItemData entries holding question ids and the chosen option. It only stores values, and
 * the getter returns the stored list itself. The list is null until one is set.
 */
package com.alsatia.specialbreak.moudle.reading;

import java.util.ArrayList;

public class GraSaveData {
    /**
     * userCollectionID :  用户测评点ID
     * userAnswers : [{"userQuestionID":"","sysQuestionID":"","userAnswer":""}]
     */

    private String userCollectionID;
    private ArrayList<GraSaveItemData> userAnswers;

    /**
     * 用户测评点ID
     * @return
     */
    public String getUserCollectionID() {
        return userCollectionID;
    }

    public void setUserCollectionID(String userCollectionID) {
        this.userCollectionID = userCollectionID;
    }

    /**
     * 用户选项集合
     * @return
     */
    public ArrayList<GraSaveItemData> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(ArrayList<GraSaveItemData> userAnswers) {
        this.userAnswers = userAnswers;
    }

}
