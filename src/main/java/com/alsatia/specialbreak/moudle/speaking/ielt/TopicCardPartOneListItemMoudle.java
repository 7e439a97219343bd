/*
 * Read-only pair of a topic's text and its ID for one list row; unlike the other models it has no
 * envelope or parcel base.
 */
package com.alsatia.specialbreak.moudle.speaking.ielt;

/**
 * topic	string	话题文本
 * sysTopicID	string	话题ID
 */

public class TopicCardPartOneListItemMoudle {

    private String topic;
    private String sysTopicID;

    public String getTopic() {
        return topic;
    }

    public String getSysTopicID() {
        return sysTopicID;
    }
}
