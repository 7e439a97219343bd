/*
 * One step of a speaking question, mapped from JSON by Gson and Parcelable for passing between
 * components. It carries the step index and name, a status, the current sub-question index, an int
 * questionType and a list of SpeakingSubQuestion entries parcelled through that class's CREATOR.
 * The nested QuestType groups three int codes of the same type as questionType.
 */
package com.alsatia.ielts.model.special.speaking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SpeakingQuestion implements Parcelable {

    /**
     * Int codes 0, 1 and 2; questionType is also an int, but no code here checks it against these
     * values.
     */
    public static class QuestType {
        public static final int CN_THINKING = 0;
        public static final int EN_EXPRESSION = 1;
        public static final int TECORDING = 2;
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

    /**
     * stepIdx is the first value in both the parcel write and the parcel read, and it must stay
     * first in both.
     */
    @SerializedName("stepIdx")
    private int stepIdx;

    @SerializedName("stepName")
    private String stepName;

    @SerializedName("currStatus")
    private int currStatus;

    @SerializedName("currSubQuestionIdx")
    private int currSubQuestionIdx;

    @SerializedName("questionType")
    private int questionType;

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
     * Reads an int, a string, three ints and then the typed list, matching writeToParcel. A field
     * added on one side only misaligns every later read; for example, questionType would then
     * receive currSubQuestionIdx's value.
     */
    protected SpeakingQuestion(Parcel in) {
        stepIdx = in.readInt();
        stepName = in.readString();
        currStatus = in.readInt();
        currSubQuestionIdx = in.readInt();
        questionType = in.readInt();
        // Returns null when a null list was written; otherwise it returns an ArrayList built item
        // by item by SpeakingSubQuestion.CREATOR.
        subQuestionGuides = in.createTypedArrayList(SpeakingSubQuestion.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
