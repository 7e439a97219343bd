/*
 * Plain holder that pairs a topicPart label with its list of QuestItemMoudle questions. It does
 * not implement Parcelable, so it travels only inside objects that carry it some other way.
 */
package com.alsatia.specialbreak.moudle.speaking.ielt;

import java.util.ArrayList;

public class PartTwoQuestListItemMoudle {

    private String topicPart;
    private ArrayList<QuestItemMoudle> topicQuestions;

    public String getTopicPart() {
        return topicPart;
    }

    public void setTopicPart(String topicPart) {
        this.topicPart = topicPart;
    }

    public ArrayList<QuestItemMoudle> getTopicQuestions() {
        return topicQuestions;
    }

    public void setTopicQuestions(ArrayList<QuestItemMoudle> topicQuestions) {
        this.topicQuestions = topicQuestions;
    }
}
