/*
 * Holds one question: its ID and number, a sub-question count, its text, a list of choices, the
 * correct and user answers, an analysis, an integer isCorrect value and a guide string. It is
 * Parcelable so that MocksQuestionGroups can carry a list of it. The protected constructor reads
 * ten values in the order writeToParcel writes them. No grading happens here: isCorrect is only
 * stored, returned and parcelled as given.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MocksQuestionData implements Parcelable {
    public static final Creator<MocksQuestionData> CREATOR = new Creator<MocksQuestionData>() {
        @Override
        public MocksQuestionData createFromParcel(Parcel source) {
            return new MocksQuestionData(source);
        }

        @Override
        public MocksQuestionData[] newArray(int size) {
            return new MocksQuestionData[size];
        }
    };
    private int questionID;
    private int questNum;
    private int subQuestCount;
    private String questionText;
    /**
     * Parcelled with writeTypedList and rebuilt with this package's ChoiceData.CREATOR; a null
     * list stays null across the round trip.
     */
    private List<ChoiceData> choices;
    private String correctAnswer;
    private String userAnswer;
    private String analysis;
    /**
     * Carried as a plain int; nothing in this class computes it.
     */
    private int isCorrect;
    private String guide;

    /**
     * The first three reads are all readInt, so reordering questionID, questNum and subQuestCount
     * on one side would swap their values silently.
     */
    protected MocksQuestionData(Parcel in) {
        questionID = in.readInt();
        questNum = in.readInt();
        subQuestCount = in.readInt();
        questionText = in.readString();
        choices = in.createTypedArrayList(ChoiceData.CREATOR);
        correctAnswer = in.readString();
        userAnswer = in.readString();
        analysis = in.readString();
        isCorrect = in.readInt();
        guide = in.readString();
    }

    public int getQuestionID() {
        return questionID;
    }

    public void setQuestionID(int questionID) {
        this.questionID = questionID;
    }

    public int getQuestNum() {
        return questNum;
    }

    public void setQuestNum(int questNum) {
        this.questNum = questNum;
    }

    public int getSubQuestCount() {
        return subQuestCount;
    }

    public void setSubQuestCount(int subQuestCount) {
        this.subQuestCount = subQuestCount;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public List<ChoiceData> getChoices() {
        return choices;
    }

    public void setChoices(List<ChoiceData> choices) {
        this.choices = choices;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep in step with the constructor; choices sits between questionText and correctAnswer, and
     * guide comes last on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionID);
        dest.writeInt(questNum);
        dest.writeInt(subQuestCount);
        dest.writeString(questionText);
        dest.writeTypedList(choices);
        dest.writeString(correctAnswer);
        dest.writeString(userAnswer);
        dest.writeString(analysis);
        dest.writeInt(isCorrect);
        dest.writeString(guide);
    }
}
