/*
 * Holds one topic's answer state and content and moves it across a Parcel together with nested
 * data: the original text as a single Parcelable and the question groups as a typed list.
 * writeToParcel and the Parcel constructor both use the order id, status, the two counts,
 * explanation, audio, original text, groups. Fields are changed through plain setters with no
 * checks, so status and the counts hold whatever a caller last set.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One listening section or reading passage: its question groups, the original text, the audio
 * and, once checked, the counts of right and wrong answers. status 1 means the answers have been
 * submitted and checked.
 */
public class MocksTopicData implements Parcelable {

    /**
     * Other parcels use this field to rebuild the type, for example in a typed list of
     * MocksTopicData.
     */
    public static final Creator<MocksTopicData> CREATOR = new Creator<MocksTopicData>() {
        @Override
        public MocksTopicData createFromParcel(Parcel source) {
            return new MocksTopicData(source);
        }

        @Override
        public MocksTopicData[] newArray(int size) {
            return new MocksTopicData[size];
        }
    };
    private int id;
    private int status;
    /**
     * Kept as text because they are shown with TextView.setText as they are.
     */
    private String correctCount;
    /**
     * Kept in the same text form as correctCount.
     */
    private String wrongCount;
    private String explanation;
    private String audioUrl;
    private MocksOrgTextsData orgText;
    private List<MocksQuestionGroups> questionGroups;

    /**
     * Mirrors writeToParcel field by field.
     */
    protected MocksTopicData(Parcel in) {
        id = in.readInt();
        status = in.readInt();
        correctCount = in.readString();
        wrongCount = in.readString();
        explanation = in.readString();
        audioUrl = in.readString();
        // readParcelable needs a class loader that can find MocksOrgTextsData, so the class's own
        // loader is passed instead of relying on a default one.
        orgText = in.readParcelable(MocksOrgTextsData.class.getClassLoader());
        // Reads the groups with MocksQuestionGroups.CREATOR, matching writeTypedList in
        // writeToParcel.
        questionGroups = in.createTypedArrayList(MocksQuestionGroups.CREATOR);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(String correctCount) {
        this.correctCount = correctCount;
    }

    public String getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(String wrongCount) {
        this.wrongCount = wrongCount;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public MocksOrgTextsData getOrgText() {
        return orgText;
    }

    public void setOrgText(MocksOrgTextsData orgText) {
        this.orgText = orgText;
    }

    public List<MocksQuestionGroups> getQuestionGroups() {
        return questionGroups;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setQuestionGroups(List<MocksQuestionGroups> questionGroups) {
        this.questionGroups = questionGroups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(status);
        dest.writeString(correctCount);
        dest.writeString(wrongCount);
        dest.writeString(explanation);
        dest.writeString(audioUrl);
        // writeParcelable also stores the class name, which readParcelable resolves with the
        // loader above. A null orgText is written as null and read back as null.
        dest.writeParcelable(orgText, flags);
        dest.writeTypedList(questionGroups);
    }
}
