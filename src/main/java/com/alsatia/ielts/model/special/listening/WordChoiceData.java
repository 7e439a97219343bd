/*
 * Holds one answer choice as three strings and moves it through an Android Parcel. Its only
 * constructor reads from a Parcel, so code outside the package and its subclasses gets instances
 * through CREATOR. After that, the setters can change each field.
 */
package com.alsatia.ielts.model.special.listening;

import android.os.Parcel;
import android.os.Parcelable;

public class WordChoiceData implements Parcelable {


    private String choiceTag;
    private String choiceEN;
    private String choiceCN;

    /**
     * Reads choiceTag, choiceEN, then choiceCN, the order writeToParcel writes them. A null string
     * comes back as null.
     */
    protected WordChoiceData(Parcel in) {
        choiceTag = in.readString();
        choiceEN = in.readString();
        choiceCN = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(choiceTag);
        dest.writeString(choiceEN);
        dest.writeString(choiceCN);
    }

    @Override
    public int describeContents() {
        return 0;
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
}
