/*
 * Turns each HTTP call into a one-off Retrofit proxy over an OkHttp client that subclasses build
 * and keep. Every verb method derives a base URL from the request URL and asks createClient for
 * the client, passing the headers. It then creates an HttpApi proxy, wraps the caller's
 * ResponseCallback in a ResponseCallbackAdapter and enqueues the call asynchronously. Each adapter
 * drops the cached client through resetClient on a transport failure, so the next request gets a
 * freshly built one. Each adapter also overrides onStart to resend the same request from values
 * saved on the adapter just before enqueueing.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseHttpTask implements HttpRequestApi {

    /**
     * Header interceptor of the client the subclass currently holds. A reused client is not
     * rebuilt, so createClient pushes the URL and headers of every later call into this
     * interceptor. It stays null until the first client is built.
     */
    protected HeaderInterceptor cacheInterceptor;

    @Override
    public <T> void getWithHeaders(Map<String, String> headersParams, String url, Map<String, String> filesParams, ResponseCallback<T> callback, Class<T> clazz) {
        Retrofit retrofit = createRetrofit(url, headersParams);
        HttpApi api = retrofit.create(HttpApi.class);
        Call<ResponseBody> call;
        // A null filesParams selects the plain GET endpoint. Otherwise the map is sent as query
        // parameters, e.g. {page=2} adds page=2 to the request URL.
        if (filesParams == null) {
            call = api.get(url);
        } else {
            call = api.getWithQuery(url, filesParams);
        }
        ResponseCallbackAdapter<T> responseCallbackAdapter = new ResponseCallbackAdapter<T>(callback, clazz) {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure (no response at all) first reaches the caller through
                // super.onFailure, then discards the subclass's client so the next request
                // rebuilds it.
                resetClient();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Replays this GET. Inside the anonymous class, headerParams, url, fileParams,
                // callback and clazz resolve to the adapter's own fields, not the method
                // parameters, so the values come from saveFormRequest.
                getWithHeaders(headerParams, url, fileParams, callback, clazz);
            }
        };
        // Records the request on the adapter so onStart can resend it; this is done before enqueue
        // so the fields are set before any callback can run.
        responseCallbackAdapter.saveFormRequest(headersParams, url, filesParams);
        call.enqueue(responseCallbackAdapter);
    }

    @Override
    public <T> void getWithParams(String url, Map<String, String> params, ResponseCallback<T> callback, Class<T> clazz) {
        // GET without extra headers; a null params map gives the query-free endpoint.
        getWithHeaders(null, url, params, callback, clazz);
    }

    @Override
    public <T> void uploadFile(String url, File file, Map<String, String> headersParams, ResponseCallback<T> callback, Class<T> clazz) {
        Retrofit retrofit = createRetrofit(url, headersParams);
        HttpApi api = retrofit.create(HttpApi.class);
        // The file goes out as a part named "file" carrying its own file name (e.g. photo.jpg),
        // typed multipart/form-data.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // headersParams does double duty: it goes to createClient as headers, and each entry also
        // becomes a text part of the multipart body. It must be non-null, since its key set is
        // iterated.
        Map<String, RequestBody> params = new HashMap<>();
        for (String key : headersParams.keySet()) {
            RequestBody value =
                    RequestBody.create(MediaType.parse("multipart/form-data"), headersParams.get(key));
            params.put(key, value);
        }
        Call<ResponseBody> call = api.uploadMultipart(url, params, body);
        ResponseCallbackAdapter<T> responseCallbackAdapter = new ResponseCallbackAdapter<T>(callback, clazz) {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                resetClient();
            }

            @Override
            public void onStart() {
                // Replays the upload. saveUploadRequest stored the header map in fileParams, which
                // is why fileParams sits in the header position. While the base onStart is empty,
                // calling super after the replay changes nothing.
                uploadFile(url, file, fileParams, callback, clazz);
                super.onStart();
            }
        };
        responseCallbackAdapter.saveUploadRequest(url, file, headersParams);
        call.enqueue(responseCallbackAdapter);
    }


    @Override
    public <T> void postJsonWithHeaders(Map<String, String> headersParams, String url, String body, ResponseCallback<T> callback, Class<T> clazz) {
        Retrofit retrofit = createRetrofit(url, headersParams);
        HttpApi api = retrofit.create(HttpApi.class);
        // The body string is sent as given with media type application/json; charset=utf-8 and is
        // not checked to be JSON.
        Call<ResponseBody> call = api
                .postJson(url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
        ResponseCallbackAdapter<T> responseCallbackAdapter = new ResponseCallbackAdapter<T>(callback, clazz) {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                resetClient();
            }

            @Override
            public void onStart() {
                // Replays from headerParams, url and bodyParams, as stored by saveJsonRequest.
                postJsonWithHeaders(headerParams, url, bodyParams, callback, clazz);
                super.onStart();
            }
        };
        responseCallbackAdapter.saveJsonRequest(headersParams, url, body);
        call.enqueue(responseCallbackAdapter);
    }

    @Override
    public <T> void postJson(String url, String body, ResponseCallback<T> callback, Class<T> clazz) {
        // Same JSON POST without extra headers.
        postJsonWithHeaders(null, url, body, callback, clazz);
    }


    @Override
    public <T> void putJsonWithHeaders(Map<String, String> headersParams, String url, String body, ResponseCallback<T> callback, Class<T> clazz) {
        Retrofit retrofit = createRetrofit(url, headersParams);
        HttpApi api = retrofit.create(HttpApi.class);
        // PUT mirrors postJsonWithHeaders: the same JSON media type, saved request, replay and
        // client reset on failure.
        Call<ResponseBody> call = api
                .putJson(url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
        ResponseCallbackAdapter<T> responseCallbackAdapter = new ResponseCallbackAdapter<T>(callback, clazz) {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                resetClient();
            }

            @Override
            public void onStart() {
                super.onStart();
                putJsonWithHeaders(headerParams, url, bodyParams, callback, clazz);
            }
        };
        responseCallbackAdapter.saveJsonRequest(headersParams, url, body);
        call.enqueue(responseCallbackAdapter);
    }


    @Override
    public <T> void deleteWithHeaders(Map<String, String> headersParams, @NonNull String url, Map<String, String> filesParams, final ResponseCallback<T> callback, final Class<T> clazz) {
        Retrofit retrofit = createRetrofit(url, headersParams);
        HttpApi api = retrofit.create(HttpApi.class);
        Call<ResponseBody> call;
        // DELETE mirrors the GET branch: a null filesParams means no query parameters.
        if (filesParams == null) {
            call = api.delete(url);
        } else {
            call = api.deleteWithQuery(url, filesParams);
        }
        ResponseCallbackAdapter<T> responseCallbackAdapter = new ResponseCallbackAdapter<T>(callback, clazz) {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                resetClient();
            }

            @Override
            public void onStart() {
                super.onStart();
                deleteWithHeaders(headerParams, url, fileParams, callback, clazz);
            }
        };
        responseCallbackAdapter.saveFormRequest(headersParams, url, filesParams);
        call.enqueue(responseCallbackAdapter);
    }

    @Override
    public <T> void deleteWithParams(@NonNull String url, Map<String, String> params, final ResponseCallback<T> callback, final Class<T> clazz) {
        // DELETE without extra headers.
        deleteWithHeaders(null, url, params, callback, clazz);
    }


    protected Retrofit createRetrofit(String url, Map<String, String> headers) {
        String baseUrl;
        if (url.indexOf("?") != -1) {
            baseUrl = url.split("\\?")[0] + "/";
        } else {
            baseUrl = url + "/";
        }
        // A new Retrofit is built per call, but createClient can return the same cached
        // OkHttpClient, so connections and interceptors are shared. createClient receives the full
        // URL, query included, not baseUrl. Gson is registered, yet HttpApi returns raw
        // ResponseBody and the adapter does the parsing.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createClient(url, headers))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * client 创建方法
     */
    abstract OkHttpClient createClient(String baseUrl, Map<String, String> headers);


    /**
     * Drops the client a subclass caches so the next createClient builds a new one; called from
     * every adapter's onFailure.
     */
    abstract void resetClient();
}
