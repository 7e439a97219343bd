/*
 * Holds one multiple-choice word question: IDs, word strings, an audio reference, the expected
 * answer, a sort index, the list of WordChoiceData options, and the user's answer with its score
 * and status. All thirteen fields travel through a Parcel. writeToParcel writes them in
 * declaration order, and the Parcel constructor reads them back in that order through CREATOR. The
 * choices are nested with WordChoiceData.CREATOR.
 */
package com.alsatia.ielts.model.special.listening;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WordTransDicQuestItemData implements Parcelable {

    private String sysQuestionID;
    private String userQuestionID;
    private String wordEN;
    private String wordCN;
    private String symbol;
    private String wordSpeech;
    private String audioUrl;
    private String sysAnswer;
    private int sortIdx;
    /**
     * Kept as an ArrayList so the result of createTypedArrayList can be stored directly. The
     * getter widens it to List for callers.
     */
    private ArrayList<WordChoiceData> questionChoices;
    private String userAnswer;
    private int score;
    private int currStatus;

    /**
     * Reads eight strings, then sortIdx, then the choice list, then userAnswer and two ints. Any
     * change in this sequence has to be matched in writeToParcel.
     */
    protected WordTransDicQuestItemData(Parcel in) {
        sysQuestionID = in.readString();
        userQuestionID = in.readString();
        wordEN = in.readString();
        wordCN = in.readString();
        symbol = in.readString();
        wordSpeech = in.readString();
        audioUrl = in.readString();
        sysAnswer = in.readString();
        sortIdx = in.readInt();
        // Each choice is rebuilt by WordChoiceData.CREATOR, which reads three strings per entry.
        // Changing WordChoiceData's layout therefore changes this parcel too.
        questionChoices = in.createTypedArrayList(WordChoiceData.CREATOR);
        userAnswer = in.readString();
        score = in.readInt();
        currStatus = in.readInt();
    }

    /**
     * Follows field declaration order exactly. Keeping new fields in that order makes the matching
     * constructor position easy to check.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sysQuestionID);
        dest.writeString(userQuestionID);
        dest.writeString(wordEN);
        dest.writeString(wordCN);
        dest.writeString(symbol);
        dest.writeString(wordSpeech);
        dest.writeString(audioUrl);
        dest.writeString(sysAnswer);
        dest.writeInt(sortIdx);
        dest.writeTypedList(questionChoices);
        dest.writeString(userAnswer);
        dest.writeInt(score);
        dest.writeInt(currStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android resolves this by name, including from WordTransDicData's createTypedArrayList call.
     */
    public static final Creator<WordTransDicQuestItemData> CREATOR = new Creator<WordTransDicQuestItemData>() {
        @Override
        public WordTransDicQuestItemData createFromParcel(Parcel in) {
            return new WordTransDicQuestItemData(in);
        }

        @Override
        public WordTransDicQuestItemData[] newArray(int size) {
            return new WordTransDicQuestItemData[size];
        }
    };

    /**
     * The accessor names end in Id while the field ends in ID. Both refer to the value parceled
     * first.
     */
    public String getSysQuestionId() {
        return sysQuestionID;
    }

    public void setSysQuestionId(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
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

    public String getSysAnswer() {
        return sysAnswer;
    }

    public void setSysAnswer(String sysAnswer) {
        this.sysAnswer = sysAnswer;
    }

    public int getSortIdx() {
        return sortIdx;
    }

    public void setSortIdx(int sortIdx) {
        this.sortIdx = sortIdx;
    }

    /**
     * Returns the stored list itself, widened to List. Edits made through it are what
     * writeToParcel later writes.
     */
    public List<WordChoiceData> getQuestionChoices() {
        return questionChoices;
    }

    public void setQuestionChoices(ArrayList<WordChoiceData> questionChoices) {
        this.questionChoices = questionChoices;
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
}
