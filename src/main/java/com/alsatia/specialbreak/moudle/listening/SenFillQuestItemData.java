/*
 * Parcelable record for one question. It holds two IDs, an index, English and Chinese sentences
 * with their tag strings, two lists of nested parcelable items, a guide text, an audio URL, the
 * user's answers and a status int. A Parcel keeps no field names, so writeToParcel and the Parcel
 * constructor must handle the thirteen fields in one shared order. The nested lists are rebuilt
 * through their element classes' own CREATOR fields, so those classes must round-trip by
 * themselves too. There is no public constructor, so instances come from CREATOR, a subclass or
 * same-package code.
 */
package com.alsatia.specialbreak.moudle.listening;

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
     * Written with writeTypedList, so a null list reads back as null and an empty list reads back
     * as a new empty ArrayList.
     */
    private ArrayList<SenFIllQuestFillItemReadAbleData> readAbleAnswers;
    private ArrayList<SenFIllQuestFillKPoint> knowledgePoints;
    private String learningGuide;
    private String audioUrl;
    /**
     * Kept as an ArrayList so it can be written with writeStringList and rebuilt with
     * createStringArrayList.
     */
    private ArrayList<String> userAnswers;
    private int currStatus;

    /**
     * Each read mirrors the write at the same position in writeToParcel; adding a field means
     * inserting it at the same spot on both sides.
     */
    protected SenFillQuestItemData(Parcel in) {
        sysQuestionID = in.readString();
        userQuestionID = in.readString();
        questionIdx = in.readInt();
        sentenceEN = in.readString();
        sentenceENTag = in.readString();
        sentenceCN = in.readString();
        sentenceCNTag = in.readString();
        // createTypedArrayList calls the element class's CREATOR once per entry; a list written as
        // null yields null here rather than an empty list.
        readAbleAnswers = in.createTypedArrayList(SenFIllQuestFillItemReadAbleData.CREATOR);
        knowledgePoints = in.createTypedArrayList(SenFIllQuestFillKPoint.CREATOR);
        learningGuide = in.readString();
        audioUrl = in.readString();
        // Returns a fresh ArrayList of the written strings, or null if null was written.
        userAnswers = in.createStringArrayList();
        currStatus = in.readInt();
    }

    public static final Creator<SenFillQuestItemData> CREATOR = new Creator<SenFillQuestItemData>() {
        @Override
        public SenFillQuestItemData createFromParcel(Parcel in) {
            return new SenFillQuestItemData(in);
        }

        @Override
        public SenFillQuestItemData[] newArray(int size) {
            return new SenFillQuestItemData[size];
        }
    };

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
     * Exposes the field as a List, but the setter still requires an ArrayList. The returned object
     * is the stored list, so edits made through it change this record.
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; every field is always written the same way.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sysQuestionID);
        parcel.writeString(userQuestionID);
        parcel.writeInt(questionIdx);
        parcel.writeString(sentenceEN);
        parcel.writeString(sentenceENTag);
        parcel.writeString(sentenceCN);
        parcel.writeString(sentenceCNTag);
        // Each element writes itself through its own writeToParcel; null elements are recorded
        // with a marker and read back as null.
        parcel.writeTypedList(readAbleAnswers);
        parcel.writeTypedList(knowledgePoints);
        parcel.writeString(learningGuide);
        parcel.writeString(audioUrl);
        parcel.writeStringList(userAnswers);
        parcel.writeInt(currStatus);
    }
}
