/*
 * Mutable holder for uploading one sentence-fill answer set: a group ID, user and system question
 * IDs, and a list of SenFillUploadItemData entries.
 */
package com.alsatia.specialbreak.moudle.listening;

import java.util.ArrayList;

public class SenFIllUploadData {

    private String groupID;
    private String userQuestionID ;
    private String sysQuestionID;
    private ArrayList<SenFillUploadItemData> userAnswers;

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

    public ArrayList<SenFillUploadItemData> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(ArrayList<SenFillUploadItemData> userAnswers) {
        this.userAnswers = userAnswers;
    }

    /**
     * This accessor pair is spelled with Id while the field is sysQuestionID, and it is the only
     * way to reach that field.
     */
    public String getSysQuestionId() {
        return sysQuestionID;
    }

    public void setSysQuestionId(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
    }
}
