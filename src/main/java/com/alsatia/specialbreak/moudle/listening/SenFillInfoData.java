/*
 * Carries a fill-in exercise result between screens as a Parcel: a right count, a wrong count and
 * one item per question. The Parcel constructor and writeToParcel must handle the same three
 * fields in the same order. Adding a field means changing both at once, or every later value is
 * read from the wrong slot.
 */
package com.alsatia.specialbreak.moudle.listening;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

/**
 * @description: 听力填空结果, one score per question and the right / wrong counts.
 */
public class SenFillInfoData extends BaseParcelableModel<SenFillInfoData> implements Parcelable {

    private int correctCount;
    private int errorCount;
    private ArrayList<SenFillInfoItem> userResults;

    /**
     * Read order is: correctCount, errorCount, then the result list; writeToParcel keeps the same
     * sequence.
     */
    protected SenFillInfoData(Parcel in) {
        correctCount = in.readInt();
        errorCount = in.readInt();
        // writeTypedList writes a null list as a -1 length, and this call reads that back as null,
        // so getUserResults can return null after a round trip.
        userResults = in.createTypedArrayList(SenFillInfoItem.CREATOR);
    }

    public static final Creator<SenFillInfoData> CREATOR = new Creator<SenFillInfoData>() {
        @Override
        public SenFillInfoData createFromParcel(Parcel in) {
            return new SenFillInfoData(in);
        }

        @Override
        public SenFillInfoData[] newArray(int size) {
            return new SenFillInfoData[size];
        }
    };

    public int getCorrectCount() {
        return correctCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public ArrayList<SenFillInfoItem> getUserResults() {
        return userResults;
    }

    @Override
    public int describeContents() {
        // Zero, since nothing in this object holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(correctCount);
        dest.writeInt(errorCount);
        dest.writeTypedList(userResults);
    }
}
