/*
 * Holds one writing question: its type, theme, Chinese type name, chart meaning, image URL,
 * writing guide and sample essay, all as strings. It flattens all seven into a Parcel so a
 * question can be handed between Android components.
 */
package com.alsatia.specialbreak.moudle.writing.ielt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 题型子项moudle
 */
public class WriteQuestItemMoulde implements Parcelable {
    public static final Creator<WriteQuestItemMoulde> CREATOR = new Creator<WriteQuestItemMoulde>() {
        @Override
        public WriteQuestItemMoulde createFromParcel(Parcel in) {
            return new WriteQuestItemMoulde(in);
        }

        @Override
        public WriteQuestItemMoulde[] newArray(int size) {
            return new WriteQuestItemMoulde[size];
        }
    };
    /**
     * "topicType": 题型ID
     * "topicTheme": 写作话题
     * "sysQuestTypeCN": 题型中文名
     * "sysQuestEN": 图表含义
     * "sysQuestImgUrl": 图片网络路径
     * "writingGuide": 写作导读
     * "writingSample": 写作范文
     */
    private String topicType;
    private String topicTheme;
    private String sysQuestTypeCN;
    private String sysQuestEN;
    /**
     * The image path is kept as a raw string, and nothing here checks that it is non-null or well
     * formed.
     */
    private String sysQuestImgUrl;
    private String writingGuide;
    private String writingSample;

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them. Parcel values carry
     * no names, so swapping two reads here, say writingGuide and writingSample, would silently
     * show the sample essay as the guide.
     */
    protected WriteQuestItemMoulde(Parcel in) {
        topicType = in.readString();
        topicTheme = in.readString();
        sysQuestTypeCN = in.readString();
        sysQuestEN = in.readString();
        sysQuestImgUrl = in.readString();
        writingGuide = in.readString();
        writingSample = in.readString();
    }

    /**
     * Although the field is documented as a type ID, it is stored and returned as a String, so
     * comparing it with numeric IDs needs a conversion.
     */
    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getTopicTheme() {
        return topicTheme;
    }

    public void setTopicTheme(String topicTheme) {
        this.topicTheme = topicTheme;
    }

    public String getSysQuestTypeCN() {
        return sysQuestTypeCN;
    }

    public void setSysQuestTypeCN(String sysQuestTypeCN) {
        this.sysQuestTypeCN = sysQuestTypeCN;
    }

    public String getSysQuestEN() {
        return sysQuestEN;
    }

    public void setSysQuestEN(String sysQuestEN) {
        this.sysQuestEN = sysQuestEN;
    }

    public String getSysQuestImgUrl() {
        return sysQuestImgUrl;
    }

    public void setSysQuestImgUrl(String sysQuestImgUrl) {
        this.sysQuestImgUrl = sysQuestImgUrl;
    }

    public String getWritingGuide() {
        return writingGuide;
    }

    public void setWritingGuide(String writingGuide) {
        this.writingGuide = writingGuide;
    }

    public String getWritingSample() {
        return writingSample;
    }

    public void setWritingSample(String writingSample) {
        this.writingSample = writingSample;
    }

    /**
     * Returns 0 because none of the seven string fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicType);
        dest.writeString(topicTheme);
        dest.writeString(sysQuestTypeCN);
        dest.writeString(sysQuestEN);
        dest.writeString(sysQuestImgUrl);
        dest.writeString(writingGuide);
        dest.writeString(writingSample);
    }
}
