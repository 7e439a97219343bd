/*
 * Holds one answer choice as three strings (a tag plus the choiceEN and choiceCN texts) and passes
 * it between Android components as a Parcelable. Instances come from the Parcel constructor
 * through CREATOR, which reads the strings in the same order that writeToParcel writes them.
 */
package com.alsatia.ielts.model.special.reading;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonChoiceData implements Parcelable {
public String getChoiceTag() {
		return choiceTag;
	}
	public void setChoiceTag(String choiceTag) {
		this.choiceTag = choiceTag;
	}
	public String getChoiceEN() {
		return choiceEN;
	}
	public void setChoiceEN(String choiceEN) {
		this.choiceEN = choiceEN;
	}
	public String getChoiceCN() {
		return choiceCN;
	}
	public void setChoiceCN(String choiceCN) {
		this.choiceCN = choiceCN;
	}
	private String choiceTag;
    private String choiceEN;
    private String choiceCN;
    /**
     * Reads the tag, then the EN text, then the CN text. Any change here must be mirrored in
     * writeToParcel, or every later string lands in the wrong field.
     */
    protected CommonChoiceData(Parcel in) {
        choiceTag = in.readString();
        choiceEN = in.readString();
        choiceCN = in.readString();
    }

    public static final Creator<CommonChoiceData> CREATOR = new Creator<CommonChoiceData>() {
        @Override
        public CommonChoiceData createFromParcel(Parcel in) {
            return new CommonChoiceData(in);
        }

        @Override
        public CommonChoiceData[] newArray(int size) {
            return new CommonChoiceData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(choiceTag);
        dest.writeString(choiceEN);
        dest.writeString(choiceCN);
    }
}
