/*
 * Holds one month slot within a topic entry: the month label text and the topic date, both kept as
 * plain strings with no parsing or validation.
 */
package com.alsatia.specialbreak.moudle.writing.ielt;

// 卡片列表项内子项内容实体类
public class WriteCardListItemTopContentMonthMoudle {
    /**
     * "monthText": 月份
     * "topicDate": 话题日期
     */
    private String monthText;
    private String topicDate;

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
}
