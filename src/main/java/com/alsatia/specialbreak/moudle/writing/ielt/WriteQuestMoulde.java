/*
 * Holds one writing topic page: its title, the theme ID and date of the previous and next topics,
 * and the list of questions under the topic. It extends BaseParcelableModel typed to itself and
 * declares Parcelable with a CREATOR.
 */
package com.alsatia.specialbreak.moudle.writing.ielt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

/**
 * 写作题目moudle
 */
public class WriteQuestMoulde extends BaseParcelableModel<WriteQuestMoulde> implements Parcelable {
    public static final Creator<WriteQuestMoulde> CREATOR = new Creator<WriteQuestMoulde>() {
        @Override
        public WriteQuestMoulde createFromParcel(Parcel in) {
            return new WriteQuestMoulde(in);
        }

        @Override
        public WriteQuestMoulde[] newArray(int size) {
            return new WriteQuestMoulde[size];
        }
    };
    /**
     * "topicTitle": 话题标题
     * "prevTopicThemeID": 上一个话题ID
     * "prevTopicDate": 上一个话题日期
     * "nextTopicThemeID": 下一个话题ID
     * "nextTopicDate": 下一个话题日期
     * "topicQuestions": 话题问题
     */
    private String topicTitle;
    /**
     * Each neighbour topic is described by an int theme ID and a date string. The previous and
     * next pairs are set independently, and nothing checks that they agree.
     */
    private int prevTopicThemeID;
    private String prevTopicDate;
    private int nextTopicThemeID;
    private String nextTopicDate;
    private ArrayList<WriteQuestItemMoulde> topicQuestions;

    /**
     * Reads the title, then the next ID and date, then the previous ID and date. This puts next
     * before previous, unlike the field declarations, to match writeToParcel. Both methods must
     * keep this order, or the IDs and dates would land on the wrong neighbour.
     */
    protected WriteQuestMoulde(Parcel in) {
        topicTitle = in.readString();
        nextTopicThemeID = in.readInt();
        nextTopicDate = in.readString();
        prevTopicThemeID = in.readInt();
        prevTopicDate = in.readString();
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getNextTopicThemeID() {
        return nextTopicThemeID;
    }

    public void setNextTopicThemeID(int nextTopicThemeID) {
        this.nextTopicThemeID = nextTopicThemeID;
    }

    public String getNextTopicDate() {
        return nextTopicDate;
    }

    public void setNextTopicDate(String nextTopicDate) {
        this.nextTopicDate = nextTopicDate;
    }

    public int getPrevTopicThemeID() {
        return prevTopicThemeID;
    }

    public void setPrevTopicThemeID(int prevTopicThemeID) {
        this.prevTopicThemeID = prevTopicThemeID;
    }

    public String getPrevTopicDate() {
        return prevTopicDate;
    }

    public void setPrevTopicDate(String prevTopicDate) {
        this.prevTopicDate = prevTopicDate;
    }

    /**
     * Returns the question list by reference; each WriteQuestItemMoulde in it carries one
     * question's guide, sample and image path.
     */
    public ArrayList<WriteQuestItemMoulde> getTopicQuestions() {
        return topicQuestions;
    }

    public void setTopicQuestions(ArrayList<WriteQuestItemMoulde> topicQuestions) {
        this.topicQuestions = topicQuestions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the title, then the next pair, then the previous pair, and the Parcel
        // constructor depends on exactly this order.
        dest.writeString(topicTitle);
        dest.writeInt(nextTopicThemeID);
        dest.writeString(nextTopicDate);
        dest.writeInt(prevTopicThemeID);
        dest.writeString(prevTopicDate);
    }
}
