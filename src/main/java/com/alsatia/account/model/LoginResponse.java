/*
 * Gson maps the login reply onto these read-only fields and accepts several spellings of each JSON
 * key; Serializable lets the object go into an Intent or Bundle.
 */
package com.alsatia.account.model;

import com.alsatia.model.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录成功返回的账号信息；AccountActivity把它存进AccountManager
 */
public class LoginResponse extends BaseModel implements Serializable {

    /**
     * The value name is used when writing JSON and the alternates only when reading; a key absent
     * from the reply leaves its field null.
     */
    @SerializedName(value = "AccessToken", alternate = {"accessToken", "Token"})
    private String accessToken;
    @SerializedName(value = "RefreshToken", alternate = {"refreshToken"})
    private String refreshToken;
    @SerializedName(value = "UserId", alternate = {"UserID", "userId"})
    private String userId;
    @SerializedName(value = "UserName", alternate = {"userName"})
    private String userName;
    @SerializedName(value = "Avatar", alternate = {"avatar"})
    private String avatar;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        // Prints only the user id and name, so logging the object leaves out both tokens and the
        // avatar.
        return "LoginResponse{userId=" + userId + ", userName=" + userName + "}";
    }
}
