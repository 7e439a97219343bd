/*
 * Holds the list of QuestItemMoudle questions for the third part. It implements Parcelable
 * directly rather than through BaseParcelableModel. Its Parcel constructor reads nothing and
 * writeToParcel writes nothing, so an instance created from a parcel starts with topicQuestions
 * null.
 */
package com.alsatia.specialbreak.moudle.speaking.ielt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PartThreeQuestListMoudle implements Parcelable {

    /**
     * Stays null until setTopicQuestions runs. The getter returns this same reference rather than
     * a copy.
     */
    private ArrayList<QuestItemMoudle> topicQuestions;

    protected PartThreeQuestListMoudle(Parcel in) {}

    public static final Creator<PartThreeQuestListMoudle> CREATOR = new Creator<PartThreeQuestListMoudle>() {
        @Override
        public PartThreeQuestListMoudle createFromParcel(Parcel in) {
            return new PartThreeQuestListMoudle(in);
        }

        @Override
        public PartThreeQuestListMoudle[] newArray(int size) {
            return new PartThreeQuestListMoudle[size];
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
