/*
 * Parcelable value that carries a container ID, a group ID and an int state so it can travel in a
 * Bundle or Intent. The Parcel constructor and writeToParcel must handle the three fields in the
 * same order. CREATOR is the public static field Android looks up by name to rebuild the object on
 * the receiving side.
 */
package com.alsatia.specialbreak.moudle;

import android.os.Parcel;
import android.os.Parcelable;

public class PracticeFromListData implements Parcelable {

    /**
     * Reads back in the same order writeToParcel writes: containerID, groupID, then state.
     * Swapping or inserting a field on only one side misaligns every later read.
     */
    protected PracticeFromListData(Parcel in) {
        containerID = in.readString();
        groupID = in.readString();
        state = in.readInt();
    }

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

    private String containerID;
    private String groupID;
    private int state;


    public PracticeFromListData(String containerID, String groupID, int state) {
        this.containerID = containerID;
        this.groupID = groupID;
        this.state = state;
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
