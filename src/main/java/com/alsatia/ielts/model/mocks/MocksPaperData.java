/*
 * Holds a tag name and a list of MocksPaperDataItem entries and moves them through a Parcel. It
 * writes the string and then the typed list, and reads them back in that order through CREATOR and
 * the protected constructor.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MocksPaperData implements Parcelable {

    private String tagName;
    private List<MocksPaperDataItem> papers;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<MocksPaperDataItem> getPapers() {
        return papers;
    }

    public void setPapers(List<MocksPaperDataItem> papers) {
        this.papers = papers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagName);
        dest.writeTypedList(papers);
    }

    public static final Parcelable.Creator<MocksPaperData> CREATOR = new Parcelable.Creator<MocksPaperData>() {
        @Override
        public MocksPaperData createFromParcel(Parcel source) {
            return new MocksPaperData(source);
        }

        @Override
        public MocksPaperData[] newArray(int size) {
            return new MocksPaperData[size];
        }
    };

    /**
     * Depends on MocksPaperDataItem.CREATOR to rebuild each entry; a list written as null reads
     * back as null.
     */
    protected MocksPaperData(Parcel in) {
        this.tagName = in.readString();
        papers = in.createTypedArrayList(MocksPaperDataItem.CREATOR);
    }
}
