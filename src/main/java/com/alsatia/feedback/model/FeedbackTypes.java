/*
 * Server response that wraps the list of feedback types. Parcelling writes the list as typed
 * items, and the constructor rebuilds it with FeedbackTypeInfo.CREATOR, so each element uses that
 * class's own field order.
 */
package com.alsatia.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.BaseParcelableModel;

public class FeedbackTypes extends BaseParcelableModel<FeedbackTypes> implements Parcelable {
    
    protected FeedbackTypes(Parcel in) {
        feedbackTypes = in.createTypedArrayList(FeedbackTypeInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(feedbackTypes);
    }

    public static final Creator<FeedbackTypes> CREATOR = new Creator<FeedbackTypes>() {
        @Override
        public FeedbackTypes createFromParcel(Parcel in) {
            return new FeedbackTypes(in);
        }

        @Override
        public FeedbackTypes[] newArray(int size) {
            return new FeedbackTypes[size];
        }
    };

    /**
     * Returns the stored list itself; FeedbackActivity and its adapter then share and change this
     * same object.
     */
    public List<FeedbackTypeInfo> getFeedbackTypes() {
        return feedbackTypes;
    }

    public void setFeedbackTypes(List<FeedbackTypeInfo> feedbackTypes) {
        this.feedbackTypes = feedbackTypes;
    }

    public List<FeedbackTypeInfo> feedbackTypes;
}
