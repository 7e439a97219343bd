/*
 * Holds a paper section and a question-type section side by side, each a Parcelable type of its
 * own. How the holder itself is parcelled comes from BaseParcelableModel, parameterised with this
 * class.
 */
package com.alsatia.ielts.model.mocks;

import unnamed.BaseParcelableModel;

public class MocksHomeData extends BaseParcelableModel<MocksHomeData> {

    private MocksPaperData paper;
    private MocksQuestionTypeData questionType;

    public MocksPaperData getPaper() {
        return paper;
    }

    public void setPaper(MocksPaperData paper) {
        this.paper = paper;
    }

    public MocksQuestionTypeData getQuestionType() {
        return questionType;
    }

    public void setQuestionType(MocksQuestionTypeData questionType) {
        this.questionType = questionType;
    }

}
