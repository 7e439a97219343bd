/*
 * Maps a JSON payload, through Gson annotations, that holds a status code, a category ID, a user
 * collection ID, and a list of CollectionInfo entries. Each entry has its own user and plan
 * collection IDs, a plan index and a status. Every field carries an explicit @SerializedName, so
 * renaming a Java field does not change the JSON key it binds to.
 */
package com.alsatia.ielts.model.special.reading;

import com.alsatia.ielts.model.Body;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GrammarGatherModel extends Body<GrammarGatherModel> {

    @SerializedName("currStatus")
    private int currStatus;
    @SerializedName("categoryID")
    private String categoryID;
    @SerializedName("userCollectionID")
    private String userCollectionID;
    /**
     * The JSON key is the plural collectionInfos while the Java field is singular. The annotation
     * is what links them, so it must stay if the field is renamed.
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
     * This is an inner, non-static class, so creating one directly in Java code needs an enclosing
     * GrammarGatherModel instance.
     */
    public class CollectionInfo {
        @SerializedName("userCollectionID")
        private String userCollectionID;
        @SerializedName("planCollectionID")
        private String planCollectionID;
        /**
         * Integer index of the plan collection, 0 until set.
         */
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
