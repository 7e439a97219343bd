/*
 * Parcelable knowledge list for a module: a type string plus a list of rows, where each row is a
 * list of ModuleKnowledgesListItem. The outer list is flattened with writeList and rebuilt with
 * readArrayList, so the nesting is carried as generic values, not as typed lists.
 */
package com.alsatia.phonetic.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsatia.phonetic.model.base.ResponseDataList;

import java.util.List;

/**
 * @Description 模块下知识点信息
 */

public class ModuleKnowledges extends ResponseDataList<ModuleKnowledges> implements Parcelable {

    public String knowledgeType;

    /**
     * Two levels: the outer list holds rows, and each row holds items.
     */
    public List<List<ModuleKnowledgesListItem>> knowledgePoints;

    /**
     * knowledgeType and knowledgePoints are read back in the order they were written.
     */
    protected ModuleKnowledges(Parcel in) {
        knowledgeType = in.readString();
        // readArrayList returns an ArrayList of whatever values were written. The given class
        // loader is used for the nested values, including the class name stored with each item.
        knowledgePoints = in.readArrayList(ModuleKnowledgesListItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // knowledgeType and knowledgePoints are written here, matching the reads in the constructor.
        dest.writeString(knowledgeType);
        // writeList sends each inner list through writeValue, which writes every item with its
        // class name, so the two-level shape and the item type survive the round trip.
        dest.writeList(knowledgePoints);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The CREATOR is found by reflection when a parcel names this class, and it rebuilds the
     * object with the protected constructor.
     */
    public static final Creator<ModuleKnowledges> CREATOR = new Creator<ModuleKnowledges>() {
        @Override
        public ModuleKnowledges createFromParcel(Parcel in) {
            return new ModuleKnowledges(in);
        }

        @Override
        public ModuleKnowledges[] newArray(int size) {
            return new ModuleKnowledges[size];
        }
    };

    public String getKnowledgeType() {
        return knowledgeType;
    }

    public void setKnowledgeType(String knowledgeType) {
        this.knowledgeType = knowledgeType;
    }

    public List<List<ModuleKnowledgesListItem>> getKnowledgePoints() {
        return knowledgePoints;
    }

    public void setKnowledgePoints(List<List<ModuleKnowledgesListItem>> knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
    }
}
