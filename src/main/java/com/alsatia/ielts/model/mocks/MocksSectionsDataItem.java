/*
 * One section row that travels inside the typed list of MocksSectionsData. It holds only int and
 * String fields, so its Parcel layout is flat with no nested objects.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One listening section entry made of an id, a name and a status, with the same parcel layout as
 * MocksPassageDataItem.
 */
public class MocksSectionsDataItem implements Parcelable {

    /**
     * MocksSectionsData passes this field to createTypedArrayList to rebuild each item, so it must
     * be public, static and named CREATOR.
     */
    public static final Creator<MocksSectionsDataItem> CREATOR = new Creator<MocksSectionsDataItem>() {
        @Override
        public MocksSectionsDataItem createFromParcel(Parcel source) {
            return new MocksSectionsDataItem(source);
        }

        @Override
        public MocksSectionsDataItem[] newArray(int size) {
            return new MocksSectionsDataItem[size];
        }
    };
    private int sectionID;
    private String sectionName;
    private int status;

    /**
     * Reads id, then name, then status, which must mirror writeToParcel.
     */
    protected MocksSectionsDataItem(Parcel in) {
        sectionID = in.readInt();
        sectionName = in.readString();
        status = in.readInt();
    }

    public int getSectionID() {
        return sectionID;
    }

    public void setSectionID(int sectionID) {
        this.sectionID = sectionID;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Returns 0 because there are no file descriptors among the fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sectionID);
        dest.writeString(sectionName);
        // status is written last and read last. Adding a field means changing this method and the
        // constructor at the same position.
        dest.writeInt(status);
    }

}
