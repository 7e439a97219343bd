/*
 * Parcelable example tag: a name, a LetterGroupHeader and a list of ExamplesTagItem. It sits in
 * the tags list of KnowPointPronunExamples. It mixes two styles: the header goes through
 * writeParcelable with its class name, and the examples go through writeTypedList without one.
 */
package com.alsatia.phonetic.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PronunExamplesTag implements Parcelable {

    /*
    * 标签名
    * */
    public String tagName;
    /*
    * 字母头
    * */
    public LetterGroupHeader letterGroupHeader;
    /*
    * 例词内容
    * */
    public List<ExamplesTagItem> examples;

    /**
     * Reads in the same order writeToParcel writes: tag name, header, examples. The header needs
     * its class loader to resolve the stored class name, while the examples are built by
     * ExamplesTagItem.CREATOR. Either the header or the list may come back null if it was written
     * as null.
     */
    protected PronunExamplesTag(Parcel in) {
        tagName = in.readString();
        letterGroupHeader = in.readParcelable(LetterGroupHeader.class.getClassLoader());
        examples = in.createTypedArrayList(ExamplesTagItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagName);
        // The flags are passed on to the header's own writeToParcel.
        dest.writeParcelable(letterGroupHeader, flags);
        dest.writeTypedList(examples);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by createTypedArrayList in KnowPointPronunExamples for each tag in its list. newArray
     * allocates a null-filled array.
     */
    public static final Creator<PronunExamplesTag> CREATOR = new Creator<PronunExamplesTag>() {
        @Override
        public PronunExamplesTag createFromParcel(Parcel in) {
            return new PronunExamplesTag(in);
        }

        @Override
        public PronunExamplesTag[] newArray(int size) {
            return new PronunExamplesTag[size];
        }
    };

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public LetterGroupHeader getLetterGroupHeader() {
        return letterGroupHeader;
    }

    public void setLetterGroupHeader(LetterGroupHeader letterGroupHeader) {
        this.letterGroupHeader = letterGroupHeader;
    }

    public List<ExamplesTagItem> getExamples() {
        return examples;
    }

    public void setExamples(List<ExamplesTagItem> examples) {
        this.examples = examples;
    }
}
