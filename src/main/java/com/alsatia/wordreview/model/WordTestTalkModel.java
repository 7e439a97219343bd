/*
 * Parcelable model holding an int userVocabulary, two URL strings and a list of result strings. It
 * is flattened to a Parcel as int, string, string, string list and read back in the same order by
 * the protected constructor through CREATOR.
 */
package com.alsatia.wordreview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.BaseParcelableModel;

public class WordTestTalkModel extends BaseParcelableModel<WordTestTalkModel> implements Parcelable {

    private int userVocabulary;
    private String avatarUrl;
    private String shareImgUrl;
    private List<String> measureResult;

    /**
     * Read order must match writeToParcel; if userVocabulary moved after avatarUrl in one method
     * only, the int would be read from the string's bytes.
     */
    protected WordTestTalkModel(Parcel in) {
        userVocabulary = in.readInt();
        avatarUrl = in.readString();
        shareImgUrl = in.readString();
        // Returns null when a null list was written, and otherwise a new ArrayList of the strings.
        measureResult = in.createStringArrayList();
    }

    public static final Creator<WordTestTalkModel> CREATOR = new Creator<WordTestTalkModel>() {
        @Override
        public WordTestTalkModel createFromParcel(Parcel in) {
            return new WordTestTalkModel(in);
        }

        @Override
        public WordTestTalkModel[] newArray(int size) {
            return new WordTestTalkModel[size];
        }
    };

    public int getUserVocabulary() {
        return userVocabulary;
    }

    public void setUserVocabulary(int userVocabulary) {
        this.userVocabulary = userVocabulary;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public List<String> getMeasureResult() {
        return measureResult;
    }

    public void setMeasureResult(List<String> measureResult) {
        this.measureResult = measureResult;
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
        dest.writeInt(userVocabulary);
        dest.writeString(avatarUrl);
        dest.writeString(shareImgUrl);
        dest.writeStringList(measureResult);
    }
}
