/*
 * Parcelable example entry made of a letter, English and Chinese text, a pronunciation string and
 * an int duration. It is flattened to a Parcel and rebuilt from one in a fixed field order. The
 * fields are public and also have getters and setters.
 */
package com.alsatia.phonetic.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamplesTagItem implements Parcelable {

    /*
    *字母
    * */
    public String letter;
    /*
    *英文内容
    * */
    public String contentEn;
    /*
    *中文解释
    * */
    public String contentCn;
    /*
    * 音标
    * */
    public String pronunciation;

    /*
    * 时长
    * */
    public int duration;

    /**
     * Reads in exactly the order writeToParcel writes: four strings, then the int. Changing one
     * side's order without the other shifts every later value, such as reading contentCn into
     * contentEn.
     */
    protected ExamplesTagItem(Parcel in) {
        letter = in.readString();
        contentEn = in.readString();
        contentCn = in.readString();
        pronunciation = in.readString();
        duration = in.readInt();
    }

    /**
     * A null string is written as a null marker, and readString turns it back into null rather
     * than an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(letter);
        dest.writeString(contentEn);
        dest.writeString(contentCn);
        dest.writeString(pronunciation);
        dest.writeInt(duration);
    }

    /**
     * 0 means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by createTypedArrayList in PronunExamplesTag to rebuild its examples list. newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Creator<ExamplesTagItem> CREATOR = new Creator<ExamplesTagItem>() {
        @Override
        public ExamplesTagItem createFromParcel(Parcel in) {
            return new ExamplesTagItem(in);
        }

        @Override
        public ExamplesTagItem[] newArray(int size) {
            return new ExamplesTagItem[size];
        }
    };

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getContentEn() {
        return contentEn;
    }

    public void setContentEn(String contentEn) {
        this.contentEn = contentEn;
    }

    public String getContentCn() {
        return contentCn;
    }

    public void setContentCn(String contentCn) {
        this.contentCn = contentCn;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
