/*
 * Describes one step of an imitate-sentence question guide: its index, name, status, current
 * sub-question index and the list of sub-question guides it owns. ImitateSentenceQuestionGuideData
 * holds a list of these steps, so the data nests as guide, then step, then sub-guide.
 */
package com.alsatia.ielts.model.special.writing;

import java.util.ArrayList;

public class ImitateSenQuestStepData {
    private int stepIdx;
    private String stepName;
    private int currStatus;
    private int currSubQuestionIdx;
    /**
     * The getter returns this same list object and the setter stores the caller's list, so changes
     * made through either side are shared; it stays null until set.
     */
    private ArrayList<ImitateSenQuestSubGuidesData> subQuestionGuides;

    public int getStepIdx() {
        return stepIdx;
    }

    public void setStepIdx(int stepIdx) {
        this.stepIdx = stepIdx;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public int getCurrSubQuestionIdx() {
        return currSubQuestionIdx;
    }

    public void setCurrSubQuestionIdx(int currSubQuestionIdx) {
        this.currSubQuestionIdx = currSubQuestionIdx;
    }

    public ArrayList<ImitateSenQuestSubGuidesData> getSubQuestionGuides() {
        return subQuestionGuides;
    }

    public void setSubQuestionGuides(ArrayList<ImitateSenQuestSubGuidesData> subQuestionGuides) {
        this.subQuestionGuides = subQuestionGuides;
    }
}
