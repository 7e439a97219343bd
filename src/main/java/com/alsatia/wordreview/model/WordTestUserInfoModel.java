/*
 * Parcelable data model nested four levels deep: the model holds a test type, a current index and
 * measure infos. Each measure info holds an id, a status and quest infos, each quest info holds a
 * name and tip contents, and each tip content holds a title and text. Every class writes its
 * fields to a Parcel in a fixed order and reads them back in that order in a protected constructor
 * reached through its static CREATOR. Lists go through writeTypedList and createTypedArrayList
 * with the child's CREATOR, so parcelling the model walks the whole tree.
 */
package com.alsatia.wordreview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.BaseParcelableModel;

/**
 * Its only constructor takes a Parcel and is protected, so code outside this package and its
 * subclasses gets instances through CREATOR.
 */
public class WordTestUserInfoModel extends BaseParcelableModel<WordTestUserInfoModel> implements Parcelable {

    private String testType;
    private int currMeasureIdx;
    private List<MeasureInfosBean> measureInfos;

    /**
     * Reads the string, the int, then the list, matching writeToParcel; any change to one side
     * must be made on the other.
     */
    protected WordTestUserInfoModel(Parcel in) {
        testType = in.readString();
        currMeasureIdx = in.readInt();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        measureInfos = in.createTypedArrayList(MeasureInfosBean.CREATOR);
    }

    /**
     * Parcelable requires this field under the exact name CREATOR; Android finds it by reflection
     * when unparcelling.
     */
    public static final Creator<WordTestUserInfoModel> CREATOR = new Creator<WordTestUserInfoModel>() {
        @Override
        public WordTestUserInfoModel createFromParcel(Parcel in) {
            return new WordTestUserInfoModel(in);
        }

        @Override
        public WordTestUserInfoModel[] newArray(int size) {
            return new WordTestUserInfoModel[size];
        }
    };

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public int getCurrMeasureIdx() {
        return currMeasureIdx;
    }

    public void setCurrMeasureIdx(int currMeasureIdx) {
        this.currMeasureIdx = currMeasureIdx;
    }

    public List<MeasureInfosBean> getMeasureInfos() {
        return measureInfos;
    }

    public void setMeasureInfos(List<MeasureInfosBean> measureInfos) {
        this.measureInfos = measureInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(testType);
        dest.writeInt(currMeasureIdx);
        // Elements are written without class names, which is why the reader must supply
        // MeasureInfosBean.CREATOR.
        dest.writeTypedList(measureInfos);
    }

    /**
     * One measure: an id, a status and its quest infos, parcelled like the outer model.
     */
    public static class MeasureInfosBean implements Parcelable {

        private String userMeasureID;
        private int currStatus;
        private List<MeasureQuestInfoBean> measureQuestInfo;

        /**
         * Order is string, int, list, mirroring writeToParcel below.
         */
        protected MeasureInfosBean(Parcel in) {
            userMeasureID = in.readString();
            currStatus = in.readInt();
            measureQuestInfo = in.createTypedArrayList(MeasureQuestInfoBean.CREATOR);
        }

        public static final Creator<MeasureInfosBean> CREATOR = new Creator<MeasureInfosBean>() {
            @Override
            public MeasureInfosBean createFromParcel(Parcel in) {
                return new MeasureInfosBean(in);
            }

            @Override
            public MeasureInfosBean[] newArray(int size) {
                return new MeasureInfosBean[size];
            }
        };

        public String getUserMeasureID() {
            return userMeasureID;
        }

        public void setUserMeasureID(String userMeasureID) {
            this.userMeasureID = userMeasureID;
        }

        public int getCurrStatus() {
            return currStatus;
        }

        public void setCurrStatus(int currStatus) {
            this.currStatus = currStatus;
        }

        public List<MeasureQuestInfoBean> getMeasureQuestInfo() {
            return measureQuestInfo;
        }

        public void setMeasureQuestInfo(List<MeasureQuestInfoBean> measureQuestInfo) {
            this.measureQuestInfo = measureQuestInfo;
        }

        /**
         * Zero because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userMeasureID);
            dest.writeInt(currStatus);
            dest.writeTypedList(measureQuestInfo);
        }

        /**
         * Groups tip contents under a tipsName; parcelled as the name string followed by the typed
         * list.
         */
        public static class MeasureQuestInfoBean implements Parcelable {

            private String tipsName;
            private List<TipsContentsBean> tipsContents;

            /**
             * The name must be read before the list because writeToParcel writes it first.
             */
            protected MeasureQuestInfoBean(Parcel in) {
                tipsName = in.readString();
                // Uses the child's CREATOR to rebuild each element; a null list stays null.
                tipsContents = in.createTypedArrayList(TipsContentsBean.CREATOR);
            }

            public static final Creator<MeasureQuestInfoBean> CREATOR = new Creator<MeasureQuestInfoBean>() {
                @Override
                public MeasureQuestInfoBean createFromParcel(Parcel in) {
                    return new MeasureQuestInfoBean(in);
                }

                @Override
                public MeasureQuestInfoBean[] newArray(int size) {
                    return new MeasureQuestInfoBean[size];
                }
            };

            public String getTipsName() {
                return tipsName;
            }

            public void setTipsName(String tipsName) {
                this.tipsName = tipsName;
            }

            public List<TipsContentsBean> getTipsContents() {
                return tipsContents;
            }

            public void setTipsContents(List<TipsContentsBean> tipsContents) {
                this.tipsContents = tipsContents;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Must mirror the Parcel constructor above; adding a field here without reading it
             * there would shift every following value in the enclosing parcel.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(tipsName);
                dest.writeTypedList(tipsContents);
            }

            /**
             * Leaf of the tree: two strings, title then content, with no nested list.
             */
            public static class TipsContentsBean implements Parcelable {

                private String tipsTitle;
                private String tipsContent;

                /**
                 * tipsTitle is read first because writeToParcel writes it first.
                 */
                protected TipsContentsBean(Parcel in) {
                    tipsTitle = in.readString();
                    tipsContent = in.readString();
                }

                public static final Creator<TipsContentsBean> CREATOR = new Creator<TipsContentsBean>() {
                    @Override
                    public TipsContentsBean createFromParcel(Parcel in) {
                        return new TipsContentsBean(in);
                    }

                    @Override
                    public TipsContentsBean[] newArray(int size) {
                        return new TipsContentsBean[size];
                    }
                };

                public String getTipsTitle() {
                    return tipsTitle;
                }

                public void setTipsTitle(String tipsTitle) {
                    this.tipsTitle = tipsTitle;
                }

                public String getTipsContent() {
                    return tipsContent;
                }

                public void setTipsContent(String tipsContent) {
                    this.tipsContent = tipsContent;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Order must match the constructor above.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(tipsTitle);
                    dest.writeString(tipsContent);
                }
            }
        }
    }
}
