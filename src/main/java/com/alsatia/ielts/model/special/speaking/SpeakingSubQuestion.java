/*
 * Holds one speaking sub-question: its English and Chinese text, reference answer, key words,
 * analysis, reference sentence, the user's answer and audio key, and int index, time and status
 * values. Gson maps it to and from JSON by the @SerializedName keys. Android's Parcelable support
 * copies it between components: writeToParcel flattens all thirteen fields in a fixed order, and
 * the protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.alsatia.ielts.model.special.speaking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SpeakingSubQuestion implements Parcelable {
    @SerializedName("sysSubQuestionID")
    private String sysSubQuestionID;
    /**
     * Int fields hold 0 when never set, so a zero here can't be told apart from an absent value.
     */
    @SerializedName("subQuestionIdx")
    private int subQuestionIdx;
    @SerializedName("questionTextEN")
    private String questionTextEN;
    @SerializedName("questionTextCN")
    private String questionTextCN;
    @SerializedName("sysAnswer")
    private String sysAnswer;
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
     * Reads ten strings and three ints in exactly the order writeToParcel writes them: string,
     * int, eight strings, int, int. Parcel data carries no field names, so swapping or dropping
     * one read shifts every later field. Being protected, it is reachable from this package, from
     * subclasses and through CREATOR.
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
     * Zero means the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract with the Parcel constructor, so a new field must be added
     * at the same position in both. writeString accepts null, and readString returns it as null.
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

    /**
     * Android looks this field up by the name CREATOR when unparceling, so the name must stay.
     * createFromParcel delegates to the protected constructor.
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
}
