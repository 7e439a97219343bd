/*
 * Holds access and refresh tokens, their expiry values and the user ID for a word book user.
 * WordBookUser fills the strings in initToken and sends all five fields to JavaScript.
 */
package com.alsatia.wordbook_module.model;

import java.io.Serializable;

/**
 * token信息
 */
public class WordBookToken implements Serializable {

    public String RefreshToken;
    /**
     * Both expiry defaults stay in place unless a setter changes them. initToken sets only the two
     * tokens and the user ID.
     */
    public int RefreshTokenExpires = 7776000;
    public String AccessToken;
    public int AccessTokenExpires = 2592000;
    public String UserID;

    public String getRefreshToken() {
        return RefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        RefreshToken = refreshToken;
    }

    public int getRefreshTokenExpires() {
        return RefreshTokenExpires;
    }

    public void setRefreshTokenExpires(int refreshTokenExpires) {
        RefreshTokenExpires = refreshTokenExpires;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public int getAccessTokenExpires() {
        return AccessTokenExpires;
    }

    public void setAccessTokenExpires(int accessTokenExpires) {
        AccessTokenExpires = accessTokenExpires;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

}
