/*
 * Groups a title and a subtitle, each in an EN and a CN variant, with a list of MocksSentences,
 * and carries them across a Parcel. The protected constructor, reached through CREATOR, reads the
 * four strings and then the list in the order writeToParcel writes them, so both sides must change
 * together.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MocksOrgTextsData implements Parcelable {

    public static final Creator<MocksOrgTextsData> CREATOR = new Creator<MocksOrgTextsData>() {
        @Override
        public MocksOrgTextsData createFromParcel(Parcel source) {
            return new MocksOrgTextsData(source);
        }

        @Override
        public MocksOrgTextsData[] newArray(int size) {
            return new MocksOrgTextsData[size];
        }
    };
    private String titleEN;
    private String titleCN;
    private String subTitleEN;
    private String subTitleCN;
    /**
     * Rebuilt with MocksSentences.CREATOR, so that type must be Parcelable. A list written as null
     * is read back as null, not as an empty list.
     */
    private List<MocksSentences> sentences;

    protected MocksOrgTextsData(Parcel in) {
        titleEN = in.readString();
        titleCN = in.readString();
        subTitleEN = in.readString();
        subTitleCN = in.readString();
        sentences = in.createTypedArrayList(MocksSentences.CREATOR);
    }

    public String getTitleEN() {
        return titleEN;
    }

    public void setTitleEN(String titleEN) {
        this.titleEN = titleEN;
    }

    public String getTitleCN() {
        return titleCN;
    }

    public void setTitleCN(String titleCN) {
        this.titleCN = titleCN;
    }

    public String getSubTitleEN() {
        return subTitleEN;
    }

    public void setSubTitleEN(String subTitleEN) {
        this.subTitleEN = subTitleEN;
    }

    public String getSubTitleCN() {
        return subTitleCN;
    }

    public void setSubTitleCN(String subTitleCN) {
        this.subTitleCN = subTitleCN;
    }

    public List<MocksSentences> getSentences() {
        return sentences;
    }

    public void setSentences(List<MocksSentences> sentences) {
        this.sentences = sentences;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The typed list goes last, matching the constructor, which reads sentences after the four
     * strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleEN);
        dest.writeString(titleCN);
        dest.writeString(subTitleEN);
        dest.writeString(subTitleCN);
        dest.writeTypedList(sentences);
    }
}
