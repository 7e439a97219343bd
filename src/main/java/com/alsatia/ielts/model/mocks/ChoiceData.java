/*
 * Carries one answer choice, a tag and its text, as a Parcelable, so lists of choices can be
 * written with writeTypedList and rebuilt through CREATOR.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

public class ChoiceData implements Parcelable{
    public static final Creator<ChoiceData> CREATOR = new Creator<ChoiceData>() {
        @Override
        public ChoiceData createFromParcel(Parcel source) {
            return new ChoiceData(source);
        }

        @Override
        public ChoiceData[] newArray(int size) {
            return new ChoiceData[size];
        }
    };
    private String choiceTag;
    private String choiceText;

    /**
     * Reads choiceTag and then choiceText, the order writeToParcel uses; changing the order on one
     * side only would swap the two values.
     */
    protected ChoiceData(Parcel in) {
        choiceTag = in.readString();
        choiceText = in.readString();
    }

    public String getChoiceTag() {
        return choiceTag;
    }

    public void setChoiceTag(String choiceTag) {
        this.choiceTag = choiceTag;
    }

    public String getChoiceText() {
        return choiceText;
    }

    public void setChoiceText(String choiceText) {
        this.choiceText = choiceText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(choiceTag);
        dest.writeString(choiceText);
    }
}
