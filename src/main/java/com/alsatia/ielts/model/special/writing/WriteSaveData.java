/*
 * Groups a step index, group, container and user question IDs, an int user action code and a list
 * of per-paragraph answers, each a WriteSaveItemData that pairs a paragraph index with answer
 * text. It has no parceling or checks; callers fill it through the setters.
 */
package com.alsatia.ielts.model.special.writing;

import java.util.ArrayList;

/**
 * 功能描述：段落训练、综合段落训练 保存数据结构
 */

public class WriteSaveData {
    private int sysStepIdx;
    private String groupID;
    private String containerID;
    private String userQuestionID;
    private int userAction;
    /**
     * The accessors are named getUserAnswer and setUserAnswer but work on this userAnswers list,
     * returning and storing the same list object rather than a copy.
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
