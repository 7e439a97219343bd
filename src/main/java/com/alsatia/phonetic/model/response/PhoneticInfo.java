/*
 * Parcelable module overview for the phonetic library: an introduction video link plus a list of
 * PhoneticInfoModule. Unlike the other response types, its fields are private, so access goes
 * through the getters and setters.
 */
package com.alsatia.phonetic.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.BaseParcelableModel;

/**
 * @Description 音标库模块信息
 */

public class PhoneticInfo extends BaseParcelableModel<PhoneticInfo> implements Parcelable {

    // 音标介绍视频
    private String introductionVideoUrl;

    // 模块列表
    private List<PhoneticInfoModule> modules;

    /**
     * Reads the link and then the module list, matching writeToParcel. createTypedArrayList uses
     * PhoneticInfoModule.CREATOR and returns null if a null list was written.
     */
    protected PhoneticInfo(Parcel in) {
        introductionVideoUrl = in.readString();
        modules = in.createTypedArrayList(PhoneticInfoModule.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(introductionVideoUrl);
        // writeTypedList writes a count and each module's contents without a class name, so the
        // reader must know the element type.
        dest.writeTypedList(modules);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance from a parcel by running the protected constructor. newArray returns an
     * array of nulls.
     */
    public static final Creator<PhoneticInfo> CREATOR = new Creator<PhoneticInfo>() {
        @Override
        public PhoneticInfo createFromParcel(Parcel in) {
            return new PhoneticInfo(in);
        }

        @Override
        public PhoneticInfo[] newArray(int size) {
            return new PhoneticInfo[size];
        }
    };

    public String getIntroductionVideoUrl() {
        return introductionVideoUrl;
    }

    public void setIntroductionVideoUrl(String introductionVideoUrl) {
        this.introductionVideoUrl = introductionVideoUrl;
    }

    public List<PhoneticInfoModule> getModules() {
        return modules;
    }

    public void setModules(List<PhoneticInfoModule> modules) {
        this.modules = modules;
    }
}
