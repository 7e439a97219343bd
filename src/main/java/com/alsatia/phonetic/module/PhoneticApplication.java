package com.alsatia.phonetic.module;

import android.app.Application;

import com.alsatia.AppConfig;

import java.util.HashMap;

import unnamed.AccountPrefs;
import unnamed.AppInfoUtil;
import unnamed.RequestHeaders;

/**
 * Application entry point; request headers are filled in once at startup, before any activity
 * sends a request.
 */
public class PhoneticApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initAnalytics();
    }

    private void initAnalytics() {
        AppConfig.init(getApplicationContext(), false);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("appkey", "YOUR_APP_KEY");
        headers.put("channel", "dev");
        headers.put("appversion", String.valueOf(AppInfoUtil.getVersionCode(getApplicationContext(), getPackageName())));
        // The access token is read only here, so a token saved after startup is not in these
        // headers until the process restarts.
        headers.put("accesstoken", AccountPrefs.getString(getApplicationContext(),"access_token", " "));
        RequestHeaders.setHeaders(headers);
    }
}
