/*
 * Holds one step of a writing training question: step index, name, status, current sub-question
 * index and a list of WriteTrainSubQuestData guides. It is the third level of the parcelled tree
 * under WriteTrainData and WriteTrainQuestData. writeToParcel writes an int, a string, two ints
 * and then the typed sub-guide list, and the protected constructor reads them in that same order.
 */
package com.alsatia.ielts.model.special.writing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WriteTrainQuestStepData implements Parcelable {
    private int stepIdx;
    private String stepName;
    private int currStatus;
    private int currSubQuestionIdx;
    private ArrayList<WriteTrainSubQuestData> subQuestGuides;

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

    public void setSubQuestGuides(ArrayList<WriteTrainSubQuestData> subQuestGuides) {
        this.subQuestGuides = subQuestGuides;
    }

    /**
     * Starts with readInt because stepIdx is written first, as an int. The question level starts
     * with strings instead, so copying its read order here would misread every field.
     */
    protected WriteTrainQuestStepData(Parcel in) {
        stepIdx = in.readInt();
        stepName = in.readString();
        currStatus = in.readInt();
        currSubQuestionIdx = in.readInt();
        subQuestGuides = in.createTypedArrayList(WriteTrainSubQuestData.CREATOR);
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

    /**
     * WriteTrainQuestData refers to this as WriteTrainQuestStepData.CREATOR when it rebuilds its
     * steps list, so the field's name and type must stay as they are.
     */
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
}
