/*
 * Models the grammar tag list: a top level holding GrammarInfo groups, each with a grammar type
 * and a list of Grammar categories. Each category carries an id, a name, an h5Url and a selection
 * flag. Gson fills the fields through their @SerializedName keys, and GrammarInfo and Grammar can
 * also be passed between Android components as Parcelables. The Parcel constructor of GrammarInfo
 * rebuilds its category list with Grammar.CREATOR, so the two nested types parcel together.
 */
package com.alsatia.specialbreak.moudle.reading;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.BaseParcelableModel;

/**
 * 描述：语法测评标签数据模型
 */
public class GrammarTagModel extends BaseParcelableModel<GrammarTagModel> {

    /**
     * grammarInfos : []
     */

    @SerializedName("grammarInfos")
    private List<GrammarInfo> grammarInfo = new ArrayList<>();

    /**
     * The list starts empty rather than null, so callers can iterate without a null check until a
     * setter call or parsed data replaces it.
     */
    public List<GrammarInfo> getGrammarInfo() {
        return grammarInfo;
    }

    public void setGrammarInfo(List<GrammarInfo> grammarInfo) {
        this.grammarInfo = grammarInfo;
    }

    public static class GrammarInfo extends BaseParcelableModel<GrammarInfo> implements Parcelable{
        /**
         * grammarType : 1
         * grammarDetails : [{"categoryID":"6","categoryName":"主谓一致"},{"categoryID":"7","categoryName":"被动语态"}]
         */

        @SerializedName("grammarType")
        private String grammarType;

        @SerializedName("grammarDetails")
        private List<Grammar> grammarDetail;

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

        /**
         * Reads grammarType and then the category list, matching writeToParcel; a list written as
         * null reads back as null.
         */
        protected GrammarInfo(Parcel in) {
            grammarType = in.readString();
            grammarDetail = in.createTypedArrayList(Grammar.CREATOR);
        }

        public static final Creator<GrammarInfo> CREATOR = new Creator<GrammarInfo>() {
            @Override
            public GrammarInfo createFromParcel(Parcel in) {
                return new GrammarInfo(in);
            }

            @Override
            public GrammarInfo[] newArray(int size) {
                return new GrammarInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(grammarType);
            // Each Grammar element writes its own four values, so a GrammarInfo parcel holds the
            // type string, a count and then those values per category.
            dest.writeTypedList(grammarDetail);
        }
    }

    public static class Grammar implements Parcelable{
        /**
         * categoryID : 6
         * categoryName : 主谓一致
         * h5Url :
         */

        public boolean isSelect;

        @SerializedName("categoryID")
        private String categoryID;

        @SerializedName("categoryName")
        private String categoryName;

        @SerializedName("h5Url")
        private String h5Url;

        /**
         * Field order here must match writeToParcel: categoryID, categoryName, h5Url, then the
         * selection byte.
         */
        protected Grammar(Parcel in) {
            categoryID = in.readString();
            categoryName = in.readString();
            h5Url = in.readString();
            // Any nonzero byte reads as true. writeToParcel writes only 1 for true and 0 for
            // false, so a selected category round-trips as 1, and 1 != 0 gives true.
            isSelect = in.readByte() != 0;
        }

        public static final Creator<Grammar> CREATOR = new Creator<Grammar>() {
            @Override
            public Grammar createFromParcel(Parcel in) {
                return new Grammar(in);
            }

            @Override
            public Grammar[] newArray(int size) {
                return new Grammar[size];
            }
        };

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
            dest.writeString(categoryID);
            dest.writeString(categoryName);
            dest.writeString(h5Url);
            // The flag is stored as a byte here, 1 for selected and 0 otherwise.
            dest.writeByte((byte) (isSelect ? 1 : 0));
        }
    }

}
