/*
 * Holds one sub-question of a step: a status code, a sentence flag, system and user question ids,
 * question text, system answer, analysis, user answer, a score, a list of integer clause codes and
 * a list of choices. It is a plain in-memory bean with no Parcel support. Each field is reached
 * only through its getter and setter pair.
 */
package com.alsatia.specialbreak.moudle.reading;

import java.util.ArrayList;

public class SenAnalysisQuestGuideStepsSubGuidesData {

    private int currStatus;//当前状态 -1：全部未完成 group进行中 0：未全部完成，group进行中 1：全部完成 group完成
    /**
     * Kept as an int rather than a boolean, so getIsSentence returns the raw number.
     */
    private int isSentence;// 是否为文档精读句子列表 1 步骤7

    /**
     * The system and user ids are kept side by side, as are sysAnswer and userAnswer. This lets
     * one object carry both the system answer and the user's answer.
     */
    private String sysQuestionID;
    private String userQuestionID;
    private String questionText;//question
    private String sysAnswer;//问题系统答案

    private String analysis;//解析
    private String userAnswer;//用户答案结果 matechText

    private int score;//此项为素材积累中生词得分


    private ArrayList<Integer> senClause;//ec0000090 句子成分 题型69/67
    private ArrayList<SenAnalysisChoice> questionChoices;//题型72选项 与选项类型调化

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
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

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getSysAnswer() {
        return sysAnswer;
    }

    public void setSysAnswer(String sysAnswer) {
        this.sysAnswer = sysAnswer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getIsSentence() {
        return isSentence;
    }

    public void setIsSentence(int isSentence) {
        this.isSentence = isSentence;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Returns the stored list itself, so changing it changes this object's clause codes.
     */
    public ArrayList<Integer> getSenClause() {
        return senClause;
    }

    public void setSenClause(ArrayList<Integer> senClause) {
        this.senClause = senClause;
    }

    public ArrayList<SenAnalysisChoice> getQuestionChoices() {
        return questionChoices;
    }

    public void setQuestionChoices(ArrayList<SenAnalysisChoice> questionChoices) {
        this.questionChoices = questionChoices;
    }
}
