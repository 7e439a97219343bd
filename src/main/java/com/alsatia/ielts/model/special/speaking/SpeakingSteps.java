/*
 * A speaking question group keyed by sysQuestionID, with a String questionType, a status, the
 * current step index and its list of SpeakingQuestion steps. Gson fills it through the
 * SerializedName keys. SpeakingModel parcels a list of these through writeTypedList and
 * createTypedArrayList with this CREATOR.
 */
package com.alsatia.ielts.model.special.speaking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SpeakingSteps implements Parcelable {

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

    /**
     * Stored here as a String, while SpeakingQuestion stores its questionType as an int, so a
     * value from one cannot be assigned to the other without conversion.
     */
    @SerializedName("questionType")
    private String questionType;

    @SerializedName("sysQuestionID")
    private String sysQuestionID;

    @SerializedName("currStatus")
    private int currStatus;

    /**
     * No bounds check ties currStepIdx to steps; callers that use it as an index need to check it
     * against the list size.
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
     * Order must match writeToParcel: two strings, two ints, then the steps list rebuilt through
     * SpeakingQuestion.CREATOR.
     */
    protected SpeakingSteps(Parcel in) {
        questionType = in.readString();
        sysQuestionID = in.readString();
        currStatus = in.readInt();
        currStepIdx = in.readInt();
        steps = in.createTypedArrayList(SpeakingQuestion.CREATOR);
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
