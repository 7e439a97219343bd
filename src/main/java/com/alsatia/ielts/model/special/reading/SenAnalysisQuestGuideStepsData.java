/*
 * Plain holder for one step of the sentence guide: a name, its index, a progress status, a current
 * sub-question index and the list of SenAnalysisQuestGuideStepsSubGuidesData entries for that
 * step. It is neither Parcelable nor annotated, and its getters and setters hand the stored
 * references in and out unchanged.
 */
package com.alsatia.ielts.model.special.reading;

import java.util.ArrayList;

public class SenAnalysisQuestGuideStepsData {

    private String stepName;
    private int stepIdx;
    private int currStatus, currSubQuestionIdx;
    private ArrayList<SenAnalysisQuestGuideStepsSubGuidesData> subQuestionGuides;

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public int getStepIdx() {
        return stepIdx;
    }

    public void setStepIdx(int stepIdx) {
        this.stepIdx = stepIdx;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    /**
     * The accessor pair is named with CurrQuestionIdx but reads and writes the field
     * currSubQuestionIdx.
     */
    public int getCurrQuestionIdx() {
        return currSubQuestionIdx;
    }

    public void setCurrQuestionIdx(int currSubQuestionIdx) {
        this.currSubQuestionIdx = currSubQuestionIdx;
    }

    public ArrayList<SenAnalysisQuestGuideStepsSubGuidesData> getSubQuestionGuides() {
        return subQuestionGuides;
    }

    public void setSubQuestionGuides(ArrayList<SenAnalysisQuestGuideStepsSubGuidesData> subQuestionGuides) {
        this.subQuestionGuides = subQuestionGuides;
    }
}
