/*
 * Retrofit service with one endpoint per verb. Every method takes the full request address through
 * @Url, which replaces the base URL BaseHttpTask derives, and returns the raw ResponseBody so
 * ResponseCallbackAdapter does the parsing.
 */
package unnamed;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 请求接口
 */
public interface HttpApi {
    /**
     * get请求
     */
    @GET
    Call<ResponseBody> get(@Url String url);

    /**
     * get请求
     */
    @GET
    Call<ResponseBody> getWithQuery(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Multipart upload: each PartMap entry becomes a part named by its key, followed by the
     * prepared file part, which carries its own name.
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadMultipart(@Url String url, @PartMap Map<String, RequestBody> params,
                                       @Part MultipartBody.Part file);

    /**
     * post请求
     * json类型的参数。
     */
    @POST
    Call<ResponseBody> postJson(@Url String url, @Body RequestBody body);


    /**
     * delete请求
     */
    @DELETE
    Call<ResponseBody> delete(@Url String url);


    /**
     * delete请求
     */
    @DELETE
    Call<ResponseBody> deleteWithQuery(@Url String url, @QueryMap Map<String, String> params);


    /**
     * put请求
     * json类型的参数。
     */
    @PUT
    Call<ResponseBody> putJson(@Url String url, @Body RequestBody body);

}
