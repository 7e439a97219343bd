/*
 * Carries a container ID, a group ID and an int state between Android components as a Parcelable.
 * The only constructors are the three-argument one and the Parcel one, so every instance starts
 * with all three values supplied.
 */
package com.alsatia.ielts.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PracticeFromListData implements Parcelable {
    private String containerID;
    private String groupID;
    private int state;


    public PracticeFromListData(String containerID, String groupID, int state) {
        this.containerID = containerID;
        this.groupID = groupID;
        this.state = state;
    }

    /**
     * Reads containerID, then groupID, then state, the same order that writeToParcel writes.
     * Reordering either side alone would misread the Parcel.
     */
    protected PracticeFromListData(Parcel in) {
        containerID = in.readString();
        groupID = in.readString();
        state = in.readInt();
    }

    /**
     * Required by the Parcelable contract to rebuild single instances and arrays of them.
     */
    public static final Creator<PracticeFromListData> CREATOR = new Creator<PracticeFromListData>() {
        @Override
        public PracticeFromListData createFromParcel(Parcel in) {
            return new PracticeFromListData(in);
        }

        @Override
        public PracticeFromListData[] newArray(int size) {
            return new PracticeFromListData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(containerID);
        dest.writeString(groupID);
        dest.writeInt(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContainerID() {
        return containerID;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
