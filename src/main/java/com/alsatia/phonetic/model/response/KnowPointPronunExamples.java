/*
 * Parcelable block of example words: a title plus a list of PronunExamplesTag. Each tag nests a
 * header and a list of ExamplesTagItem, so flattening this object flattens that whole tree.
 */
package com.alsatia.phonetic.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KnowPointPronunExamples implements Parcelable {

    /*
    * 标题
    * */
    public String exampleTitle;
    /*
    * 例词标签
    * */
    public List<PronunExamplesTag> tags;

    /**
     * createTypedArrayList builds each element through PronunExamplesTag.CREATOR. It returns null
     * when a null list was written, so tags can be null after a round trip.
     */
    protected KnowPointPronunExamples(Parcel in) {
        exampleTitle = in.readString();
        tags = in.createTypedArrayList(PronunExamplesTag.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exampleTitle);
        // writeTypedList writes a count and then each element without its class name, so the
        // reader must name the element type through its CREATOR.
        dest.writeTypedList(tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KnowPointPronunExamples> CREATOR = new Creator<KnowPointPronunExamples>() {
        @Override
        public KnowPointPronunExamples createFromParcel(Parcel in) {
            return new KnowPointPronunExamples(in);
        }

        @Override
        public KnowPointPronunExamples[] newArray(int size) {
            return new KnowPointPronunExamples[size];
        }
    };

    public String getExampleTitle() {
        return exampleTitle;
    }

    public void setExampleTitle(String exampleTitle) {
        this.exampleTitle = exampleTitle;
    }

    public List<PronunExamplesTag> getTags() {
        return tags;
    }

    public void setTags(List<PronunExamplesTag> tags) {
        this.tags = tags;
    }
}
