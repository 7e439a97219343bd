/*
 * One answer option of a question: its tag, its text, whether it is checked and whether it is the
 * right option. It can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must keep the same field order, because a Parcel is read back
 * strictly in sequence.
 */
package com.alsatia.ielts.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChoiceData extends GsonObj implements Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel, and ChoiceDataList uses it through
     * createTypedArrayList.
     */
    public static final Creator<ChoiceData> CREATOR = new Creator<ChoiceData>() {
        @Override
        public ChoiceData createFromParcel(Parcel in) {
            return new ChoiceData(in);
        }

        @Override
        public ChoiceData[] newArray(int size) {
            return new ChoiceData[size];
        }
    };
    private String choiceTag;
    private String choiceText;
    private boolean checked;
    private boolean isRightOption;

    public ChoiceData() {
    }

    public ChoiceData(String choiceTag, String choiceText) {
        this.choiceTag = choiceTag;
        this.choiceText = choiceText;
    }

    protected ChoiceData(Parcel in) {
        choiceTag = in.readString();
        choiceText = in.readString();
        // Each boolean travels as one byte, written as 1 or 0; any nonzero byte reads back as
        // true.
        checked = in.readByte() != 0;
        isRightOption = in.readByte() != 0;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isRightOption() {
        return isRightOption;
    }

    public void setRightOption(boolean rightOption) {
        isRightOption = rightOption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(choiceTag);
        dest.writeString(choiceText);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (isRightOption ? 1 : 0));
    }

    /**
     * Copies only the tag and the text, so the copy starts with checked and isRightOption both
     * false and no selection state is carried over.
     */
    public ChoiceData copy() {
        return new ChoiceData(getChoiceTag(), getChoiceText());
    }

    @Override
    public String toString() {
        return "ChoiceData{" +
                "choiceTag='" + choiceTag + '\'' +
                ", choiceText='" + choiceText + '\'' +
                ", checked=" + checked +
                ", isRightOption=" + isRightOption +
                '}';
    }
}
