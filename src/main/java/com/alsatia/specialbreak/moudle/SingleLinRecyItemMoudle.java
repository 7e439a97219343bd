/*
 * Mutable row of two strings set through setters. The parcel writes id then title, and CREATOR
 * reads them back in that order through the no-argument constructor, so adding a field means
 * changing both places.
 */
package com.alsatia.specialbreak.moudle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row model for a single-line text list: the id of what the row stands for and the text shown.
 * Parcelable, since a list of rows travels in a fragment's arguments (SpeakPartTwoItemFragment).
 */
public class SingleLinRecyItemMoudle implements Parcelable {

    private String id;
    private String title;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The id given through setId.
     */
    public String getTopId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes and reads null strings as null, so rows with unset fields come back
        // unchanged.
        dest.writeString(id);
        dest.writeString(title);
    }

    public static final Parcelable.Creator<SingleLinRecyItemMoudle> CREATOR = new Parcelable.Creator<SingleLinRecyItemMoudle>() {
        @Override
        public SingleLinRecyItemMoudle createFromParcel(Parcel in) {
            // CREATOR can set the private fields directly because it is nested in this class.
            SingleLinRecyItemMoudle item = new SingleLinRecyItemMoudle();
            item.id = in.readString();
            item.title = in.readString();
            return item;
        }

        @Override
        public SingleLinRecyItemMoudle[] newArray(int size) {
            return new SingleLinRecyItemMoudle[size];
        }
    };
}
