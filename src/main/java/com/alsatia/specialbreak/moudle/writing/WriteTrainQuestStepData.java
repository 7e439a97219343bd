/*
 * One step of a writing-training question, holding an index, a name, an int status, the current
 * sub-question index and a list of sub-questions. It is Parcelable and is rebuilt by CREATOR when
 * WriteTrainQuestData reads its step list. In turn, it rebuilds its own sub-questions through
 * WriteTrainSubQuestData.CREATOR.
 */
package com.alsatia.specialbreak.moudle.writing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 写作-训练-步骤
 */
public class WriteTrainQuestStepData implements Parcelable{
    private int stepIdx;
    private String stepName;
    private int currStatus;
    private int currSubQuestionIdx;
    private ArrayList<WriteTrainSubQuestData> subQuestGuides;

    /**
     * The layout starts with an int, unlike its parent, which starts with strings. The order int,
     * string, int, int, list must match writeToParcel below; for example, swapping the reads of
     * stepIdx and stepName on one side would misread both.
     */
    protected WriteTrainQuestStepData(Parcel in) {
        stepIdx = in.readInt();
        stepName = in.readString();
        currStatus = in.readInt();
        currSubQuestionIdx = in.readInt();
        subQuestGuides = in.createTypedArrayList(WriteTrainSubQuestData.CREATOR);
    }

    public static final Creator<WriteTrainQuestStepData> CREATOR = new Creator<WriteTrainQuestStepData>() {
        @Override
        public WriteTrainQuestStepData createFromParcel(Parcel in) {
            return new WriteTrainQuestStepData(in);
        }

        @Override
        public WriteTrainQuestStepData[] newArray(int size) {
            return new WriteTrainQuestStepData[size];
        }
    };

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

    public ArrayList<WriteTrainSubQuestData> getSubQuestGuides() {
        return subQuestGuides;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list show up here and in
     * the next writeToParcel.
     */
    public void setSubQuestGuides(ArrayList<WriteTrainSubQuestData> subQuestGuides) {
        this.subQuestGuides = subQuestGuides;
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
        dest.writeTypedList(subQuestGuides);
    }
}
