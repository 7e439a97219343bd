/*
 * Pairs a sentence with its translation and makes the pair Parcelable, so it can travel wherever
 * Android accepts Parcelable values.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

public class MocksSentences implements Parcelable {
  private String sentence;

  private String translation;

  /**
   * Reads sentence and then translation, mirroring the write order in writeToParcel. Either value
   * comes back null if null was written, because Parcel's readString returns null for a written
   * null.
   */
  protected MocksSentences(Parcel in) {
    sentence = in.readString();
    translation = in.readString();
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(sentence);
    parcel.writeString(translation);
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Creator<MocksSentences> CREATOR = new Creator<MocksSentences>() {
    @Override public MocksSentences createFromParcel(Parcel in) {
      return new MocksSentences(in);
    }

    @Override public MocksSentences[] newArray(int size) {
      return new MocksSentences[size];
    }
  };

  public String getSentence() {
    return sentence;
  }

  public void setSentence(String sentence) {
    this.sentence = sentence;
  }

  public String getTranslation() {
    return translation;
  }

  public void setTranslation(String translation) {
    this.translation = translation;
  }
}
