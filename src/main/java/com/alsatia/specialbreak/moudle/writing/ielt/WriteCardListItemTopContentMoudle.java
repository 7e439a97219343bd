/*
 * Holds one topic entry on a card (its year, theme text, numeric theme ID and per-month slots) as
 * plain fields with no Parcel support. These entries sit inside the topic list of
 * WriteCardListItemMoudle.
 */
package com.alsatia.specialbreak.moudle.writing.ielt;

import java.util.ArrayList;

// 卡片列表项内子项moudel
public class WriteCardListItemTopContentMoudle {

    private String topicYear;
    /**
     * "topicTheme": 话题
     * "topicThemeID": 话题ID
     * "topicMonths": 每月话题
     */
    private String topicTheme;
    /**
     * The theme ID is an int, so an unset ID reads as 0 rather than null.
     */
    private int topicThemeID;
    /**
     * Each month slot is a WriteCardListItemTopContentMonthMoudle, and the accessors store and
     * return this list by reference.
     */
    private ArrayList<WriteCardListItemTopContentMonthMoudle> topicMonths;

    public String getTopicYear() {
        return topicYear;
    }

    public void setTopicYear(String topicYear) {
        this.topicYear = topicYear;
    }

    public String getTopicTheme() {
        return topicTheme;
    }

    public void setTopicTheme(String topicTheme) {
        this.topicTheme = topicTheme;
    }

    public int getTopicThemeID() {
        return topicThemeID;
    }

    public void setTopicThemeID(int topicThemeID) {
        this.topicThemeID = topicThemeID;
    }

    public ArrayList<WriteCardListItemTopContentMonthMoudle> getTopicMonths() {
        return topicMonths;
    }

    public void setTopicMonths(ArrayList<WriteCardListItemTopContentMonthMoudle> topicMonths) {
        this.topicMonths = topicMonths;
    }
}
