/*
 * Top-level record of an imitate-sentence writing set: container and group IDs, overall status,
 * current question index, a question type string and a list of question guides, each of which
 * holds schemas and steps. It extends BaseParcelableModel typed on itself and implements
 * Parcelable. writeToParcel flattens the two IDs and two ints in order, and the protected
 * constructor, called through CREATOR, reads them back in that same order.
 */
package com.alsatia.ielts.model.special.writing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

public class ImitateSentenceQuestionData extends BaseParcelableModel<ImitateSentenceQuestionData> implements Parcelable {
    private String containerID;
    private String groupID;
    private int currStatus;
    private int currQuestionIdx;
    private String questionType;
    /**
     * The getter and setter pass this list by reference, so callers share one list object with the
     * model.
     */
    private ArrayList<ImitateSentenceQuestionGuideData> questionGuides;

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

    public ArrayList<ImitateSentenceQuestionGuideData> getQuestionGuides() {
        return questionGuides;
    }

    public void setQuestionGuides(ArrayList<ImitateSentenceQuestionGuideData> questionGuides) {
        this.questionGuides = questionGuides;
    }

    /**
     * Reads containerID, groupID, currStatus and currQuestionIdx, matching the write order
     * exactly; any mismatch would shift each later value.
     */
    protected ImitateSentenceQuestionData(Parcel in) {
        containerID = in.readString();
        groupID = in.readString();
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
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
    }

    /**
     * Must keep the name CREATOR so Android can find it when unparceling.
     */
    public static final Parcelable.Creator<ImitateSentenceQuestionData> CREATOR = new Parcelable.Creator<ImitateSentenceQuestionData>() {
        @Override
        public ImitateSentenceQuestionData createFromParcel(Parcel in) {
            return new ImitateSentenceQuestionData(in);
        }

        @Override
        public ImitateSentenceQuestionData[] newArray(int size) {
            return new ImitateSentenceQuestionData[size];
        }
    };
}
