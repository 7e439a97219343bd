/*
 * Groups passage items under one header and carries them between Android components in a Parcel.
 * Setters fill the object in code. The Parcel path carries only these two fields.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Header name plus the reading passages under it. The constructor and writeToParcel must keep
 * the same order.
 */
public class MocksPassagesData implements Parcelable {

    private String headerName;
    private List<MocksPassageDataItem> passages;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public List<MocksPassageDataItem> getPassages() {
        return passages;
    }

    public void setPassages(List<MocksPassageDataItem> passages) {
        this.passages = passages;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headerName);
        // Each item is written through its own writeToParcel and read back with
        // MocksPassageDataItem.CREATOR, so the item class defines the per-item layout.
        dest.writeTypedList(passages);
    }

    /**
     * Android looks this field up by name when unparcelling, so renaming it breaks reading.
     */
    public static final Parcelable.Creator<MocksPassagesData> CREATOR = new Parcelable.Creator<MocksPassagesData>() {
        @Override
        public MocksPassagesData createFromParcel(Parcel source) {
            return new MocksPassagesData(source);
        }

        @Override
        public MocksPassagesData[] newArray(int size) {
            return new MocksPassagesData[size];
        }
    };

    /**
     * The order here is header name, then passages, which must match writeToParcel.
     */
    protected MocksPassagesData(Parcel in) {
        this.headerName = in.readString();
        // A list written as null comes back as null, not as an empty list.
        passages = in.createTypedArrayList(MocksPassageDataItem.CREATOR);
    }
}
