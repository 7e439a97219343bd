/*
 * Draws a video player's controls around a player container: a bottom bar with play or pause,
 * zoom, a speed label, a seek bar and time text, a cover image with a loading spinner, and an
 * error panel with a button. It plays no media itself; user actions become VideoViewListener
 * callbacks, and the owner drives the display back through methods such as setDuration,
 * setProgress, showPlaying and showError. State kept here is the duration shown in the time label,
 * the current speed, a visibility flag and a delayed task that hides the bottom bar after it is
 * shown. No listener callback fires until setOnVideoViewClickListener is called.
 */
package com.alsatia.mediaplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsatia.mediaplayer.R;

import unnamed.LogUtil;
import unnamed.ScreenUtil;
import unnamed.StringUtils;

public class VideoPlayerView extends RelativeLayout implements View.OnClickListener, VideoPlayer {


    // 播放view
    private RelativeLayout bottomBar;
    private RelativeLayout playOrPauseLayout;
    private RelativeLayout zoomLayout;
    private ImageView playOrPauseButton;
    private ImageView zoomButton;
    private SeekBar seekBar;
    private TextView progressText;
    private TextView playSpeedText;

    // 等待 loading
    private RelativeLayout defaultLayout;
    private ImageView defaultImage;
    private ImageView loadingImage;

    private RelativeLayout errorLayout;
    private TextView errorButton;
    private TextView errorDescText;

    // 播放器view，videoView
    private ViewGroup playerView;
    private View playerContainer;
    /**
     * Used for the right half of the time label in setProgress; setDuration also makes it the seek
     * bar maximum.
     */
    private int duration;
    /**
     * Sent to onSpeedChanged when the speed label is tapped; only setPlaySpeed changes it.
     */
    private float playSpeed = 1.0f;
    private boolean playViewVisible = true; // 底部播放view是否显示

    private VideoViewListener listener;

    /**
     * Nothing in this class changes the 5000 ms default.
     */
    private int hideDelay = 5*1000; // 底部播放view 隐藏延时，单位为 ms
    /**
     * Posted on bottomBar by setBottomBarVisible(true) and cancelled by each later call, so only
     * the most recent show can time out.
     */
    private Runnable hideBarTask = new Runnable() {
        @Override
        public void run() {
            if (bottomBar != null) {
                bottomBar.setVisibility(GONE);
            }
        }
    };

