/*
 * Holds one question guide of an imitate-sentence set: the system question ID, status, current
 * step index, a list of sentence schemas and a list of steps. It is the middle level between
 * ImitateSentenceQuestionData, which lists these guides, and ImitateSenQuestStepData, which holds
 * the sub-question guides.
 */
package com.alsatia.ielts.model.special.writing;

import java.util.ArrayList;

public class ImitateSentenceQuestionGuideData {
    private String sysQuestionID;
    private int currStatus;
    /**
     * A plain int; nothing here keeps it within the bounds of the steps list.
     */
    private int currStepIdx;
    private ArrayList<ImitateSenQuestSchemeData> schemas;
    private ArrayList<ImitateSenQuestStepData> steps;

    public String getSysQuestionID() {
        return sysQuestionID;
    }

    public void setSysQuestionID(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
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

    public ArrayList<ImitateSenQuestSchemeData> getSchemas() {
        return schemas;
    }

    public void setSchemas(ArrayList<ImitateSenQuestSchemeData> schemas) {
        this.schemas = schemas;
    }

    public ArrayList<ImitateSenQuestStepData> getSteps() {
        return steps;
    }

    public void setSteps(ArrayList<ImitateSenQuestStepData> steps) {
        this.steps = steps;
    }
}
