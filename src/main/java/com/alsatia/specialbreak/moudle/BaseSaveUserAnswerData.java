/*
 * Plain mutable holder for one user answer: a group ID, a system question ID and a user question
 * ID together with a single answer string. Every field is a String that starts as null and is
 * reached only through its getter and setter.
 */
package com.alsatia.specialbreak.moudle;

/**
 * @description:用户的答案
 */
public class BaseSaveUserAnswerData {

    private String groupID;
    private String sysQuestionID;
    private String userQuestionID;
    /**
     * Holds one answer as a single String, where KeyWordUploadData and SenFIllUploadData hold a
     * list.
     */
    private String userAnswer;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getSysQuestionID() {
        return sysQuestionID;
    }

    public void setSysQuestionID(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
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
