/*
 * Holds one saved answer as three strings: the user question id, the system question id and the
 * option the user chose, kept in the userAnswers list of GraSaveData. Every field starts as null
 * and the setters store values without checks.
 */
package com.alsatia.specialbreak.moudle.reading;

public class GraSaveItemData {

    /**
     * userQuestionID :
     * sysQuestionID :
     * userAnswer :
     */
    private String userQuestionID;
    private String sysQuestionID;
    private String userAnswer;

    /**
     * 用户题目ID
     * @return
     */
    public String getUserQuestionID() {
        return userQuestionID;
    }

    public void setUserQuestionID(String userQuestionID) {
        this.userQuestionID = userQuestionID;
    }

    /**
     * 系统题目ID
     * @return
     */
    public String getSysQuestionID() {
        return sysQuestionID;
    }

    public void setSysQuestionID(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
    }

    /**
     * 用户选项
     * @return
     */
    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
