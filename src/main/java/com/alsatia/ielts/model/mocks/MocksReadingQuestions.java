/*
 * Holds one reading passage as a MocksTopicData, exposed through a plain getter and setter with no
 * other logic.
 */
package com.alsatia.ielts.model.mocks;

import unnamed.BaseParcelableModel;

public class MocksReadingQuestions extends BaseParcelableModel<MocksReadingQuestions> {
  private MocksTopicData passage;

  public MocksTopicData getPassage() {
    return passage;
  }

  public void setPassage(MocksTopicData passage) {
    this.passage = passage;
  }
}
