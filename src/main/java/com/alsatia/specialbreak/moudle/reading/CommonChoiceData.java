/*
 * Holds one answer option, a tag plus English and Chinese text, and lets it cross Android
 * components as a Parcelable. writeToParcel writes the three strings as tag, English, Chinese, and
 * the Parcel constructor reads them in that order. GraChoiceQuestData rebuilds its option list
 * through this class's CREATOR.
 */
package com.alsatia.specialbreak.moudle.reading;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：通用题目选项
 */
public class CommonChoiceData implements Parcelable {

    /**
     * choiceTag : A  选项标签
     * choiceEN : A、Peter is a pig.  英文选项内容
     * choiceCN : Peter是一只猪。  中文选项内容
     */

    private String choiceTag;
    private String choiceEN;
    private String choiceCN;

    /**
     * 选项标签
     * @return
     */
    public String getChoiceTag() {
        return choiceTag;
    }

    public void setChoiceTag(String choiceTag) {
        this.choiceTag = choiceTag;
    }

    /**
     * 英文选项内容
     * @return
     */
    public String getChoiceEN() {
        return choiceEN;
    }

    public void setChoiceEN(String choiceEN) {
        this.choiceEN = choiceEN;
    }

    /**
     * 中文选项内容
     * @return
     */
    public String getChoiceCN() {
        return choiceCN;
    }

    public void setChoiceCN(String choiceCN) {
        this.choiceCN = choiceCN;
    }


    /**
     * The only constructor, it reads the three strings in write order; a null written for any of
     * them reads back as null.
     */
    protected CommonChoiceData(Parcel in) {
        choiceTag = in.readString();
        choiceEN = in.readString();
        choiceCN = in.readString();
    }

    public static final Creator<CommonChoiceData> CREATOR = new Creator<CommonChoiceData>() {
        @Override
        public CommonChoiceData createFromParcel(Parcel in) {
            return new CommonChoiceData(in);
        }

        @Override
        public CommonChoiceData[] newArray(int size) {
            return new CommonChoiceData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without the constructor swaps the texts; for example, the English
        // content would land in choiceTag.
        dest.writeString(choiceTag);
        dest.writeString(choiceEN);
        dest.writeString(choiceCN);
    }
}
