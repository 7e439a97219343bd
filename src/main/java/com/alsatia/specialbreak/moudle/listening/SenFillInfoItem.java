/*
 * Carries a question ID string, a question index and a score between Android components as a
 * Parcel. writeToParcel writes the three values in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.alsatia.specialbreak.moudle.listening;

import android.os.Parcel;
import android.os.Parcelable;

public class SenFillInfoItem implements Parcelable {

    private String sysQuestionID;
    private int questionIdx;
    private int score;

    /**
     * Reads a string, then two ints, in the order writeToParcel wrote them; reordering either side
     * shifts later values into the wrong fields. This is the only constructor, so instances come
     * from CREATOR, a subclass or same-package code.
     */
    protected SenFillInfoItem(Parcel in) {
        sysQuestionID = in.readString();
        questionIdx = in.readInt();
        score = in.readInt();
    }

    /**
     * Android reads this static field by name when unparceling; newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<SenFillInfoItem> CREATOR = new Creator<SenFillInfoItem>() {
        @Override
        public SenFillInfoItem createFromParcel(Parcel in) {
            return new SenFillInfoItem(in);
        }

        @Override
        public SenFillInfoItem[] newArray(int size) {
            return new SenFillInfoItem[size];
        }
    };

    public String getSysQuestionID() {
        return sysQuestionID;
    }

    public void setSysQuestionID(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
    }

    public int getQuestionIdx() {
        return questionIdx;
    }

    public void setQuestionIdx(int questionIdx) {
        this.questionIdx = questionIdx;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sysQuestionID);
        parcel.writeInt(questionIdx);
        parcel.writeInt(score);
    }
}
