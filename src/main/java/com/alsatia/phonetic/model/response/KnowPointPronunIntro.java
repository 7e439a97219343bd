/*
 * Parcelable introduction block of three strings: a title, an explanation and an image link. It is
 * nested in KnowledgesPoints, which reads it back with readParcelable.
 */
package com.alsatia.phonetic.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class KnowPointPronunIntro implements Parcelable {

    /*
    * 标题
    * String类型
    * */
    public String introductionTitle;
    /*
    * 说明
    * String类型
    * */
    public String explanation;
    /*
    * 图片链接
    * String类型
    * */
    public String imgUrl;

    /**
     * The reads must match the write order in writeToParcel: title, explanation, image link.
     * Swapping two of them silently exchanges their values, since all three are strings.
     */
    protected KnowPointPronunIntro(Parcel in) {
        introductionTitle = in.readString();
        explanation = in.readString();
        imgUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null markers and come back as null, not as empty strings.
        dest.writeString(introductionTitle);
        dest.writeString(explanation);
        dest.writeString(imgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readParcelable in KnowledgesPoints looks this CREATOR up for the class name it finds in the
     * parcel. newArray returns an array filled with nulls.
     */
    public static final Creator<KnowPointPronunIntro> CREATOR = new Creator<KnowPointPronunIntro>() {
        @Override
        public KnowPointPronunIntro createFromParcel(Parcel in) {
            return new KnowPointPronunIntro(in);
        }

        @Override
        public KnowPointPronunIntro[] newArray(int size) {
            return new KnowPointPronunIntro[size];
        }
    };

    public String getIntroductionTitle() {
        return introductionTitle;
    }

    public void setIntroductionTitle(String introductionTitle) {
        this.introductionTitle = introductionTitle;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
