/*
 * Keeps login state. saveLoginInfo writes the tokens and profile fields to AccountPrefs and hands
 * the access token to RequestHeaders, and the getters read the fields back with an empty-string
 * default. Login and registration both open AccountActivity. The two network calls build their
 * requests from RequestHeaders.getHeaders and ApiPaths through HttpTaskFactory. There is no
 * separate login flag, so clearing the stored access token is enough for isLoggedIn to report
 * false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alsatia.account.model.LoginToken;
import com.alsatia.account.model.SuccessResponse;
import com.alsatia.account.ui.AccountActivity;
import com.google.gson.JsonObject;

/**
 * 账号管理：登录状态、token和用户信息都存在AccountPrefs里
 */
public class AccountManager {

    /**
     * Preference keys: renaming one leaves values stored under the old key unread, so existing
     * installs would look logged out.
     */
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_AVATAR = "user_avatar";

    private static AccountManager instance;

    private AccountManager() {
    }

    /**
     * Lazy creation with no locking, so getInstance is meant to be called from the main thread.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * 保存登录信息，并让之后的请求带上新的token
     */
    public void saveLoginInfo(Context context, String accessToken, String refreshToken, String userId,
                              String userName, String avatar) {
        // Five separate edits rather than one transaction, each written through
        // AccountPrefs.setString.
        AccountPrefs.setString(context, KEY_ACCESS_TOKEN, accessToken);
        AccountPrefs.setString(context, KEY_REFRESH_TOKEN, refreshToken);
        AccountPrefs.setString(context, KEY_USER_ID, userId);
        AccountPrefs.setString(context, KEY_USER_NAME, userName);
        AccountPrefs.setString(context, KEY_USER_AVATAR, avatar);
        // The preference writes above do not reach RequestHeaders by themselves, so the new token
        // is handed over here for later requests.
        RequestHeaders.putAccessToken(accessToken);
    }

    /**
     * Logged in means an access token is stored.
     */
    public boolean isLoggedIn(Context context) {
        // A missing key and a stored empty string both give false; any non-empty value counts,
        // whatever the server thinks of it.
        return !TextUtils.isEmpty(getAccessToken(context));
    }

    public String getAccessToken(Context context) {
        return AccountPrefs.getString(context, KEY_ACCESS_TOKEN, "");
    }

    public String getAccessUserId(Context context) {
        return AccountPrefs.getString(context, KEY_USER_ID, "");
    }

    public String getUserName(Context context) {
        return AccountPrefs.getString(context, KEY_USER_NAME, "");
    }

    public String getUserAvatar(Context context) {
        return AccountPrefs.getString(context, KEY_USER_AVATAR, "");
    }

    /**
     * The token saved beside the access token at login, used to get a new access token.
     */
    public String findAccessTokenInPackages(Context context) {
        // Reads the refresh-token entry, not the access token, and returns empty when nothing was
        // saved.
        return AccountPrefs.getString(context, KEY_REFRESH_TOKEN, "");
    }

    /**
     * 打开登录页
     */
    public void startAccountActivity(Context context) {
        Intent intent = new Intent(context, AccountActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // NEW_TASK or Android throws; an Activity context starts the screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开注册页
     */
    public void startAccountActivityWithAction(Activity activity) {
        Intent intent = new Intent(activity, AccountActivity.class);
        // This extra switches AccountActivity to registration; without it, the call opens the same
        // screen as startAccountActivity.
        intent.putExtra(AccountActivity.EXTRA_ACTION, AccountActivity.ACTION_REGISTER);
        activity.startActivity(intent);
    }

    /**
     * 修改用户名，成功时callback收到SuccessResponse
     */
    public void updateUserName(Context context, String userName, TokenRefreshCallback<SuccessResponse> callback) {
        JsonObject json = new JsonObject();
        // The body is a one-field JSON object, so a name of abc gives {"UserName":"abc"}; the
        // key's capitalisation is exactly what is sent.
        json.addProperty("UserName", userName);
        HttpTaskFactory.getTask().postJsonWithHeaders(RequestHeaders.getHeaders(), ApiPaths.UPDATE_USER_NAME,
                json.toString(), callback, SuccessResponse.class);
    }

    /**
     * 获取网页免登录用的loginToken
     */
    public void fetchLoginToken(final ResponseCallback<String> callback) {
        HttpTaskFactory.getTask().getWithHeaders(RequestHeaders.getHeaders(), ApiPaths.LOGIN_TOKEN, null,
                new TokenRefreshCallback<LoginToken>() {
                    @Override
                    public void onSuccess(LoginToken response) {
                        // Only the token string reaches the caller; the rest of LoginToken is
                        // dropped.
                        callback.onSuccess(response.getLoginToken());
                    }

                    @Override
                    public void onError(String errorResponse) {
                        // The error text passes through unchanged.
                        callback.onError(errorResponse);
                    }
                }, LoginToken.class);
    }
}
