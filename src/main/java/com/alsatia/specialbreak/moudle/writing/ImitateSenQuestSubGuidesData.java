/*
 * Holds one sentence item inside a step. It keeps system-side identifiers and a system answer next
 * to the user's answer and the user's own question ID, plus Chinese question and sentence text and
 * an int status. Every field is stored as given with no checks, and the class does not implement
 * Parcelable, so it is not part of any parcel layout.
 */
package com.alsatia.specialbreak.moudle.writing;

/**
 * 仿写句子-写作问题-句子
 */
public class ImitateSenQuestSubGuidesData {

   private String sysSubQuestionID;
   private int subQuestionIdx;
   private String questionTextCN;
   private String sentenceCN;
   /**
    * An int index kept apart from subQuestionIdx. No code here checks it against any list or
    * range, and it defaults to 0.
    */
   private int subQuestionSchemaIdx;
   /**
    * sysAnswer and userAnswer sit side by side, but nothing in this class compares them.
    * userAnswer stays null until it is set.
    */
   private String sysAnswer;
   private String userAnswer;
   private String userQuestionID;
   /**
    * Defaults to 0 on a new instance, like the int indexes above. Its values are not defined in
    * this class.
    */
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
