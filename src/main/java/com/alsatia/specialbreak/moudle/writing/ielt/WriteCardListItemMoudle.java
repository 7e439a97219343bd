/*
 * Holds one topic card: a topic type string and the card's list of topic entries. It implements
 * Parcelable with a CREATOR so cards can be rebuilt by Android.
 */
package com.alsatia.specialbreak.moudle.writing.ielt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

// 卡片列表项内容实体类
public class WriteCardListItemMoudle implements Parcelable {
    public static final Creator<WriteCardListItemMoudle> CREATOR = new Creator<WriteCardListItemMoudle>() {
        @Override
        public WriteCardListItemMoudle createFromParcel(Parcel in) {
            return new WriteCardListItemMoudle(in);
        }

        @Override
        public WriteCardListItemMoudle[] newArray(int size) {
            return new WriteCardListItemMoudle[size];
        }
    };
    /**
     * "topicContents": 卡片题目信息集合
     */
    private ArrayList<WriteCardListItemTopContentMoudle> topicContents;
    private String topicType;

    /**
     * Reads back the topicType string that writeToParcel writes. Any field added to one side must
     * be added to the other in the same position.
     */
    protected WriteCardListItemMoudle(Parcel in) {
        topicType = in.readString();

    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    /**
     * Returns the stored list of topic entries directly, not a copy.
     */
    public ArrayList<WriteCardListItemTopContentMoudle> getTopicContents() {
        return topicContents;
    }

    public void setTopicContents(ArrayList<WriteCardListItemTopContentMoudle> topicContents) {
        this.topicContents = topicContents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicType);
    }
}
