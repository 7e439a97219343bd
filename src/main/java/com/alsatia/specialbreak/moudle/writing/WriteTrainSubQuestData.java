/*
 * The leaf question of the writing-training tree, holding English and Chinese question text,
 * system and user IDs, an int status, and three lists of paragraph, material and expression infos.
 * It is Parcelable and is rebuilt through CREATOR when WriteTrainQuestStepData reads its
 * sub-question list. Each of the three lists is in turn rebuilt by its element type's CREATOR. The
 * list accessors drop the plural (getParaInfo for paraInfos, and so on), but they store and return
 * the same list objects.
 */
package com.alsatia.specialbreak.moudle.writing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 写作-训练-子题
 */
public class WriteTrainSubQuestData implements Parcelable {
    private String sysSubQuestionID;
    private String questionTextEN;
    private String questionTextCN;
    private int currStatus;
    private String userQuestionID;
    /**
     * Each of the three element types supplies a CREATOR, which the constructor passes to
     * createTypedArrayList to rebuild its list.
     */
    private ArrayList<WriteTrainSubQuestParaInfoData> paraInfos;
    private ArrayList<WriteTrainSubQuestMaterialInfoData> materialInfos;
    private ArrayList<WriteTrainSubQuestExpressionInfoData> expressionInfos;

    /**
     * Reads three strings, an int, a string, then the three lists, matching writeToParcel one for
     * one. For example, moving the userQuestionID read before currStatus on only one side would
     * make readInt consume that string's bytes.
     */
    protected WriteTrainSubQuestData(Parcel in) {
        sysSubQuestionID = in.readString();
        questionTextEN = in.readString();
        questionTextCN = in.readString();
        currStatus = in.readInt();
        userQuestionID = in.readString();
        // The three lists must be read in the same paraInfos, materialInfos, expressionInfos order
        // they are written. Each comes back null if null was written, and empty if an empty list
        // was written.
        paraInfos = in.createTypedArrayList(WriteTrainSubQuestParaInfoData.CREATOR);
        materialInfos = in.createTypedArrayList(WriteTrainSubQuestMaterialInfoData.CREATOR);
        expressionInfos = in.createTypedArrayList(WriteTrainSubQuestExpressionInfoData.CREATOR);
    }

    public static final Creator<WriteTrainSubQuestData> CREATOR = new Creator<WriteTrainSubQuestData>() {
        @Override
        public WriteTrainSubQuestData createFromParcel(Parcel in) {
            return new WriteTrainSubQuestData(in);
        }

        @Override
        public WriteTrainSubQuestData[] newArray(int size) {
            return new WriteTrainSubQuestData[size];
        }
    };

    public String getSysSubQuestionID() {
        return sysSubQuestionID;
    }

    public void setSysSubQuestionID(String sysSubQuestionID) {
        this.sysSubQuestionID = sysSubQuestionID;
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

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public String getUserQuestionID() {
        return userQuestionID;
    }

    public void setUserQuestionID(String userQuestionID) {
        this.userQuestionID = userQuestionID;
    }

    public ArrayList<WriteTrainSubQuestParaInfoData> getParaInfo() {
        return paraInfos;
    }

    public void setParaInfo(ArrayList<WriteTrainSubQuestParaInfoData> paraInfos) {
        this.paraInfos = paraInfos;
    }

    public ArrayList<WriteTrainSubQuestMaterialInfoData> getMaterialInfo() {
        return materialInfos;
    }

    public void setMaterialInfo(ArrayList<WriteTrainSubQuestMaterialInfoData> materialInfos) {
        this.materialInfos = materialInfos;
    }

    public ArrayList<WriteTrainSubQuestExpressionInfoData> getExpressionInfo() {
        return expressionInfos;
    }

    public void setExpressionInfo(ArrayList<WriteTrainSubQuestExpressionInfoData> expressionInfos) {
        this.expressionInfos = expressionInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sysSubQuestionID);
        dest.writeString(questionTextEN);
        dest.writeString(questionTextCN);
        dest.writeInt(currStatus);
        dest.writeString(userQuestionID);
        dest.writeTypedList(paraInfos);
        dest.writeTypedList(materialInfos);
        dest.writeTypedList(expressionInfos);
    }
}
