/*
 * Holds one sub-question inside a guide step: system and user question ids, question text,
 * choices, the system answer, the user's answer, an analysis, a score and a status. isSentence is
 * an int rather than a boolean, and senClause is a list of Integer values; nothing in this class
 * checks their ranges. Every accessor returns or stores the reference as given, so edits to a
 * returned list show up in this object.
 */
package com.alsatia.ielts.model.special.reading;

import java.util.ArrayList;

public class SenAnalysisQuestGuideStepsSubGuidesData {

    /**
     * All three default to 0 until a setter runs.
     */
    private int currStatus, score, isSentence;
    /**
     * sysAnswer and userAnswer are kept as separate strings; this class neither compares them nor
     * derives score from them.
     */
    private String sysQuestionID, userQuestionID, sysAnswer, questionText, analysis, userAnswer;
    private ArrayList<SenAnalysisChoice> questionChoices;
    /**
     * Boxed Integer elements, so a null entry is possible, and unboxing it into an int throws
     * NullPointerException.
     */
    private ArrayList<Integer> senClause;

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
