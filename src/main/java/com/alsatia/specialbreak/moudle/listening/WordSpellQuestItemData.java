/*
 * Parcelable record of one spelling question. It holds question IDs and an index, the English and
 * Chinese word, symbol, speech and audio strings, the user's answer, a score, a status and the
 * system's answer. Twelve fields round-trip through writeToParcel and the Parcel constructor in a
 * shared order, and CREATOR lets WordDictationList rebuild lists of these items. questionPositions
 * exists only in memory, so a copy rebuilt from a Parcel has it null even when the source had it
 * set.
 */
package com.alsatia.specialbreak.moudle.listening;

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
    // Not written to or read from the parcel
    private ArrayList<Integer> questionPositions;

    /**
     * Reads a string, an int, seven strings, two ints and a final string, mirroring writeToParcel.
     * Moving questionIdx or the score/status pair shifts every later value into the wrong field.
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
     * These accessors spell Id while the field spells ID; both pairs read and write sysQuestionID
     * and userQuestionID.
     */
    public String getSysQuestionId() {
        return sysQuestionID;
    }

    public void setSysQuestionId(String sysQuestionId) {
        this.sysQuestionID = sysQuestionId;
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

    public void setUserQuestionId(String userQuestionId) {
        this.userQuestionID = userQuestionId;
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
     * Declared as List while the setter takes an ArrayList; it returns the stored instance, so
     * edits to it change this object.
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused; sysAnswer must stay last because the constructor reads it last.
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
}
