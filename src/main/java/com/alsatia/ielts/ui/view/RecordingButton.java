/*
 * Record button that inflates recording_button and switches between idle and recording looks.
 * startRecording runs the recording animation and shows the stop icon; stopRecording clears the
 * animation and restores the start icon. No recording state is kept, so calling startRecording
 * twice simply restarts the animation.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class RecordingButton extends LinearLayout {
  private View recordingLayout;
  private View animationView;
  private ImageView iconView;
  private TextView hintText;
  private Animation recordingAnimation;

  public RecordingButton(Context context) {
    super(context);
    initViews(context);
  }

  public RecordingButton(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public RecordingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.recording_button, this);

    animationView = findViewById(R.id.recording_animation);
    iconView = (ImageView) findViewById(R.id.iv_recording_icon);
    hintText = (TextView) findViewById(R.id.tv_recording_hint);
    recordingLayout = findViewById(R.id.ll_recording);

    // Loaded once here and reused by every startRecording call.
    recordingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.recording);
  }

  public void startRecording() {
    animationView.startAnimation(recordingAnimation);
    iconView.setImageResource(R.drawable.recording_stop_icon);
  }

  public void stopRecording() {
    // clearAnimation stops the running animation and drops its transform from the view.
    animationView.clearAnimation();
    iconView.setImageResource(R.drawable.recording_start_icon);
  }

  public void setHint(String hint) {
    hintText.setText(hint);
  }

  /**
   * Returns the inner ll_recording container so callers can attach listeners to it.
   */
  public View getLLRecording() {
    return recordingLayout;
  }
}
