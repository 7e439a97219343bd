/*
 * Wraps the argument-training list of PhraseLitesItemMoudle entries as one model. It extends
 * BaseParcelableModel typed to itself and registers a CREATOR, so Android can rebuild it from a
 * Parcel.
 */
package com.alsatia.specialbreak.moudle.writing.ielt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

/**
 * 论点训练主体moudle
 */
public class PhraseLitesMoudle extends BaseParcelableModel<PhraseLitesMoudle> implements Parcelable {
    /**
     * Builds instances and arrays of this type when Android reads them from a Parcel.
     */
    public static final Creator<PhraseLitesMoudle> CREATOR = new Creator<PhraseLitesMoudle>() {
        @Override
        public PhraseLitesMoudle createFromParcel(Parcel in) {
            return new PhraseLitesMoudle(in);
        }

        @Override
        public PhraseLitesMoudle[] newArray(int size) {
            return new PhraseLitesMoudle[size];
        }
    };
    /**
     * "phraseLists": 论点列表
     */
    private ArrayList<PhraseLitesItemMoudle> phraseLists;

    protected PhraseLitesMoudle(Parcel in) {

    }

    /**
     * Returns the live list rather than a copy, so edits by the caller change this model's
     * contents.
     */
    public ArrayList<PhraseLitesItemMoudle> getPhraseLists() {
        return phraseLists;
    }

    public void setPhraseLists(ArrayList<PhraseLitesItemMoudle> phraseLists) {
        this.phraseLists = phraseLists;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
