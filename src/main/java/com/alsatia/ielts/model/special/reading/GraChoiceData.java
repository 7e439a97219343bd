/*
 * Carries the state of a choice-question session: a status, the current question index, three ID
 * strings, and the list of per-question GraChoiceQuestData. writeToParcel flattens these six
 * values in a fixed order. The protected Parcel constructor, reached through CREATOR, reads them
 * back in that same order and rebuilds the nested list with GraChoiceQuestData.CREATOR.
 */
package com.alsatia.ielts.model.special.reading;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

public class GraChoiceData extends BaseParcelableModel<GraChoiceData> implements Parcelable {
	private int currStatus;
	private int currQuestionIdx;
	private String containerID;
	private String planCollectionID;
	private String userCollectionID;
    private ArrayList<GraChoiceQuestData> questionGuides;

    /**
     * The read order is int, int, three strings, then the typed list, matching writeToParcel
     * exactly. Reading an int where a string was written would corrupt every later field.
     */
    protected GraChoiceData(Parcel in) {
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
        containerID = in.readString();
        planCollectionID = in.readString();
        userCollectionID = in.readString();
        // If the writer passed a null list, writeTypedList records that and createTypedArrayList
        // returns null here, so callers still need to null-check questionGuides.
        questionGuides = in.createTypedArrayList(GraChoiceQuestData.CREATOR);
    }

    public static final Creator<GraChoiceData> CREATOR = new Creator<GraChoiceData>() {
        @Override
        public GraChoiceData createFromParcel(Parcel in) {
            return new GraChoiceData(in);
        }

        @Override
        public GraChoiceData[] newArray(int size) {
            return new GraChoiceData[size];
        }
    };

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
	public String getContainerID() {
		return containerID;
	}
	public void setContainerID(String containerID) {
		this.containerID = containerID;
	}
	public String getPlanCollectionID() {
		return planCollectionID;
	}
	public void setPlanCollectionID(String planCollectionID) {
		this.planCollectionID = planCollectionID;
	}
	public String getUserCollectionID() {
		return userCollectionID;
	}
	public void setUserCollectionID(String userCollectionID) {
		this.userCollectionID = userCollectionID;
	}
    public ArrayList<GraChoiceQuestData> getQuestionGuides() {
        return questionGuides;
    }

    public void setQuestionGuides(ArrayList<GraChoiceQuestData> questionGuides) {
        this.questionGuides = questionGuides;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currStatus);
        dest.writeInt(currQuestionIdx);
        dest.writeString(containerID);
        dest.writeString(planCollectionID);
        dest.writeString(userCollectionID);
        // Each nested element is written by its own GraChoiceQuestData.writeToParcel.
        dest.writeTypedList(questionGuides);
    }
}
