/*
 * A top-level topic option with an ID, a name, a checked flag and its list of TopicChildren, used
 * as one entry of PracticeListObj.sysTopics.
 */
package com.alsatia.ielts.model.practice;

import java.util.ArrayList;
import java.util.List;

public class Topics {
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

    /**
     * Returns the field itself rather than a copy, because initSizerViewData inserts into it. Any
     * list passed to the setter must therefore accept add at index 0.
     */
    public List<TopicChildren> getSysTopicChildren() {
        return sysTopicChildren;
    }

    public void setSysTopicChildren(ArrayList<TopicChildren> sysTopicChildren) {
        this.sysTopicChildren = sysTopicChildren;
    }

    private ArrayList<TopicChildren> sysTopicChildren = new ArrayList<>();

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
