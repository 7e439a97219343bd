/*
 * Holds one spelling question: identifiers, an index, the word's text and related strings, the
 * user's answer with its score and status, and the expected answer. It crosses component
 * boundaries as a Parcel. writeToParcel writes twelve values in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order. questionPositions lives
 * only in memory, so any copy rebuilt from a parcel starts with it null and must be set again by
 * the caller.
 */
package com.alsatia.ielts.model.special.listening;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WordSpellQuestItemData implements Parcelable {

    private String sysQuestionID;
    private int questionIdx;
    private String userQuestionID;
    private String wordEN;
    private String wordCN;
    private String symbol;
    private String wordSpeech;
    private String audioUrl;
    private String userAnswer;
    private int score;
    private int currStatus;
    private String sysAnswer;

    // Not written to the parcel
    private ArrayList<Integer> questionPositions;

    /**
     * Reads values in the interleaved order that writeToParcel uses. The int questionIdx sits
     * second, between two strings, and score and currStatus come just before the final sysAnswer.
     * Reading questionIdx with readString, for example, would misalign every field after it.
     */
    protected WordSpellQuestItemData(Parcel in) {
        sysQuestionID = in.readString();
        questionIdx = in.readInt();
        userQuestionID = in.readString();
        wordEN = in.readString();
        wordCN = in.readString();
        symbol = in.readString();
        wordSpeech = in.readString();
        audioUrl = in.readString();
        userAnswer = in.readString();
        score = in.readInt();
        currStatus = in.readInt();
        sysAnswer = in.readString();
    }

    /**
     * Writes sysAnswer last, after the two ints. A new parceled field must take the same position
     * in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sysQuestionID);
        dest.writeInt(questionIdx);
        dest.writeString(userQuestionID);
        dest.writeString(wordEN);
        dest.writeString(wordCN);
        dest.writeString(symbol);
        dest.writeString(wordSpeech);
        dest.writeString(audioUrl);
        dest.writeString(userAnswer);
        dest.writeInt(score);
        dest.writeInt(currStatus);
        dest.writeString(sysAnswer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this up by name, including inside WordDictationList's createTypedArrayList
     * call.
     */
    public static final Creator<WordSpellQuestItemData> CREATOR = new Creator<WordSpellQuestItemData>() {
        @Override
        public WordSpellQuestItemData createFromParcel(Parcel in) {
            return new WordSpellQuestItemData(in);
        }

        @Override
        public WordSpellQuestItemData[] newArray(int size) {
            return new WordSpellQuestItemData[size];
        }
    };

    /**
     * The accessor names end in Id while the field ends in ID. Both refer to the value that is
     * parceled first.
     */
    public String getSysQuestionId() {
        return sysQuestionID;
    }

    public void setSysQuestionId(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
    }

    public int getQuestionIdx() {
        return questionIdx;
    }

    public void setQuestionIdx(int questionIdx) {
        this.questionIdx = questionIdx;
    }

    public String getUserQuestionId() {
        return userQuestionID;
    }

    public void setUserQuestionId(String userQuestionID) {
        this.userQuestionID = userQuestionID;
    }

    public String getWordEN() {
        return wordEN;
    }

    public void setWordEN(String wordEN) {
        this.wordEN = wordEN;
    }

    public String getWordCN() {
        return wordCN;
    }

    public void setWordCN(String wordCN) {
        this.wordCN = wordCN;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getWordSpeech() {
        return wordSpeech;
    }

    public void setWordSpeech(String wordSpeech) {
        this.wordSpeech = wordSpeech;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Returns the in-memory list by reference, widened to List. It is null until
     * setQuestionPositions is called on this instance, including on any instance rebuilt from a
     * parcel.
     */
    public List<Integer> getQuestionPositions() {
        return questionPositions;
    }

    public void setQuestionPositions(ArrayList<Integer> questionPositions) {
        this.questionPositions = questionPositions;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    /**
     * userAnswer is parceled but score is not derived from it here. Callers set each of them
     * separately.
     */
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public String getSysAnswer() {
        return sysAnswer;
    }

    public void setSysAnswer(String sysAnswer) {
        this.sysAnswer = sysAnswer;
    }
}
