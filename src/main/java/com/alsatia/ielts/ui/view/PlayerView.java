/*
 * Audio player strip that inflates player_view into this LinearLayout and hands its seek bar, play
 * control, time labels and outer layout to callers through getters. It holds no playback state and
 * attaches no listeners of its own; callers wire progress, times and the control through the
 * returned views.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class PlayerView extends LinearLayout {

  private SeekBar seekBar;
  private TextView playingTimeText;
  private TextView totalTimeText;
  private ImageView control;
  private View playerLayout;

  public PlayerView(Context context) {
    super(context);
    initViews(context, null);
  }

  public PlayerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    // Passing this as root attaches the inflated children directly to this view.
    LayoutInflater.from(context).inflate(R.layout.player_view, this);

    playerLayout = findViewById(R.id.rl_player_layout);
    control = (ImageView) findViewById(R.id.iv_control);
    totalTimeText = (TextView) findViewById(R.id.tv_total_time);
    playingTimeText = (TextView) findViewById(R.id.tv_playing_time);
    seekBar = (SeekBar) findViewById(R.id.progressbar);
  }

  /**
   * Enables or disables dragging on the seek bar only; the control image is unaffected.
   */
  public void setSeekBarEnabled(boolean isEnabled) {
    seekBar.setEnabled(isEnabled);
  }

  /**
   * Each getter returns the same child instance found once in initViews.
   */
  public SeekBar getSeekBar() {
    return seekBar;
  }

  public ImageView getControl() {
    return control;
  }

  public TextView getPlayingTime() {
    return playingTimeText;
  }

  public TextView getTotalTime() {
    return totalTimeText;
  }

  public View getPlayerLayout() {
    return playerLayout;
  }
}
