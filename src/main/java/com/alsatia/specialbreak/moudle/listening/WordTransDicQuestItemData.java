/*
 * Holds one word question of a dictionary-style listening-translation exercise: the target word
 * with its Chinese meaning, phonetic symbol, part of speech and audio address, the choice list,
 * the correct and the student's answers, a sort index, a score and a status code. Plain getters
 * and setters expose each value. The Parcelable pair carries the whole item between Android
 * components: writeToParcel writes thirteen values in a fixed order, and the Parcel constructor
 * reads them back in that same order, rebuilding the choice list through WordChoiceData.CREATOR.
 */
package com.alsatia.specialbreak.moudle.listening;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：单词听译（字典） -- 题目单元
 */
public class WordTransDicQuestItemData implements Parcelable {

    /**
     * sysQuestionID :  系统题目ID
     * userQuestionID :  用户题目ID
     * wordEN :  目标单词
     * wordCN :  单词中文
     * symbol :  单词音标
     * wordSpeech :  词性
     * audioUrl :  单词音频地址
     * sysAnswer :  正确答案
     * sortIdx :  排序字段，序号
     * questionChoices : [{"choiceTag":"A","choiceEN":"A、supermarket","choiceCN":"超市"}]
     * userAnswer :  学生答案
     * score : 94
     * currStatus :  题目状态，1：答对，2：答错
     */

    private String sysQuestionID;
    private String userQuestionID;
    private String wordEN;
    private String wordCN;
    private String symbol;
    private String wordSpeech;
    private String audioUrl;
    private String sysAnswer;
    private int sortIdx;
    private String userAnswer;
    private int score;
    private int currStatus;
    private ArrayList<WordChoiceData> questionChoices;

    /**
     * 系统题目ID
     * @return
     */
    public String getSysQuestionId() {
        return sysQuestionID;
    }

    public void setSysQuestionId(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
    }

    /**
     * 用户题目ID
     * @return
     */
    public String getUserQuestionId() {
        return userQuestionID;
    }

    public void setUserQuestionId(String userQuestionID) {
        this.userQuestionID = userQuestionID;
    }

    /**
     * 目标单词
     * @return
     */
    public String getWordEN() {
        return wordEN;
    }

    public void setWordEN(String wordEN) {
        this.wordEN = wordEN;
    }

    /**
     * 单词中文
     * @return
     */
    public String getWordCN() {
        return wordCN;
    }

    public void setWordCN(String wordCN) {
        this.wordCN = wordCN;
    }

    /**
     * 单词音标
     * @return
     */
    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * 词性
     * @return
     */
    public String getWordSpeech() {
        return wordSpeech;
    }

    public void setWordSpeech(String wordSpeech) {
        this.wordSpeech = wordSpeech;
    }

    /**
     * 单词音频地址
     * @return
     */
    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * 正确答案
     * @return
     */
    public String getSysAnswer() {
        return sysAnswer;
    }

    public void setSysAnswer(String sysAnswer) {
        this.sysAnswer = sysAnswer;
    }

    /**
     * 排序字段，序号
     * @return
     */
    public int getSortIdx() {
        return sortIdx;
    }

    public void setSortIdx(int sortIdx) {
        this.sortIdx = sortIdx;
    }

    /**
     * 题目选项
     * @return
     */
    public List<WordChoiceData> getQuestionChoices() {
        // Returns the stored list itself, not a copy, so edits made through it change this item
        // and what the next writeToParcel writes.
        return questionChoices;
    }

    /**
     * Keeps the caller's list without copying, so later edits to that list show up here.
     */
    public void setQuestionChoices(ArrayList<WordChoiceData> questionChoices) {
        this.questionChoices = questionChoices;
    }

    /**
     * 学生答案
     * @return
     */
    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * 成绩
     * @return
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 题目状态，0-未答，1-答对，2-答错
     * @return
     */
    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so moving or adding a read here without the same change in writeToParcel shifts every
     * later value; for example, an int would be read where a string was written.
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
        // sortIdx sits between the eighth string and the choice list, and its position must match
        // the writeInt in writeToParcel.
        sortIdx = in.readInt();
        // A list written as null reads back as null, and an empty list reads back as an empty
        // ArrayList.
        questionChoices = in.createTypedArrayList(WordChoiceData.CREATOR);
        userAnswer = in.readString();
        score = in.readInt();
        currStatus = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild items and to allocate
     * arrays of them, so renaming it breaks unparceling.
     */
    public static final Creator<WordTransDicQuestItemData> CREATOR = new Creator<WordTransDicQuestItemData>() {
        @Override
        public WordTransDicQuestItemData createFromParcel(Parcel in) {
            return new WordTransDicQuestItemData(in);
        }

        @Override
        public WordTransDicQuestItemData[] newArray(int size) {
            // Only allocates the array, and every slot stays null until filled.
            return new WordTransDicQuestItemData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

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
        // writeTypedList calls writeToParcel on each WordChoiceData element, so that class must
        // stay Parcelable with a matching CREATOR.
        dest.writeTypedList(questionChoices);
        dest.writeString(userAnswer);
        dest.writeInt(score);
        dest.writeInt(currStatus);
    }
}
