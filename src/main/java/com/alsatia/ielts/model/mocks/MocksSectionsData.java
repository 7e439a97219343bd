/*
 * Groups listening section items under one header and carries them in a Parcel between Android
 * components. The setters fill it in code, and the Parcel round trip covers just the header and
 * the section list.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Header name plus the listening sections under it. The constructor and writeToParcel must keep
 * the same order.
 */
public class MocksSectionsData implements Parcelable {

    private String headerName;
    private List<MocksSectionsDataItem> sections;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public List<MocksSectionsDataItem> getSections() {
        return sections;
    }

    public void setSections(List<MocksSectionsDataItem> sections) {
        this.sections = sections;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headerName);
        // Each section is written by MocksSectionsDataItem.writeToParcel, so the item class
        // decides the per-item layout.
        dest.writeTypedList(sections);
    }

    /**
     * Android rebuilds the object through this public static field named CREATOR, so the name must
     * not change.
     */
    public static final Parcelable.Creator<MocksSectionsData> CREATOR = new Parcelable.Creator<MocksSectionsData>() {
        @Override
        public MocksSectionsData createFromParcel(Parcel source) {
            return new MocksSectionsData(source);
        }

        @Override
        public MocksSectionsData[] newArray(int size) {
            return new MocksSectionsData[size];
        }
    };

    /**
     * The order here is header name, then sections, which must match writeToParcel.
     */
    protected MocksSectionsData(Parcel in) {
        this.headerName = in.readString();
        // The typed list is rebuilt with the item's CREATOR, and a null list written on the other
        // side stays null.
        sections = in.createTypedArrayList(MocksSectionsDataItem.CREATOR);
    }
}
