/*
 * Describes one step of a sentence guide: a name, an order number, a status code, the index of the
 * current sub-question and the list of sub-questions. It does not implement Parcelable, unlike the
 * sentence model that lists it, so it is never flattened with that model.
 */
package com.alsatia.specialbreak.moudle.reading;

import java.util.ArrayList;

public class SenAnalysisQuestGuideStepsData {
    private String stepName;//步骤名称
    private int stepIdx;//步骤顺序编号

    private int currStatus;//当前状态 -1：全部未完成 group进行中 0：未全部完成，group进行中 1：全部完成 group完成
    private int currSubQuestionIdx;

    private ArrayList<SenAnalysisQuestGuideStepsSubGuidesData> subQuestionGuides;//subquestion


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
     * Reads and writes currSubQuestionIdx, although this accessor pair is named for
     * currQuestionIdx.
     */
    public int getCurrQuestionIdx() {
        return currSubQuestionIdx;
    }

    public void setCurrQuestionIdx(int currQuestionIdx) {
        this.currSubQuestionIdx = currQuestionIdx;
    }

    public ArrayList<SenAnalysisQuestGuideStepsSubGuidesData> getSubQuestionGuides() {
        return subQuestionGuides;
    }

    public void setSubQuestionGuides(ArrayList<SenAnalysisQuestGuideStepsSubGuidesData> subQuestionGuides) {
        this.subQuestionGuides = subQuestionGuides;
    }
}
