/*
 * Parcelable item of a module's knowledge list: an ID string and the point text. It appears inside
 * the nested rows of ModuleKnowledges.
 */
package com.alsatia.phonetic.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleKnowledgesListItem implements Parcelable {

    /*
    * 知识点ID
    * String类型
    * */
    public String knowledgePointID;

    /*
    * 知识点
    * String类型
    * */
    public String knowledgePoint;

    /**
     * Reads the ID before the text, the same order writeToParcel uses. Swapping one side only
     * would exchange the two strings silently.
     */
    protected ModuleKnowledgesListItem(Parcel in) {
        knowledgePointID = in.readString();
        knowledgePoint = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null ID or text is written as a null marker and read back as null.
        dest.writeString(knowledgePointID);
        dest.writeString(knowledgePoint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Resolved through the class name that writeValue stores when ModuleKnowledges writes its
     * rows. newArray only allocates a null-filled array.
     */
    public static final Creator<ModuleKnowledgesListItem> CREATOR = new Creator<ModuleKnowledgesListItem>() {
        @Override
        public ModuleKnowledgesListItem createFromParcel(Parcel in) {
            return new ModuleKnowledgesListItem(in);
        }

        @Override
        public ModuleKnowledgesListItem[] newArray(int size) {
            return new ModuleKnowledgesListItem[size];
        }
    };

    public String getKnowledgePointID() {
        return knowledgePointID;
    }

    public void setKnowledgePointID(String knowledgePointID) {
        this.knowledgePointID = knowledgePointID;
    }

    public String getKnowledgePoint() {
        return knowledgePoint;
    }

    public void setKnowledgePoint(String knowledgePoint) {
        this.knowledgePoint = knowledgePoint;
    }

}
