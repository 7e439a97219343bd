/*
 * Plain holder for one second-part question: its English text and the topic group ID it belongs
 * to. It has no parcel support.
 */
package com.alsatia.specialbreak.moudle.speaking.ielt;

/**
 * sysQuestEN	string	系统问题原文
 */

public class TopicCardPartTwoListItemQuestTitleMoudle {

    private String sysQuestEN;
    private String sysTopicGroupID;

    public String getSysTopicGroupID() {
        return sysTopicGroupID;
    }

    public void setSysTopicGroupID(String sysTopicGroupID) {
        this.sysTopicGroupID = sysTopicGroupID;
    }

    public String getSysQuestEN() {
        return sysQuestEN;
    }

    public void setSysQuestEN(String sysQuestEN) {
        this.sysQuestEN = sysQuestEN;
    }
}
