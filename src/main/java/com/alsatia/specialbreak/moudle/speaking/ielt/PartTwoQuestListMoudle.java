/*
 * Groups the second part's questions under an int index and a title, with a list of
 * PartTwoQuestListItemMoudle parts each holding its own questions. The two scalar fields
 * round-trip through a Parcel in a fixed order shared by the constructor and writeToParcel.
 */
package com.alsatia.specialbreak.moudle.speaking.ielt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

/**
 * topicParts are not written to the parcel; only sysGroupIdx and topicTitle are.
 */

public class PartTwoQuestListMoudle extends BaseParcelableModel<PartTwoQuestListMoudle> implements Parcelable {

    private int sysGroupIdx;
    private String topicTitle;
    private ArrayList<PartTwoQuestListItemMoudle> topicParts;

    /**
     * Reads sysGroupIdx as an int and then topicTitle as a string, mirroring writeToParcel. A
     * field added to one side must go in at the same position on the other, or every later value
     * is read from the wrong slot.
     */
    protected PartTwoQuestListMoudle(Parcel dels) {
        sysGroupIdx = dels.readInt();
        topicTitle = dels.readString();
    }
    public static final Creator<PartTwoQuestListMoudle> CREATOR = new Creator<PartTwoQuestListMoudle>() {
        @Override
        public PartTwoQuestListMoudle createFromParcel(Parcel dels) {
            return new PartTwoQuestListMoudle(dels);
        }

        @Override
        public PartTwoQuestListMoudle[] newArray(int size) {
            return new PartTwoQuestListMoudle[size];
        }
    };

    public int getSysGroupIdx() {
        return sysGroupIdx;
    }

    public void setSysGroupIdx(int sysGroupIdx) {
        this.sysGroupIdx = sysGroupIdx;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public ArrayList<PartTwoQuestListItemMoudle> getTopicParts() {
        return topicParts;
    }

    public void setTopicParts(ArrayList<PartTwoQuestListItemMoudle> topicParts) {
        this.topicParts = topicParts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads. For example, index 3 and title
        // "Travel" are stored as int 3 followed by that string and come back in that order.
        dest.writeInt(sysGroupIdx);
        dest.writeString(topicTitle);

    }
}
