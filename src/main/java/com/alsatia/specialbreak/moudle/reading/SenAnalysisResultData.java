/*
 * Holds the result of one question group: container and group ids, the sentence in English and
 * Chinese, its analysis text, a status code, the question type, counts of correct and wrong
 * answers, and a list of per-item results. It is Parcelable, with a fixed order of nine values
 * shared by its Parcel constructor and writeToParcel. userResults is kept only in memory.
 */
package com.alsatia.specialbreak.moudle.reading;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

public class SenAnalysisResultData extends BaseParcelableModel<SenAnalysisResultData> implements Parcelable {
    private String containerID;//CC0029747-CC0029750-CC0029751
    private String groupID;
    private String sentenceEN;
    private String sentenceCN;

    private String analysis;//句子精讲
    private int currStatus;//当前状态 -1：全部未完成 group未开始 0：未全部完成，group进行中 1：全部完成 group完成
    private String questionType;//题型 16、21、65、48、54、67、69、70、72
    /**
     * correctCount and errorCount are set on their own. Nothing here derives them from userResults
     * or checks that they add up to its size.
     */
    private int correctCount;
    private int errorCount;

    private ArrayList<ResultItemData> userResults;

    // userResults is not written to the parcel
    protected SenAnalysisResultData(Parcel in) {
        // Six strings and three ints are interleaved in this order: containerID, groupID,
        // sentenceEN, sentenceCN, analysis, currStatus, questionType, correctCount, errorCount. A
        // new field must go in the same spot here and in writeToParcel.
        containerID = in.readString();
        groupID = in.readString();
        sentenceEN = in.readString();
        sentenceCN = in.readString();
        analysis = in.readString();
        currStatus = in.readInt();
        questionType = in.readString();
        correctCount = in.readInt();
        errorCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the constructor. For example, writing questionType before
        // currStatus would feed the string's bytes into readInt for currStatus and shift every
        // later read.
        dest.writeString(containerID);
        dest.writeString(groupID);
        dest.writeString(sentenceEN);
        dest.writeString(sentenceCN);
        dest.writeString(analysis);
        dest.writeInt(currStatus);
        dest.writeString(questionType);
        dest.writeInt(correctCount);
        dest.writeInt(errorCount);
    }

    /**
     * An object rebuilt here has userResults null until setUserResults is called.
     */
    public static final Creator<SenAnalysisResultData> CREATOR = new Creator<SenAnalysisResultData>() {
        @Override
        public SenAnalysisResultData createFromParcel(Parcel in) {
            return new SenAnalysisResultData(in);
        }

        @Override
        public SenAnalysisResultData[] newArray(int size) {
            return new SenAnalysisResultData[size];
        }
    };

    public String getContainerID() {
        return containerID;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getSentenceEN() {
        return sentenceEN;
    }

    public void setSentenceEN(String sentenceEN) {
        this.sentenceEN = sentenceEN;
    }

    public String getSentenceCN() {
        return sentenceCN;
    }

    public void setSentenceCN(String sentenceCN) {
        this.sentenceCN = sentenceCN;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public ArrayList<ResultItemData> getUserResults() {
        return userResults;
    }

    public void setUserResults(ArrayList<ResultItemData> userResults) {
        this.userResults = userResults;
    }
}
