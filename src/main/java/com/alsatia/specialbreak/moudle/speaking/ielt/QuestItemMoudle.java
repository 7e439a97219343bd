/*
 * Plain holder for a single question, used as the element type of the Part One, Two and Three
 * question lists. It does not implement Parcelable.
 */
package com.alsatia.specialbreak.moudle.speaking.ielt;

public class QuestItemMoudle {
//  sysTopicQuestID	string	题目ID
//  sysQuestEN	string	题目英文
//  sysQuestIdx	int	题目序号
//  currStatus	int	题目状态

    private String sysTopicQuestID;
    private String sysQuestEN;
    /**
     * sysQuestIdx and currStatus are boxed Integer, so they are null when unset. Unboxing either
     * into an int without a null check throws NullPointerException.
     */
    private Integer sysQuestIdx;
    private Integer currStatus;

    public String getSysTopicQuestID() {
        return sysTopicQuestID;
    }

    public void setSysTopicQuestID(String sysTopicQuestID) {
        this.sysTopicQuestID = sysTopicQuestID;
    }

    public String getSysQuestEN() {
        return sysQuestEN;
    }

    public void setSysQuestEN(String sysQuestEN) {
        this.sysQuestEN = sysQuestEN;
    }

    public Integer getSysQuestIdx() {
        return sysQuestIdx;
    }

    public void setSysQuestIdx(Integer sysQuestIdx) {
        this.sysQuestIdx = sysQuestIdx;
    }

    public Integer getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(Integer currStatus) {
        this.currStatus = currStatus;
    }
}
