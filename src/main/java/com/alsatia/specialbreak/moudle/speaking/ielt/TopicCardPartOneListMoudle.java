/*
 * Wraps the list of TopicCardPartOneListItemMoudle entries for a first-part topic card and exposes
 * it to Android's Parcel mechanism through CREATOR. The list itself is never written to or read
 * from the parcel, so an instance made by createFromParcel comes back with topicCardContents null
 * and must be filled through the setter.
 */
package com.alsatia.specialbreak.moudle.speaking.ielt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

/**
 *          topicCardContents	List[TopicCardPartOneListItemMoudle]	话题下的子条目内容
 *
 */

public class TopicCardPartOneListMoudle extends BaseParcelableModel<TopicCardPartOneListMoudle> implements Parcelable {

    private ArrayList<TopicCardPartOneListItemMoudle> topicCardContents;

    /**
     * Reads nothing, which matches the empty writeToParcel. Any field later written there needs a
     * read here at the same position.
     */
    protected TopicCardPartOneListMoudle(Parcel dels) {}
    public static final Creator<TopicCardPartOneListMoudle> CREATOR = new Creator<TopicCardPartOneListMoudle>() {
        @Override
        public TopicCardPartOneListMoudle createFromParcel(Parcel dels) {
            return new TopicCardPartOneListMoudle(dels);
        }

        @Override
        public TopicCardPartOneListMoudle[] newArray(int size) {
            return new TopicCardPartOneListMoudle[size];
        }
    };
    public ArrayList<TopicCardPartOneListItemMoudle> getTopicCardContents() {
        return topicCardContents;
    }

    public void setTopicCardContents(ArrayList<TopicCardPartOneListItemMoudle> topicCardContents) {
        this.topicCardContents = topicCardContents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
