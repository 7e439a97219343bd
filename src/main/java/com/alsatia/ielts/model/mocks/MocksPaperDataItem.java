/*
 * Describes one paper by an integer ID, a name and an integer status, parcelled as int, string,
 * int.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

public class MocksPaperDataItem implements Parcelable {

    private int paperID;
    private String paperName;
    private int status;

    public int getPaperID() {
        return paperID;
    }

    public void setPaperID(int paperID) {
        this.paperID = paperID;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(paperID);
        dest.writeString(paperName);
        dest.writeInt(status);
    }

    /**
     * Lets MocksPaperData rebuild its papers list with createTypedArrayList.
     */
    public static final Parcelable.Creator<MocksPaperDataItem> CREATOR = new Parcelable.Creator<MocksPaperDataItem>() {
        @Override
        public MocksPaperDataItem createFromParcel(Parcel source) {
            return new MocksPaperDataItem(source);
        }

        @Override
        public MocksPaperDataItem[] newArray(int size) {
            return new MocksPaperDataItem[size];
        }
    };

    /**
     * Both ints are read with readInt, so swapping their order here or in writeToParcel would
     * exchange paperID and status without any error.
     */
    protected MocksPaperDataItem(Parcel in) {
        this.paperID = in.readInt();
        this.paperName = in.readString();
        this.status = in.readInt();
    }
}
