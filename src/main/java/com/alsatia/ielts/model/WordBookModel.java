/*
 * A list of word books plus enroll activities and an isNewCreate flag, read from JSON by Gson and
 * also usable as a BaseParcelableModel and a Serializable. Each field carries @SerializedName with
 * an alternate, so Gson reads both the lower-camel and the capitalized key, as in "progress" or
 * "Progress", and writes the value name. Word book entries are WordBook inner objects whose fields
 * are public and also exposed through accessors.
 */
package com.alsatia.ielts.model;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

public class WordBookModel extends BaseParcelableModel<WordBookModel> implements Serializable {
    @SerializedName(value = "isNewCreate", alternate = "IsNewCreate")
    private int isNewCreate;
    /**
     * Reuses HomeData's inner EnrollActivities type, so both models deserialize the same activity
     * fields.
     */
    @SerializedName(value = "enrollActivities", alternate = "EnrollActivities")
    private ArrayList<HomeData.EnrollActivities> enrollActivities = new ArrayList<>();
    /**
     * Unlike the other keys, the primary name here is capitalized. Gson therefore writes
     * "WordBookDatas" and still reads "wordBookDatas" through the alternate.
     */
    @SerializedName(value = "WordBookDatas", alternate = "wordBookDatas")
    private ArrayList<WordBook> wordBookDatas = new ArrayList<>();

    public int getIsNewCreate() {
        return isNewCreate;
    }

    public void setIsNewCreate(int isNewCreate) {
        this.isNewCreate = isNewCreate;
    }

    public ArrayList<HomeData.EnrollActivities> getEnrollActivities() {
        return enrollActivities;
    }

    public void setEnrollActivities(ArrayList<HomeData.EnrollActivities> enrollActivities) {
        this.enrollActivities = enrollActivities;
    }

    public ArrayList<WordBook> getWordBookDatas() {
        return wordBookDatas;
    }

    public void setWordBookDatas(ArrayList<WordBook> wordBookDatas) {
        this.wordBookDatas = wordBookDatas;
    }

    /**
     * One word book entry. As an inner class it needs an enclosing WordBookModel when built in
     * code, for example model.new WordBook().
     */
    public class WordBook {
        @SerializedName(value = "userWordBookID", alternate = "UserWordBookID")
        public String userWordBookID;
        @SerializedName(value = "wordBookType", alternate = "WordBookType")
        public int wordBookType;
        @SerializedName(value = "wordBookName", alternate = "WordBookName")
        public String wordBookName;
        @SerializedName(value = "currStatus", alternate = "CurrStatus")
        public int currStatus;
        @SerializedName(value = "tags", alternate = "Tags")
        public String tags;
        @SerializedName(value = "totalWords", alternate = "TotalWords")
        public int totalWords;
        @SerializedName(value = "testType", alternate = "TestType")
        public int testType;
        /**
         * An int here, while HomeData.WordBook holds progress as a String, so the two values
         * cannot be assigned to each other directly.
         */
        @SerializedName(value = "progress", alternate = "Progress")
        public int progress;
        @SerializedName(value = "todayFamiliarWordCount", alternate = "TodayFamiliarWordCount")
        public int todayFamiliarWordCount;
        @SerializedName(value = "lastDays", alternate = "LastDays")
        public int lastDays;
        @SerializedName(value = "finishedWordCount", alternate = "FinishedWordCount")
        public int finishedWordCount;
        @SerializedName(value = "wordBookPicUrl", alternate = "WordBookPicUrl")
        public String wordBookPicUrl;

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

        /**
         * Splits the stored string on each comma: "a,b,c" gives three tags, and "a,b," gives two
         * because String.split drops trailing empty strings. tags must be non-null.
         */
        public String[] getTags() {
            return tags.split(",");
        }

        /**
         * Stores the raw string. getTags splits it again on each call, so each call returns a new
         * array.
         */
        public void setTags(String tags) {
            this.tags = tags;
        }

        public int getTotalWords() {
            return totalWords;
        }

        public void setTotalWords(int totalWords) {
            this.totalWords = totalWords;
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

        public int getTodayFamiliarWordCount() {
            return todayFamiliarWordCount;
        }

        public void setTodayFamiliarWordCount(int todayFamiliarWordCount) {
            this.todayFamiliarWordCount = todayFamiliarWordCount;
        }

        public int getLastDays() {
            return lastDays;
        }

        public void setLastDays(int lastDays) {
            this.lastDays = lastDays;
        }

        public int getFinishedWordCount() {
            return finishedWordCount;
        }

        public void setFinishedWordCount(int finishedWordCount) {
            this.finishedWordCount = finishedWordCount;
        }

        public String getWordBookPicUrl() {
            return wordBookPicUrl;
        }

        public void setWordBookPicUrl(String wordBookPicUrl) {
            this.wordBookPicUrl = wordBookPicUrl;
        }

    }
}
