/*
 * Top-level speaking exercise state, filled from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcel. It holds container and group ids, a status, a
 * current question index and a list of SpeakingSteps. Each SpeakingSteps holds SpeakingQuestion
 * steps, which in turn hold SpeakingSubQuestion lists. Parcelling walks down that tree:
 * writeTypedList calls each child's writeToParcel and createTypedArrayList rebuilds the children
 * through their CREATOR. Every level must therefore read its fields in the order it writes them.
 */
package com.alsatia.ielts.model.special.speaking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

public class SpeakingModel extends BaseParcelableModel<SpeakingModel> implements Parcelable {

    public static final Creator<SpeakingModel> CREATOR = new Creator<SpeakingModel>() {
        @Override
        public SpeakingModel createFromParcel(Parcel in) {
            return new SpeakingModel(in);
        }

        @Override
        public SpeakingModel[] newArray(int size) {
            return new SpeakingModel[size];
        }
    };

    /**
     * Each SerializedName value equals its field name, and the annotation fixes the JSON key, so
     * renaming a field leaves the key unchanged.
     */
    @SerializedName("containerID")
    private String containerID;

    @SerializedName("groupID")
    private String groupID;

    @SerializedName("currStatus")
    private int currStatus;

    @SerializedName("currQuestionIdx")
    private int currQuestionIdx;

    @SerializedName("questionGuides")
    private List<SpeakingSteps> questionGuides;

    public String getContainerID() {
        return containerID;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public int getCurrQuestionIdx() {
        return currQuestionIdx;
    }

    public void setCurrQuestionIdx(int currQuestionIdx) {
        this.currQuestionIdx = currQuestionIdx;
    }

    public List<SpeakingSteps> getQuestionGuides() {
        return questionGuides;
    }

    public void setQuestionGuides(List<SpeakingSteps> questionGuides) {
        this.questionGuides = questionGuides;
    }

    /**
     * Mirrors writeToParcel: two strings, two ints, then the typed list. A null list written by
     * writeTypedList is read back as null rather than as an empty list.
     */
    protected SpeakingModel(Parcel in) {
        containerID = in.readString();
        groupID = in.readString();
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
        questionGuides = in.createTypedArrayList(SpeakingSteps.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(containerID);
        dest.writeString(groupID);
        dest.writeInt(currStatus);
        dest.writeInt(currQuestionIdx);
        dest.writeTypedList(questionGuides);
    }
}
