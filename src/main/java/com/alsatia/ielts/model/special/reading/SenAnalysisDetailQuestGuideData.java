/*
 * Holds one sentence's guided-analysis state for the reading module: the sentence in English and
 * Chinese, its type, its clauses, an analysis text and a list of SenAnalysisQuestGuideStepsData
 * steps, plus currStatus and currStepIdx for progress. Getters and setters store and return the
 * given references, so a list handed in or out stays shared with this object. The class is
 * Parcelable: writeToParcel and the Parcel constructor move the id, question index, three sentence
 * strings, two progress ints and the analysis in one fixed sequence. Any change to either method
 * must be made to both.
 */
package com.alsatia.ielts.model.special.reading;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SenAnalysisDetailQuestGuideData implements Parcelable {

    private String sentenceId;
    private int questionIdx;
    private String sentenceEN;
    private String sentenceCN;
    private String sentenceType;
    private ArrayList<SenAnalysisDetaiQuestGuideClauses> senClauses;
    private String analysis;
    private ArrayList<SenAnalysisQuestGuideStepsData> steps;
    /**
     * Two progress ints, parcelled together right after sentenceType.
     */
    private int currStatus, currStepIdx;

    public String getSentenceId() {
        return sentenceId;
    }

    public void setSentenceId(String sentenceId) {
        this.sentenceId = sentenceId;
    }

    public int getQuestionIdx() {
        return questionIdx;
    }

    public void setQuestionIdx(int questionIdx) {
        this.questionIdx = questionIdx;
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

    public String getSentenceType() {
        return sentenceType;
    }

    public void setSentenceType(String sentenceType) {
        this.sentenceType = sentenceType;
    }

    public ArrayList<SenAnalysisDetaiQuestGuideClauses> getSenClauses() {
        return senClauses;
    }

    public void setSenClauses(ArrayList<SenAnalysisDetaiQuestGuideClauses> senClauses) {
        this.senClauses = senClauses;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public ArrayList<SenAnalysisQuestGuideStepsData> getSteps() {
        return steps;
    }

    public void setSteps(ArrayList<SenAnalysisQuestGuideStepsData> steps) {
        this.steps = steps;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public int getCurrStepIdx() {
        return currStepIdx;
    }

    public void setCurrStepIdx(int currStepIdx) {
        this.currStepIdx = currStepIdx;
    }

    /**
     * Reads in the exact order writeToParcel writes: string, int, three strings, two ints, string.
     * Reordering either side shifts every later value into the wrong field, for example currStatus
     * would receive questionIdx's value.
     */
    protected SenAnalysisDetailQuestGuideData(Parcel in) {
        sentenceId = in.readString();
        questionIdx = in.readInt();
        sentenceEN = in.readString();
        sentenceCN = in.readString();
        sentenceType = in.readString();
        currStatus = in.readInt();
        currStepIdx = in.readInt();
        analysis = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sentenceId);
        dest.writeInt(questionIdx);
        dest.writeString(sentenceEN);
        dest.writeString(sentenceCN);
        dest.writeString(sentenceType);
        dest.writeInt(currStatus);
        dest.writeInt(currStepIdx);
        dest.writeString(analysis);
    }

    /**
     * Lets Android rebuild instances from a Parcel by delegating to the protected constructor;
     * newArray only allocates an array of the given size with every slot null.
     */
    public static final Creator<SenAnalysisDetailQuestGuideData> CREATOR = new Creator<SenAnalysisDetailQuestGuideData>() {
        @Override
        public SenAnalysisDetailQuestGuideData createFromParcel(Parcel in) {
            return new SenAnalysisDetailQuestGuideData(in);
        }

        @Override
        public SenAnalysisDetailQuestGuideData[] newArray(int size) {
            return new SenAnalysisDetailQuestGuideData[size];
        }
    };

}
