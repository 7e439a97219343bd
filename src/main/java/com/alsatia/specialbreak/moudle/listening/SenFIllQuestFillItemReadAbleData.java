/*
 * Parcelable record for one fill slot: a segment ID, an int segment index, a fill length kept as a
 * String, and the system answer. Its only constructor is the protected Parcel one, so instances
 * come from CREATOR. writeToParcel writes the four fields in the same order the constructor reads
 * them.
 */
package com.alsatia.specialbreak.moudle.listening;

import android.os.Parcel;
import android.os.Parcelable;

public class SenFIllQuestFillItemReadAbleData implements Parcelable {

    private String sysSegmentID;
    private int sysSegmentIdx;
    /**
     * Kept as a String, not an int, and parcelled with writeString.
     */
    private String fillLength;
    private String sysAnswer;

    /**
     * The order is sysSegmentID, sysSegmentIdx, fillLength, sysAnswer, matching writeToParcel; any
     * mismatch shifts every later read.
     */
    protected SenFIllQuestFillItemReadAbleData(Parcel in) {
        sysSegmentID = in.readString();
        sysSegmentIdx = in.readInt();
        fillLength = in.readString();
        sysAnswer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sysSegmentID);
        dest.writeInt(sysSegmentIdx);
        dest.writeString(fillLength);
        dest.writeString(sysAnswer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this public static final field under the name CREATOR to unparcel the type;
     * newArray returns an array filled with nulls.
     */
    public static final Creator<SenFIllQuestFillItemReadAbleData> CREATOR = new Creator<SenFIllQuestFillItemReadAbleData>() {
        @Override
        public SenFIllQuestFillItemReadAbleData createFromParcel(Parcel in) {
            return new SenFIllQuestFillItemReadAbleData(in);
        }

        @Override
        public SenFIllQuestFillItemReadAbleData[] newArray(int size) {
            return new SenFIllQuestFillItemReadAbleData[size];
        }
    };

    public String getSysSegmentID() {
        return sysSegmentID;
    }

    public void setSysSegmentID(String sysSegmentID) {
        this.sysSegmentID = sysSegmentID;
    }

    public int getSysSegmentIdx() {
        return sysSegmentIdx;
    }

    public void setSysSegmentIdx(int sysSegmentIdx) {
        this.sysSegmentIdx = sysSegmentIdx;
    }

    public String getFillLength() {
        return fillLength;
    }

    public void setFillLength(String fillLength) {
        this.fillLength = fillLength;
    }

    public String getSysAnswer() {
        return sysAnswer;
    }

    public void setSysAnswer(String sysAnswer) {
        this.sysAnswer = sysAnswer;
    }
}
