/*
 * Collects the user's login flag, two request header values and tokens, and converts them into a
 * React Native map. initToken must run before toWritableMap for the map to carry real values.
 * Without it, appkey and appversion are empty strings and the token strings keep whatever the
 * WordBookToken holds, null by default.
 */
package com.alsatia.wordbook_module.model;

import android.content.Context;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.Serializable;

import unnamed.AccountManager;
import unnamed.RequestHeaders;

/**
 * 用户信息
 */
public class WordBookUser implements Serializable {

    /**
     * Starts as true and initToken leaves it unchanged; only setLoggedIn alters it.
     */
    boolean isLoggedIn = true;
    WordBookToken Token = new WordBookToken();
    String appkey = "";
    String appversion = "";

    public void initToken(Context context) {


        // Each header value is cast to String, so a header stored as another type throws
        // ClassCastException here.
        appkey = (String) RequestHeaders.getHeaders().get("appkey");
        appversion = (String) RequestHeaders.getHeaders().get("appversion");
        // AccessToken, RefreshToken and UserID come from three separate AccountManager lookups,
        // each using the given context.
        this.Token.AccessToken = AccountManager.getInstance().getAccessToken(context);
        this.Token.RefreshToken = AccountManager.getInstance().findAccessTokenInPackages(context);
        this.Token.UserID = AccountManager.getInstance().getAccessUserId(context);
    }

    /**
     * Nests the token fields in a "Token" map beside the login flag and header values.
     */
    public WritableMap toWritableMap() {
        WritableMap wordBookUser = new WritableNativeMap();
        wordBookUser.putBoolean("isLoggedIn", this.isLoggedIn);
        wordBookUser.putString("appkey", this.appkey);

        wordBookUser.putString("appversion", this.appversion);
        WritableMap Token = new WritableNativeMap();
        Token.putString("RefreshToken", this.Token.getRefreshToken());
        Token.putInt("RefreshTokenExpires", this.Token.getRefreshTokenExpires());
        Token.putString("AccessToken", this.Token.getAccessToken());
        Token.putInt("AccessTokenExpires", this.Token.getAccessTokenExpires());
        Token.putString("UserID", this.Token.getUserID());
        wordBookUser.putMap("Token", Token);

        return wordBookUser;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        isLoggedIn = loggedIn;
    }

    public WordBookToken getToken() {
        return Token;
    }

    public void setToken(WordBookToken token) {
        Token = token;
    }

    public String getappkey() {
        return appkey;
    }

    public void setappkey(String appkey) {
        this.appkey = appkey;
    }

    public String getappversion() {
        return appversion;
    }

    public void setappversion(String appversion) {
        this.appversion = appversion;
    }
}
