/*
 * Holds one grammar choice question: its text, translation and analysis, the correct and the
 * user's option tags, its index, status, score and ids, and its list of CommonChoiceData options.
 * Correctness is not computed here; sysAnswer, userAnswer, currStatus and score are each stored as
 * given by the setters or the parcel. writeToParcel writes eleven values in a fixed order, and the
 * Parcel constructor reads them back in that order, rebuilding the options with
 * CommonChoiceData.CREATOR. GraChoiceData carries a list of these questions.
 */
package com.alsatia.specialbreak.moudle.reading;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 描述：题目引导模型
 */
public class GraChoiceQuestData implements Parcelable {

    /**
     * sysQuestionID : 7451  系统题目ID
     * questionText : The hair group used the same ______ as the farmer.  题目内容
     * sysAnswer : D  正确答案标签
     * questionIdx : 1  题目索引
     * questionAnalysis : 题目解析  题目解析
     * userQuestionID : 7451  用户题目ID
     * userAnswer : A  用户选项标签
     * questionTranslation : 毛团体用了和农夫相同的东西。  题目翻译
     * currStatus : 1  题目状态，0：未答，1：答对，2：答错
     * score : 94  得分信息
     * questionChoices : [{"choiceTag":"A","choiceCN":"悲观主义"},{"choiceTag":"B","choiceEN":"A、supermarket","choiceCN":"超市"}]
     */

    private String sysQuestionID;
    private String questionText;
    /**
     * An option tag, as in the sample value D, of the same kind as the choiceTag values in
     * questionChoices.
     */
    private String sysAnswer;
    private int questionIdx;
    private String questionAnalysis;
    private String userQuestionID;
    private String userAnswer;
    private String questionTranslation;
    private int currStatus;
    private int score;
    /**
     * Options stay in the order they were set or unparceled, and nothing here sorts them by tag.
     */
    private ArrayList<CommonChoiceData> questionChoices;


    /**
     * 系统题目ID
     * @return
     */
    public String getSysQuestionID() {
        return sysQuestionID;
    }

    public void setSysQuestionID(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
    }

    /**
     * 题目内容
     * @return
     */
    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    /**
     * 正确选项标签
     * @return
     */
    public String getSysAnswer() {
        return sysAnswer;
    }

    public void setSysAnswer(String sysAnswer) {
        this.sysAnswer = sysAnswer;
    }

    /**
     * 题目索引
     * @return
     */
    public int getQuestionIdx() {
        return questionIdx;
    }

    public void setQuestionIdx(int questionIdx) {
        this.questionIdx = questionIdx;
    }

    /**
     * 题目解析
     * @return
     */
    public String getQuestionAnalysis() {
        return questionAnalysis;
    }

    public void setQuestionAnalysis(String questionAnalysis) {
        this.questionAnalysis = questionAnalysis;
    }

    /**
     * 用户题目ID
     * @return
     */
    public String getUserQuestionID() {
        return userQuestionID;
    }

    public void setUserQuestionID(String userQuestionID) {
        this.userQuestionID = userQuestionID;
    }

    /**
     * 用户选择标签
     * @return
     */
    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * 题目翻译
     * @return
     */
    public String getQuestionTranslation() {
        return questionTranslation;
    }

    public void setQuestionTranslation(String questionTranslation) {
        this.questionTranslation = questionTranslation;
    }

    /**
     * 题目状态，0：未答，1：答对，2：答错
     * @return
     */
    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    /**
     * 得分信息
     * @return
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 选项集合
     * @return
     */
    public ArrayList<CommonChoiceData> getQuestionChoices() {
        // Returns the list itself, so edits made through it change this question and what the next
        // writeToParcel writes.
        return questionChoices;
    }

    public void setQuestionChoices(ArrayList<CommonChoiceData> questionChoices) {
        this.questionChoices = questionChoices;
    }


    /**
     * The only constructor, it reads strings and ints interleaved exactly as writeToParcel writes
     * them. For example, questionIdx is the fourth value, and the ints currStatus and score come
     * just before the option list.
     */
    protected GraChoiceQuestData(Parcel in) {
        sysQuestionID = in.readString();
        questionText = in.readString();
        sysAnswer = in.readString();
        questionIdx = in.readInt();
        questionAnalysis = in.readString();
        userQuestionID = in.readString();
        userAnswer = in.readString();
        questionTranslation = in.readString();
        currStatus = in.readInt();
        score = in.readInt();
        // A list written as null reads back as null, and an empty list yields an empty ArrayList.
        questionChoices = in.createTypedArrayList(CommonChoiceData.CREATOR);
    }

    /**
     * Android finds this field under the name CREATOR, and GraChoiceData passes it to
     * createTypedArrayList, so its name and type must stay.
     */
    public static final Creator<GraChoiceQuestData> CREATOR = new Creator<GraChoiceQuestData>() {
        @Override
        public GraChoiceQuestData createFromParcel(Parcel in) {
            return new GraChoiceQuestData(in);
        }

        @Override
        public GraChoiceQuestData[] newArray(int size) {
            return new GraChoiceQuestData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sysQuestionID);
        dest.writeString(questionText);
        dest.writeString(sysAnswer);
        dest.writeInt(questionIdx);
        dest.writeString(questionAnalysis);
        dest.writeString(userQuestionID);
        dest.writeString(userAnswer);
        dest.writeString(questionTranslation);
        dest.writeInt(currStatus);
        dest.writeInt(score);
        dest.writeTypedList(questionChoices);
    }
}
