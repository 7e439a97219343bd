package com.alsatia.phonetic.module;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alsatia.AppConfig;
import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.wordbook_module.WordBookConstant;
import com.lib.langlib.lib_push.AlsaTiaPushConstant;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountPrefs;
import unnamed.ApiUrls;
import unnamed.AppInfoUtil;
import unnamed.LogUtil;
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
        initRouter();
    }

    /**
     * ARouter finds its route groups by scanning the APK's dex files; where that finds none (on
     * the JVM), the groups that the build generated are registered here.
     */
    private void initRouter() {
        ARouter.init(this);
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$app").newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.newInstance());
            }
        } catch (Exception e) {
            LogUtil.error(e.toString());
        }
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
        String server = AppConfig.getServer();
        if (server != null) {
            ApiConfig.setBaseUrl(server + "/special/");
            ApiConfig.setSecondaryBaseUrl(server + "/special-secondary/");
            com.alsatia.feedback.ApiConfig.setBaseUrl(server + "/feedback/");
            ApiUrls.setBaseUrl(server + "/phonetic/");
            AlsaTiaPushConstant.setPushBaseUrl(server + "/push/");
            WordBookConstant.setWordBookHostUrl(server + "/wordbook/");
        }
    }
}
