/*
 * Holds one material answer item, made of a type string and English and Chinese text, and carries
 * it through a Parcel as part of WriteTrainSubQuestData's material list. The three strings are
 * written and read in the order type, English, Chinese. A new field must be added at the same
 * position in both writeToParcel and the constructor.
 */
package com.alsatia.ielts.model.special.writing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc   :素材答案信息
 */

public class WriteTrainSubQuestMaterialInfoData implements Parcelable {
    private String materialType; //素材类型
    private String materialEN; // 素材英文
    private String materialCN; //素材中文

    /**
     * This is the only constructor, and it reads the strings in write order. If one field were
     * written out of step, every later value would land in the wrong field.
     */
    protected WriteTrainSubQuestMaterialInfoData(Parcel in) {
        materialType = in.readString();
        materialEN = in.readString();
        materialCN = in.readString();
    }

    public static final Creator<WriteTrainSubQuestMaterialInfoData> CREATOR = new Creator<WriteTrainSubQuestMaterialInfoData>() {
        @Override
        public WriteTrainSubQuestMaterialInfoData createFromParcel(Parcel in) {
            return new WriteTrainSubQuestMaterialInfoData(in);
        }

        @Override
        public WriteTrainSubQuestMaterialInfoData[] newArray(int size) {
            return new WriteTrainSubQuestMaterialInfoData[size];
        }
    };

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getMaterialEN() {
        return materialEN;
    }

    public void setMaterialEN(String materialEN) {
        this.materialEN = materialEN;
    }

    public String getMaterialCN() {
        return materialCN;
    }

    public void setMaterialCN(String materialCN) {
        this.materialCN = materialCN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(materialType);
        dest.writeString(materialEN);
        dest.writeString(materialCN);
    }
}
