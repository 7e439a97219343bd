/*
 * A plain mutable holder that pairs one answer string with a segment ID and a segment index. It
 * has no Parcel support and relies on the implicit no-argument constructor plus setters.
 */
package com.alsatia.ielts.model.special.listening;

public class SenFillUploadItemData {

    private String sysSegmentID;
    private int sysSegmentIdx;
    private String userAnswer;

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

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
