/*
 * A plain pair of a question id and answer text, filled through setters. The comma-joined answer
 * is stored without any parsing.
 */
package com.alsatia.ielts.model.mocks;

/**
 * One saved answer: the question id and the user's answer text (several choices or blanks joined
 * by commas).
 */
public class SaveQuestionsItemData {
  private int questionID;

  private String userAnswer;

  public int getQuestionID() {
    return questionID;
  }

  public void setQuestionID(int questionID) {
    this.questionID = questionID;
  }

  public String getUserAnswer() {
    return userAnswer;
  }

  /**
   * Stored as given. For choices A and C, the caller passes the single string A,C.
   */
  public void setUserAnswer(String userAnswer) {
    this.userAnswer = userAnswer;
  }
}