    public VideoPlayerView(Context context) {
        super(context);
        initView();
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from all three constructors, so every view field is set before any public method
     * runs; each id must exist in the layout, since several of the views are used right away.
     */
    private void initView() {
        inflate(getContext(), R.layout.videoplayer_view, this);

        playerContainer  = findViewById(R.id.player_view_container);
        playerView = (ViewGroup) findViewById(R.id.play_view_player);

        bottomBar = (RelativeLayout) findViewById(R.id.play_view_bottom_bar);

        playOrPauseLayout = (RelativeLayout) findViewById(R.id.play_view_play_or_pause_rl);
        zoomLayout = (RelativeLayout) findViewById(R.id.play_view_zoom_rl);

        playOrPauseButton = (ImageView) findViewById(R.id.play_view_play_or_pause_iv);
        zoomButton = (ImageView) findViewById(R.id.play_view_zoom_iv);

        seekBar = (SeekBar) findViewById(R.id.play_view_seekbar);

        progressText = (TextView) findViewById(R.id.play_view_progresstext);

        playSpeedText = (TextView) findViewById(R.id.play_view_playspeed);

        errorLayout = (RelativeLayout) findViewById(R.id.play_view_error_rl);
        errorButton = (TextView) findViewById(R.id.play_view_error_btn);
        errorDescText = (TextView) findViewById(R.id.play_view_error_des);
        // The error panel starts hidden, and showError(true, ...) is the only place that shows it.
        errorLayout.setVisibility(GONE);

        defaultLayout = (RelativeLayout) findViewById(R.id.play_view_default_rl);
        defaultImage = (ImageView) findViewById(R.id.play_view_default_rl_iv);
        loadingImage = (ImageView) findViewById(R.id.play_view_default_rl_loading_iv);
        // Starts on the zoom-in icon, the same icon onOrientationChanged sets for value 1.
        zoomButton.setImageResource(R.drawable.ic_zoom_in_btn_videoplayer);

        // Six views share this class as click handler; onClick tells them apart by id.
        playOrPauseLayout.setOnClickListener(this);
        zoomLayout.setOnClickListener(this);
        playSpeedText.setOnClickListener(this);
        errorButton.setOnClickListener(this);
        playerContainer.setOnClickListener(this);
        defaultImage.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // During a drag only the time label is updated here, and only when a listener is
                // set; the listener hears just the start of the drag and its final position, not
                // each step.
                if (fromUser && listener!=null) {
                    setProgress(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener !=null) {
                    listener.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onSeek(seekBar.getProgress());
                }
            }
        });

    }

    @Override
    public void setOnVideoViewClickListener(VideoViewListener listener) {
        this.listener  = listener;
    }

    @Override
    public void setDefaultImage(int bitmap) {
        defaultLayout.setBackgroundResource(bitmap);
    }

    @Override
    public ViewGroup getPlayerView() {
        return playerView;
    }

    @Override
    public void onClick(View v) {
        // 控件单击都显示底部栏
        if (!playViewVisible) {
            // Any click marks the play view visible again before dispatch, even when no listener
            // is set.
            setPlayViewVisible(true);
        }

        if (listener != null) {
            // The cover image starts the spinner before asking to play; the play or pause button
            // sends the same onPlayClick without it.
            if (v.getId() == R.id.play_view_default_rl_iv) {
                startLoadingAnimation();
                listener.onPlayClick();
            } else if (v.getId() == R.id.play_view_play_or_pause_rl) {
                listener.onPlayClick();
            } else if (v.getId() == R.id.play_view_zoom_rl) {
                listener.onZoomClick();
            } else if (v.getId() == R.id.play_view_playspeed) {
                // Passes the current speed, not a new one; the label changes only if setPlaySpeed
                // is called afterwards.
                listener.onSpeedChanged(playSpeed);
            } else if (v.getId() == R.id.play_view_error_btn) {
                // The error panel is hidden and the controls re-enabled before onRetry, so a retry
                // that fails again can show the panel anew.
                showError(false,"","");
                listener.onRetry();
            } else if (v.getId() == R.id.player_view_container) {
                // Toggles the bar: if it is GONE it is shown with a fresh hide timer, otherwise it
                // is hidden and the timer cancelled.
                setBottomBarVisible(bottomBar.getVisibility()==GONE);
            }
        }
    }

    /**
     * 显示底部栏时，hideDelay 后自动隐藏
     * @param visible 是否显示底部栏
     */
    private void setBottomBarVisible(boolean visible) {
        if (visible) {
            bottomBar.setVisibility(VISIBLE);
            // Cancelling first keeps a single pending hide, so showing again restarts the
            // countdown and an older task cannot hide the bar early.
            bottomBar.removeCallbacks(hideBarTask);
            bottomBar.postDelayed(hideBarTask,hideDelay);
        }else {
            bottomBar.setVisibility(GONE);
            bottomBar.removeCallbacks(hideBarTask);
        }
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
        // The seek bar maximum equals the duration, so seek bar positions and setProgress values
        // use the same unit as the duration the caller passes.
        seekBar.setMax(duration);
    }

    @Override
    public void showPlaying() {
        playOrPauseButton.setImageResource(R.drawable.video_pause);
        // 显示底部栏，并隐藏延时
        setBottomBarVisible(true);
    }

    @Override
    public void showPaused() {
        // Unlike showPlaying, this leaves the bottom bar and its hide timer alone.
        playOrPauseButton.setImageResource(R.drawable.video_play);
    }

    @Override
    public void reset() {
        // 重复播放，显示播放
        setProgress(0);
        playOrPauseButton.setImageResource(R.drawable.video_play);
    }

    @Override
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        // Example: with duration 600, setProgress(90) puts the thumb at 15% and fills both sides
        // of the label through StringUtils.formatTime; a value above the maximum is clamped by
        // SeekBar but still shown raw in the label.
        progressText.setText(StringUtils.formatTime(progress) + "/" + StringUtils.formatTime(duration));
    }

    /**
     * {@link #showError(boolean, String, String)}
     */
    @Override
    public void showPlayError() {
        // Resets the button to the play icon, then reuses showError with the retry button text and
        // the load-failure message.
        playOrPauseButton.setImageResource(R.drawable.video_play);
        // 展示播放错误
        showError(true,getResources().getString(R.string.click_try_angin),
                getResources().getString(R.string.video_loading_failed));
    }

    @Override
    public void setPlayViewVisible(boolean visible) {
        // Only stores the flag; no view is shown or hidden here, and onClick sets it back to true
        // on any click.
        this.playViewVisible = visible;
    }

    @Override
    public void hideLoading() {
        // Hides the whole cover, spinner included, and stops the spinner's animation.
        defaultLayout.setVisibility(GONE);
        loadingImage.clearAnimation();
    }

    @Override
    public void showLoading() {
        // Shows the cover only; the spinner turns only after startLoadingAnimation.
        defaultLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setPlaySpeed(float speed) {
        playSpeed = speed;
        // Exact float comparison works because these three literals are exactly representable; any
        // other speed, such as 1.25f, is stored but keeps the previous label text.
        if (speed == 1.0f) {
            playSpeedText.setText(getResources().getString(R.string.one_speed));
        } else if(speed == 1.5f) {
            playSpeedText.setText(getResources().getString(R.string.one_half_speed));
        } else if (speed == 2.0f ){
            playSpeedText.setText(getResources().getString(R.string.double_speed));
        }

    }

    @Override
    public boolean isPlayViewVisible(){
        return playViewVisible;
    }

    @Override
    public void hideError() {
        // Same effect as showError(false, "", "").
        errorLayout.setVisibility(GONE);
        playOrPauseButton.setEnabled(true);
        seekBar.setEnabled(true);
    }

    @Override
    public void showNonNetwork() {
        // Reuses the error panel, so the play button and the seek bar stay disabled until the
        // error is hidden again.
        showError(true,getResources().getString(R.string.continue_play),
                getResources().getString(R.string.non_network));
    }

    @Override
    public void showNonWifi() {
        showError(true,getResources().getString(R.string.continue_play),
                getResources().getString(R.string.non_WiFi_network));
    }

    /**
     * 显示错误，并禁用暂停和播放进度
     */
    @Override
    public void showError(boolean visable, String btnText, String errorText) {
        if (visable) {
            // The cover is hidden so it does not overlap the error panel; the texts are set only
            // when showing, so hiding keeps the old ones.
            defaultLayout.setVisibility(GONE);
            errorLayout.setVisibility(VISIBLE);
            playOrPauseButton.setEnabled(false);
            seekBar.setEnabled(false);
            errorButton.setText(btnText);
            errorDescText.setText(errorText);
        } else {
            errorLayout.setVisibility(GONE);
            playOrPauseButton.setEnabled(true);
            seekBar.setEnabled(true);
        }
    }

    @Override
    public void onOrientationChanged(int newConfig) {
        LogUtil.info("onConfigurationChanged() ===");
        // Only 0 and 1 are handled, and any other value leaves the icon and height unchanged; 0
        // stretches the container to the full screen height, 1 restores the fixed video_height
        // dimension.
        if (newConfig == 0){
            zoomButton.setImageResource(R.drawable.ic_zoom_out_btn_videoplayer);
            ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
            layoutParams.height = ScreenUtil.getScreenHeight(getContext());
            playerContainer.setLayoutParams(layoutParams);
        }else if (newConfig == 1) {
            zoomButton.setImageResource(R.drawable.ic_zoom_in_btn_videoplayer);
            ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
            layoutParams.height =  getResources().getDimensionPixelOffset(R.dimen.video_height);
            playerContainer.setLayoutParams(layoutParams);
       }
    }

    @Override
    public void startLoadingAnimation() {
        // Swaps the cover image for the spinner view; hideLoading later hides the whole cover and
        // clears the animation.
        defaultImage.setVisibility(GONE);
        loadingImage.setVisibility(VISIBLE);
        Animation rotateAnimation =  AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate_animation);
        if (rotateAnimation != null) {
            loadingImage.startAnimation(rotateAnimation);
        } else {
            loadingImage.setAnimation(rotateAnimation);
            loadingImage.startAnimation(rotateAnimation);
        }
    }
}
