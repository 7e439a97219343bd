package com.alsatia.specialbreak.moudle.speaking.ielt;

import com.alsatia.specialbreak.moudle.SingleLinRecyItemMoudle;

/**
 * Row model for a single-line list; carries the group ID so a tapped row can be mapped back to its
 * question group.
 */
public class TopicCardPartTwoAdapterMoudle extends SingleLinRecyItemMoudle {

    private String sysTopicGroupID;
    /**
     * Display text for the row; null until set.
     */
    private String contentStr;

    public String getSysTopicGroupID() {
        return sysTopicGroupID;
    }

    public void setSysTopicGroupID(String sysTopicGroupID) {
        this.sysTopicGroupID = sysTopicGroupID;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }
}
