/*
 * Shows the phonetic home screen: a two-column grid of modules with an optional intro video above
 * it. initData asks the presenter for the phonetic info. onPhoneticInfoLoaded fills the grid and
 * sets up the video, or hides the video and centres the grid when there is no video URL. Tapping a
 * module opens PhoneticTypeListActivity with the module type, the whole loaded info and the module
 * name, and logs an analytics event. The video controller drives orientation: landscape hides the
 * grid, title bar and system bars, and sets the fullScreen flag that changes what back does.
 */
package com.alsatia.phonetic.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.mediaplayer.player.MediaPlayerProxy;
import com.alsatia.mediaplayer.view.VideoPlayerView;
import com.alsatia.phonetic.model.response.PhoneticInfo;
import com.alsatia.phonetic.model.response.PhoneticInfoModule;
import com.alsatia.phonetic.view.base.BaseActivity;
import com.alsatia.phonetic.view.views.EmptyLayout;
import com.umeng.analytics.MobclickAgent;

import unnamed.PhoneticInfoPresenter;
import unnamed.PhoneticMainAdapter;
import unnamed.ResourceIds;

/**
 * 音标模块的，主界面
 */
public class PhoneticMainActivity extends BaseActivity implements View.OnClickListener, PhoneticInfoView,
        VideoPlaybackController.PlaybackStateListener, EmptyLayout.OnNetworkRetryListener, PhoneticMainAdapter.OnItemClickListener {

    // 标题栏
    private LinearLayout titleBar;
    private ImageButton backButton;
    private TextView titleView;

    private RelativeLayout containerLayout;
    private RecyclerView moduleRecyclerView;
    private PhoneticMainAdapter moduleAdapter;
    private PhoneticInfoPresenter presenter;
    private PhoneticInfo phoneticInfo;

    private VideoPlayerView videoPlayerView;
    private ViewGroup playerContainer;
    /**
     * Created once in initViews with the Ali basic player type. Paused in onStop and released in
     * onDestroy.
     */
    private VideoPlaybackController videoPlayer;
    /**
     * True while the controller has switched the screen to landscape; onBackPressed reads it.
     */
    private boolean fullScreen;

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.activity_phonetic_main;
    }

    @Override
    public void initViews() {
        titleBar = (LinearLayout) findViewById(ResourceIds.id.phonetic_title_include);
        titleView = (TextView) findViewById(ResourceIds.id.phonetic_title_iframe_title_tv);
        titleView.setText(getResources().getString(ResourceIds.string.phonetic_book));
        backButton = (ImageButton) findViewById(ResourceIds.id.phonetic_title_iframe_back_btn);
        backButton.setOnClickListener(this);
        containerLayout = (RelativeLayout) findViewById(ResourceIds.id.activity_phonetic_main_contain_ll);
        videoPlayerView = (VideoPlayerView) findViewById(ResourceIds.id.phonetic_video_player_view);
        moduleRecyclerView = (RecyclerView) findViewById(ResourceIds.id.activity_phonetic_main_recycler_view);
        moduleAdapter = new PhoneticMainAdapter(this);
        moduleAdapter.setOnItemClickListener(this);
        moduleRecyclerView.setNestedScrollingEnabled(false);
        moduleRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        moduleRecyclerView.setAdapter(moduleAdapter);

        presenter = new PhoneticInfoPresenter(this);
        playerContainer = videoPlayerView.getPlayerView();
        videoPlayer = new VideoPlaybackController(this, videoPlayerView, MediaPlayerProxy.PlayerType.ALI_BASIC_PLAYER);
        videoPlayer.setPlaybackStateListener(this);
        videoPlayer.setDefaultImage(ResourceIds.drawable.voicebook_video_defaultimage);
        videoPlayer.setOrientationListener(new VideoPlaybackController.OrientationListener() {
            @Override
            public void onOrientationChanged(int newState) {
                // The controller asks for an orientation; the activity applies it and hides or
                // restores the grid to match.
                setRequestedOrientation(newState);
                if (newState == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    moduleRecyclerView.setVisibility(View.GONE);
                    fullScreen = true;
                    // Hidden navigation and status bars with immersive sticky give the video the
                    // whole screen.
                    int uiOptions =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    fullScreen = false;
                    moduleRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        addEmptyLayout(containerLayout);
        setEmptyLayoutListener2(this);
    }

    @Override
    public void initData() {
        presenter.loadPhoneticInfo();
        showLoading();
    }

    @Override
    public void onNetworkRetry() {
        initData();
    }

    @Override
    public void onItemClick(PhoneticInfoModule module) {
        // The extra keys match the param1 to param3 constants read by PhoneticTypeListActivity:
        // the module type, the whole PhoneticInfo as a parcelable, and the module name used as the
        // title.
        Intent intent = new Intent(this, PhoneticTypeListActivity.class);
        intent.putExtra("param1", module.getModuleType());
        intent.putExtra("param2", phoneticInfo);
        intent.putExtra("param3", module.getModuleName());
        startActivity(intent);
        // Three module types have their own event; any other type logs the intonation event.
        if (module.getModuleType().equals("P_PhoneticSymbol")) {
            MobclickAgent.onEvent(this, "voicebook_single_btn");
        } else if (module.getModuleType().equals("P_Liasion")) {
            MobclickAgent.onEvent(this, "voicebook_soundlinking_btn");
        } else if (module.getModuleType().equals("P_Stress")) {
            MobclickAgent.onEvent(this, "voicebook_stress_btn");
        } else {
            MobclickAgent.onEvent(this, "voicebook_intonation_btn");
        }
    }

    @Override
    public void onPhoneticInfoLoaded(PhoneticInfo phoneticInfo) {
        hideLoading();
        // Kept so each grid tap can pass the complete info to the list screen, whose drawer lists
        // every module from it.
        this.phoneticInfo = phoneticInfo;
        moduleAdapter.setModules(phoneticInfo.getModules());
        // Without a video URL, the player is hidden and the grid gets CENTER_IN_PARENT so it sits
        // in the middle of its container.
        if (TextUtils.isEmpty(phoneticInfo.getIntroductionVideoUrl())) {
            videoPlayerView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) moduleRecyclerView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            moduleRecyclerView.setLayoutParams(layoutParams);
        } else {
            videoPlayerView.setVisibility(View.VISIBLE);
            videoPlayer.setDataSource(phoneticInfo.getIntroductionVideoUrl(), false);
        }
    }

    @Override
    public void onError(String msg) {
        showNetworkError();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only pauses; the controller is kept so playback can resume when the screen returns.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back is handed to videoPlayer.enterFullscreen instead of leaving the
        // activity.
        if (fullScreen) {
            videoPlayer.enterFullscreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFullscreenChanged(int newState) {
        // Only landscape and portrait change the title bar; any other orientation value leaves it
        // as it is.
        if (newState == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            titleBar.setVisibility(View.GONE);
        } else if (newState == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        // Only the start of playback is logged.
        if (isPlaying) {
            MobclickAgent.onEvent(this, "speak_vioce_book_video_btn");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.id.phonetic_title_iframe_back_btn) {
            // The title back button finishes directly, bypassing the full-screen check in
            // onBackPressed.
            finish();
        }
    }
}
