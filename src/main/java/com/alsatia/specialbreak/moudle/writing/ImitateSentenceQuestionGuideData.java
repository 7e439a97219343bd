/*
 * Holds one question within an imitate-sentence set: a system question ID, an int status, a
 * current-step index, a list of schemes and a list of steps. The setters store the given lists by
 * reference and the getters return them, so callers share one list. Both lists are null until set,
 * and nothing checks currStepIdx against steps.
 */
package com.alsatia.specialbreak.moudle.writing;

import java.util.ArrayList;

/**
 * 仿写句子-写作问题-题目
 */
public class ImitateSentenceQuestionGuideData {
    private String sysQuestionID;
    private int currStatus;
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
