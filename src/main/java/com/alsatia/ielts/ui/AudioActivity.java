/*
 * Serves as a base screen for audio playback: it owns one AudioPlayer2, built in onCreate with
 * audioListener, and turns the player's events into hook methods for subclasses. audioListener
 * keeps the playing and seekPending flags in step with player events, and the control methods call
 * the player and adjust the same flags. Several of the controls act only once the player reports
 * that it is prepared. The screen stays on while the activity lives, playback is paused in onStop,
 * and the player is released in onDestroy.
 */
package com.alsatia.ielts.ui;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.alsatia.ielts.BaseActivity;

import unnamed.AudioPlayer2;
import unnamed.PlaybackListener;

public abstract class AudioActivity extends BaseActivity {
  public AudioPlayer2 player;
  /**
   * Set by seekTo and cleared when the player reports onSeekComplete, or when pause,
   * pauseIfPlaying or stopPlayback runs.
   */
  public boolean seekPending;
  public boolean playing = false;
  public PlaybackListener playerListener;
  /**
   * Maps player events onto hooks: onDuration feeds onBufferingUpdate, onPrepared feeds
   * onPlayReset, a finished seek calls onPlayCompleted, and the end of playback calls
   * onPlayStopped.
   */
  public PlaybackListener audioListener = new PlaybackListener() {
    @Override public void onStart() {
      playing = true;
      onPlayStarted();
    }

    @Override public void onDuration(int duration) {
      AudioActivity.this.onBufferingUpdate(duration);
    }

    @Override public void onProgress(int percent) {
      AudioActivity.this.onProgress(percent);
    }

    @Override public void onPause() {
      playing = false;
      onPlayPaused();
    }

    @Override public void onCompletion() {
      playing = false;
      onPlayStopped();
    }

    @Override public void onError(int errorCode, String errorDescription) {
      playing = false;
      AudioActivity.this.onPlayError(errorCode, errorDescription);
    }

    @Override public void onSeekComplete() {
      super.onSeekComplete();
      seekPending = false;
      onPlayCompleted();
    }

    @Override public void onPrepared() {
      super.onPrepared();
      AudioActivity.this.onPlayReset();
    }
  };

  protected void onPlayCompleted() {
  }

  protected void onPlayReset() {
  }

  protected abstract void onProgress(int progress);

  protected abstract void onPlayError(int errorCode, String errorDescription);

  protected abstract void onBufferingUpdate(int duration);

  protected abstract void onPlayPaused();

  protected abstract void onPlayStopped();

  protected abstract void onPlayStarted();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    /**
    * Activate the hardware volume controls to control STREAM_MUSIC.
    */
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    // Built before super.onCreate, so the player and its listener already exist while the base
    // class runs its creation steps.
    player = new AudioPlayer2(this, audioListener, true);
    super.onCreate(savedInstanceState);

    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  public boolean isPlaying() {
    return playing;
  }

  public void setPlayerListener(final PlaybackListener playerListener) {
    this.playerListener = playerListener;
  }

  public void play(final String path) {
    // Stops any current track first and clears playing before the new URL is handed to the player.
    stopPlayback();
    player.playUrl(path);
  }

  public boolean isPlayerReady() {
    return player != null && player.isPrepared();
  }

  public void pause() {
    if (player != null) {
      player.startPlayback();
      seekPending = false;
    }
  }

  public void pauseIfPlaying() {
    if (player != null && player.isPrepared()) {
      player.pausePlayback();
      seekPending = false;
    }
  }

  public void seekTo(int progress) {
    if (player != null && player.isPrepared()) {
      seekPending = true;
      player.seekTo(progress);
    }
  }

  public void stopPlayback() {
    playing = false;
    if (player != null && player.isPrepared()) {
      player.stopPlayback();
      seekPending = false;
    }
  }

  public void reset() {
    playing = false;
    if (player != null) {
      player.resetPlayer();
    }
  }

  @Override
  protected void onStop() {
    // Pauses before the activity becomes invisible, so a prepared track does not keep playing in
    // the background.
    pauseIfPlaying();
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    if (player != null) {
      // Releases the player's resources once, when the activity is finally torn down.
      player.release();
    }
    super.onDestroy();
  }

}
