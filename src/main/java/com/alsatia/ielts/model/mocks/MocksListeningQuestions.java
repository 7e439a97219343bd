/*
 * Wraps a single MocksTopicData under the name section; parcelling is left to BaseParcelableModel.
 */
package com.alsatia.ielts.model.mocks;

import unnamed.BaseParcelableModel;

public class MocksListeningQuestions extends BaseParcelableModel<MocksListeningQuestions> {

    private MocksTopicData section;

    public MocksTopicData getSection() {
        return section;
    }

    public void setSection(MocksTopicData section) {
        this.section = section;
    }

}
