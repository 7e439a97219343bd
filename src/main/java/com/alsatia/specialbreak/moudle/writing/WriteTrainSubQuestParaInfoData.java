/*
 * Holds one paragraph of a writing sub-question: a guide note, name, content, translation, index
 * and the user's own answer. It flattens all six values into a Parcel, so the paragraph, answer
 * included, survives being passed between Android components.
 */
package com.alsatia.specialbreak.moudle.writing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 写小题段落信息数据类
 */
public class WriteTrainSubQuestParaInfoData implements Parcelable {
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
    /**
     * "paraGuide": "段落备注"
     */
    private String paraGuide;
    /**
     * "paraName": "段落名"
     */
    private String paraName;
    /**
     * "paraContent": "段落内容"
     */
    private String paraContent;
    /**
     * "paraTranslation": "段落翻译"
     */
    private String paraTranslation;
    /**
     * "paraIdx": 段落序号
     */
    private int paraIdx;
    /**
     * 用户答案
     */
    private String userAnswer;

    /**
     * Reads the fields back in exactly the order writeToParcel writes them: four strings, the int
     * index, then the answer string. Adding or moving a field in one method but not the other
     * shifts every later read, so both methods must change together.
     */
    protected WriteTrainSubQuestParaInfoData(Parcel in) {
        paraGuide = in.readString();
        paraName = in.readString();
        paraContent = in.readString();
        paraTranslation = in.readString();
        paraIdx = in.readInt();
        userAnswer = in.readString();
    }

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
     * Stores the user's answer for this paragraph. Because writeToParcel includes it, an answer
     * set before the object is handed on through a Parcel arrives with it.
     */
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * Returning 0 means the parceled contents carry no file descriptors, since the six fields are
     * only strings and an int.
     */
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
