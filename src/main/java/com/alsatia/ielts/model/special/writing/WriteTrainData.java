/*
 * Top-level record for a writing training set: container and group IDs, overall status, current
 * question index and a list of WriteTrainQuestData. Parceling recurses. writeToParcel writes the
 * four scalar fields and then the typed list; each element writes its own steps list, whose
 * elements in turn write their WriteTrainSubQuestData lists. The protected constructor rebuilds
 * the tree in the same order through each class's CREATOR.
 */
package com.alsatia.ielts.model.special.writing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

public class WriteTrainData extends BaseParcelableModel<WriteTrainData> implements Parcelable {
    private String containerID;
    private String groupID;
    private int currStatus;
    private int currQuestionIdx;
    private ArrayList<WriteTrainQuestData> questionGuides;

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

    public ArrayList<WriteTrainQuestData> getQuestionGuides() {
        return questionGuides;
    }

    public void setQuestionGuides(ArrayList<WriteTrainQuestData> questionGuides) {
        this.questionGuides = questionGuides;
    }

    protected WriteTrainData(Parcel in) {
        containerID = in.readString();
        groupID = in.readString();
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
        // createTypedArrayList must be given WriteTrainQuestData.CREATOR, matching the type that
        // writeTypedList wrote. A list written as null comes back null, and an empty list comes
        // back as a new empty ArrayList.
        questionGuides = in.createTypedArrayList(WriteTrainQuestData.CREATOR);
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

    /**
     * Android finds this field by the name CREATOR when unparceling, so the name must stay.
     */
    public static final Parcelable.Creator<WriteTrainData> CREATOR = new Parcelable.Creator<WriteTrainData>() {
        @Override
        public WriteTrainData createFromParcel(Parcel in) {
            return new WriteTrainData(in);
        }

        @Override
        public WriteTrainData[] newArray(int size) {
            return new WriteTrainData[size];
        }
    };
}
