/*
 * Extends SingleLinRecyItemMoudle with a topic group ID and a content string, and carries both
 * across a Parcel after whatever the superclass writes.
 */
package com.alsatia.specialbreak.moudle.speaking.ielt;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsatia.specialbreak.moudle.SingleLinRecyItemMoudle;

public class TopicCardPartTwoAdapterMoudle extends SingleLinRecyItemMoudle {

    private String sysTopicGroupID;
    private String contentStr;

    public String getSysTopicGroupID() {
        return sysTopicGroupID;
    }

    public void setSysTopicGroupID(String sysTopicGroupID) {
        this.sysTopicGroupID = sysTopicGroupID;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first. CREATOR then reads two strings into id and title before this
        // class's own fields, so it depends on super.writeToParcel having written exactly those
        // two values in that order.
        super.writeToParcel(dest, flags);
        dest.writeString(sysTopicGroupID);
        dest.writeString(contentStr);
    }

    public static final Parcelable.Creator<TopicCardPartTwoAdapterMoudle> CREATOR = new Parcelable.Creator<TopicCardPartTwoAdapterMoudle>() {
        @Override
        public TopicCardPartTwoAdapterMoudle createFromParcel(Parcel in) {
            // Builds the item through the no-argument constructor and the id and title setters
            // instead of a Parcel constructor. The four reads must mirror the superclass writes
            // followed by the two writes above.
            TopicCardPartTwoAdapterMoudle item = new TopicCardPartTwoAdapterMoudle();
            item.setId(in.readString());
            item.setTitle(in.readString());
            item.sysTopicGroupID = in.readString();
            item.contentStr = in.readString();
            return item;
        }

        @Override
        public TopicCardPartTwoAdapterMoudle[] newArray(int size) {
            return new TopicCardPartTwoAdapterMoudle[size];
        }
    };
}
