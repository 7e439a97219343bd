/*
 * Holds one writing-material entry (its type plus English and Chinese text) and lets Android pass
 * it between components by flattening the three strings into a Parcel and rebuilding it from one.
 */
package com.alsatia.specialbreak.moudle.writing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 写作素材数据类
 */
public class WriteTrainSubQuestMaterialInfoData implements Parcelable {
    /**
     * Android uses this to rebuild single instances and arrays of this type when they are read
     * back from a Parcel.
     */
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

    /**
     * "materialType": "文章类型"
     */
    private String materialType;
    /**
     * "materialEN": "素材英文"
     */
    private String materialEN;
    /**
     * "materialCN": "素材中文"
     */
    private String materialCN;

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. The three reads must stay in
     * the same order as the three writes, because a Parcel carries no field names. Swapping two
     * reads would put, for example, the English text into the Chinese field.
     */
    protected WriteTrainSubQuestMaterialInfoData(Parcel in) {
        materialType = in.readString();
        materialEN = in.readString();
        materialCN = in.readString();
    }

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
