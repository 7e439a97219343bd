/*
 * Holds a response's code, message and data, and implements Parcelable with an empty
 * writeToParcel. A subclass that does not override writeToParcel therefore writes nothing into a
 * Parcel; SenFillInfoData overrides it with its own fields. Subclasses pass themselves as T, so
 * data is typed as the model itself.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The service's envelope {code, message, data}. ResponseCallbackAdapter hands a caller the inner
 * data with the outer code copied onto it; models that travel in intents write their own fields.
 */
public class BaseParcelableModel<T> implements Parcelable {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
