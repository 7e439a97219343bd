/*
 * Second level of the speaking tree: one entry of SpeakingModel's questionGuides list. It carries
 * a string type, an ID, a status, a current index and the SpeakingQuestion list named steps. Gson
 * maps it from JSON by the serialized keys. The Parcelable side writes and reads these five fields
 * in one fixed order.
 */
package com.alsatia.specialbreak.moudle.speaking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 口语步骤
 */
public class SpeakingSteps implements Parcelable {
    @SerializedName("questionType")
    private String questionType;
    @SerializedName("sysQuestionID")
    private String sysQuestionID;
    @SerializedName("currStatus")
    private int currStatus;
    /**
     * Stored exactly as given. Nothing here bounds it to the size of steps, so a null or empty
     * list with a nonzero index is accepted.
     */
    @SerializedName("currStepIdx")
    private int currStepIdx;
    @SerializedName("steps")
    private List<SpeakingQuestion> steps;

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

    public List<SpeakingQuestion> getSteps() {
        return steps;
    }

    public void setSteps(List<SpeakingQuestion> steps) {
        this.steps = steps;
    }

    /**
     * The order must mirror writeToParcel: two strings, two ints, then the steps list rebuilt
     * through SpeakingQuestion.CREATOR.
     */
    protected SpeakingSteps(Parcel in) {
        questionType = in.readString();
        sysQuestionID = in.readString();
        currStatus = in.readInt();
        currStepIdx = in.readInt();
        steps = in.createTypedArrayList(SpeakingQuestion.CREATOR);
    }

    /**
     * The parent SpeakingModel uses this through createTypedArrayList to rebuild its
     * questionGuides list.
     */
    public static final Creator<SpeakingSteps> CREATOR = new Creator<SpeakingSteps>() {
        @Override
        public SpeakingSteps createFromParcel(Parcel in) {
            return new SpeakingSteps(in);
        }

        @Override
        public SpeakingSteps[] newArray(int size) {
            return new SpeakingSteps[size];
        }
    };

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
