/*
 * Parcelable container for one knowledge point: base info, an introduction and an examples block,
 * each its own Parcelable type. It writes the three parts with writeParcelable and reads them back
 * with readParcelable in the same order. A whole point, including its nested tags and example
 * items, can therefore be passed as one Parcelable.
 */
package com.alsatia.phonetic.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BaseParcelableModel;

public class KnowledgesPoints extends BaseParcelableModel<KnowledgesPoints> implements Parcelable {

    /*
    * 知识点基础信息
    * KnowledgesPointBase类型
    * */
    public KnowledgesPointBase knowledgePointBase;

    /*
    * 音标小课堂---说明
    * */
    public KnowPointPronunIntro pronunciationIntroduction;

    /*
    * 音标小课堂---例词
    * */
    public KnowPointPronunExamples pronunciationExamples;


    /**
     * Each readParcelable gets the class loader of the expected type so that the class name stored
     * by writeParcelable can be resolved. A part written as null comes back as null, so any of the
     * three may be null after unparcelling.
     */
    protected KnowledgesPoints(Parcel in) {
        knowledgePointBase = in.readParcelable(KnowledgesPointBase.class.getClassLoader());
        pronunciationIntroduction = in.readParcelable(KnowPointPronunIntro.class.getClassLoader());
        pronunciationExamples = in.readParcelable(KnowPointPronunExamples.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each part's class name before its contents, unlike
        // writeTypedList. The flags received here are passed on to every part unchanged.
        dest.writeParcelable(knowledgePointBase, flags);
        dest.writeParcelable(pronunciationIntroduction, flags);
        dest.writeParcelable(pronunciationExamples, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a point by running the protected constructor over the parcel, so the read order
     * there must stay in step with writeToParcel.
     */
    public static final Creator<KnowledgesPoints> CREATOR = new Creator<KnowledgesPoints>() {
        @Override
        public KnowledgesPoints createFromParcel(Parcel in) {
            return new KnowledgesPoints(in);
        }

        @Override
        public KnowledgesPoints[] newArray(int size) {
            return new KnowledgesPoints[size];
        }
    };

    public KnowledgesPointBase getKnowledgePointBase() {
        return knowledgePointBase;
    }

    public void setKnowledgePointBase(KnowledgesPointBase knowledgePointBase) {
        this.knowledgePointBase = knowledgePointBase;
    }

    public KnowPointPronunIntro getPronunciationIntroduction() {
        return pronunciationIntroduction;
    }

    public void setPronunciationIntroduction(KnowPointPronunIntro pronunciationIntroduction) {
        this.pronunciationIntroduction = pronunciationIntroduction;
    }

    public KnowPointPronunExamples getPronunciationExamples() {
        return pronunciationExamples;
    }

    public void setPronunciationExamples(KnowPointPronunExamples pronunciationExamples) {
        this.pronunciationExamples = pronunciationExamples;
    }
}
