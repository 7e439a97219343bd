/*
 * Describes one passage by an integer ID, a name and an integer status, parcelled as int, string,
 * int in both directions.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

public class MocksPassageDataItem implements Parcelable {

    public static final Creator<MocksPassageDataItem> CREATOR = new Creator<MocksPassageDataItem>() {
        @Override
        public MocksPassageDataItem createFromParcel(Parcel source) {
            return new MocksPassageDataItem(source);
        }

        @Override
        public MocksPassageDataItem[] newArray(int size) {
            return new MocksPassageDataItem[size];
        }
    };
    private int passageID;
    private String passageName;
    private int status;

    /**
     * Reads passageID, passageName and status in the same order writeToParcel writes them.
     */
    protected MocksPassageDataItem(Parcel in) {
        passageID = in.readInt();
        passageName = in.readString();
        status = in.readInt();
    }

    public int getPassageID() {
        return passageID;
    }

    public void setPassageID(int passageID) {
        this.passageID = passageID;
    }

    public String getPassageName() {
        return passageName;
    }

    public void setPassageName(String passageName) {
        this.passageName = passageName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel cannot tell the two int fields apart, so only the write order keeps passageID and
     * status from being swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(passageID);
        dest.writeString(passageName);
        dest.writeInt(status);
    }

}
