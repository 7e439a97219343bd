/*
 * Holds the three strings of one saved answer, the group id, the user's question id and the answer
 * text, set and read through plain accessors with no checks.
 */
package com.alsatia.ielts.model.special.reading;

public class SenAnalysisSaveData {
    private String groupID, userQuestionID, userAnswer;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getUserQuestionID() {
        return userQuestionID;
    }

    public void setUserQuestionID(String userQuestionID) {
        this.userQuestionID = userQuestionID;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
