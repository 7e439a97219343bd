/*
 * Bridges Retrofit's callback to a ResponseCallback. onResponse reads the body once and lets the
 * callback intercept it. It then hands back the raw string, reports a business error, or parses
 * the JSON into clazz; non-200 responses go to the three onError variants. The adapter also stores
 * the request arguments so BaseHttpTask's anonymous subclasses can resend the request from
 * onStart.
 */
package unnamed;

import com.google.gson.Gson;
import com.alsatia.model.ErrorResponse;

import java.io.File;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseCallbackAdapter<T> implements Callback<ResponseBody> {

    /**
     * Raw type, so onSuccess accepts any object. The fields are public so overrides, and intercept
     * through the adapter it receives, can read the saved request.
     */
    public ResponseCallback callback;
    public Class<T> clazz;
    public Map<String, String> headerParams;
    public String bodyParams;
    public Map<String, String> fileParams;

    public String url;
    public File file;

    ResponseCallbackAdapter(ResponseCallback<?> callback, Class<T> clazz) {
        this.callback = callback;
        this.clazz = clazz;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Without a callback or target class the response is dropped silently.
            if (callback == null || clazz == null) {
                return;
            }
            Gson gson = new Gson();
            if (response.code() == HttpStatusCodes.HTTP_OK) {
                // An OkHttp body can be consumed only once, so this string serves logging,
                // intercept and parsing alike.
                String responseStr = response.body().string();
                LogUtil.info("body: " + responseStr + "\n==end");
                if (callback.intercept(responseStr, this)) {
                    return;
                }
                // Comparing class names matches only String.class; such callers get the raw body
                // with no business-error check.
                if (clazz.getName().equals(String.class.getName())) {
                    callback.onSuccess(responseStr);
                } else if (handleBusinessError(responseStr, callback)) {
                    return;
                } else {
                    T data = gson.fromJson(responseStr, clazz);
                    // Envelope unwrap: if the parsed model carries inner data, the callback gets
                    // the inner object with the outer code, e.g. {code:0,data:{...}} delivers the
                    // data object with code 0. getData must hold a BaseParcelableModel, or the
                    // cast throws and the outer catch routes it to onFailure.
                    if (data instanceof BaseParcelableModel && ((BaseParcelableModel) data).getData() != null) {
                        // 取出内层数据，并沿用外层的code
                        BaseParcelableModel model = (BaseParcelableModel) data;
                        BaseParcelableModel inner = (BaseParcelableModel) model.getData();
                        data = (T) inner;
                        inner.setCode(model.getCode());
                    }
                    callback.onSuccess(data);
                }
            } else {
                String errorResponse = response.errorBody().string();
                // 460 and 401 are first offered to intercept as ErrorResponse JSON whose errorCode
                // is the HTTP status.
                if (response.code() == HttpStatusCodes.ERROR_460 || response.code() == HttpStatusCodes.ERROR_401) {
                    ErrorResponse res = null;
                    try {
                        res = new Gson().fromJson(errorResponse, ErrorResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty or unparsable body is still offered, with only the status.
                    if (res == null) {
                        res = new ErrorResponse();
                    }
                    res.setErrorCode(response.code());
                    if (callback.intercept(new Gson().toJson(res), this)) {
                        return;
                    }
                }

                // All three error variants are called in this order. A body Gson cannot turn into
                // an ErrorResponse leaves onError(ErrorResponse) uncalled.
                callback.onError(errorResponse);
                callback.onError(response.code(), errorResponse);
                try {
                    ErrorResponse res = new Gson().fromJson(errorResponse, ErrorResponse.class);
                    res.setErrorCode(response.code());
                    callback.onError(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any exception here, including a failed body read or a throwing callback, goes
            // through onFailure, which in BaseHttpTask's adapters also resets the client.
            onFailure(call, e.fillInStackTrace());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Needs a non-null callback; this path does not check it.
        callback.onError(t.toString());
    }

    public void notifyError(String errMsg){
        callback.onError(errMsg);
    }

    /**
     * Empty hook; BaseHttpTask's anonymous subclasses override it to resend the saved request.
     */
    public void onStart() {

    }

    public <T> void saveJsonRequest(Map<String, String> headersParams, String url, String body) {
        this.headerParams = headersParams;
        this.url = url;
        this.bodyParams = body;
    }

    public <T> void saveFormRequest(Map<String, String> headersParams, String url, Map<String, String> filesParams) {
        this.headerParams = headersParams;
        this.url = url;
        this.fileParams = filesParams;
    }

    public <T> void saveUploadRequest(String url, File file, Map<String, String> params) {
        this.url = url;
        this.file = file;
        this.fileParams = params;
    }

    /**
     * 解析是否是业务错误
     */
    public boolean handleBusinessError(String body, ResponseCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // Integer.MAX_VALUE marks a missing code, so only a present code other than 0 counts
            // as a business error.
            int code = jsonObject.optInt("code", Integer.MAX_VALUE);
            if ((code != HttpStatusCodes.SUCCESS_CODE && code != Integer.MAX_VALUE)) {
                // Copies "message" into "Message" before building the ErrorResponse, e.g.
                // {"code":5,"message":"x"} triggers all three onError calls and returns true. A
                // body that is not a JSON object is caught and returns false, so Gson parsing goes
                // on.
                jsonObject.put("Message", jsonObject.optString("message"));
                callback.onError(jsonObject.toString());
                callback.onError(code, jsonObject.toString());
                callback.onError(new Gson().fromJson(jsonObject.toString(), ErrorResponse.class));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
}
