/*
 * A selectable sub-topic entry with an ID, a display name and a checked flag.
 * PracticeListObj.initSizerViewData inserts one with the ID "all" at the head of each Topics child
 * list.
 */
package com.alsatia.ielts.model.practice;

public class TopicChildren {
    private String sysTopicID;
    private String sysTopicName;
    private boolean checked;

    public String getSysTopicID() {
        return sysTopicID;
    }

    public void setSysTopicID(String sysTopicID) {
        this.sysTopicID = sysTopicID;
    }

    public String getSysTopicName() {
        return sysTopicName;
    }

    public void setSysTopicName(String sysTopicName) {
        this.sysTopicName = sysTopicName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
