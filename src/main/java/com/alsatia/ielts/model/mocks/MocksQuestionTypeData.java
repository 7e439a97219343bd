/*
 * Holds a tag name and a list of MocksQuestionTypeDataItem entries. They are written as a string
 * and then a typed list, and read back in that order through CREATOR and the protected
 * constructor.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MocksQuestionTypeData implements Parcelable {

    private String tagName;
    private List<MocksQuestionTypeDataItem> questionTypes;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<MocksQuestionTypeDataItem> getQuestionTypes() {
        return questionTypes;
    }

    public void setQuestionTypes(List<MocksQuestionTypeDataItem> questionTypes) {
        this.questionTypes = questionTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagName);
        dest.writeTypedList(questionTypes);
    }

    /**
     * Rebuilds instances through the protected constructor, so callers outside the package restore
     * them only via this creator.
     */
    public static final Parcelable.Creator<MocksQuestionTypeData> CREATOR = new Parcelable.Creator<MocksQuestionTypeData>() {
        @Override
        public MocksQuestionTypeData createFromParcel(Parcel source) {
            return new MocksQuestionTypeData(source);
        }

        @Override
        public MocksQuestionTypeData[] newArray(int size) {
            return new MocksQuestionTypeData[size];
        }
    };

    /**
     * Relies on MocksQuestionTypeDataItem.CREATOR to rebuild entries; a list written as null comes
     * back null rather than empty.
     */
    protected MocksQuestionTypeData(Parcel in) {
        this.tagName = in.readString();
        questionTypes = in.createTypedArrayList(MocksQuestionTypeDataItem.CREATOR);
    }
}
