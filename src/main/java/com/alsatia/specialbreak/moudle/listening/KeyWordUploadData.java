/*
 * Mutable holder for uploading one question's answers: a group ID, user and system question IDs,
 * and a list of answer strings.
 */
package com.alsatia.specialbreak.moudle.listening;

import java.util.ArrayList;

public class KeyWordUploadData {

    private String groupID;
    private String userQuestionID;
    private String sysQuestionID;
    private ArrayList<String> userAnswers;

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

    public String getSysQuestionID() {
        return sysQuestionID;
    }

    public void setSysQuestionID(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
    }

    /**
     * The accessor pair has a singular name, but it reads and writes the userAnswers list, by
     * reference.
     */
    public ArrayList<String> getUserAnswer() {
        return userAnswers;
    }

    public void setUserAnswer(ArrayList<String> userAnswers) {
        this.userAnswers = userAnswers;
    }
}
