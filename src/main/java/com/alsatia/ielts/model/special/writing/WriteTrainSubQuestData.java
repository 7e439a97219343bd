/*
 * Holds one sub-question of a writing exercise and carries it between Android components through a
 * Parcel. Besides its English and Chinese question text, a status code and a user-side id, it
 * holds three lists of paragraph, material and expression items. writeToParcel writes the five
 * scalar fields and then the three lists in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two must change together. Each list is rebuilt through its item
 * type's CREATOR, so every nested item class must also keep its own write and read orders in step.
 */
package com.alsatia.ielts.model.special.writing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * desc   :小题信息
 */
public class WriteTrainSubQuestData implements Parcelable {
    private String sysSubQuestionID;// 系统子题目id
    private String questionTextEN;// 英文问题
    private String questionTextCN;// 中文问题
    private int currStatus;//当前状态
    private String userQuestionID;// 用户子题目id
    private ArrayList<WriteTrainSubQuestParaInfoData> paraInfos;//文字答案信息集合
    private ArrayList<WriteTrainSubQuestMaterialInfoData> materialInfos;//素材答案信息
    private ArrayList<WriteTrainSubQuestExpressionInfoData> expressionInfos;//经典表达信息

    /**
     * This is the only constructor, so outside this package or a subclass an instance can only
     * come from CREATOR. A list that was written as null by writeTypedList comes back here as
     * null, not as an empty list.
     */
    protected WriteTrainSubQuestData(Parcel in) {
        sysSubQuestionID = in.readString();
        questionTextEN = in.readString();
        questionTextCN = in.readString();
        currStatus = in.readInt();
        userQuestionID = in.readString();
        paraInfos = in.createTypedArrayList(WriteTrainSubQuestParaInfoData.CREATOR);
        materialInfos = in.createTypedArrayList(WriteTrainSubQuestMaterialInfoData.CREATOR);
        expressionInfos = in.createTypedArrayList(WriteTrainSubQuestExpressionInfoData.CREATOR);
    }

    /**
     * Android uses this to rebuild the object from a Parcel, for example one taken from an Intent
     * extra; newArray only allocates an array of nulls of the given size.
     */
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

    /**
     * Returns the stored list itself, so any change the caller makes is seen by this object and
     * goes out with the next writeToParcel.
     */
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
        // writeTypedList writes each list as a count followed by its items, or as -1 when the list
        // is null, and createTypedArrayList in the constructor reads that same layout back.
        dest.writeTypedList(paraInfos);
        dest.writeTypedList(materialInfos);
        dest.writeTypedList(expressionInfos);
    }
}
