/*
 * Carries a writing-training save: a step index, group, container and user-question IDs, an int
 * action code, and a list of per-paragraph answers of type WriteSaveItemData. Values are stored as
 * given, with no checks on IDs, indexes or list contents.
 */
package com.alsatia.specialbreak.moudle.writing;

import java.util.ArrayList;

/**
 * 写作-训练-保存
 */
public class WriteSaveData {
    private int sysStepIdx;
    private String groupID;
    private String containerID;
    private String userQuestionID;
    /**
     * An int code whose values are not defined in this class. It defaults to 0.
     */
    private int userAction;
    /**
     * The field is named userAnswers but is reached through getUserAnswer and setUserAnswer. The
     * setter keeps the caller's list rather than a copy, and the field is null until set.
     */
    private ArrayList<WriteSaveItemData> userAnswers;

    public int getSysStepIdx() {
        return sysStepIdx;
    }

    public void setSysStepIdx(int sysStepIdx) {
        this.sysStepIdx = sysStepIdx;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getContainerID() {
        return containerID;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
    }

    public String getUserQuestionID() {
        return userQuestionID;
    }

    public void setUserQuestionID(String userQuestionID) {
        this.userQuestionID = userQuestionID;
    }

    public int getUserAction() {
        return userAction;
    }

    public void setUserAction(int userAction) {
        this.userAction = userAction;
    }

    public ArrayList<WriteSaveItemData> getUserAnswer() {
        return userAnswers;
    }

    public void setUserAnswer(ArrayList<WriteSaveItemData> userAnswers) {
        this.userAnswers = userAnswers;
    }
}
