/*
 * User profile data, extending Body: exam day count, exam date, target score, name, avatar and
 * course settings. It can also be passed between Android components as a Parcelable. Parceling
 * covers only the eight fields declared here; these methods neither write nor read anything
 * inherited from Body. The Parcel constructor and writeToParcel must list the fields in the same
 * order, with matching read and write calls.
 */
package com.alsatia.ielts.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo extends Body<UserInfo> implements Parcelable {

    /**
     * An int flag kept as is; nothing in this class interprets it.
     */
    private int needFillUserInfo;
    /**
     * 考试之剩天数
     */
    private int examDays;
    /**
     * 考试时间
     */
    private int examDate;
    /**
     * 用户目标成绩
     */
    private int targetScore;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 头像地址
     */
    private String avatar;
    private int showCourse;
    private String courseUrl;

    public UserInfo() {
    }


    /**
     * The order must match writeToParcel exactly: four ints, two strings, an int, then a string. A
     * mismatch shifts every later read.
     */
    protected UserInfo(Parcel in) {
        needFillUserInfo = in.readInt();
        examDays = in.readInt();
        examDate = in.readInt();
        targetScore = in.readInt();
        userName = in.readString();
        avatar = in.readString();
        showCourse = in.readInt();
        courseUrl = in.readString();
    }

    /**
     * Required by the Parcelable contract to rebuild single instances and arrays.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(needFillUserInfo);
        dest.writeInt(examDays);
        dest.writeInt(examDate);
        dest.writeInt(targetScore);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeInt(showCourse);
        dest.writeString(courseUrl);
    }
}
