/*
 * Describes one sentence listed by SenAnalysisDetailData: its id, index, English and Chinese text,
 * a type code, an analysis text, a status code and a current step index, plus lists of clauses and
 * steps. It is Parcelable, and its Parcel constructor and writeToParcel must agree on one order of
 * eight values. The clause and step lists are reached only through setters and getters. Each step
 * in turn holds its own sub-question list.
 */
package com.alsatia.specialbreak.moudle.reading;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SenAnalysisDetailQuestGuideData implements Parcelable {
    private String sentenceId;//sentenceId
    private int questionIdx;//文档分句列表
    private String sentenceEN;//英文
    private String sentenceCN;//中文

    private String sentenceType;//句子类型 4、6 (4: 文档详解精读许多句子， 6: 文档详解断句)
    private ArrayList<SenAnalysisDetaiQuestGuideClauses> senClauses;//4、6
    private String analysis;

    private ArrayList<SenAnalysisQuestGuideStepsData> steps;//step
    private int currStatus;//当前状态 -1：全部未完成 group进行中 0：未全部完成，group进行中 1：全部完成 group完成
    private int currStepIdx;//q question在上个的基础上还累加了step

    // senClauses and steps are not written to the parcel
    protected SenAnalysisDetailQuestGuideData(Parcel in) {
        // The Parcel order is sentenceId, questionIdx, sentenceEN, sentenceCN, sentenceType,
        // currStatus, currStepIdx, analysis. Analysis comes last even though it is declared before
        // the status fields, so a new field has to be inserted at the same spot on both sides.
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the constructor's read order; the two ints currStatus and currStepIdx sit
        // between sentenceType and analysis.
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
     * Rebuilt objects have senClauses and steps null, so code that reads them after unparceling
     * has to set or null-check them first.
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

    /**
     * Stores the caller's list itself, so later changes to that list show through getSteps.
     */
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
}
