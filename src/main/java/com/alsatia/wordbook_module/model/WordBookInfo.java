/*
 * Carries one word book's fields, filled by Gson from JSON keys such as "UserWordBookID" and
 * "currStatus", and turns them into a React Native map for JavaScript. The string fields start as
 * empty strings and the ints as zero, so a book not yet filled still converts without nulls.
 * WordBookObject keeps one of these as its home book and copies its ID and status into the task
 * and leak-filling models.
 */
package com.alsatia.wordbook_module.model;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户词书信息
 */
public class WordBookInfo implements Serializable {

    /**
     * This JSON key starts with a capital letter while the others start lower case. Gson matches
     * the name exactly, so the incoming JSON must use this spelling.
     */
    @SerializedName("UserWordBookID")
    private String userWordBookID = "";
    @SerializedName("wordBookType")
    private int wordBookType;
    @SerializedName("wordBookName")
    private String wordBookName = "";
    @SerializedName("currStatus")
    private int currStatus;
    @SerializedName("totalWords")
    private int totalWords;
    @SerializedName("timeMark")
    private String timeMark = "";
    @SerializedName("testType")
    private int testType;
    @SerializedName("progress")
    private int progress;
    /**
     * Wraps the fields in an inner map under "currentBook", with keys capitalised rather than
     * matching the JSON names, so JS reads for example result.currentBook.WordBookName. UserID is
     * always sent as an empty string because this class holds no user ID.
     */
    public WritableMap toWritableMap() {
        WritableMap bridge = new WritableNativeMap();
        WritableMap currentBook = new WritableNativeMap();
        currentBook.putString("UserID", "");
        currentBook.putString("UserWordBookID", getUserWordBookID());
        currentBook.putInt("WordBookType", getWordBookType());
        currentBook.putString("WordBookName", getWordBookName());
        currentBook.putInt("CurrStatus", getCurrStatus());
        currentBook.putInt("TotalWords", getTotalWords());
        currentBook.putString("TimeMark", getTimeMark());
        currentBook.putInt("TestType", getTestType());
        currentBook.putInt("Progress", getProgress());
        bridge.putMap("currentBook", currentBook);
        return bridge;
    }
    public String getUserWordBookID() {
        return userWordBookID;
    }

    public void setUserWordBookID(String userWordBookID) {
        this.userWordBookID = userWordBookID;
    }

    public int getWordBookType() {
        return wordBookType;
    }

    public void setWordBookType(int wordBookType) {
        this.wordBookType = wordBookType;
    }

    public String getWordBookName() {
        return wordBookName;
    }

    public void setWordBookName(String wordBookName) {
        this.wordBookName = wordBookName;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public int getTotalWords() {
        return totalWords;
    }

    public void setTotalWords(int totalWords) {
        this.totalWords = totalWords;
    }

    public String getTimeMark() {
        return timeMark;
    }

    public void setTimeMark(String timeMark) {
        this.timeMark = timeMark;
    }

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
