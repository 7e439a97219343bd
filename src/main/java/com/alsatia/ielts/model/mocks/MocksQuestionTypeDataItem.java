/*
 * Carries a question type's display name and its type value between Android components through a
 * Parcel. The constructor and writeToParcel must handle the two strings in the same order, name
 * first and then type.
 */
package com.alsatia.ielts.model.mocks;

import android.os.Parcel;
import android.os.Parcelable;

public class MocksQuestionTypeDataItem implements Parcelable {
  private String questionTypeName;

  private String questionType;

  /**
   * Reads the fields in the order writeToParcel wrote them. Swapping the two reads would silently
   * exchange name and type, since both are plain strings.
   */
  protected MocksQuestionTypeDataItem(Parcel in) {
    questionTypeName = in.readString();
    questionType = in.readString();
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(questionTypeName);
    parcel.writeString(questionType);
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Creator<MocksQuestionTypeDataItem> CREATOR = new Creator<MocksQuestionTypeDataItem>() {
    @Override public MocksQuestionTypeDataItem createFromParcel(Parcel in) {
      return new MocksQuestionTypeDataItem(in);
    }

    @Override public MocksQuestionTypeDataItem[] newArray(int size) {
      return new MocksQuestionTypeDataItem[size];
    }
  };

  public String getQuestionTypeName() {
    return questionTypeName;
  }

  public void setQuestionTypeName(String questionTypeName) {
    this.questionTypeName = questionTypeName;
  }

  public String getQuestionType() {
    return questionType;
  }

  public void setQuestionType(String questionType) {
    this.questionType = questionType;
  }
}
