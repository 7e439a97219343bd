/*
 * Carries the outcome of a sentence-analysis exercise: container and group ids, the sentence in
 * two languages, an analysis, a question type, a status, correct and error counts, and a list of
 * ResultItemData for the user's results. It extends Body typed on itself and is Parcelable so it
 * can pass between Android components. writeToParcel and the Parcel constructor share one fixed
 * sequence of nine values followed by the list. The list goes through Java serialization rather
 * than through Parcelable.
 */
package com.alsatia.ielts.model.special.reading;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsatia.ielts.model.Body;

import java.util.ArrayList;

public class SenAnalysisResultData extends Body<SenAnalysisResultData> implements Parcelable {

    /**
     * correctCount and errorCount are stored as given; nothing here derives them from userResults
     * or checks them against its size.
     */
    private int currStatus, correctCount, errorCount;
    private String containerID, groupID, sentenceEN, sentenceCN, analysis, questionType;
    private ArrayList<ResultItemData> userResults;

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

    /**
     * The read order must match writeToParcel: five strings, int, string, two ints, the user results.
     */
    protected SenAnalysisResultData(Parcel in) {
        containerID = in.readString();
        groupID = in.readString();
        sentenceEN = in.readString();
        sentenceCN = in.readString();
        analysis = in.readString();
        currStatus = in.readInt();
        questionType = in.readString();
        correctCount = in.readInt();
        errorCount = in.readInt();
        // readSerializable returns Object, so the cast is unchecked and succeeds only because
        // writeSerializable was given an ArrayList; a null list round-trips as null.
        userResults = (ArrayList<ResultItemData>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(containerID);
        dest.writeString(groupID);
        dest.writeString(sentenceEN);
        dest.writeString(sentenceCN);
        dest.writeString(analysis);
        dest.writeInt(currStatus);
        dest.writeString(questionType);
        dest.writeInt(correctCount);
        dest.writeInt(errorCount);
        // Written last, matching the constructor's final read; the list and its elements must be
        // Serializable for this write to succeed.
        dest.writeSerializable(userResults);
    }

    /**
     * Rebuilds an instance through the protected constructor; newArray only allocates an array of
     * the given size with every slot null.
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
}
