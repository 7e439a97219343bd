/*
 * Parcelable user-settings record carried between Android components. It holds a fill-in flag, an
 * exam day count, an exam date, a target score, a name, an avatar, a course switch and a course
 * URL. writeToParcel and the Parcel constructor share one field order, and CREATOR uses that
 * constructor to rebuild instances.
 */
package com.alsatia.specialbreak.moudle.listening;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BaseParcelableModel;

public class UserInfo extends BaseParcelableModel<UserInfo> implements Parcelable {

    private int needFillUserInfo;
    private int examDays;
    /**
     * Held as a plain int and parceled with writeInt, so whatever date form callers use must fit
     * in 32 bits.
     */
    private int examDate;
    private int targetScore;
    private String userName;
    private String avatar;
    private int showCourse;
    private String courseUrl;

    /**
     * Leaves every int at 0 and every string at null, so an instance built this way is filled
     * through the setters.
     */
    public UserInfo() {
    }

    /**
     * Reads the eight fields in the exact order writeToParcel writes them. A new field must go at
     * the same position on both sides, or every later value shifts.
     */
    protected UserInfo(Parcel source) {
        needFillUserInfo = source.readInt();
        examDays = source.readInt();
        examDate = source.readInt();
        targetScore = source.readInt();
        userName = source.readString();
        avatar = source.readString();
        showCourse = source.readInt();
        courseUrl = source.readString();
    }

    /**
     * flags is ignored; ints go through writeInt and strings through writeString, so null strings
     * come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.needFillUserInfo);
        dest.writeInt(this.examDays);
        dest.writeInt(this.examDate);
        dest.writeInt(this.targetScore);
        dest.writeString(this.userName);
        dest.writeString(this.avatar);
        dest.writeInt(this.showCourse);
        dest.writeString(this.courseUrl);
    }

    public int getNeedFillUserInfo() {
        return needFillUserInfo;
    }

    public void setNeedFillUserInfo(int needFillUserInfo) {
        this.needFillUserInfo = needFillUserInfo;
    }

    public int getExamDays() {
        return examDays;
    }

    public void setExamDays(int examDays) {
        this.examDays = examDays;
    }

    public int getExamDate() {
        return examDate;
    }

    public void setExamDate(int examDate) {
        this.examDate = examDate;
    }

    public int getTargetScore() {
        return targetScore;
    }

    public void setTargetScore(int targetScore) {
        this.targetScore = targetScore;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getShowCourse() {
        return showCourse;
    }

    public void setShowCourse(int showCourse) {
        this.showCourse = showCourse;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unparceling; newArray returns an all-null array for
     * typed array reads.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
