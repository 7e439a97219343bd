/*
 * Describes one group of grammar test collections: the user collection id, a status, a category id
 * and a list of CollectionInfo entries. Each entry carries a user collection id, a plan collection
 * id, a plan index and a status. The @SerializedName annotations bind each field to a JSON key for
 * Gson, so the JSON names stay fixed even if the Java names change. The getters return stored
 * values as they are, with no derived data.
 */
package com.alsatia.specialbreak.moudle.reading;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.BaseParcelableModel;

/**
 * 描述：语法测评单个集合
 */
public class GrammarGatherModel extends BaseParcelableModel<GrammarGatherModel> {

    /**
     * userCollectionID : 1158940919851540481
     * currStatus : 2
     * collectionInfos : []
     */

    @SerializedName("userCollectionID")
    private String userCollectionID;

    @SerializedName("currStatus")
    private int currStatus;

    /**
     * categoryID is bound to JSON but does not appear in the sample above; it stays null when a
     * parsed document lacks the key.
     */
    @SerializedName("categoryID")
    private String categoryID;

    /**
     * The JSON key collectionInfos maps to this singular-named field. Renaming the field is
     * harmless, but changing the annotation would stop Gson from filling it.
     */
    @SerializedName("collectionInfos")
    private List<CollectionInfo> collectionInfo;

    public int getCurrStatus() {
        return currStatus;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public String getUserCollectionID() {
        return userCollectionID;
    }

    public void setUserCollectionID(String userCollectionID) {
        this.userCollectionID = userCollectionID;
    }

    public List<CollectionInfo> getCollectionInfo() {
        return collectionInfo;
    }

    public void setCollectionInfo(List<CollectionInfo> collectionInfo) {
        this.collectionInfo = collectionInfo;
    }

    /**
     * Declared as a non-static inner class, so each CollectionInfo instance belongs to an
     * enclosing GrammarGatherModel instance. Its int fields read as 0 when unset.
     */
    public class CollectionInfo{
        /**
         * userCollectionID : 1158940919118524417
         * planCollectionID : 1158940911424200704
         * planCollectionIdx : 1
         * currStatus : 2
         */
        @SerializedName("userCollectionID")
        private String userCollectionID;

        @SerializedName("planCollectionID")
        private String planCollectionID;

        @SerializedName("planCollectionIdx")
        private int planCollectionIdx;

        @SerializedName("currStatus")
        private int currStatus;

        public String getUserCollectionID() {
            return userCollectionID;
        }

        public void setUserCollectionID(String userCollectionID) {
            this.userCollectionID = userCollectionID;
        }

        public String getPlanCollectionID() {
            return planCollectionID;
        }

        public void setPlanCollectionID(String planCollectionID) {
            this.planCollectionID = planCollectionID;
        }

        public int getPlanCollectionIdx() {
            return planCollectionIdx;
        }

        public void setPlanCollectionIdx(int planCollectionIdx) {
            this.planCollectionIdx = planCollectionIdx;
        }

        public int getCurrStatus() {
            return currStatus;
        }

        public void setCurrStatus(int currStatus) {
            this.currStatus = currStatus;
        }
    }

}
