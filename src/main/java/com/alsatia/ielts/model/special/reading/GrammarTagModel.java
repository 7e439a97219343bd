/*
 * Models a grammar catalogue read through Gson: a list of GrammarInfo groups, each a grammarType
 * string with a list of Grammar entries. Each Grammar entry holds a category name, a category ID,
 * an h5Url string and a local isSelect flag. GrammarInfo and Grammar are both Parcelable, so a
 * group can travel between Android components. GrammarInfo writes its type and then its list, and
 * rebuilds that list with Grammar.CREATOR.
 */
package com.alsatia.ielts.model.special.reading;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsatia.ielts.model.Body;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GrammarTagModel extends Body<GrammarTagModel> {

    @SerializedName("grammarInfos")
    private List<GrammarInfo> grammarInfo = new ArrayList<>();

    public List<GrammarInfo> getGrammarInfo() {
        return grammarInfo;
    }

    public void setGrammarInfo(List<GrammarInfo> grammarInfo) {
        this.grammarInfo = grammarInfo;
    }

    /**
     * Static nested class, so it needs no enclosing GrammarTagModel instance.
     */
    public static class GrammarInfo extends Body<GrammarInfo> implements Parcelable {
        @SerializedName("grammarType")
        private String grammarType;
        @SerializedName("grammarDetails")
        private List<Grammar> grammarDetail;

        /**
         * Reads the type string and then the Grammar list, matching writeToParcel. A list that was
         * written as null comes back null.
         */
        protected GrammarInfo(Parcel in) {
            this.grammarType = in.readString();
            this.grammarDetail = in.createTypedArrayList(Grammar.CREATOR);
        }

        public String getGrammarType() {
            return grammarType;
        }

        public void setGrammarType(String grammarType) {
            this.grammarType = grammarType;
        }

        public List<Grammar> getGrammarDetail() {
            return grammarDetail;
        }

        public void setGrammarDetail(List<Grammar> grammarDetail) {
            this.grammarDetail = grammarDetail;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.grammarType);
            dest.writeTypedList(this.grammarDetail);
        }


        public static final Parcelable.Creator<GrammarInfo> CREATOR = new Creator<GrammarInfo>() {
            @Override
            public GrammarInfo createFromParcel(Parcel source) {
                return new GrammarInfo(source);
            }

            @Override
            public GrammarInfo[] newArray(int size) {
                return new GrammarInfo[size];
            }
        };
    }
    public static class Grammar implements Parcelable {
        @SerializedName("categoryName")
        private String categoryName;
        @SerializedName("categoryID")
        private String categoryID;
        @SerializedName("h5Url")
        private String h5Url;
        public boolean isSelect;

        /**
         * The parcel order is categoryID, categoryName, h5Url, then the flag, which differs from
         * the field declaration order. Both this constructor and writeToParcel use that order, so
         * keep them aligned.
         */
        protected Grammar(Parcel in) {
            this.categoryID = in.readString();
            this.categoryName = in.readString();
            this.h5Url = in.readString();
            this.isSelect = in.readByte() != 0;
        }

        public String getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(String categoryID) {
            this.categoryID = categoryID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.categoryID);
            dest.writeString(this.categoryName);
            dest.writeString(this.h5Url);
            // The flag is stored as byte 1 for true and 0 for false. The constructor treats any
            // non-zero byte as true.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        }

        public static final Parcelable.Creator<Grammar> CREATOR = new Creator<Grammar>() {
            @Override
            public Grammar createFromParcel(Parcel source) {
                return new Grammar(source);
            }

            @Override
            public Grammar[] newArray(int size) {
                return new Grammar[size];
            }
        };
    }

}
