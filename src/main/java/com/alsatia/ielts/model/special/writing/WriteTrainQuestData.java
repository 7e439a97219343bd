/*
 * Holds one question of a writing training set: question type, system question ID, status, current
 * step index and its list of WriteTrainQuestStepData steps. WriteTrainData parcels a list of
 * these. writeToParcel writes the two strings, the two ints and the steps list in that order, and
 * the protected constructor reads them back in the same order.
 */
package com.alsatia.ielts.model.special.writing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WriteTrainQuestData implements Parcelable {
    private String questionType;
    private String sysQuestionID;
    private int currStatus;
    /**
     * Nothing here checks this index against the size of steps.
     */
    private int currStepIdx;
    private ArrayList<WriteTrainQuestStepData> steps;

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getSysQuestionID() {
        return sysQuestionID;
    }

    public void setSysQuestionID(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public int getCurrStepIdx() {
        return currStepIdx;
    }

    public void setCurrStepIdx(int currStepIdx) {
        this.currStepIdx = currStepIdx;
    }

    public ArrayList<WriteTrainQuestStepData> getSteps() {
        return steps;
    }

    public void setSteps(ArrayList<WriteTrainQuestStepData> steps) {
        this.steps = steps;
    }

    protected WriteTrainQuestData(Parcel in) {
        questionType = in.readString();
        sysQuestionID = in.readString();
        currStatus = in.readInt();
        currStepIdx = in.readInt();
        // The typed list is read last because writeToParcel writes it last. The element CREATOR
        // must match the type that was written, or the step fields misalign.
        steps = in.createTypedArrayList(WriteTrainQuestStepData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionType);
        dest.writeString(sysQuestionID);
        dest.writeInt(currStatus);
        dest.writeInt(currStepIdx);
        dest.writeTypedList(steps);
    }

    /**
     * Public and named CREATOR so that Android and WriteTrainData's createTypedArrayList call can
     * rebuild instances.
     */
    public static final Parcelable.Creator<WriteTrainQuestData> CREATOR = new Parcelable.Creator<WriteTrainQuestData>() {
        @Override
        public WriteTrainQuestData createFromParcel(Parcel in) {
            return new WriteTrainQuestData(in);
        }

        @Override
        public WriteTrainQuestData[] newArray(int size) {
            return new WriteTrainQuestData[size];
        }
    };
}
