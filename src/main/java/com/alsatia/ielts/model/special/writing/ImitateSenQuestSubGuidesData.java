/*
 * Carries one sub-question of an imitate-sentence step: its system and user question IDs, index,
 * Chinese question text and sentence, an int scheme index, the system answer, the user's answer
 * and a status. Instances sit in the subQuestionGuides list of ImitateSenQuestStepData. There is
 * no parceling or validation, only accessors that store and return values as given.
 */
package com.alsatia.ielts.model.special.writing;

public class ImitateSenQuestSubGuidesData {
    private String sysSubQuestionID;
    /**
     * The int fields default to 0 when never set, so without other data a zero can't be told apart
     * from an absent value.
     */
    private int subQuestionIdx;
    private String questionTextCN;
    private String sentenceCN;
    /**
     * A plain int; nothing in this class checks it against any schema list.
     */
    private int subQuestionSchemaIdx;
    private String sysAnswer;
    private String userAnswer;
    private String userQuestionID;
    private int currStatus;

    public String getSysSubQuestionID() {
        return sysSubQuestionID;
    }

    public void setSysSubQuestionID(String sysSubQuestionID) {
        this.sysSubQuestionID = sysSubQuestionID;
    }

    public int getSubQuestionIdx() {
        return subQuestionIdx;
    }

    public void setSubQuestionIdx(int subQuestionIdx) {
        this.subQuestionIdx = subQuestionIdx;
    }

    public String getQuestionTextCN() {
        return questionTextCN;
    }

    public void setQuestionTextCN(String questionTextCN) {
        this.questionTextCN = questionTextCN;
    }

    public String getSentenceCN() {
        return sentenceCN;
    }

    public void setSentenceCN(String sentenceCN) {
        this.sentenceCN = sentenceCN;
    }

    public int getSubQuestionSchemaIdx() {
        return subQuestionSchemaIdx;
    }

    public void setSubQuestionSchemaIdx(int subQuestionSchemaIdx) {
        this.subQuestionSchemaIdx = subQuestionSchemaIdx;
    }

    public String getSysAnswer() {
        return sysAnswer;
    }

    public void setSysAnswer(String sysAnswer) {
        this.sysAnswer = sysAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getUserQuestionID() {
        return userQuestionID;
    }

    public void setUserQuestionID(String userQuestionID) {
        this.userQuestionID = userQuestionID;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }
}
