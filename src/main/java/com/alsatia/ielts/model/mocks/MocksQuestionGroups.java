/*
 * Holds a group of questions that share metadata: a group ID, a question-number string, an
 * explanation, a topic, content and an image URL. The group's question type is stored twice, as an
 * int ID and as a string. A titled list of shared choices sits next to the list of
 * MocksQuestionData. Nested parcelling runs through ChoiceData.CREATOR and
 * MocksQuestionData.CREATOR, so one pass writes or rebuilds a whole group together with its
 * questions and their own choices. The constructor and writeToParcel must keep the same
 * eleven-field order.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MocksQuestionGroups implements Parcelable {


    public static final Creator<MocksQuestionGroups> CREATOR = new Creator<MocksQuestionGroups>() {
        @Override
        public MocksQuestionGroups createFromParcel(Parcel source) {
            return new MocksQuestionGroups(source);
        }

        @Override
        public MocksQuestionGroups[] newArray(int size) {
            return new MocksQuestionGroups[size];
        }
    };
    private int questionGroupID;
    private String questionNums;
    private String questionExplanation;
    private String topic;
    private String content;
    private String imgUrl;
    /**
     * Kept separately from questionType; each has its own setter and its own slot in the Parcel.
     */
    private int questionTypeID;
    private String questionType;
    private String sharedChoicesTitle;
    /**
     * Choices held at group level, separate from each question's own choices list; both are
     * rebuilt with ChoiceData.CREATOR.
     */
    private List<ChoiceData> sharedChoices;
    private List<MocksQuestionData> questions;

    /**
     * The order is one int, five strings, one int, two strings, then the two typed lists, with
     * sharedChoices before questions. Reading the lists the other way round would hand ChoiceData
     * bytes to MocksQuestionData.CREATOR.
     */
    protected MocksQuestionGroups(Parcel in) {
        questionGroupID = in.readInt();
        questionNums = in.readString();
        questionExplanation = in.readString();
        topic = in.readString();
        content = in.readString();
        imgUrl = in.readString();
        questionTypeID = in.readInt();
        questionType = in.readString();
        sharedChoicesTitle = in.readString();
        sharedChoices = in.createTypedArrayList(ChoiceData.CREATOR);
        questions = in.createTypedArrayList(MocksQuestionData.CREATOR);
    }

    public int getQuestionGroupID() {
        return questionGroupID;
    }

    public void setQuestionGroupID(int questionGroupID) {
        this.questionGroupID = questionGroupID;
    }

    public String getQuestionNums() {
        return questionNums;
    }

    public void setQuestionNums(String questionNums) {
        this.questionNums = questionNums;
    }

    public String getQuestionExplanation() {
        return questionExplanation;
    }

    public void setQuestionExplanation(String questionExplanation) {
        this.questionExplanation = questionExplanation;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getQuestionTypeID() {
        return questionTypeID;
    }

    public void setQuestionTypeID(int questionTypeID) {
        this.questionTypeID = questionTypeID;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getSharedChoicesTitle() {
        return sharedChoicesTitle;
    }

    public void setSharedChoicesTitle(String sharedChoicesTitle) {
        this.sharedChoicesTitle = sharedChoicesTitle;
    }

    public List<ChoiceData> getSharedChoices() {
        return sharedChoices;
    }

    public void setSharedChoices(List<ChoiceData> sharedChoices) {
        this.sharedChoices = sharedChoices;
    }

    public List<MocksQuestionData> getQuestions() {
        return questions;
    }

    public void setQuestions(List<MocksQuestionData> questions) {
        this.questions = questions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList calls writeToParcel on each MocksQuestionData, which in turn writes that
     * question's choices, so this one call writes the whole tree.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionGroupID);
        dest.writeString(questionNums);
        dest.writeString(questionExplanation);
        dest.writeString(topic);
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeInt(questionTypeID);
        dest.writeString(questionType);
        dest.writeString(sharedChoicesTitle);
        dest.writeTypedList(sharedChoices);
        dest.writeTypedList(questions);
    }
}
