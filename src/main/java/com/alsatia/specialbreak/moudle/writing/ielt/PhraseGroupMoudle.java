/*
 * Wraps the list of phrase groups as a single model. It extends the project's BaseParcelableModel
 * typed to itself and declares Parcelable with a CREATOR, so Android can rebuild it through the
 * protected constructor.
 */
package com.alsatia.specialbreak.moudle.writing.ielt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

/**
 * 论点训练moudle
 */
public class PhraseGroupMoudle extends BaseParcelableModel<PhraseGroupMoudle> implements Parcelable {
    /**
     * Lets Android create instances and arrays of this type from a Parcel.
     */
    public static final Creator<PhraseGroupMoudle> CREATOR = new Creator<PhraseGroupMoudle>() {
        @Override
        public PhraseGroupMoudle createFromParcel(Parcel in) {
            return new PhraseGroupMoudle(in);
        }

        @Override
        public PhraseGroupMoudle[] newArray(int size) {
            return new PhraseGroupMoudle[size];
        }
    };
    /**
     * "phraseGroups": 数据实体集合
     */
    private ArrayList<PhraseGroupItemMoudle> phraseGroups;

    protected PhraseGroupMoudle(Parcel in) {

    }

    /**
     * Returns the stored list itself, not a copy, so any edits the caller makes change this model.
     */
    public ArrayList<PhraseGroupItemMoudle> getPhraseGroups() {
        return phraseGroups;
    }

    public void setPhraseGroups(ArrayList<PhraseGroupItemMoudle> phraseGroups) {
        this.phraseGroups = phraseGroups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
