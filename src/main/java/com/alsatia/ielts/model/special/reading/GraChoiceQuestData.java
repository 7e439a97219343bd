/*
 * Describes one choice question and the user's response to it. It holds the system and user
 * question IDs, the question text, its translation and analysis, the system answer and user
 * answer, the index, status and score, and a list of CommonChoiceData choices. Parcelable support
 * writes these eleven fields in one fixed order. The protected constructor, used by CREATOR, reads
 * them back the same way and hands the choice list to CommonChoiceData.CREATOR. GraChoiceData
 * nests these objects through that CREATOR.
 */
package com.alsatia.ielts.model.special.reading;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GraChoiceQuestData implements Parcelable {
public String getSysQuestionID() {
		return sysQuestionID;
	}
	public void setSysQuestionID(String sysQuestionID) {
		this.sysQuestionID = sysQuestionID;
	}
	public String getQuestionText() {
		return questionText;
	}
	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}
	public String getSysAnswer() {
		return sysAnswer;
	}
	public void setSysAnswer(String sysAnswer) {
		this.sysAnswer = sysAnswer;
	}
	public int getQuestionIdx() {
		return questionIdx;
	}
	public void setQuestionIdx(int questionIdx) {
		this.questionIdx = questionIdx;
	}
	public String getQuestionAnalysis() {
		return questionAnalysis;
	}
	public void setQuestionAnalysis(String questionAnalysis) {
		this.questionAnalysis = questionAnalysis;
	}
	public String getUserQuestionID() {
		return userQuestionID;
	}
	public void setUserQuestionID(String userQuestionID) {
		this.userQuestionID = userQuestionID;
	}
	public String getUserAnswer() {
		return userAnswer;
	}
	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	public int getCurrStatus() {
		return currStatus;
	}
	public void setCurrStatus(int currStatus) {
		this.currStatus = currStatus;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}

    public String getQuestionTranslation() {
        return questionTranslation;
    }

    public void setQuestionTranslation(String questionTranslation) {
        this.questionTranslation = questionTranslation;
    }
    /**
     * The parcel order follows this declaration order exactly. Adding a field means inserting a
     * matching read and write at the same position in both the constructor and writeToParcel.
     */
    private String sysQuestionID;
	private String questionText;
	private String sysAnswer;
	private int questionIdx;
	private String questionAnalysis;
	private String userQuestionID;
	private String userAnswer;
	private String questionTranslation;
	/**
	 * Plain int status, which stays 0 until it is set or unparcelled.
	 */
	private int currStatus;
	private int score;
	private ArrayList<CommonChoiceData> questionChoices;

    /**
     * The sequence is three strings, an int, four strings, two ints, and the typed choice list.
     * One skipped or reordered read misaligns every value after it.
     */
    protected GraChoiceQuestData(Parcel in) {
        sysQuestionID = in.readString();
        questionText = in.readString();
        sysAnswer = in.readString();
        questionIdx = in.readInt();
        questionAnalysis = in.readString();
        userQuestionID = in.readString();
        userAnswer = in.readString();
        questionTranslation = in.readString();
        currStatus = in.readInt();
        score = in.readInt();
        // Each choice is rebuilt by CommonChoiceData's Parcel constructor. A null list written by
        // writeTypedList comes back as null here.
        questionChoices = in.createTypedArrayList(CommonChoiceData.CREATOR);
    }

    public static final Creator<GraChoiceQuestData> CREATOR = new Creator<GraChoiceQuestData>() {
        @Override
        public GraChoiceQuestData createFromParcel(Parcel in) {
            return new GraChoiceQuestData(in);
        }

        @Override
        public GraChoiceQuestData[] newArray(int size) {
            return new GraChoiceQuestData[size];
        }
    };

    public ArrayList<CommonChoiceData> getQuestionChoices() {
        return questionChoices;
    }

    public void setQuestionChoices(ArrayList<CommonChoiceData> questionChoices) {
        this.questionChoices = questionChoices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sysQuestionID);
        dest.writeString(questionText);
        dest.writeString(sysAnswer);
        dest.writeInt(questionIdx);
        dest.writeString(questionAnalysis);
        dest.writeString(userQuestionID);
        dest.writeString(userAnswer);
        dest.writeString(questionTranslation);
        dest.writeInt(currStatus);
        dest.writeInt(score);
        // Written after the ten scalar fields, with each choice going through
        // CommonChoiceData.writeToParcel.
        dest.writeTypedList(questionChoices);
    }
}
