/*
 * Carries one imitate-sentence answer to be saved: the group and user-question IDs that identify
 * it, the step index it belongs to, and the answer text. It is a plain mutable holder with no
 * checks. Unset strings are null and the step index defaults to 0.
 */
package com.alsatia.specialbreak.moudle.writing;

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
