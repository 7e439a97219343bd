/*
 * Holds one sentence-fill listening question and the learner's answers, and turns it into an
 * Android Parcel so it can be passed between components. writeToParcel writes all thirteen fields
 * in one fixed sequence. The protected Parcel constructor, reached through CREATOR, reads them
 * back in exactly that sequence, so the two must always change together. The two nested lists are
 * written through their element types' own CREATORs, which ties this class's parcel layout to
 * theirs.
 */
package com.alsatia.ielts.model.special.listening;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SenFillQuestItemData implements Parcelable {

    private String sysQuestionID;
    private String userQuestionID;
    private int questionIdx;
    private String sentenceEN;
    private String sentenceENTag;
    private String sentenceCN;
    private String sentenceCNTag;
    /**
     * Written with writeTypedList. A null list is stored as a length marker and comes back as null
     * rather than as an empty list.
     */
    private ArrayList<SenFIllQuestFillItemReadAbleData> readAbleAnswers;
    private ArrayList<SenFIllQuestFillKPoint> knowledgePoints;
    private String learningGuide;
    private String audioUrl;
    /**
     * Kept as an ArrayList because writeStringList and createStringArrayList work on string lists.
     * The getter widens it to List, while the setter still requires an ArrayList.
     */
    private ArrayList<String> userAnswers;
    private int currStatus;

    public String getSysQuestionID() {
        return sysQuestionID;
    }

    public void setSysQuestionID(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
    }

    public String getUserQuestionID() {
        return userQuestionID;
    }

    public void setUserQuestionID(String userQuestionID) {
        this.userQuestionID = userQuestionID;
    }

    public int getQuestionIdx() {
        return questionIdx;
    }

    public void setQuestionIdx(int questionIdx) {
        this.questionIdx = questionIdx;
    }

    public String getSentenceEN() {
        return sentenceEN;
    }

    public void setSentenceEN(String sentenceEN) {
        this.sentenceEN = sentenceEN;
    }

    public String getSentenceENTag() {
        return sentenceENTag;
    }

    public void setSentenceENTag(String sentenceENTag) {
        this.sentenceENTag = sentenceENTag;
    }

    public String getSentenceCN() {
        return sentenceCN;
    }

    public void setSentenceCN(String sentenceCN) {
        this.sentenceCN = sentenceCN;
    }

    public String getSentenceCNTag() {
        return sentenceCNTag;
    }

    public void setSentenceCNTag(String sentenceCNTag) {
        this.sentenceCNTag = sentenceCNTag;
    }

    public ArrayList<SenFIllQuestFillItemReadAbleData> getReadAbleAnswers() {
        return readAbleAnswers;
    }

    public void setReadAbleAnswers(ArrayList<SenFIllQuestFillItemReadAbleData> readAbleAnswers) {
        this.readAbleAnswers = readAbleAnswers;
    }

    public ArrayList<SenFIllQuestFillKPoint> getKnowledgePoints() {
        return knowledgePoints;
    }

    public void setKnowledgePoints(ArrayList<SenFIllQuestFillKPoint> knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
    }

    public String getLearningGuide() {
        return learningGuide;
    }

    public void setLearningGuide(String learningGuide) {
        this.learningGuide = learningGuide;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so edits the caller makes are what the next
     * writeToParcel writes.
     */
    public List<String> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(ArrayList<String> userAnswers) {
        this.userAnswers = userAnswers;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    /**
     * Returning zero tells Android that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: two IDs, the index, the four sentence strings, both typed
     * lists, the learning guide, the audio string, the answer list, then the status. The flags
     * argument is not read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sysQuestionID);
        dest.writeString(this.userQuestionID);
        dest.writeInt(this.questionIdx);
        dest.writeString(this.sentenceEN);
        dest.writeString(this.sentenceENTag);
        dest.writeString(this.sentenceCN);
        dest.writeString(this.sentenceCNTag);
        dest.writeTypedList(this.readAbleAnswers);
        dest.writeTypedList(this.knowledgePoints);
        dest.writeString(this.learningGuide);
        dest.writeString(this.audioUrl);
        dest.writeStringList(this.userAnswers);
        dest.writeInt(this.currStatus);
    }

    /**
     * The only constructor, so instances come from a Parcel. Each field is read in the same order
     * writeToParcel wrote it. Because both sentence fields are strings, swapping the sentenceEN
     * and sentenceCN reads would silently exchange the English and Chinese text rather than throw.
     */
    protected SenFillQuestItemData(Parcel in) {
        this.sysQuestionID = in.readString();
        this.userQuestionID = in.readString();
        this.questionIdx = in.readInt();
        this.sentenceEN = in.readString();
        this.sentenceENTag = in.readString();
        this.sentenceCN = in.readString();
        this.sentenceCNTag = in.readString();
        // createTypedArrayList rebuilds each entry with the element CREATOR. It returns null when
        // a null list was written.
        this.readAbleAnswers = in.createTypedArrayList(SenFIllQuestFillItemReadAbleData.CREATOR);
        this.knowledgePoints = in.createTypedArrayList(SenFIllQuestFillKPoint.CREATOR);
        this.learningGuide = in.readString();
        this.audioUrl = in.readString();
        this.userAnswers = in.createStringArrayList();
        this.currStatus = in.readInt();
    }

    /**
     * Parcel and Bundle code look up this static CREATOR by name to rebuild instances. newArray
     * lets them allocate typed arrays of this class.
     */
    public static final Creator<SenFillQuestItemData> CREATOR = new Creator<SenFillQuestItemData>() {
        @Override
        public SenFillQuestItemData createFromParcel(Parcel source) {
            return new SenFillQuestItemData(source);
        }

        @Override
        public SenFillQuestItemData[] newArray(int size) {
            return new SenFillQuestItemData[size];
        }
    };
}
