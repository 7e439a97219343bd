/*
 * Holds one paragraph of a sub-question's text answer and carries it through a Parcel inside
 * WriteTrainSubQuestData's paragraph list. A paragraph has guidance, a name, English content, its
 * Chinese translation, an order index and the user's own answer. writeToParcel and the constructor
 * handle four strings, then one int, then one more string, in the same sequence. The int must
 * therefore stay between paraTranslation and userAnswer on both sides.
 */
package com.alsatia.ielts.model.special.writing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc   :文字答案信息
 */


public class WriteTrainSubQuestParaInfoData implements Parcelable {
    private String paraGuide; //指导
    private String paraName; //段落名
    private String paraContent; //英文内容
    private String paraTranslation; //中文翻译
    /**
     * Stored as an int, so it is 0 when never set and travels through writeInt, while the string
     * fields may travel as null.
     */
    private int paraIdx;//段落顺序
    private String userAnswer;//用户答案


    protected WriteTrainSubQuestParaInfoData(Parcel in) {
        paraGuide = in.readString();
        paraName = in.readString();
        paraContent = in.readString();
        paraTranslation = in.readString();
        paraIdx = in.readInt();
        userAnswer = in.readString();

    }

    public static final Creator<WriteTrainSubQuestParaInfoData> CREATOR = new Creator<WriteTrainSubQuestParaInfoData>() {
        @Override
        public WriteTrainSubQuestParaInfoData createFromParcel(Parcel in) {
            return new WriteTrainSubQuestParaInfoData(in);
        }

        @Override
        public WriteTrainSubQuestParaInfoData[] newArray(int size) {
            return new WriteTrainSubQuestParaInfoData[size];
        }
    };

    public String getParaGuide() {
        return paraGuide;
    }

    public void setParaGuide(String paraGuide) {
        this.paraGuide = paraGuide;
    }

    public String getParaName() {
        return paraName;
    }

    public void setParaName(String paraName) {
        this.paraName = paraName;
    }

    public String getParaContent() {
        return paraContent;
    }

    public void setParaContent(String paraContent) {
        this.paraContent = paraContent;
    }

    public String getParaTranslation() {
        return paraTranslation;
    }

    public void setParaTranslation(String paraTranslation) {
        this.paraTranslation = paraTranslation;
    }

    public int getParaIdx() {
        return paraIdx;
    }

    public void setParaIdx(int paraIdx) {
        this.paraIdx = paraIdx;
    }


    public String getUserAnswer() {
        return userAnswer;
    }

    /**
     * userAnswer is parcelled last, along with the rest of the paragraph. A value set here before
     * the object is written reaches the receiving copy, but changes made after writing do not.
     */
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paraGuide);
        dest.writeString(paraName);
        dest.writeString(paraContent);
        dest.writeString(paraTranslation);
        dest.writeInt(paraIdx);
        dest.writeString(userAnswer);
    }
}
