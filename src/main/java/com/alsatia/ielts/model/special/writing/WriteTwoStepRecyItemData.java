/*
 * A plain pair of translation and answer strings for one row; it is not Parcelable and has no
 * serialization code of its own.
 */
package com.alsatia.ielts.model.special.writing;

/**
 * desc   :写作第二步每条数据
 */

public class WriteTwoStepRecyItemData {
    private String mTranslation;
    private String mAnswer;

    public String getmTranslation() {
        return mTranslation;
    }

    public void setmTranslation(String mTranslation) {
        this.mTranslation = mTranslation;
    }

    public String getmAnswer() {
        return mAnswer;
    }

    public void setmAnswer(String mAnswer) {
        this.mAnswer = mAnswer;
    }
}
