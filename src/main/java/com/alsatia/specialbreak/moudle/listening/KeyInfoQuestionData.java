/*
 * Mutable holder for one question: its system and user question IDs, an index, an English sentence
 * with a tag string, an audio URL, a status, the user's answers as plain strings, and a list of
 * SenFIllQuestFillItemReadAbleData entries. KeyInfoData keeps its questions as a list of this
 * type. There is no logic here, and lists are stored and returned by reference, so callers share
 * the same list instances.
 */
package com.alsatia.specialbreak.moudle.listening;

import java.util.ArrayList;

public class KeyInfoQuestionData {

    private String sysQuestionID;
    private String userQuestionID;
    private int questionIdx;
    private String sentenceEN;
    private String sentenceENTag;
    private String audioUrl;
    private int currStatus;
    /**
     * Stays null until setUserAnswers runs, so readers must allow for a null list as well as an
     * empty one.
     */
    private ArrayList<String> userAnswers;
    /**
     * Holds typed entries, each with a segment ID, a segment index, a fill length and a system
     * answer, alongside the raw strings in userAnswers.
     */
    private ArrayList<SenFIllQuestFillItemReadAbleData> readAbleAnswers;

    public String getSysQuestionID() {
        return sysQuestionID;
    }

    public void setSysQuestionID(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
    }

    public String getUserQuestionID() {
        return userQuestionID;
    }

    public void setUserQuestionID(String userQuestionID) {
        this.userQuestionID = userQuestionID;
    }

    public int getQuestionIdx() {
        return questionIdx;
    }

    public void setQuestionIdx(int questionIdx) {
        this.questionIdx = questionIdx;
    }

    public String getSentenceEN() {
        return sentenceEN;
    }

    public void setSentenceEN(String sentenceEN) {
        this.sentenceEN = sentenceEN;
    }

    public String getSentenceENTag() {
        return sentenceENTag;
    }

    public void setSentenceENTag(String sentenceENTag) {
        this.sentenceENTag = sentenceENTag;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public ArrayList<String> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(ArrayList<String> userAnswers) {
        this.userAnswers = userAnswers;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public ArrayList<SenFIllQuestFillItemReadAbleData> getReadAbleAnswers() {
        return readAbleAnswers;
    }

    public void setReadAbleAnswers(ArrayList<SenFIllQuestFillItemReadAbleData> readAbleAnswers) {
        this.readAbleAnswers = readAbleAnswers;
    }
}
