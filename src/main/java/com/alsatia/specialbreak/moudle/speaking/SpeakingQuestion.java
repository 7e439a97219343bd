/*
 * Third level of the speaking tree: one entry inside a SpeakingSteps list. It holds an index, a
 * name, a status, an int type code and the list of sub-questions. Gson fills it from JSON by the
 * serialized keys. The Parcelable side copies the same six fields in one fixed order and hands the
 * list to SpeakingSubQuestion.CREATOR.
 */
package com.alsatia.specialbreak.moudle.speaking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 口语的问题
 */
public class SpeakingQuestion implements Parcelable {

    /**
     * 问题类型定义
     */
    public static class QuestType {
        // 中文理解
        public static final int CN_THINKING = 0;

        // 英文表达
        public static final int EN_EXPRESSION = 1;

        /**
         * Code 2. Nothing in this class checks questionType against these codes, so a value
         * outside 0 to 2 passes through Gson and the parcel unchanged.
         */
        public static final int TECORDING = 2;
    }

    @SerializedName("stepIdx")
    private int stepIdx;

    @SerializedName("stepName")
    private String stepName;

    @SerializedName("currStatus")
    private int currStatus;

    @SerializedName("currSubQuestionIdx")
    private int currSubQuestionIdx;

    /**
     * This is an int, while SpeakingSteps keeps a String under the same JSON key, so the two
     * levels carry different kinds of value for questionType.
     */
    @SerializedName("questionType")
    private int questionType;

    /**
     * Rebuilt element by element through SpeakingSubQuestion.CREATOR. A null list stays null after
     * a parcel round trip, so callers must still check for null.
     */
    @SerializedName("subQuestionGuides")
    private List<SpeakingSubQuestion> subQuestionGuides;

    public int getStepIdx() {
        return stepIdx;
    }

    public void setStepIdx(int stepIdx) {
        this.stepIdx = stepIdx;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public int getCurrSubQuestionIdx() {
        return currSubQuestionIdx;
    }

    public void setCurrSubQuestionIdx(int currSubQuestionIdx) {
        this.currSubQuestionIdx = currSubQuestionIdx;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public List<SpeakingSubQuestion> getSubQuestionGuides() {
        return subQuestionGuides;
    }

    public void setSubQuestionGuides(List<SpeakingSubQuestion> subQuestionGuides) {
        this.subQuestionGuides = subQuestionGuides;
    }

    /**
     * Reads in the same order writeToParcel writes: one int, one string, three ints, then the
     * typed list. Any change to one method needs the same change at the same position in the
     * other.
     */
    protected SpeakingQuestion(Parcel in) {
        stepIdx = in.readInt();
        stepName = in.readString();
        currStatus = in.readInt();
        currSubQuestionIdx = in.readInt();
        questionType = in.readInt();
        subQuestionGuides = in.createTypedArrayList(SpeakingSubQuestion.CREATOR);
    }

    public static final Creator<SpeakingQuestion> CREATOR = new Creator<SpeakingQuestion>() {
        @Override
        public SpeakingQuestion createFromParcel(Parcel in) {
            return new SpeakingQuestion(in);
        }

        @Override
        public SpeakingQuestion[] newArray(int size) {
            return new SpeakingQuestion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used here. Each sub-question is written by its own writeToParcel through
     * writeTypedList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stepIdx);
        dest.writeString(stepName);
        dest.writeInt(currStatus);
        dest.writeInt(currSubQuestionIdx);
        dest.writeInt(questionType);
        dest.writeTypedList(subQuestionGuides);
    }
}
