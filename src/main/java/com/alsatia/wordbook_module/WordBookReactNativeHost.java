/*
 * Gives React Native the word-book package as its only package. getPackages returns an immutable
 * one-element list, so adding a package means building a new list rather than appending to this
 * one.
 */
package com.alsatia.wordbook_module;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Collections;
import java.util.List;

/**
 * 单词书的RN宿主，由应用的Application持有
 */
public class WordBookReactNativeHost extends ReactNativeHost {

    public WordBookReactNativeHost(Application application) {
        super(application);
    }

    @Override
    protected List<ReactPackage> getPackages() {
        return Collections.<ReactPackage>singletonList(new WordBookReactPackage());
    }
}
