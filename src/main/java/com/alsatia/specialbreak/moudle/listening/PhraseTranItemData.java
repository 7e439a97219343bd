/*
 * Mutable holder for one phrase-translation question. It holds the IDs and index, the phrase in
 * English and Chinese, a list of WordChoiceData choices and the system answer. It also holds an
 * example sentence in both languages, audio URLs for the phrase and the sentence, and the user's
 * answer, status and score. It has no logic and, unlike PhraseTranData, does not implement
 * Parcelable.
 */
package com.alsatia.specialbreak.moudle.listening;

import java.util.ArrayList;

public class PhraseTranItemData {

    private String sysQuestionID;
    private String userQuestionID;
    private int questionIdx;
    private String phraseEN;
    private String phraseCN;
    private ArrayList<WordChoiceData> questionChoices;
    /**
     * sysAnswer and userAnswer are both single Strings, and nothing here compares them or sets
     * score or currStatus from them.
     */
    private String sysAnswer;
    private String sentenceEN;
    private String sentenceCN;
    private String phraseAudioUrl;
    private String sentenceAudioUrl;
    private String userAnswer;
    private int currStatus;
    /**
     * The int fields questionIdx, currStatus and score start at 0, so a value of 0 cannot be told
     * apart from one never set.
     */
    private int score;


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

    public String getPhraseEN() {
        return phraseEN;
    }

    public void setPhraseEN(String phraseEN) {
        this.phraseEN = phraseEN;
    }

    public String getPhraseCN() {
        return phraseCN;
    }

    public void setPhraseCN(String phraseCN) {
        this.phraseCN = phraseCN;
    }

    /**
     * Returns the stored list, not a copy, so edits to it change this item.
     */
    public ArrayList<WordChoiceData> getQuestionChoices() {
        return questionChoices;
    }

    public void setQuestionChoices(ArrayList<WordChoiceData> questionChoices) {
        this.questionChoices = questionChoices;
    }

    public String getSysAnswer() {
        return sysAnswer;
    }

    public void setSysAnswer(String sysAnswer) {
        this.sysAnswer = sysAnswer;
    }

    public String getSentenceEN() {
        return sentenceEN;
    }

    public void setSentenceEN(String sentenceEN) {
        this.sentenceEN = sentenceEN;
    }

    public String getSentenceCN() {
        return sentenceCN;
    }

    public void setSentenceCN(String sentenceCN) {
        this.sentenceCN = sentenceCN;
    }

    public String getPhraseAudioUrl() {
        return phraseAudioUrl;
    }

    public void setPhraseAudioUrl(String phraseAudioUrl) {
        this.phraseAudioUrl = phraseAudioUrl;
    }

    public String getSentenceAudioUrl() {
        return sentenceAudioUrl;
    }

    public void setSentenceAudioUrl(String sentenceAudioUrl) {
        this.sentenceAudioUrl = sentenceAudioUrl;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
