/*
 * Top-level writing-training record, made Parcelable so it can be handed between Android
 * components, and nesting a list of WriteTrainQuestData. Its parcel layout is containerID,
 * groupID, currStatus, currQuestionIdx, then the question list. Each nested type writes and reads
 * its own fields the same way, so one parcel call carries the whole tree down to the sub-question
 * infos.
 */
package com.alsatia.specialbreak.moudle.writing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

/**
 * 写作-训练
 */
public class WriteTrainData extends BaseParcelableModel<WriteTrainData> implements Parcelable {

    private String containerID;
    private String groupID;
    private int currStatus;
    private int currQuestionIdx;
    private ArrayList<WriteTrainQuestData> questionGuides;

    protected WriteTrainData(Parcel in) {
        containerID = in.readString();
        groupID = in.readString();
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
        // createTypedArrayList builds each element with WriteTrainQuestData.CREATOR. It returns
        // null if a null list was written, so questionGuides can be null after unparcelling.
        questionGuides = in.createTypedArrayList(WriteTrainQuestData.CREATOR);
    }

    public static final Creator<WriteTrainData> CREATOR = new Creator<WriteTrainData>() {
        @Override
        public WriteTrainData createFromParcel(Parcel in) {
            return new WriteTrainData(in);
        }

        @Override
        public WriteTrainData[] newArray(int size) {
            return new WriteTrainData[size];
        }
    };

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
        // This write must stay last and mirror the constructor. writeTypedList calls each
        // element's writeToParcel in list order, so the rebuilt list keeps the same element order.
        dest.writeTypedList(questionGuides);
    }
}
