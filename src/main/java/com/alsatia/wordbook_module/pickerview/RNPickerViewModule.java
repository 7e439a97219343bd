/*
 * Lets React Native JavaScript open a native options picker, registered as AndroidPickerView. show
 * turns the JS array into strings and, on the current activity's UI thread, calls
 * showTaskPickerView. That method builds an OptionsPickerView from a custom layout, passes it the
 * strings and the start position, and keeps it in mOptionsPickerView. Whenever the selection
 * changes, the new first-option index is sent to JS as a pickerView event. The select listener
 * acts on the stored picker, and the dismiss listener clears the field.
 */
package com.alsatia.wordbook_module.pickerview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.alsatia.wordbook_module.R;

import java.util.ArrayList;

import unnamed.CustomLayoutListener;
import unnamed.OnDismissListener;
import unnamed.OnOptionsSelectChangedListener;
import unnamed.OnOptionsSelectListener;
import unnamed.OptionsPickerBuilder;
import unnamed.OptionsPickerView;

/**
 * 供JS调用的原生选择器，选中项变化时通过事件通知JS
 */

public class RNPickerViewModule extends ReactContextBaseJavaModule {
    /**
     * Event name JS listens for through the device event emitter; the payload is a bare int index.
     */
    public static final String POCKER_VIEW = "pickerView";

    private ReactApplicationContext mReactContext;
    /**
     * Assigned by showTaskPickerView and read back inside its own listeners, so it must be set
     * before any listener fires; it is null after dismissal.
     */
    private OptionsPickerView<String> mOptionsPickerView;

    public RNPickerViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "AndroidPickerView";
    }

    @ReactMethod
    public void show(ReadableArray tips, final int position) {
        final ArrayList<String> loadTips = new ArrayList<>();
        // Each element is turned into text with toString, so a JS number, which arrives as a
        // Double, shows as 3.0 rather than 3.
        ArrayList<Object> objects = tips.toArrayList();
        for (Object object : objects) {
            loadTips.add(object.toString());
        }
        // With no current activity the call returns without doing anything, and JS gets no reply
        // either way.
        final Activity activity = mReactContext.getCurrentActivity();
        if (activity != null) {
            // React methods run off the main thread, while views must be built on it, so
            // construction is posted to the activity's UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTaskPickerView(activity, loadTips, position);
                }
            });
        }
    }

    /**
     * Builds a new picker on every call and overwrites any earlier reference in
     * mOptionsPickerView.
     */
    public void showTaskPickerView(Activity activity, ArrayList<String> tips, int position) {
        mOptionsPickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mOptionsPickerView.f();
            }
        }).a(new OnOptionsSelectChangedListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // Any exception from the emit is printed and swallowed, so a failed notification
                // never breaks the picker callback.
                try {
                    mReactContext
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(POCKER_VIEW, options1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).a(R.layout.wordbook_list_pickerview, new CustomLayoutListener() {
            @Override
            public void customLayout(View view) {
            }
        }).i(20).j(Color.parseColor("#19000000")).a();

        mOptionsPickerView.a(tips);
        mOptionsPickerView.b(position);
        mOptionsPickerView.d();
        mOptionsPickerView.a(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Releases the dismissed picker; the next show builds a new one either way.
                mOptionsPickerView = null;
            }
        });
    }
}
