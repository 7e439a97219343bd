/*
 * Groups the answers a user gave for one big question, keyed by bigQuestionID and questionType. It
 * is a plain mutable holder with no parceling and no validation.
 */
package com.alsatia.ielts.model.mocks;

import java.util.List;

public class SaveQuestionsData {
  private int bigQuestionID;

  private String questionType;

  /**
   * Stays null until setUserAnswers is called, and the list is held by reference.
   */
  private List<SaveQuestionsItemData> userAnswers;

  public int getBigQuestionID() {
    return bigQuestionID;
  }

  public void setBigQuestionID(int bigQuestionID) {
    this.bigQuestionID = bigQuestionID;
  }

  public String getQuestionType() {
    return questionType;
  }

  public void setQuestionType(String questionType) {
    this.questionType = questionType;
  }

  public List<SaveQuestionsItemData> getUserAnswers() {
    return userAnswers;
  }

  public void setUserAnswers(List<SaveQuestionsItemData> userAnswers) {
    this.userAnswers = userAnswers;
  }
}
