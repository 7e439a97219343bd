/*
 * One question within a writing-training record, holding type and system ID strings, an int
 * status, a current-step index and its list of steps. It is Parcelable and is rebuilt through
 * CREATOR when WriteTrainData reads its question list. Its own layout is questionType,
 * sysQuestionID, currStatus, currStepIdx, then steps, and each step is rebuilt by
 * WriteTrainQuestStepData.CREATOR.
 */
package com.alsatia.specialbreak.moudle.writing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WriteTrainQuestData implements Parcelable {
    private String questionType;
    private String sysQuestionID;
    private int currStatus;
    /**
     * Nothing checks this index against the size of steps, and it defaults to 0.
     */
    private int currStepIdx;
    private ArrayList<WriteTrainQuestStepData> steps;

    /**
     * Reads must follow writeToParcel exactly: two strings, two ints, then the typed step list.
     * Any mismatch makes later reads take bytes meant for other fields. A null step list written
     * comes back as null.
     */
    protected WriteTrainQuestData(Parcel in) {
        questionType = in.readString();
        sysQuestionID = in.readString();
        currStatus = in.readInt();
        currStepIdx = in.readInt();
        steps = in.createTypedArrayList(WriteTrainQuestStepData.CREATOR);
    }

    public static final Creator<WriteTrainQuestData> CREATOR = new Creator<WriteTrainQuestData>() {
        @Override
        public WriteTrainQuestData createFromParcel(Parcel in) {
            return new WriteTrainQuestData(in);
        }

        @Override
        public WriteTrainQuestData[] newArray(int size) {
            return new WriteTrainQuestData[size];
        }
    };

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

}
