/*
 * Leaf of the speaking tree: one sub-question inside a SpeakingQuestion. It holds English and
 * Chinese question text, a system answer, keywords, an analysis and a reference sentence, plus the
 * user's answer, an audio key, a time limit and a status. It has no child list, so its parcel form
 * is a flat run of ten strings and three ints. When Gson fills it and a key is absent from the
 * JSON, that string stays null and that int stays 0.
 */
package com.alsatia.specialbreak.moudle.speaking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 口语的问题
 */
public class SpeakingSubQuestion implements Parcelable {

    @SerializedName("sysSubQuestionID")
    private String sysSubQuestionID;

    @SerializedName("subQuestionIdx")
    private int subQuestionIdx;

    @SerializedName("questionTextEN")
    private String questionTextEN;

    @SerializedName("questionTextCN")
    private String questionTextCN;

    @SerializedName("sysAnswer")
    private String sysAnswer;

    /**
     * This is a single String, not a list, so any split into separate words happens outside this
     * class.
     */
    @SerializedName("keyWords")
    private String keyWords;

    @SerializedName("analysisCN")
    private String analysisCN;

    @SerializedName("refSentence")
    private String refSentence;

    @SerializedName("userAnswer")
    private String userAnswer;

    @SerializedName("answerAudioKey")
    private String answerAudioKey;

    @SerializedName("userQuestionID")
    private String userQuestionID;

    /**
     * A plain int copied from the JSON. No bound or unit conversion is applied, so 0 or a negative
     * value is kept as sent.
     */
    @SerializedName("maxAudioSecond")
    private int maxAudioSecond;

    @SerializedName("currStatus")
    private int currStatus;

    public String getSysSubQuestionID() {
        return sysSubQuestionID;
    }

    public void setSysSubQuestionID(String sysSubQuestionID) {
        this.sysSubQuestionID = sysSubQuestionID;
    }

    public int getSubQuestionIdx() {
        return subQuestionIdx;
    }

    public void setSubQuestionIdx(int subQuestionIdx) {
        this.subQuestionIdx = subQuestionIdx;
    }

    public String getQuestionTextEN() {
        return questionTextEN;
    }

    public void setQuestionTextEN(String questionTextEN) {
        this.questionTextEN = questionTextEN;
    }

    public String getQuestionTextCN() {
        return questionTextCN;
    }

    public void setQuestionTextCN(String questionTextCN) {
        this.questionTextCN = questionTextCN;
    }

    public String getSysAnswer() {
        return sysAnswer;
    }

    public void setSysAnswer(String sysAnswer) {
        this.sysAnswer = sysAnswer;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getAnalysisCN() {
        return analysisCN;
    }

    public void setAnalysisCN(String analysisCN) {
        this.analysisCN = analysisCN;
    }

    public String getRefSentence() {
        return refSentence;
    }

    public void setRefSentence(String refSentence) {
        this.refSentence = refSentence;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getAnswerAudioKey() {
        return answerAudioKey;
    }

    public void setAnswerAudioKey(String answerAudioKey) {
        this.answerAudioKey = answerAudioKey;
    }

    public String getUserQuestionID() {
        return userQuestionID;
    }

    public void setUserQuestionID(String userQuestionID) {
        this.userQuestionID = userQuestionID;
    }

    public int getMaxAudioSecond() {
        return maxAudioSecond;
    }

    public void setMaxAudioSecond(int maxAudioSecond) {
        this.maxAudioSecond = maxAudioSecond;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    /**
     * Read order mirrors writeToParcel field by field: one string, one int, nine strings, then two
     * ints. Adding a field means inserting it at the same position in both methods; otherwise
     * every later value is misread.
     */
    protected SpeakingSubQuestion(Parcel in) {
        sysSubQuestionID = in.readString();
        subQuestionIdx = in.readInt();
        questionTextEN = in.readString();
        questionTextCN = in.readString();
        sysAnswer = in.readString();
        keyWords = in.readString();
        analysisCN = in.readString();
        refSentence = in.readString();
        userAnswer = in.readString();
        answerAudioKey = in.readString();
        userQuestionID = in.readString();
        maxAudioSecond = in.readInt();
        currStatus = in.readInt();
    }

    /**
     * SpeakingQuestion uses this through createTypedArrayList to rebuild each element of its
     * subQuestionGuides list.
     */
    public static final Creator<SpeakingSubQuestion> CREATOR = new Creator<SpeakingSubQuestion>() {
        @Override
        public SpeakingSubQuestion createFromParcel(Parcel in) {
            return new SpeakingSubQuestion(in);
        }

        @Override
        public SpeakingSubQuestion[] newArray(int size) {
            return new SpeakingSubQuestion[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only strings and ints. writeString accepts null, so null fields such as userAnswer
     * come back as null after readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sysSubQuestionID);
        dest.writeInt(subQuestionIdx);
        dest.writeString(questionTextEN);
        dest.writeString(questionTextCN);
        dest.writeString(sysAnswer);
        dest.writeString(keyWords);
        dest.writeString(analysisCN);
        dest.writeString(refSentence);
        dest.writeString(userAnswer);
        dest.writeString(answerAudioKey);
        dest.writeString(userQuestionID);
        dest.writeInt(maxAudioSecond);
        dest.writeInt(currStatus);
    }
}
