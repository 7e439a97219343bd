/*
 * Parcelable trio of strings for one choice: a tag, an English text and a Chinese text.
 * writeToParcel writes them in that order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back the same way. There is no public constructor.
 */
package com.alsatia.specialbreak.moudle.listening;

import android.os.Parcel;
import android.os.Parcelable;

public class WordChoiceData implements Parcelable {

    private String choiceTag;
    private String choiceEN;
    private String choiceCN;

    /**
     * The order must stay tag, English, Chinese to match writeToParcel; null strings come back as
     * null.
     */
    protected WordChoiceData(Parcel in) {
        choiceTag = in.readString();
        choiceEN = in.readString();
        choiceCN = in.readString();
    }

    public static final Creator<WordChoiceData> CREATOR = new Creator<WordChoiceData>() {
        @Override
        public WordChoiceData createFromParcel(Parcel in) {
            return new WordChoiceData(in);
        }

        @Override
        public WordChoiceData[] newArray(int size) {
            return new WordChoiceData[size];
        }
    };

    public String getChoiceTag() {
        return choiceTag;
    }

    public void setChoiceTag(String choiceTag) {
        this.choiceTag = choiceTag;
    }

    public String getChoiceEN() {
        return choiceEN;
    }

    public void setChoiceEN(String choiceEN) {
        this.choiceEN = choiceEN;
    }

    public String getChoiceCN() {
        return choiceCN;
    }

    public void setChoiceCN(String choiceCN) {
        this.choiceCN = choiceCN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(choiceTag);
        dest.writeString(choiceEN);
        dest.writeString(choiceCN);
    }
}
