/*
 * One expression for a writing-training sub-question: an English text and its Chinese counterpart.
 * It is parcelled as two strings in that order so it can travel inside WriteTrainSubQuestData's
 * expression list.
 */
package com.alsatia.specialbreak.moudle.writing;

import android.os.Parcel;
import android.os.Parcelable;

public class WriteTrainSubQuestExpressionInfoData implements Parcelable {

    private String expressionEN;
    private String expressionCN;

    /**
     * Reads expressionEN and then expressionCN, the same order writeToParcel writes them. A string
     * written as null comes back as null.
     */
    protected WriteTrainSubQuestExpressionInfoData(Parcel in) {
        expressionEN = in.readString();
        expressionCN = in.readString();
    }

    /**
     * WriteTrainSubQuestData's constructor passes this to createTypedArrayList to build each
     * element of its expression list.
     */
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
