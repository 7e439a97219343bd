/*
 * Creates the five native modules that word-book JavaScript can call, each bound to the same React
 * application context.
 */
package com.alsatia.wordbook_module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.alsatia.wordbook_module.back.RNHelper;
import com.alsatia.wordbook_module.cache.RNWordCacheModule;
import com.alsatia.wordbook_module.networkevent.RNNetWorkEventModule;
import com.alsatia.wordbook_module.pickerview.RNPickerViewModule;
import com.alsatia.wordbook_module.umeng.UMNativeModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册单词书JS可调用的原生模块
 */
public class WordBookReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Built anew on every call, so each React context gets its own module instances; the add
        // order only sets the list order.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNHelper(reactContext));
        modules.add(new RNWordCacheModule(reactContext));
        modules.add(new RNPickerViewModule(reactContext));
        modules.add(new UMNativeModule(reactContext));
        modules.add(new RNNetWorkEventModule(reactContext));
        return modules;
    }
}
