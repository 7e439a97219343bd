/*
 * Plain holder for one second-part topic: its text, its ID and the questions listed under it. It
 * has no parcel support, so it reaches other components only inside a container such as
 * TopicCardPartTwoListMoudle, whose parcel methods do not carry it.
 */
package com.alsatia.specialbreak.moudle.speaking.ielt;

import java.util.ArrayList;

/**
 * topic	string	话题文本
 * topicQuestions	List[TopicCardPartTwoListItemQuestTitleMoudle]	话题对应的问题
 */

public class TopicCardPartTwoListItemMoudle {

    private String topic;
    private String sysTopicID;
    private ArrayList<TopicCardPartTwoListItemQuestTitleMoudle> topicQuestions;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSysTopicID() {
        return sysTopicID;
    }

    public void setSysTopicID(String sysTopicID) {
        this.sysTopicID = sysTopicID;
    }

    /**
     * The accessors are named TopicQuests while the field is topicQuestions, so tools that bind by
     * field name and tools that bind by bean property name see different names.
     */
    public ArrayList<TopicCardPartTwoListItemQuestTitleMoudle> getTopicQuests() {
        return topicQuestions;
    }

    public void setTopicQuests(ArrayList<TopicCardPartTwoListItemQuestTitleMoudle> topicQuestions) {
        this.topicQuestions = topicQuestions;
    }
}
