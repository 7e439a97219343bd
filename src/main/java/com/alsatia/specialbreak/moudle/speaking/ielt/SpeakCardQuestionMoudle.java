/*
 * Carries one speaking-card question: its texts, its media and answer URLs, its status, the IDs of
 * its neighbouring questions and its part index. It moves between Android components through a
 * Parcel. writeToParcel emits nine strings and then four ints, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in exactly that sequence. Both lists must
 * change together whenever a field is added, removed or reordered.
 */
package com.alsatia.specialbreak.moudle.speaking.ielt;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BaseParcelableModel;

/**
 * 后台返回对象模型
 */

public class SpeakCardQuestionMoudle extends BaseParcelableModel<SpeakCardQuestionMoudle> implements Parcelable {

    /**
     * Every String field may be null. Parcel.writeString and readString carry null through
     * unchanged.
     */
    private String avatarUrl;
    private String userQuestionID;

    private String topicType;
    private String topicTitle;
    private String sysQuestEN;
    private String sysQuestMediaUrl;
    private String sysAnswer;
    private String sysAnswerMediaUrl;
    private String userAnswerUrl;
    /**
     * These four ints default to 0 when never set. Unlike QuestItemMoudle's Integer status, this
     * status cannot be null.
     */
    private int currStatus;
    /**
     * The neighbour IDs are held as int here, while QuestItemMoudle keeps its question ID as a
     * String, so any code moving between the two has to convert.
     */
    private int nextSysTopicQuestID;
    private int prevSysTopicQuestID;
    private int partIdx;

    /**
     * Reads strings from avatarUrl through userAnswerUrl, then ints from currStatus through
     * partIdx, matching writeToParcel value for value. Swapping two adjacent strings would not
     * fail but would silently exchange their contents, for example putting the question text into
     * the title.
     */
    protected SpeakCardQuestionMoudle(Parcel in) {
        avatarUrl = in.readString();
        userQuestionID = in.readString();
        topicType = in.readString();
        topicTitle = in.readString();
        sysQuestEN = in.readString();
        sysQuestMediaUrl = in.readString();
        sysAnswer = in.readString();
        sysAnswerMediaUrl = in.readString();
        userAnswerUrl = in.readString();
        currStatus = in.readInt();
        nextSysTopicQuestID = in.readInt();
        prevSysTopicQuestID = in.readInt();
        partIdx = in.readInt();
    }
    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so it must stay
     * public static final with that name.
     */
    public static final Parcelable.Creator<SpeakCardQuestionMoudle>  CREATOR =  new
            Parcelable.Creator<SpeakCardQuestionMoudle>() {
                @Override
                public SpeakCardQuestionMoudle createFromParcel(Parcel in) {
                    return new SpeakCardQuestionMoudle(in);
                }

                @Override
                public SpeakCardQuestionMoudle[] newArray(int size) {
                    return new SpeakCardQuestionMoudle[size];
                }
            };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the read order in the Parcel constructor. There are thirteen values,
        // nine strings then four ints, and they must stay in step with it.
        dest.writeString(avatarUrl);
        dest.writeString(userQuestionID);
        dest.writeString(topicType);
        dest.writeString(topicTitle);
        dest.writeString(sysQuestEN);
        dest.writeString(sysQuestMediaUrl);
        dest.writeString(sysAnswer);
        dest.writeString(sysAnswerMediaUrl);
        dest.writeString(userAnswerUrl);
        dest.writeInt(currStatus);
        dest.writeInt(nextSysTopicQuestID);
        dest.writeInt(prevSysTopicQuestID);
        dest.writeInt(partIdx);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public String getAvatarUrl() {
        return avatarUrl;
    }
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserQuestionID() {
        return userQuestionID;
    }

    public void setUserQuestionID(String userQuestionID) {
        this.userQuestionID = userQuestionID;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getSysQuestEN() {
        return sysQuestEN;
    }

    public void setSysQuestEN(String sysQuestEN) {
        this.sysQuestEN = sysQuestEN;
    }

    public String getSysQuestMediaUrl() {
        return sysQuestMediaUrl;
    }

    public void setSysQuestMediaUrl(String sysQuestMediaUrl) {
        this.sysQuestMediaUrl = sysQuestMediaUrl;
    }

    public String getSysAnswer() {
        return sysAnswer;
    }

    public void setSysAnswer(String sysAnswer) {
        this.sysAnswer = sysAnswer;
    }

    public String getSysAnswerMediaUrl() {
        return sysAnswerMediaUrl;
    }

    public void setSysAnswerMediaUrl(String sysAnswerMediaUrl) {
        this.sysAnswerMediaUrl = sysAnswerMediaUrl;
    }

    public String getUserAnswerUrl() {
        return userAnswerUrl;
    }

    public void setUserAnswerUrl(String userAnswerUrl) {
        this.userAnswerUrl = userAnswerUrl;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public int getNextSysTopicQuestID() {
        return nextSysTopicQuestID;
    }

    public void setNextSysTopicQuestID(int nextSysTopicQuestID) {
        this.nextSysTopicQuestID = nextSysTopicQuestID;
    }

    public int getPrevSysTopicQuestID() {
        return prevSysTopicQuestID;
    }

    public void setPrevSysTopicQuestID(int prevSysTopicQuestID) {
        this.prevSysTopicQuestID = prevSysTopicQuestID;
    }

    public int getPartIdx() {
        return partIdx;
    }

    public void setPartIdx(int partIdx) {
        this.partIdx = partIdx;
    }
}
