/*
 * Holds the current user's info and auth token in memory for the whole process through one lazily
 * created instance. loadUserInfo fills the user info by parsing JSON that PrefsHelper has stored
 * under "user_info", and setUserInfo can replace it directly. saveTargetScore and updateExamDate
 * change the in-memory object only and do nothing while no user info is present.
 */
package com.alsatia.specialbreak.special.listening;

import android.content.Context;

import com.google.gson.Gson;
import com.alsatia.specialbreak.moudle.listening.UserInfo;

import unnamed.PrefsHelper;

public class UserInfoManager {

    private UserInfo userInfo;
    private String userToken;

    private UserInfoManager() {

    }

    private static UserInfoManager instance;

    /**
     * The method is synchronized and also runs a double check, so only one instance is ever
     * created, even on the first concurrent calls.
     */
    public synchronized static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    public void setUserInfo(UserInfo detail) {
        userInfo = detail;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void saveTargetScore(Context c, int targetScore) {
        // Like updateExamDate this does nothing until loadUserInfo or setUserInfo has provided
        // the user info.
        if (userInfo != null) {
            userInfo.setTargetScore(targetScore);
        }
    }

    public void updateExamDate(int examTime) {
        if (userInfo != null) {
            userInfo.setExamDate(examTime);
        }
    }

    /**
     * If reading or parsing throws, the exception is printed and userInfo keeps its earlier value,
     * because the assignment never runs.
     */
    public void loadUserInfo(Context c) {
        try {
            String json = PrefsHelper.getString(c, "user_info", "");
            Gson gson = new Gson();
            userInfo = gson.fromJson(json, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
