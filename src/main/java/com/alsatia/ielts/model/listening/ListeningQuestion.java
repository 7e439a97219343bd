/*
 * Holds one listening question and the learner's answer, passes it between Android components as a
 * Parcel, and grades the answer. The Parcel constructor and writeToParcel walk the same thirteen
 * fields in the same order. isRight compares userAnswer with sysAnswer using a rule chosen by
 * questType, then caches the verdict in isUserAnswerRight. Several of the accessors override
 * methods of the Question superclass.
 */
package com.alsatia.ielts.model.listening;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsatia.ielts.model.ChoiceData;
import com.alsatia.ielts.model.Question;

import java.util.List;

import unnamed.StringUtils;

public class ListeningQuestion extends Question implements Parcelable {

    /**
     * Used by the Android framework to rebuild instances through the protected constructor and to
     * allocate typed arrays.
     */
    public static final Creator<ListeningQuestion> CREATOR = new Creator<ListeningQuestion>() {
        @Override
        public ListeningQuestion createFromParcel(Parcel in) {
            return new ListeningQuestion(in);
        }

        @Override
        public ListeningQuestion[] newArray(int size) {
            return new ListeningQuestion[size];
        }
    };

    private String sysListeningQuestID;
    private int questType;
    private String questText;
    private String audioUrl;
    private List<ChoiceData> questChoices;
    private String instructions;
    private List<String> tableFillingTips;
    private String sysAnswer;
    private String analysis;
    private String userAnswer;
    private String userListeningQuestID;
    private int extraAudio;
    private int showAudio;
    /**
     * Cached grading result for isRight: 0 means not graded yet, 1 means wrong and 2 means right.
     * It is not written to the Parcel, so a copy rebuilt by the constructor starts at 0 and is
     * graded again.
     */
    private int isUserAnswerRight = 0;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding or moving a field on only one side shifts every later read onto the wrong
     * value.
     */
    protected ListeningQuestion(Parcel in) {
        sysListeningQuestID = in.readString();
        questType = in.readInt();
        questText = in.readString();
        audioUrl = in.readString();
        questChoices = in.createTypedArrayList(ChoiceData.CREATOR);
        instructions = in.readString();
        tableFillingTips = in.createStringArrayList();
        sysAnswer = in.readString();
        analysis = in.readString();
        userAnswer = in.readString();
        userListeningQuestID = in.readString();
        extraAudio = in.readInt();
        showAudio = in.readInt();
    }

    /**
     * Keep this sequence in step with the Parcel constructor; isUserAnswerRight is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sysListeningQuestID);
        dest.writeInt(questType);
        dest.writeString(questText);
        dest.writeString(audioUrl);
        dest.writeTypedList(questChoices);
        dest.writeString(instructions);
        dest.writeStringList(tableFillingTips);
        dest.writeString(sysAnswer);
        dest.writeString(analysis);
        dest.writeString(userAnswer);
        dest.writeString(userListeningQuestID);
        dest.writeInt(extraAudio);
        dest.writeInt(showAudio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSysListeningQuestID() {
        return sysListeningQuestID;
    }

    public void setSysListeningQuestID(String sysListeningQuestID) {
        this.sysListeningQuestID = sysListeningQuestID;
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

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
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

    public String getUserListeningQuestID() {
        return userListeningQuestID;
    }

    public void setUserListeningQuestID(String userListeningQuestID) {
        this.userListeningQuestID = userListeningQuestID;
    }

    public int getExtraAudio() {
        return extraAudio;
    }

    public void setExtraAudio(int extraAudio) {
        this.extraAudio = extraAudio;
    }

    public int getShowAudio() {
        return showAudio;
    }

    public void setShowAudio(int showAudio) {
        this.showAudio = showAudio;
    }

    /**
     * Returns false at once for an empty answer or one whose length differs from sysAnswer.
     * Otherwise it reuses a cached verdict, or grades by questType and stores 2 for right or 1 for
     * wrong.
     */
    @Override
    public boolean isRight() {
        // Lengths are compared on the raw strings, separators included, before any per-type rule.
        // For example, user "AB" against system "ABC" is wrong with no further checks, and this
        // result is not cached.
        if (StringUtils.isEmpty(userAnswer) || userAnswer.length() != sysAnswer.length())
            return false;

        // A verdict stored by an earlier call is returned without grading again.
        if (isUserAnswerRight > 0)
            return (isUserAnswerRight == 2);

        // Type 4 splits both answers on the pipe character and checks the n-th user segment
        // against the n-th system segment; each character must occur somewhere in that segment.
        // Example: "A|BC" and "A|CB" both have length 4, "A" is in "A", and 'B' and 'C' are in
        // "CB", so the answer is right.
        if (questType == 4) {
            // Caches "wrong" up front so that every early false exit below, including running out
            // of system segments, leaves 1 stored.
            isUserAnswerRight = 1;

            String[] userAnswerStrings = userAnswer.split("\\|");
            String[] sysAnswerStrings = sysAnswer.split("\\|");

            int n = 0;
            for (String userAnswer : userAnswerStrings) {
                char[] answerChars = userAnswer.toCharArray();
                for (char ch : answerChars) {

                    // Reached when a user segment that has characters has no matching system
                    // segment; testing before indexing keeps sysAnswerStrings[n] in bounds.
                    if (sysAnswerStrings.length <= n)
                        return false;

                    if (!sysAnswerStrings[n].contains(String.valueOf(ch))) {
                        isUserAnswerRight = 1;
                        return false;
                    }
                }
                n++;
            }

            isUserAnswerRight = 2;
            return true;

        } else if (questType == 2 || questType == 3) {
            if (sysAnswer.equals(userAnswer)) {
                isUserAnswerRight = 2;
                return true;
            } else {
                isUserAnswerRight = 1;
                return false;
            }

        } else {
            // every character of the user's answer must appear in the system answer
            char[] answerChars = userAnswer.toCharArray();
            // Order and repeats are ignored here. User "BA" or "AA" against system "AB" both count
            // as right, since each has length 2 and uses only letters found in "AB".
            for (char ch : answerChars) {
                if (!sysAnswer.contains(String.valueOf(ch))) {
                    isUserAnswerRight = 1;
                    return false;
                }
                // Set on each passing character. The earlier check guarantees a non-empty answer,
                // so the loop runs at least once and a full pass leaves 2 cached.
                isUserAnswerRight = 2;
            }
            return true;
        }
    }
}
