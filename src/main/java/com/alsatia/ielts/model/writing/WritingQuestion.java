/*
 * Holds one writing question and carries it through a Parcel: the prompt, an optional reading
 * passage with its title and audio address, a reference answer, the user's answer and two int
 * limits. writeToParcel writes all eleven fields in declaration order, with writeInt in positions
 * two, ten and eleven. The Parcel constructor reads them back in exactly that order, so a new
 * field must be added at the same spot in both. The public no-argument constructor leaves every
 * string null and every int 0, for callers that fill the object through setters.
 */
package com.alsatia.ielts.model.writing;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsatia.ielts.model.Body;

public class WritingQuestion extends Body<WritingQuestion> implements Parcelable {
    private String sysWritingID;//体系写作题目id
    private int questType;//题型
    private String questText;//题目内容
    private String readingText;//阅读材料
    private String readingTitle;//阅读标题
    private String audioUrl;//音频地址
    private String answerText;//答案文本
    private String userWritingID;//写作id
    private String userAnswer;//用户答案
    private int maxWord;//最大字数
    private int costTime; //最大时间

    public WritingQuestion(){}

    /**
     * Reads three ints, questType second and maxWord and costTime last. Reading them in another
     * order, or as strings, would shift every later field.
     */
    protected WritingQuestion(Parcel in) {
        sysWritingID = in.readString();
        questType = in.readInt();
        questText = in.readString();
        readingText = in.readString();
        readingTitle = in.readString();
        audioUrl = in.readString();
        answerText = in.readString();
        userWritingID = in.readString();
        userAnswer = in.readString();
        maxWord = in.readInt();
        costTime = in.readInt();
    }

    /**
     * Android uses this to rebuild the question from a Parcel, for example one passed in an
     * Intent; newArray returns an array of nulls.
     */
    public static final Creator<WritingQuestion> CREATOR = new Creator<WritingQuestion>() {
        @Override
        public WritingQuestion createFromParcel(Parcel in) {
            return new WritingQuestion(in);
        }

        @Override
        public WritingQuestion[] newArray(int size) {
            return new WritingQuestion[size];
        }
    };

    /**
     * The int parameter carries the Parcelable write flags. describeContents returns 0 because no
     * field holds a file descriptor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sysWritingID);
        parcel.writeInt(questType);
        parcel.writeString(questText);
        parcel.writeString(readingText);
        parcel.writeString(readingTitle);
        parcel.writeString(audioUrl);
        parcel.writeString(answerText);
        parcel.writeString(userWritingID);
        parcel.writeString(userAnswer);
        parcel.writeInt(maxWord);
        parcel.writeInt(costTime);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSysWritingID() {
        return sysWritingID;
    }

    public void setSysWritingID(String sysWritingID) {
        this.sysWritingID = sysWritingID;
    }

    public int getQuestType() {
        return questType;
    }

    public void setQuestType(int questType) {
        this.questType = questType;
    }

    public String getQuestText() {
        return questText;
    }

    public void setQuestText(String questText) {
        this.questText = questText;
    }

    public String getReadingText() {
        return readingText;
    }

    public void setReadingText(String readingText) {
        this.readingText = readingText;
    }

    public String getReadingTitle() {
        return readingTitle;
    }

    public void setReadingTitle(String readingTitle) {
        this.readingTitle = readingTitle;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public String getUserWritingID() {
        return userWritingID;
    }

    public void setUserWritingID(String userWritingID) {
        this.userWritingID = userWritingID;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    /**
     * userAnswer is parcelled along with the other fields, so a value set before the question is
     * passed on travels with it.
     */
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getMaxWord() {
        return maxWord;
    }

    public void setMaxWord(int maxWord) {
        this.maxWord = maxWord;
    }

    public int getCostTime() {
        return costTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }
}
