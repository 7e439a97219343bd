/*
 * React Native host screen for the word book. A custom ReactActivityDelegate inflates a native
 * layout holding both the ReactRootView and a loading container, turns the launch intent's
 * serialized extras into initial props for the "WordBook" JS component, and shows a frame-animated
 * loading overlay until the root view attaches to a React instance. The delegate is stored in a
 * field so onCreate can register a one-shot listener that logs when the React context is ready.
 * onResume and onPause bracket a timer that yields the study time in whole seconds.
 */
package com.alsatia.wordbook_module;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.alsatia.wordbook_module.model.WordBookInfo;
import com.alsatia.wordbook_module.model.WordBookLeakFilling;
import com.alsatia.wordbook_module.model.WordBookTask;
import com.alsatia.wordbook_module.model.WordBookUser;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;

public class WordBookActivity extends ReactActivity {
    public static final String USER = "user";
    public static final String HOME = "home";
    public static final String TYPE = "to_type";
    public static final String TASKS = "tasks";
    public static final String LEAK_FILLING = "leakFilling";
    /**
     * Wall-clock time of the last onResume, read by onPause to compute elapsed study time.
     */
    private long mTime;
    private ViewGroup mLoadingContainer;
    private View mLoadingView;
    private ReactRootView mReactRootView;

    private ReactActivityDelegate mReactActivityDelegate;
    /**
     * Logs context readiness, then unregisters itself so it fires at most once per registration.
     */
    private ReactInstanceManager.ReactInstanceEventListener mReactInstanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {
        @Override
        public void onReactContextInitialized(ReactContext reactContext) {
            LogUtil.debug("onReactContextInitialized---" + System.currentTimeMillis());
            mReactActivityDelegate.getReactInstanceManager().removeReactInstanceEventListener(this);
        }
    };

    /**
     * Milliseconds to wait after the root view attaches before removing the loading overlay; set
     * in createRootView to 0 or 2000.
     */
    private int mHideLoadingDelay = 0;

    @Override
    protected String getMainComponentName() {
        return "WordBook";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.debug("start---" + System.currentTimeMillis());
        // Relies on mReactActivityDelegate already existing, which holds because ReactActivity
        // builds its delegate before onCreate runs. Registering before super.onCreate means the
        // listener is in place before the delegate starts loading the app.
        mReactActivityDelegate.getReactInstanceManager().addReactInstanceEventListener(mReactInstanceEventListener);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 21) {
            // 5.0以下直接硬件加速
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Hardware volume keys then adjust media volume on this screen, matching any audio the
        // word book plays.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        LogUtil.debug("end---" + System.currentTimeMillis());
    }

    /**
     * Left empty, so a view handed to setContentView(View) does not replace the inflated
     * wordbook_layout, which already contains mReactRootView. The layout-resource overload used in
     * the delegate is unaffected.
     */
    @Override
    public void setContentView(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug("onResume---" + System.currentTimeMillis());
        mTime = System.currentTimeMillis();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Integer division truncates to whole seconds; for example, 95,400 ms between onResume and
        // onPause gives 95.
        Long wordsStudySuration = (System.currentTimeMillis() - mTime) / 1000;
        putAddWordsStudySuration(wordsStudySuration);
        MobclickAgent.onPause(this);
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        // The loading view is inflated and added to the container only the first time. Later calls
        // reuse the same instance.
        if (mLoadingView == null) {
            mLoadingView = View.inflate(this, R.layout.loading, null);
            mLoadingContainer.addView(mLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ImageView loadingIcon = (ImageView) mLoadingView.findViewById(R.id.loading_icon);
        // A fresh AnimationDrawable is fetched and started on every call, so each display restarts
        // the frame animation from its first frame.
        AnimationDrawable loadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_frame_anim);
        loadingIcon.setBackground(loadingAnim);
        loadingAnim.start();
        mLoadingView.setVisibility(View.VISIBLE);
        // Raised above its siblings so the overlay covers the React root view that shares the
        // container's layout.
        mLoadingView.bringToFront();
        mLoadingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        // A no-op until showLoading has inflated the view. The reference is kept after removal
        // rather than cleared.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            mLoadingContainer.removeView(mLoadingView);
            mLoadingContainer.setVisibility(View.GONE);
        }
    }


