/*
 * Top-level imitate-sentence question record, made Parcelable so it can be passed between Android
 * components. The protected constructor reads values and writeToParcel writes them in one fixed
 * order: containerID, groupID, currStatus, currQuestionIdx. The two sides must change together.
 * The guide list is set and read through its accessors.
 */
package com.alsatia.specialbreak.moudle.writing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;

/**
 * 仿写句子-写作问题
 */
public class ImitateSentenceQuestionData extends BaseParcelableModel<ImitateSentenceQuestionData> implements Parcelable {
    private String containerID;
    private String groupID;
    private int currStatus;
    private int currQuestionIdx;
    private ArrayList<ImitateSentenceQuestionGuideData> questionGuides;
    private String questionType;

    /**
     * Reads values in the exact order writeToParcel wrote them. If one side is reordered without
     * the other, every later read shifts; for example, readInt would consume bytes written by
     * writeString. A string written as null comes back as null.
     */
    protected ImitateSentenceQuestionData(Parcel in) {
        containerID = in.readString();
        groupID = in.readString();
        currStatus = in.readInt();
        currQuestionIdx = in.readInt();
    }

    /**
     * Android's parcel machinery looks up this static field by name to rebuild instances. newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<ImitateSentenceQuestionData> CREATOR = new Creator<ImitateSentenceQuestionData>() {
        @Override
        public ImitateSentenceQuestionData createFromParcel(Parcel in) {
            return new ImitateSentenceQuestionData(in);
        }

        @Override
        public ImitateSentenceQuestionData[] newArray(int size) {
            return new ImitateSentenceQuestionData[size];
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

    public ArrayList<ImitateSentenceQuestionGuideData> getQuestionGuides() {
        return questionGuides;
    }

    public void setQuestionGuides(ArrayList<ImitateSentenceQuestionGuideData> questionGuides) {
        this.questionGuides = questionGuides;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two strings and then two ints, mirroring the constructor's reads one for one.
        dest.writeString(containerID);
        dest.writeString(groupID);
        dest.writeInt(currStatus);
        dest.writeInt(currQuestionIdx);
    }

}
