/*
 * Carries the three values of a save request, a group id, a user question id and a user answer,
 * each with a plain getter and setter and no other logic.
 */
package com.alsatia.specialbreak.moudle.reading;

public class SenAnalysisSaveData {
    private String groupID;//最后一题的groupID
    private String userQuestionID;//第一题的userQuestionID
    private String userAnswer;//第一题的答案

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
