/*
 * Parcelable pair of strings: a knowledge point and its pronunciation. It is the base part nested
 * first inside KnowledgesPoints.
 */
package com.alsatia.phonetic.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class KnowledgesPointBase implements Parcelable {

    /*
    * 知识点
    * String类型
    * */
    public String knowledgePoint;
    /*
    * 知识点音标
    * String类型
    * */
    public String knowledgePointPronunciation;

    /**
     * Reads the point first and then its pronunciation, the same order writeToParcel uses. Both
     * are strings, so a mismatch would swap them without any error.
     */
    protected KnowledgesPointBase(Parcel in) {
        knowledgePoint = in.readString();
        knowledgePointPronunciation = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null value for either field survives the round trip as null.
        dest.writeString(knowledgePoint);
        dest.writeString(knowledgePointPronunciation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by readParcelable in KnowledgesPoints through the class name that writeParcelable
     * stored. newArray only allocates a null-filled array of the given size.
     */
    public static final Creator<KnowledgesPointBase> CREATOR = new Creator<KnowledgesPointBase>() {
        @Override
        public KnowledgesPointBase createFromParcel(Parcel in) {
            return new KnowledgesPointBase(in);
        }

        @Override
        public KnowledgesPointBase[] newArray(int size) {
            return new KnowledgesPointBase[size];
        }
    };

    public String getKnowledgePoint() {
        return knowledgePoint;
    }

    public void setKnowledgePoint(String knowledgePoint) {
        this.knowledgePoint = knowledgePoint;
    }

    public String getKnowledgePointPronunciation() {
        return knowledgePointPronunciation;
    }

    public void setKnowledgePointPronunciation(String knowledgePointPronunciation) {
        this.knowledgePointPronunciation = knowledgePointPronunciation;
    }
}
