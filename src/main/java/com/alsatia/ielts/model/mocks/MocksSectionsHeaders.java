/*
 * Wraps a list of MocksSectionsData headers. The setter stores the given list reference directly,
 * so later changes to that list show through getHeaders.
 */
package com.alsatia.ielts.model.mocks;

import java.util.List;

import unnamed.BaseParcelableModel;

public class MocksSectionsHeaders extends BaseParcelableModel<MocksSectionsHeaders> {
  private List<MocksSectionsData> headers;

  public List<MocksSectionsData> getHeaders() {
    return headers;
  }

  public void setHeaders(List<MocksSectionsData> headers) {
    this.headers = headers;
  }
}
