/*
 * Bundles a group ID, user question ID, step index and user answer text behind plain accessors,
 * with no checks or parceling; unlike WriteSaveData, it carries a single answer string rather than
 * a list.
 */
package com.alsatia.ielts.model.special.writing;

public class ImitateSentenceSaveData {
    private String groupID;
    private String userQuestionID;
    private int sysStepIdx;
    private String userAnswer;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getUserQuestionID() {
        return userQuestionID;
    }

    public void setUserQuestionID(String userQuestionID) {
        this.userQuestionID = userQuestionID;
    }

    public int getSysStepIdx() {
        return sysStepIdx;
    }

    public void setSysStepIdx(int sysStepIdx) {
        this.sysStepIdx = sysStepIdx;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
