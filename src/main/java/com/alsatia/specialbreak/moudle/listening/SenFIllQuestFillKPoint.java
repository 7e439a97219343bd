/*
 * Parcelable record of three strings: a segment type, wordArr and a segment tag. The protected
 * Parcel constructor and writeToParcel handle them in the same order, and CREATOR rebuilds
 * instances from a Parcel. Because the only constructor takes a Parcel, the setters are the way to
 * change a rebuilt instance.
 */
package com.alsatia.specialbreak.moudle.listening;

import android.os.Parcel;
import android.os.Parcelable;

public class SenFIllQuestFillKPoint implements Parcelable {

    private String segmentType;
    /**
     * A single String, parcelled with writeString like the other two fields.
     */
    private String wordArr;
    private String segmentTag;

    /**
     * The order segmentType, wordArr, segmentTag must match writeToParcel; null strings round-trip
     * as null.
     */
    protected SenFIllQuestFillKPoint(Parcel in) {
        segmentType = in.readString();
        wordArr = in.readString();
        segmentTag = in.readString();
    }

    public String getSegmentType() {
        return segmentType;
    }

    public void setSegmentType(String segmentType) {
        this.segmentType = segmentType;
    }

    public String getWordArr() {
        return wordArr;
    }

    public void setWordArr(String wordArr) {
        this.wordArr = wordArr;
    }

    public String getSegmentTag() {
        return segmentTag;
    }

    public void setSegmentTag(String segmentTag) {
        this.segmentTag = segmentTag;
    }

    public static final Creator<SenFIllQuestFillKPoint> CREATOR = new Creator<SenFIllQuestFillKPoint>() {
        @Override
        public SenFIllQuestFillKPoint createFromParcel(Parcel in) {
            return new SenFIllQuestFillKPoint(in);
        }

        @Override
        public SenFIllQuestFillKPoint[] newArray(int size) {
            return new SenFIllQuestFillKPoint[size];
        }
    };

    /**
     * Returns 0, so no file descriptors are declared in the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(segmentType);
        parcel.writeString(wordArr);
        parcel.writeString(segmentTag);
    }
}
