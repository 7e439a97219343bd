/*
 * Mutable holder for one step of an imitate-sentence question, with the step's index and name, an
 * int status, an int current-sub-question index and a list of sub-question guides. Nothing here
 * checks the current index against the list's size, and all ints default to 0.
 */
package com.alsatia.specialbreak.moudle.writing;

import java.util.ArrayList;

/**
 * 仿写句子-写作问题-步骤
 */
public class ImitateSenQuestStepData {
    private int stepIdx;
    private String stepName;
    private int currStatus;
    private int currSubQuestionIdx;
    /**
     * The list is held by reference: setSubQuestionGuides stores the caller's list and
     * getSubQuestionGuides returns it, so edits through either side change this step. It stays
     * null until it is set.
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
