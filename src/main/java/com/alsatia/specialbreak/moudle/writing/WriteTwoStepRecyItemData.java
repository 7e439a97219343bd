/*
 * Pairs a translation string with an answer string in a plain holder. It implements no Parcelable,
 * so unlike the sibling data classes it cannot travel through a Parcel.
 */
package com.alsatia.specialbreak.moudle.writing;

public class WriteTwoStepRecyItemData {
   private String mTranslation;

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

    private String mAnswer;
}
