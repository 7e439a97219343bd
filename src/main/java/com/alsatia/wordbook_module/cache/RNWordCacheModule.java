/*
 * Bridges JavaScript to a download cache. `cache` hands a batch of URLs to DownloadManager for
 * preloading. `getUrl` asks the same manager for a stored file and answers through a "LocalCache"
 * device event rather than a return value. Both methods reach the manager through the React
 * context kept from construction. JS sees the result of `getUrl` only by listening for that event.
 */
package com.alsatia.wordbook_module.cache;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.util.ArrayList;

import unnamed.DownloadManager;

public class RNWordCacheModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext mReactContext;

    public RNWordCacheModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    /**
     * React Native exposes the module to JavaScript under the name returned here, so JS reaches it
     * as WordCache.
     */
    @Override
    public String getName() {
        return "WordCache";
    }

    @ReactMethod
    public void cache(ReadableArray urls) {
        ArrayList<String> list = new ArrayList<>();

        // A null array is not an error; the empty list is still passed to preload.
        if (urls != null) {
            int size = urls.size();
            for (int i = 0; i < size; i++) {
                list.add(urls.getString(i));
            }
        }
        Log.e("调用cache","a");

        DownloadManager.getInstance(mReactContext).preload(list);
    }


    @ReactMethod
    public void getUrl(String url) {
        File file = DownloadManager.getInstance(mReactContext).getFile(url, null);
        // When a file is found, its absolute path replaces the URL. Otherwise the caller's URL is
        // sent back unchanged.
        if(file != null) {
            url = file.getAbsolutePath();
            Log.e("已缓存地址","a" + url);
        }
        Log.e("没缓存地址","a" + url);
        Activity activity = mReactContext.getCurrentActivity();
        // With no current activity nothing is emitted, so a JS listener waiting for LocalCache
        // gets no reply to this call.
        if (activity != null) {
            //保证在UI线程进行
            final String urlPath = url;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("发送词汇模块","a"+urlPath);
                    Log.e("JSModule",mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).getClass().getName());
                    //获取DeviceEventMEmitter并发送String类型事件
                    mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("LocalCache", urlPath);

                }
            });

        }
    }


}
