/*
 * Parcelable data model for a word test: ids and type, the current question index and status, and
 * a list of question guides. Each guide holds a word, indexes, a status and its own list of
 * choices. The model and both nested classes write their fields to a Parcel in a fixed order and
 * read them back in that order in a protected constructor, which Android reaches through each
 * class's static CREATOR. Lists are written with writeTypedList and rebuilt with
 * createTypedArrayList using the element type's CREATOR, so parcelling the outer model recurses
 * down to the choices.
 */
package com.alsatia.wordreview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.BaseParcelableModel;

/**
 * Its only constructor takes a Parcel and is protected, so code outside this package and its
 * subclasses obtains instances through CREATOR.
 */
public class WordTestMeasureWordsModel extends BaseParcelableModel<WordTestMeasureWordsModel> implements Parcelable {

    private String userMeasureID;
    private String testType;
    private int currQuestIdx;
    private int currStatus;
    private List<QuestGuidesBean> questGuides;

    /**
     * Reads two strings, two ints, then the guide list, exactly as writeToParcel writes them;
     * changing the order in one method without the other shifts every later read.
     */
    protected WordTestMeasureWordsModel(Parcel in) {
        userMeasureID = in.readString();
        testType = in.readString();
        currQuestIdx = in.readInt();
        currStatus = in.readInt();
        // A list written as null comes back as null rather than empty, and an empty list comes
        // back empty.
        questGuides = in.createTypedArrayList(QuestGuidesBean.CREATOR);
    }

    /**
     * Parcelable requires this field under the exact name CREATOR; Android looks it up by
     * reflection when unparcelling this type.
     */
    public static final Creator<WordTestMeasureWordsModel> CREATOR = new Creator<WordTestMeasureWordsModel>() {
        @Override
        public WordTestMeasureWordsModel createFromParcel(Parcel in) {
            return new WordTestMeasureWordsModel(in);
        }

        @Override
        public WordTestMeasureWordsModel[] newArray(int size) {
            return new WordTestMeasureWordsModel[size];
        }
    };

    public String getUserMeasureID() {
        return userMeasureID;
    }

    public void setUserMeasureID(String userMeasureID) {
        this.userMeasureID = userMeasureID;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public int getCurrQuestIdx() {
        return currQuestIdx;
    }

    public void setCurrQuestIdx(int currQuestIdx) {
        this.currQuestIdx = currQuestIdx;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public List<QuestGuidesBean> getQuestGuides() {
        return questGuides;
    }

    public void setQuestGuides(List<QuestGuidesBean> questGuides) {
        this.questGuides = questGuides;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userMeasureID);
        dest.writeString(testType);
        dest.writeInt(currQuestIdx);
        dest.writeInt(currStatus);
        // Each guide goes through its own writeToParcel with no class name recorded, which is why
        // reading needs QuestGuidesBean.CREATOR to know the element type.
        dest.writeTypedList(questGuides);
    }

    /**
     * One question entry: its id, two indexes, the word text wordEN, a status and the choices,
     * parcelled field by field like the outer model.
     */
    public static class QuestGuidesBean implements Parcelable {

        private String userQuestID;
        private int wordIdx;
        private int sysMeasureIdx;
        private String wordEN;
        private int currStatus;
        private List<QuestChoicesBean> questChoices;

        /**
         * Read order is string, int, int, string, int, then the choice list; it mirrors
         * writeToParcel below.
         */
        protected QuestGuidesBean(Parcel in) {
            userQuestID = in.readString();
            wordIdx = in.readInt();
            sysMeasureIdx = in.readInt();
            wordEN = in.readString();
            currStatus = in.readInt();
            // A null choice list survives the round trip as null.
            questChoices = in.createTypedArrayList(QuestChoicesBean.CREATOR);
        }

        public static final Creator<QuestGuidesBean> CREATOR = new Creator<QuestGuidesBean>() {
            @Override
            public QuestGuidesBean createFromParcel(Parcel in) {
                return new QuestGuidesBean(in);
            }

            @Override
            public QuestGuidesBean[] newArray(int size) {
                return new QuestGuidesBean[size];
            }
        };

        public String getUserQuestID() {
            return userQuestID;
        }

        public void setUserQuestID(String userQuestID) {
            this.userQuestID = userQuestID;
        }

        public int getWordIdx() {
            return wordIdx;
        }

        public void setWordIdx(int wordIdx) {
            this.wordIdx = wordIdx;
        }

        public int getSysMeasureIdx() {
            return sysMeasureIdx;
        }

        public void setSysMeasureIdx(int sysMeasureIdx) {
            this.sysMeasureIdx = sysMeasureIdx;
        }

        public String getWordEN() {
            return wordEN;
        }

        public void setWordEN(String wordEN) {
            this.wordEN = wordEN;
        }

        public int getCurrStatus() {
            return currStatus;
        }

        public void setCurrStatus(int currStatus) {
            this.currStatus = currStatus;
        }

        public List<QuestChoicesBean> getQuestChoices() {
            return questChoices;
        }

        public void setQuestChoices(List<QuestChoicesBean> questChoices) {
            this.questChoices = questChoices;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in step with the Parcel constructor above; for example, swapping wordIdx and
         * sysMeasureIdx here would swap their values on the reading side.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userQuestID);
            dest.writeInt(wordIdx);
            dest.writeInt(sysMeasureIdx);
            dest.writeString(wordEN);
            dest.writeInt(currStatus);
            dest.writeTypedList(questChoices);
        }

        /**
         * Leaf of the tree: two strings, choiceTag and choiceCN, with no nested list.
         */
        public static class QuestChoicesBean implements Parcelable {

            private String choiceTag;
            private String choiceCN;

            /**
             * choiceTag is read first because writeToParcel writes it first.
             */
            protected QuestChoicesBean(Parcel in) {
                choiceTag = in.readString();
                choiceCN = in.readString();
            }

            public static final Creator<QuestChoicesBean> CREATOR = new Creator<QuestChoicesBean>() {
                @Override
                public QuestChoicesBean createFromParcel(Parcel in) {
                    return new QuestChoicesBean(in);
                }

                @Override
                public QuestChoicesBean[] newArray(int size) {
                    return new QuestChoicesBean[size];
                }
            };

            public String getChoiceTag() {
                return choiceTag;
            }

            public void setChoiceTag(String choiceTag) {
                this.choiceTag = choiceTag;
            }

            public String getChoiceCN() {
                return choiceCN;
            }

            public void setChoiceCN(String choiceCN) {
                this.choiceCN = choiceCN;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(choiceTag);
                dest.writeString(choiceCN);
            }
        }
    }
}
