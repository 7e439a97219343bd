/*
 * The lecture object doubles as the reply envelope: the outer instance comes from the reply, and
 * getData yields the inner lecture. Only the lecture fields cross a Parcel. The code, message and
 * data fields of Body are not written, so an unparcelled instance has them unset. The Parcel
 * constructor reads in the order writeToParcel writes, and CREATOR links the two for Android.
 */
package com.alsatia.ielts.model.listening;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsatia.ielts.model.Body;

import java.util.List;

/**
 * One TPO listening lecture with its questions. The response keeps its envelope, so callers read
 * the lecture through getData(); the lecture itself travels to the answer page as a Parcelable.
 */
public class ListeningQuestionList extends Body<ListeningQuestionList> implements Parcelable {

    private String titleEN;//英文标题
    private String titleCN;//中文标题
    private String imageUrl;//图片地址
    private String audioUrl;//音频地址
    private String orgText;//听力原文
    private int costTime;//已用时间（秒）
    private List<ListeningQuestion> questions;//题目列表

    /**
     * A no-argument constructor for building the object without a Parcel.
     */
    public ListeningQuestionList() {
    }

    /**
     * Read order must mirror writeToParcel.
     */
    protected ListeningQuestionList(Parcel in) {
        titleEN = in.readString();
        titleCN = in.readString();
        imageUrl = in.readString();
        audioUrl = in.readString();
        orgText = in.readString();
        costTime = in.readInt();
        // Reads the list with ListeningQuestion.CREATOR, so the list written below must hold
        // ListeningQuestion items.
        questions = in.createTypedArrayList(ListeningQuestion.CREATOR);
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding the object, so it must stay
     * public, static and named this way.
     */
    public static final Creator<ListeningQuestionList> CREATOR = new Creator<ListeningQuestionList>() {
        @Override
        public ListeningQuestionList createFromParcel(Parcel in) {
            return new ListeningQuestionList(in);
        }

        @Override
        public ListeningQuestionList[] newArray(int size) {
            return new ListeningQuestionList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleEN);
        dest.writeString(titleCN);
        dest.writeString(imageUrl);
        dest.writeString(audioUrl);
        dest.writeString(orgText);
        dest.writeInt(costTime);
        // writeTypedList also records a null list, and createTypedArrayList turns that back into
        // null rather than an empty list.
        dest.writeTypedList(questions);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getTitleCN() {
        return titleCN;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getOrgText() {
        return orgText;
    }

    public int getCostTime() {
        return costTime;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this object.
     */
    public List<ListeningQuestion> getQuestions() {
        return questions;
    }
}
