/*
 * A speaking-card audio widget with a head image, a duration label written as seconds followed by
 * '', and an animated time icon. The AudioPlayer3 is created on the first playUrl call. Its
 * listener keeps the played flag and the icon animation in step with start, pause, completion and
 * error. Every callback clears videoDownloading, which callers set through setIsVedioDownloading
 * and read back to see whether the player has responded yet. played can also be written directly
 * through setPlaying.
 */
package com.alsatia.specialbreak.view.special;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;

import unnamed.AudioPlayer3;
import unnamed.PlayerListener;

public class SpecialSpeakCardAudioPlayerView extends LinearLayout {
    private PlayerListener playerListener;
    private AudioPlayer3 player;
    private ImageView timeIcon;
    private CircleImageView headView;
    private TextView timeText;
    private Context context;
    /**
     * True from onStart until a pause, stop, completion or error; pausePlayback and stopPlayback
     * clear it at once rather than waiting for a callback.
     */
    private boolean played = false;
    private boolean videoDownloading = false;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("ss''");

    public SpecialSpeakCardAudioPlayerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SpecialSpeakCardAudioPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SpecialSpeakCardAudioPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public SpecialSpeakCardAudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.speak_card_audio_player, this);
        timeText = (TextView) findViewById(R.id.card_audio_player_view_time_tv);
        timeIcon = (ImageView) findViewById(R.id.card_audio_player_view_time_img);
        headView = (CircleImageView) findViewById(R.id.card_audio_player_view_head);

        // Built once, before any player exists; every AudioPlayer3 created in playUrl is given
        // this same instance.
        playerListener = new PlayerListener() {
            @Override
            public void onStart() {
                played = true;
                startPlaybackAnimation();
                videoDownloading = false;
            }

            @Override
            public void onPrepared(int duration) {
                // For example, a duration of 15 shows 15''.
                timeText.setText(duration + "''");
                videoDownloading = false;
            }

            @Override
            public void onProgress(int progress) {
                videoDownloading = false;
            }

            @Override
            public void onPause() {
                stopPlaybackAnimation();
                videoDownloading = false;
            }

            @Override
            public void onComplete() {
                played = false;
                stopPlaybackAnimation();
                videoDownloading = false;
            }

            @Override
            public void onError(int errorCode, String msg) {
                played = false;
                stopPlaybackAnimation();
                videoDownloading = false;
            }
        };
    }

    /**
     * Statuses 0 and 1 pick bundled images. Status 2 loads imageUrl with Glide, showing the
     * default avatar while loading and on failure. Any other status, or 2 with an empty URL,
     * leaves the current image in place.
     */
    public void setHeadImage(int headImageStatus,String imageUrl) {
        if (headImageStatus == 0) {
            headView.setImageResource(R.drawable.adult_beard_boy_220453);
        } else if (headImageStatus == 1) {
            headView.setImageResource(R.drawable.teacher_photo);
        } else if(headImageStatus == 2 && !TextUtils.isEmpty(imageUrl)){
            Glide.with(context).asBitmap().load(imageUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.navbar_avatar_default))
                    .apply(new RequestOptions().error(R.drawable.navbar_avatar_default))
                    .into(headView);
        }
    }


    public void startPlaybackAnimation() {
        // The time icon's drawable must be an AnimationDrawable, or this cast throws.
        if (timeIcon != null) {
            ((AnimationDrawable) timeIcon.getDrawable()).start();
        }
    }

    public void stopPlaybackAnimation() {
        if (timeIcon != null) {
            AnimationDrawable drawable = ((AnimationDrawable) timeIcon.getDrawable());
            // Frame index 3 is selected before stopping so the icon always rests on that frame
            // rather than wherever the animation halted.
            drawable.selectDrawable(3);
            drawable.stop();
        }
    }

    public void playUrl(String url) {
        playUrl(url, 0);
    }

    /**
     * The first call creates the player and later calls reset the existing one. If the reset
     * throws, a fresh player replaces it and starts on url right away.
     */
    public void playUrl(String url, int status) {
        if (player == null) {
            player = new AudioPlayer3(context, playerListener);
        } else {
            try {
                player.resetPlayer();
            } catch (Exception e) {
                e.printStackTrace();
                player = null;
                player = new AudioPlayer3(context, playerListener);
                player.playUrl(url);
            }
        }
        // A prepared player returns without replaying. Otherwise a non-empty url is played only
        // when nothing is playing, and an empty url does nothing.
        if (player.isPrepared()) {
            return;
        } else if (!TextUtils.isEmpty(url) && !player.isPlaying()) {
            player.playUrl(url);
        }
    }

    public void setTotalTime(int time) {
        // Zero clears the label instead of showing 0''.
        if(time == 0){
            timeText.setText("");
        } else{
            timeText.setText(time + "''");
        }
    }

    public void resumePlayback() {
        // Does nothing before the first playUrl, since the player is created there.
        if (player != null) {
            player.startPlay();
        }
    }

    public void pausePlayback() {
        stopPlaybackAnimation();
        played = false;
        if (player != null) {
            player.pausePlay();
        }
    }

    public void stopPlayback() {
        played = false;
        stopPlaybackAnimation();
        if (player != null) {
            player.stopPlay();
        }
    }

    /**
     * The field keeps the destroyed instance, so a later playUrl takes the reset path on it.
     */
    public void releasePlayer() {
        if (player != null) {
            player.destroy();
        }
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlaying(boolean played) {
        this.played = played;
    }

    public boolean isVideoDownloading() {
        return videoDownloading;
    }

    public void setIsVedioDownloading(boolean videoDownloading) {
        this.videoDownloading = videoDownloading;
    }
}
