/*
 * Checks a finished response for an expired-token code before the normal callback sees it; on a
 * match it posts the stored refresh token to ApiPaths.REFRESH_TOKEN and returns true. The answer
 * to that second request then either saves the new tokens and restarts the original request
 * through the adapter, or clears the stored login and passes the error to the adapter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alsatia.AppConfig;
import com.alsatia.UninitializedException;
import com.alsatia.account.model.LoginResponse;
import com.alsatia.account.ui.AccountNavigator;
import com.google.gson.JsonObject;

import org.json.JSONObject;

/**
 * The callback of a request that carries the user's access token. When the service answers that
 * the token has expired (HTTP 401/460, or the business codes 10401/10460/10461), the session is
 * renewed with the stored refresh token and the request is sent again; when that fails, the
 * session is dropped and AccountNavigator asks for a login.
 */
public abstract class TokenRefreshCallback<T> extends ResponseCallback<T> {

    @Override
    public boolean intercept(String response, final ResponseCallbackAdapter adapter) {
        final Context context;
        int code;
        try {
            context = AppConfig.getContext();
            JSONObject json = new JSONObject(response);
            // optInt prefers errorCode, then code, then 0, so a body with only code 5 yields 5,
            // and a body with neither yields 0, which matches none of the expired codes.
            code = json.optInt("errorCode", json.optInt("code"));
        } catch (UninitializedException | org.json.JSONException e) {
            // A body that is not a JSON object, or a missing application context, leaves the
            // response to the normal handling.
            return false;
        }
        if (code != HttpStatusCodes.ERROR_401 && code != HttpStatusCodes.ERROR_460 && code != HttpStatusCodes.BUSINESS_ERROR_10401
                && code != HttpStatusCodes.BUSINESS_ERROR_10460 && code != HttpStatusCodes.BUSINESS_ERROR_10461) {
            return false;
        }
        final AccountManager account = AccountManager.getInstance();
        String refreshToken = account.findAccessTokenInPackages(context);
        // Without a refresh token there is nothing to renew the session with.
        if (TextUtils.isEmpty(refreshToken)) {
            return false;
        }
        JsonObject json = new JsonObject();
        json.addProperty("RefreshToken", refreshToken);
        HttpTaskFactory.getTask().postJson(ApiPaths.REFRESH_TOKEN, json.toString(), new ResponseCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                // Only the two tokens change; user id, name and avatar are read back and saved
                // again unchanged.
                account.saveLoginInfo(context, response.getAccessToken(), response.getRefreshToken(),
                        account.getAccessUserId(context), account.getUserName(context), account.getUserAvatar(context));
                // 用新的token重发原来的请求
                adapter.onStart();
            }

            @Override
            public void onError(String errorResponse) {
                // 刷新也失败了：清掉登录信息，请用户重新登录
                account.saveLoginInfo(context, "", "", "", "", "");
                adapter.notifyError(errorResponse);
                AccountNavigator.getInstance().goToLogin();
            }
        }, LoginResponse.class);
        // true is returned before the refresh answers, so the outcome reaches the caller only
        // through the adapter.
        return true;
    }
}
