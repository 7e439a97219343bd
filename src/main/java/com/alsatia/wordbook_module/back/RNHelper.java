/*
 * Native module exposed to JavaScript as "RNHelper", letting React Native code close the activity
 * currently hosting it. When asked, it first sends a broadcast limited to this app's package so
 * other components can react to the return home. A static helper resolves the package name through
 * PackageManager and returns an empty string on any failure.
 */
package com.alsatia.wordbook_module.back;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * @desc: RN返回app首页接口
 */
public class RNHelper extends ReactContextBaseJavaModule {

    public RNHelper(ReactApplicationContext reactContext) {
        super( reactContext );
    }

    @Override
    public String getName() {
        return "RNHelper";
    }

    //关闭RN启动的activity，需要时先发送返回首页广播
    @ReactMethod
    public void backHome(boolean hasRedeem) {
        Activity activity = getCurrentActivity();
        // Called from JS, where there may be no foreground activity; in that case nothing is sent
        // or finished.
        if (activity == null) {
            return;
        }
        if (hasRedeem){
            Intent intent = new Intent();
            intent.setAction("com.alsatia.wordbook.backhome");
            // Restricting the broadcast to this app's package keeps other apps from receiving it.
            intent.setPackage(RNHelper.getPackageName(activity));
            activity.sendBroadcast(intent);
        }
        // Finishes even when no broadcast was sent, so every call with a live activity closes the
        // screen.
        activity.finish();
    }

    //获取应用包名
    public static synchronized String getPackageName(Context context) {
        String pkgName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            pkgName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgName;
    }
}
