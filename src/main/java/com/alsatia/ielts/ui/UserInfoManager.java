/*
 * Holds the current user's info and token in one process-wide instance. loadUserInfo fills the
 * user info from JSON stored in preferences under "user_info". The target-score and exam-date
 * setters change only the in-memory object and write nothing back to preferences.
 */
package com.alsatia.ielts.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.alsatia.ielts.model.UserInfo;

import unnamed.PreferenceHelper;

/**
 * 关于用户信息
 */
public class UserInfoManager {

    private UserInfo userInfo;
    private String token;

    private static UserInfoManager instance;
    /**
     * The instance is created on the first call and then reused.
     */
    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    private UserInfoManager() {

    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public void setTargetScore(Context context, int newTargetScore) {
        // Like setExamDate, this does nothing until loadUserInfo or setUserInfo has provided the
        // user info.
        if (userInfo != null) {
            userInfo.setTargetScore(newTargetScore);
        }
    }

    public void setExamDate(int examDate) {
        if (userInfo != null) {
            userInfo.setExamDate(examDate);
        }
    }

    /**
     * An empty stored string makes Gson return null, leaving userInfo null so the setters do
     * nothing. If parsing throws, the assignment is skipped and the previous value stays.
     */
    public void loadUserInfo(Context context) {
        try {
            String userInfoStr = PreferenceHelper.getString(context, "user_info", "");
            this.userInfo = new Gson().fromJson(userInfoStr, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
