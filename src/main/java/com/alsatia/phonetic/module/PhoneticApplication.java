/*
 * Sets up the process-wide services when the app starts, and acts as the React Native application
 * by handing out one WordBookReactNativeHost. onCreate keeps a fixed order: request headers and
 * server base URLs first, then router registration, then push. The base URLs are overridden only
 * when AppConfig reports a server; otherwise they are left as they were.
 */
package com.alsatia.phonetic.module;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alsatia.AppConfig;
import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.wordbook_module.WordBookConstant;
import com.alsatia.wordbook_module.WordBookReactNativeHost;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountPrefs;
import unnamed.ApiUrls;
import unnamed.AppInfoUtil;
import unnamed.LogUtil;
import unnamed.PushHelper;
import unnamed.RequestHeaders;

public class PhoneticApplication extends Application implements ReactApplication {

    /**
     * Created once with the application and returned on every getReactNativeHost call, so all
     * React screens share this host.
     */
    private final ReactNativeHost reactNativeHost = new WordBookReactNativeHost(this);

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initAnalytics();
        initRouter();
        PushHelper.initPush2(this);
    }

    /**
     * ARouter finds its route groups by scanning the APK's dex files; where that finds none (on
     * the JVM), the groups that the build generated (the app's and ARouter's own, with its
     * interceptor service) are registered first, so that init finds them.
     */
    private void initRouter() {
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            // Each generated root class fills the shared map with group name to group class. A
            // missing class throws, which skips the rest of the registration.
            for (String module : new String[] {"app", "arouterapi"}) {
                ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$" + module).newInstance()).loadInto(groups);
            }
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
            }
        } catch (Exception e) {
            LogUtil.error(e.toString());
        }
        // Runs even when the manual registration failed, because the exception is only logged.
        ARouter.init(this);
    }

    private void initAnalytics() {
        AppConfig.init(getApplicationContext(), false);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("appkey", "YOUR_APP_KEY");
        headers.put("channel", "dev");
        headers.put("appversion", String.valueOf(AppInfoUtil.getVersionCode(getApplicationContext(), getPackageName())));
        // A single space is sent as the token when none is stored.
        headers.put("accesstoken", AccountPrefs.getString(getApplicationContext(),"access_token", " "));
        RequestHeaders.setHeaders(headers);
        String server = AppConfig.getServer();
        // With server S, the special API gets S + "/special/", the feedback API gets S +
        // "/feedback/", and so on. A null server leaves every base URL unchanged.
        if (server != null) {
            ApiConfig.setBaseUrl(server + "/special/");
            ApiConfig.setSecondaryBaseUrl(server + "/special-secondary/");
            com.alsatia.feedback.ApiConfig.setBaseUrl(server + "/feedback/");
            ApiUrls.setBaseUrl(server + "/phonetic/");
            WordBookConstant.setWordBookHostUrl(server + "/wordbook/");
        }
    }
}
