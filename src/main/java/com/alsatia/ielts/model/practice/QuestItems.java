/*
 * Describes one reading passage inside a paper: its identity, difficulty, progress counters, its
 * topics as TopicChildren, and the topic IDs that PracticeListObj.screen matches against its topic
 * filter.
 */
package com.alsatia.ielts.model.practice;

import java.util.ArrayList;

public class QuestItems {
    private String id;
    private String name;
    private int finishedStatus;
    /**
     * screen keeps the passage when this equals the difficulty filter or when the filter is -1.
     */
    private int difficulty;
    private int currQuestIdx;
    private int totalQuest;

    public ArrayList<TopicChildren> getSysTopics() {
        return sysTopics;
    }

    public void setSysTopics(ArrayList<TopicChildren> sysTopics) {
        this.sysTopics = sysTopics;
    }

    private ArrayList<TopicChildren> sysTopics = new ArrayList<>();

    /**
     * Returns the live list. screen keeps the passage only if some entry equals the topic filter,
     * or if the filter is empty and this list has at least one entry.
     */
    public ArrayList<String> getSearchSysTopicIDs() {
        return searchSysTopicIDs;
    }

    public void setSearchSysTopicIDs(ArrayList<String> searchSysTopicIDs) {
        this.searchSysTopicIDs = searchSysTopicIDs;
    }

    private ArrayList<String> searchSysTopicIDs = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFinishedStatus() {
        return finishedStatus;
    }

    public void setFinishedStatus(int finishedStatus) {
        this.finishedStatus = finishedStatus;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getCurrQuestIdx() {
        return currQuestIdx;
    }

    public void setCurrQuestIdx(int currQuestIdx) {
        this.currQuestIdx = currQuestIdx;
    }

    public int getTotalQuest() {
        return totalQuest;
    }

    public void setTotalQuest(int totalQuest) {
        this.totalQuest = totalQuest;
    }
}
