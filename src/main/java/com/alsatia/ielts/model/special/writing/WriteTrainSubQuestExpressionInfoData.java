/*
 * Holds one classic expression as a pair of English and Chinese strings and carries it through a
 * Parcel. writeToParcel writes expressionEN and then expressionCN, and the constructor reads them
 * in that same order, so the two must be kept in step.
 */
package com.alsatia.ielts.model.special.writing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc   :经典表达
 */

public class WriteTrainSubQuestExpressionInfoData implements Parcelable {
    private String expressionEN;// 经典表达英文
    private String expressionCN;// 经典表达中文

    /**
     * This is the only constructor, so instances are built from a Parcel through CREATOR, for
     * example by createTypedArrayList in WriteTrainSubQuestData; a string written as null reads
     * back as null.
     */
    protected WriteTrainSubQuestExpressionInfoData(Parcel in) {
        expressionEN = in.readString();
        expressionCN = in.readString();
    }

    public static final Creator<WriteTrainSubQuestExpressionInfoData> CREATOR = new Creator<WriteTrainSubQuestExpressionInfoData>() {
        @Override
        public WriteTrainSubQuestExpressionInfoData createFromParcel(Parcel in) {
            return new WriteTrainSubQuestExpressionInfoData(in);
        }

        @Override
        public WriteTrainSubQuestExpressionInfoData[] newArray(int size) {
            return new WriteTrainSubQuestExpressionInfoData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expressionEN);
        dest.writeString(expressionCN);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExpressionEN() {
        return expressionEN;
    }

    public void setExpressionEN(String expressionEN) {
        this.expressionEN = expressionEN;
    }

    public String getExpressionCN() {
        return expressionCN;
    }

    public void setExpressionCN(String expressionCN) {
        this.expressionCN = expressionCN;
    }
}
