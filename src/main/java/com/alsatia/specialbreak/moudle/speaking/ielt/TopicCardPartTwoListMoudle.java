/*
 * Wraps the list of TopicCardPartTwoListItemMoudle topics for a second-part topic card and exposes
 * it to Android's Parcel mechanism through CREATOR. Neither the constructor nor writeToParcel
 * touches the list, so a parcel round trip yields an instance whose topicCardContents is null
 * until the setter is called.
 */
package com.alsatia.specialbreak.moudle.speaking.ielt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

public class TopicCardPartTwoListMoudle extends BaseParcelableModel<TopicCardPartTwoListMoudle> implements Parcelable {

        private ArrayList<TopicCardPartTwoListItemMoudle> topicCardContents;

        /**
         * Reads nothing from the parcel, mirroring the empty writeToParcel. Both must change
         * together if the list is ever parceled.
         */
        protected TopicCardPartTwoListMoudle(Parcel dels) {}
        public static final Creator<TopicCardPartTwoListMoudle> CREATOR = new Creator<TopicCardPartTwoListMoudle>() {
            @Override
            public TopicCardPartTwoListMoudle createFromParcel(Parcel dels) {
                return new TopicCardPartTwoListMoudle(dels);
            }

            @Override
            public TopicCardPartTwoListMoudle[] newArray(int size) {
                return new TopicCardPartTwoListMoudle[size];
            }
        };
        public ArrayList<TopicCardPartTwoListItemMoudle> getTopicCardContents() {
            return topicCardContents;
        }

        public void setTopicCardContents(ArrayList<TopicCardPartTwoListItemMoudle> topicCardContents) {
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
