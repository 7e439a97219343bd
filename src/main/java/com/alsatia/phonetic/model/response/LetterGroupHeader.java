/*
 * Parcelable header for an example tag: a letter or letter group, a word and its pronunciation,
 * all strings. It is nested in PronunExamplesTag, which writes it with writeParcelable.
 */
package com.alsatia.phonetic.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class LetterGroupHeader implements Parcelable {

    /*
    * 字母或字母组
    * String类型
    * */
    public String letterOrGroup;
    /*
    * 单词
    * String类型
    * */
    public String word;
    /*
    * 发音
    * String类型
    * */
    public String pronunciation;

    /**
     * Reads letterOrGroup, then word, then pronunciation, the same order as writeToParcel. All
     * three are strings, so a reordering on one side only would swap values with no error.
     */
    protected LetterGroupHeader(Parcel in) {
        letterOrGroup = in.readString();
        word = in.readString();
        pronunciation = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null markers and come back as null.
        dest.writeString(letterOrGroup);
        dest.writeString(word);
        dest.writeString(pronunciation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by readParcelable in PronunExamplesTag through the class name stored in the parcel.
     * newArray returns an array of nulls.
     */
    public static final Creator<LetterGroupHeader> CREATOR = new Creator<LetterGroupHeader>() {
        @Override
        public LetterGroupHeader createFromParcel(Parcel in) {
            return new LetterGroupHeader(in);
        }

        @Override
        public LetterGroupHeader[] newArray(int size) {
            return new LetterGroupHeader[size];
        }
    };

    public String getLetterOrGroup() {
        return letterOrGroup;
    }

    public void setLetterOrGroup(String letterOrGroup) {
        this.letterOrGroup = letterOrGroup;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

}
