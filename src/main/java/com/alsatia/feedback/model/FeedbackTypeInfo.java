/*
 * One feedback type from the server: its numeric quest type, its display name and an isSelected
 * flag that FeedbackActivity sets to mark the single chosen item. It is Parcelable and writes its
 * fields in a fixed order, which the Parcel constructor reads back in the same order.
 */
package com.alsatia.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackTypeInfo implements Parcelable {
    public int questType;
    public String typeName;
    public boolean isSelected;


    protected FeedbackTypeInfo(Parcel in) {
        questType = in.readInt();
        typeName = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questType);
        dest.writeString(typeName);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedbackTypeInfo> CREATOR = new Creator<FeedbackTypeInfo>() {
        @Override
        public FeedbackTypeInfo createFromParcel(Parcel in) {
            return new FeedbackTypeInfo(in);
        }

        @Override
        public FeedbackTypeInfo[] newArray(int size) {
            return new FeedbackTypeInfo[size];
        }
    };


    public int getQuestType() {
        return questType;
    }

    public void setQuestType(int questType) {
        this.questType = questType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


}
