/*
 * Combines in one flat row fields that are spread across the nested card models: the topic type
 * from a card, the year, theme and theme ID from a topic entry, and the month text and date from a
 * month slot. It also carries an isHeader flag. WriteTopThemeAdapter takes a list of these rows
 * and shows each row's theme.
 */
package com.alsatia.specialbreak.moudle.writing.ielt;

public class WriteTimeCardAdapterMoudle {

    private String topicType;
    private String topicYear;
    private String topicTheme;
    private int topicThemeID;
    private String monthText;
    private String topicDate;

    /**
     * Defaults to false, so a row is an ordinary item unless setHeader(true) is called.
     */
    private boolean isHeader;

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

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

    public String getMonthText() {
        return monthText;
    }

    public void setMonthText(String monthText) {
        this.monthText = monthText;
    }

    public String getTopicDate() {
        return topicDate;
    }

    public void setTopicDate(String topicDate) {
        this.topicDate = topicDate;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }
}
