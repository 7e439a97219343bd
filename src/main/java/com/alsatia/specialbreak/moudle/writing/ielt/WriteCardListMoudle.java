/*
 * Top-level model for the writing topic card list. It holds WriteCardListItemMoudle cards, each
 * card holds topic entries, and each entry holds month slots. It extends BaseParcelableModel typed
 * to itself.
 */
package com.alsatia.specialbreak.moudle.writing.ielt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

/**
 * 写作题目卡片列表moudel
 */
public class WriteCardListMoudle extends BaseParcelableModel<WriteCardListMoudle> implements Parcelable {
    public static final Creator<WriteCardListMoudle> CREATOR = new Creator<WriteCardListMoudle>() {
        @Override
        public WriteCardListMoudle createFromParcel(Parcel in) {
            return new WriteCardListMoudle(in);
        }

        @Override
        public WriteCardListMoudle[] newArray(int size) {
            return new WriteCardListMoudle[size];
        }
    };
    /**
     * "topicCardInfos": 话题卡片信息集合
     */
    private ArrayList<WriteCardListItemMoudle> topicCardInfos;

    /**
     * Since the Parcel constructor is protected, this public constructor is how code outside the
     * package and its subclasses creates an empty model. It leaves topicCardInfos unassigned.
     */
    public WriteCardListMoudle() {
    }

    protected WriteCardListMoudle(Parcel in) {

    }

    public ArrayList<WriteCardListItemMoudle> getTopicCardInfos() {
        return topicCardInfos;
    }

    public void setTopicCardInfos(ArrayList<WriteCardListItemMoudle> topicCardInfos) {
        this.topicCardInfos = topicCardInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
