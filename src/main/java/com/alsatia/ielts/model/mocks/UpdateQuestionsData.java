/*
 * Identifies one big question by its numeric ID and type string. It has the same key fields as
 * SaveQuestionsData but no answer list.
 */
package com.alsatia.ielts.model.mocks;

public class UpdateQuestionsData {
  private int bigQuestionID;

  private String questionType;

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
}