    /**
     * 背单词界面的学习时长
     */
    private void putAddWordsStudySuration(Long wordsStudySuration) {
        // Wraps the duration in seconds under the key "wordsStudyDuration"; the object stays local
        // to this method.
        JSONObject json = new JSONObject();
        try {
            json.put("wordsStudyDuration", wordsStudySuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        mReactActivityDelegate = new ReactActivityDelegate(this, getMainComponentName()) {

            /**
             * 初始化 loading 布局
             */
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                // Runs before super.onCreate so that the root view and container fields are bound
                // before the base delegate asks for the root view and launch options.
                setContentView(R.layout.wordbook_layout);
                mReactRootView = (ReactRootView) findViewById(R.id.reactRootView);
                mLoadingContainer = (ViewGroup) findViewById(R.id.container);
                super.onCreate(savedInstanceState);
            }

            /**
             * 传参 用户信息 home数据
             */
            @Override
            protected Bundle getLaunchOptions() {
                LogUtil.debug("wordbook", "getLaunchOptions");
                String type = getIntent().getStringExtra(TYPE);
                // HOME and USER are read unconditionally and dereferenced below, so every launch
                // must carry both extras, as goToWordBook in WordBookSwitchUtil does.
                WordBookInfo wordBookHome = (WordBookInfo) getIntent().getSerializableExtra(HOME);
                WordBookUser wordBookUser = (WordBookUser) getIntent().getSerializableExtra(USER);
                Bundle initialProperties = new Bundle();
                initialProperties.putBundle(HOME, Arguments.toBundle(wordBookHome.toWritableMap()));
                initialProperties.putBundle(USER, Arguments.toBundle(wordBookUser.toWritableMap()));
                // Exactly one of TASKS or LEAK_FILLING carries real data, and the other gets an
                // empty map, so the JS side always sees both keys when the type matches. If the
                // type matches neither constant, neither key is added.
                if (TextUtils.equals(WordBookConstant.FIND_TASKS, type)) {
                    WordBookTask wordBookTask = (WordBookTask) getIntent().getSerializableExtra(TASKS);
                    initialProperties.putBundle(TASKS, Arguments.toBundle(wordBookTask.toWritableMap()));
                    initialProperties.putBundle(LEAK_FILLING, Arguments.toBundle(new WritableNativeMap()));
                } else if (TextUtils.equals(WordBookConstant.GET_FA_STAT_IN_P2, type)) {
                    WordBookLeakFilling wordBookLeakFilling = (WordBookLeakFilling) getIntent().getSerializableExtra(LEAK_FILLING);
                    initialProperties.putBundle(LEAK_FILLING, Arguments.toBundle(wordBookLeakFilling.toWritableMap()));
                    initialProperties.putBundle(TASKS, Arguments.toBundle(new WritableNativeMap()));
                }
                return initialProperties;
            }

            /**
             * 创建 root view
             */
            @Override
            protected ReactRootView createRootView() {
                // Reset on each call, then 2000 ms when no React instance exists yet or its
                // initial context has not started building; otherwise the overlay hides right
                // after attachment.
                mHideLoadingDelay = 0;
                if (!getReactNativeHost().hasInstance()) {
                    mHideLoadingDelay = 2000;
                } else if (!getReactInstanceManager().hasStartedCreatingInitialContext()) {
                    mHideLoadingDelay = 2000;
                }

                showLoading();
                // The delay is read when the callback runs, after attachment, using the value
                // computed just above, and hideLoading is posted on the root view's message queue.
                mReactRootView.setEventListener(new ReactRootView.ReactRootViewEventListener() {
                    @Override
                    public void onAttachedToReactInstance(ReactRootView reactRootView) {
                        LogUtil.debug("onAttachedToReactInstance---" + System.currentTimeMillis());
                        mReactRootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        }, mHideLoadingDelay);
                    }
                });
                return mReactRootView;
            }
        };
        return mReactActivityDelegate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
