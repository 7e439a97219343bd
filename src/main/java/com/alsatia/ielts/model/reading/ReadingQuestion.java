/*
 * Holds one reading question, with its prompt, choices, instructions, correct answer and user
 * answer, and lets it travel between Android components as a Parcelable. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, and CREATOR is how the platform
 * reaches that constructor. isRight grades the user's answer against sysAnswer by character
 * membership and caches its verdict in an int field.
 */
package com.alsatia.ielts.model.reading;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsatia.ielts.model.ChoiceData;
import com.alsatia.ielts.model.Question;

import java.util.List;

import unnamed.StringUtils;

public class ReadingQuestion extends Question implements Parcelable {

    private String sysReadingQuestID;
    private int questType;
    private String questText;
    private List<ChoiceData> questChoices;
    private String instructions;
    private String squarePassages;
    private List<String> tableFillingTips;
    private String sysAnswer;
    private String analysis;
    private String userAnswer;
    private String userReadingQuestID;

    /**
     * Field order here must match writeToParcel one for one; reordering either side shifts every
     * later value into the wrong field.
     */
    protected ReadingQuestion(Parcel in) {
        sysReadingQuestID = in.readString();
        questType = in.readInt();
        questText = in.readString();
        // Relies on ChoiceData supplying its own CREATOR, to pair with writeTypedList on the write
        // side.
        questChoices = in.createTypedArrayList(ChoiceData.CREATOR);
        instructions = in.readString();
        squarePassages = in.readString();
        tableFillingTips = in.createStringArrayList();
        sysAnswer = in.readString();
        analysis = in.readString();
        userAnswer = in.readString();
        userReadingQuestID = in.readString();
    }

    public static final Creator<ReadingQuestion> CREATOR = new Creator<ReadingQuestion>() {
        @Override
        public ReadingQuestion createFromParcel(Parcel in) {
            return new ReadingQuestion(in);
        }

        @Override
        public ReadingQuestion[] newArray(int size) {
            return new ReadingQuestion[size];
        }
    };

    public String getSysReadingQuestID() {
        return sysReadingQuestID;
    }

    public void setSysReadingQuestID(String sysReadingQuestID) {
        this.sysReadingQuestID = sysReadingQuestID;
    }

    @Override
    public int getQuestType() {
        return questType;
    }

    @Override
    public void setQuestType(int questType) {
        this.questType = questType;
    }

    @Override
    public String getQuestText() {
        return questText;
    }

    @Override
    public void setQuestText(String questText) {
        this.questText = questText;
    }

    @Override
    public List<ChoiceData> getQuestChoices() {
        return questChoices;
    }

    @Override
    public void setQuestChoices(List<ChoiceData> questChoices) {
        this.questChoices = questChoices;
    }

    @Override
    public String getInstructions() {
        return instructions;
    }

    @Override
    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getSquarePassages() {
        return squarePassages;
    }

    public void setSquarePassages(String squarePassages) {
        this.squarePassages = squarePassages;
    }

    @Override
    public List<String> getTableFillingTips() {
        return tableFillingTips;
    }

    @Override
    public void setTableFillingTips(List<String> tableFillingTips) {
        this.tableFillingTips = tableFillingTips;
    }

    @Override
    public String getSysAnswer() {
        return sysAnswer;
    }

    @Override
    public void setSysAnswer(String sysAnswer) {
        this.sysAnswer = sysAnswer;
    }

    @Override
    public String getAnalysis() {
        return analysis;
    }

    @Override
    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    @Override
    public String getUserAnswer() {
        return userAnswer;
    }

    @Override
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getUserReadingQuestID() {
        return userReadingQuestID;
    }

    public void setUserReadingQuestID(String userReadingQuestID) {
        this.userReadingQuestID = userReadingQuestID;
    }

    // Cached result: 0 = not evaluated, 1 = wrong, 2 = right
    private int isUserAnswerRight = 0;
    /**
     * Returns false, without caching, for an empty answer or one whose length differs from
     * sysAnswer. Otherwise a stored verdict of 1 or 2 is reused. The cache is not written to the
     * Parcel, so an unparceled copy starts at 0 and grades again.
     */
    @Override
    public boolean isRight(){
        if(!StringUtils.isEmpty(userAnswer)) {
            if (userAnswer.length() != sysAnswer.length()) {
                return false;
            } else if (isUserAnswerRight > 0) {
                return isUserAnswerRight == 2;
            }

            // Type 4 answers are groups split on "|", and each user character must appear in the
            // sys group at the same position. For example, user "AB|C" against sys "BA|C" has the
            // same length of 4; A and B are in "BA" and C is in "C", so the result is true and 2
            // is cached.
            if (questType == 4){
                // Set to 1 first so that every early false below leaves a cached verdict.
                isUserAnswerRight = 1;
                String[] uas = userAnswer.split("\\|");
                String[] sas = sysAnswer.split("\\|");
                int n = 0;
                for(String s : uas){
                    for(char c : s.toCharArray()){
                        // More user groups than sys groups means the answer cannot match.
                        if(sas.length <= n){
                            return false;
                        }
                        if(!sas[n].contains(String.valueOf(c))){
                            isUserAnswerRight = 1;
                            return false;
                        }
                    }
                    n++;
                }

                isUserAnswerRight = 2;
                return true;
            }else {
                // Other types ignore order and position: each user character only has to occur
                // somewhere in sysAnswer. So user "BA" against sys "AB" counts as right and caches
                // 2.
                for (char c : userAnswer.toCharArray()) {
                    if (!sysAnswer.contains(String.valueOf(c))) {
                        isUserAnswerRight = 1;
                        return false;
                    }
                    isUserAnswerRight = 2;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sysReadingQuestID);
        dest.writeInt(questType);
        dest.writeString(questText);
        dest.writeTypedList(questChoices);
        dest.writeString(instructions);
        dest.writeString(squarePassages);
        dest.writeStringList(tableFillingTips);
        dest.writeString(sysAnswer);
        dest.writeString(analysis);
        dest.writeString(userAnswer);
        dest.writeString(userReadingQuestID);
    }
}
