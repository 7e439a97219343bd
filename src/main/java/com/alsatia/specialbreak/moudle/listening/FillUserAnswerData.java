/*
 * Mutable holder for one filled-in answer: a "no" string, a word index, the answer text, two int
 * flags and a segment ID and index. It has no parcel support or other logic, so every field is set
 * through its setter, and the ints read 0 until then.
 */
package com.alsatia.specialbreak.moudle.listening;

public class FillUserAnswerData {

    private String no;
    private int wordIndex;
    private String answer;
    private int operationflag;
    private int hasCueWord;
    /**
     * This is the same String ID and int index pair that SenFIllQuestFillItemReadAbleData holds as
     * sysSegmentID and sysSegmentIdx.
     */
    private String sysSegmentID;
    private int sysSegmentIdx;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getWordIndex() {
        return wordIndex;
    }

    public void setWordIndex(int wordIndex) {
        this.wordIndex = wordIndex;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getOperationflag() {
        return operationflag;
    }

    public void setOperationflag(int operationflag) {
        this.operationflag = operationflag;
    }

    public int getHasCueWord() {
        return hasCueWord;
    }

    public void setHasCueWord(int hasCueWord) {
        this.hasCueWord = hasCueWord;
    }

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
}
