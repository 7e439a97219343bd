/*
 * Holds the list of QuestItemMoudle questions for the first part and lets it pass through an
 * Android Parcel through CREATOR. The Parcel constructor reads nothing and writeToParcel writes
 * nothing, so reading and writing stay matched. An instance rebuilt from a parcel therefore has
 * topicQuestions null until setTopicQuestions is called.
 */
package com.alsatia.specialbreak.moudle.speaking.ielt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

/**
 * 第1部分返回对象
 */

public class PartOneQuestListMoudle extends BaseParcelableModel<PartOneQuestListMoudle> implements Parcelable {

    /**
     * Null until set. The getter hands out this same list reference, so a caller that edits the
     * returned list changes this object.
     */
    private ArrayList<QuestItemMoudle> topicQuestions;

    protected PartOneQuestListMoudle(Parcel in) {}

    public static final Creator<PartOneQuestListMoudle> CREATOR = new Creator<PartOneQuestListMoudle>() {
        @Override
        public PartOneQuestListMoudle createFromParcel(Parcel in) {
            return new PartOneQuestListMoudle(in);
        }

        @Override
        public PartOneQuestListMoudle[] newArray(int size) {
            return new PartOneQuestListMoudle[size];
        }
    };

    public ArrayList<QuestItemMoudle> getTopicQuestions() {
        return topicQuestions;
    }

    public void setTopicQuestions(ArrayList<QuestItemMoudle> topicQuestions) {
        this.topicQuestions = topicQuestions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
