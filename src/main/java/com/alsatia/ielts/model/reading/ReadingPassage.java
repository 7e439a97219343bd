/*
 * The passage model doubles as the reply envelope, with getData giving the inner passage.
 * Parcelling covers only the title, image, text, time and questions, in the same order in both
 * directions. The envelope fields are not carried, so an unparcelled passage has no code or
 * message.
 */
package com.alsatia.ielts.model.reading;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsatia.ielts.model.Body;

import java.util.List;

/**
 * One TPO reading passage with its questions. The response keeps its envelope, so callers read
 * the passage through getData(); the passage itself travels to the answer page as a Parcelable.
 */
public class ReadingPassage extends Body<ReadingPassage> implements Parcelable {

    private String title;//文章标题
    private String imageUrl;//图片地址
    private String orgText;//文章原文
    private int costTime;//已用时间（秒）
    private List<ReadingQuestion> questions;//题目列表

    /**
     * A no-argument constructor for building the object without a Parcel.
     */
    public ReadingPassage() {
    }

    /**
     * Read order must mirror writeToParcel.
     */
    protected ReadingPassage(Parcel in) {
        title = in.readString();
        imageUrl = in.readString();
        orgText = in.readString();
        costTime = in.readInt();
        // Reads items with ReadingQuestion.CREATOR, so the list written below must hold
        // ReadingQuestion items. A null list stays null.
        questions = in.createTypedArrayList(ReadingQuestion.CREATOR);
    }

    /**
     * Android looks this field up by name to rebuild a ReadingPassage from a Parcel.
     */
    public static final Creator<ReadingPassage> CREATOR = new Creator<ReadingPassage>() {
        @Override
        public ReadingPassage createFromParcel(Parcel in) {
            return new ReadingPassage(in);
        }

        @Override
        public ReadingPassage[] newArray(int size) {
            return new ReadingPassage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(orgText);
        dest.writeInt(costTime);
        dest.writeTypedList(questions);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOrgText() {
        return orgText;
    }

    public int getCostTime() {
        return costTime;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ReadingQuestion> getQuestions() {
        return questions;
    }
}
