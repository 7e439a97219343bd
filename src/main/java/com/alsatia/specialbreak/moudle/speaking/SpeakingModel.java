/*
 * Top of a four-level tree for speaking exercises: this model holds SpeakingSteps entries, each
 * SpeakingSteps holds SpeakingQuestion entries, and each SpeakingQuestion holds
 * SpeakingSubQuestion entries. Gson fills every level from JSON by the serialized keys. The
 * Parcelable methods let Android pass the whole tree between components. Each level writes and
 * reads its fields in one fixed order, and hands its nested list to the child class's CREATOR.
 */
package com.alsatia.specialbreak.moudle.speaking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * 口语的总数据
 */
public class SpeakingModel extends BaseParcelableModel<SpeakingModel> implements Parcelable {

    @SerializedName("containerID")
    private String containerID;

    @SerializedName("groupID")
    private String groupID;

    @SerializedName("currStatus")
    private int currStatus;

    @SerializedName("currQuestionIdx")
    private int currQuestionIdx;

    /**
     * The child list is written with writeTypedList and rebuilt with SpeakingSteps.CREATOR, so
     * every element must be a SpeakingSteps. A null list is written as a null marker and comes
     * back null rather than empty.
     */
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
     * Reads the fields in exactly the order writeToParcel writes them: two strings, two ints, then
     * the list. Swapping any two reads would shift every later value, or fail on a type mismatch.
     */
    protected SpeakingModel(Parcel in) {
        containerID = in.readString();
        groupID = in.readString();
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
        questionGuides = in.createTypedArrayList(SpeakingSteps.CREATOR);
    }

    /**
     * The platform uses this to rebuild instances from a parcel; newArray only allocates an array
     * of nulls of the given size.
     */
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
        // The list goes last, so any new scalar field should be written before it here and read
        // before it in the constructor.
        dest.writeTypedList(questionGuides);
    }
}
