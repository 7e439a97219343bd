/*
 * Result listener for HTTP tasks: onSuccess is required, every error hook defaults to a no-op, and
 * intercept returning true stops the adapter's normal handling.
 */
package unnamed;

import com.alsatia.model.ErrorResponse;

public abstract class ResponseCallback<T> {

    public void setData(){}

    public abstract void onSuccess(T response);

    public void onError(String errorResponse){}

    public void onError(int statusCode, String errorResponse){}

    public void onError(ErrorResponse errorResponse){}

    public boolean intercept(String response, ResponseCallbackAdapter adapter) {
        return false;
    }
}
