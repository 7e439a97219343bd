/*
 * Compound recording control that inflates its own layout and switches between an idle look and a
 * recording look. startRecording plays a preloaded animation on the animation view and swaps the
 * icon to the recording drawable. stopRecording clears that animation and restores the microphone
 * icon. The hint text and the inner recording layout are reached through their own methods, so
 * callers can change them without touching the icon or the animation.
 */
package com.alsatia.specialbreak.view;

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

import com.alsatia.specialbreak.AppResources.AnimRes;
import com.alsatia.specialbreak.AppResources.DrawableRes;
import com.alsatia.specialbreak.AppResources.IdRes;
import com.alsatia.specialbreak.AppResources.LayoutRes;

public class SpecialRecordingButton extends LinearLayout {

    private View recordingAnimationView;
    private ImageView recordingIconView;
    private TextView hintView;
    private Animation recordingAnimation;
    private View recordingLayout;

    public SpecialRecordingButton(Context context) {
        super(context);
        init(context);
    }

    public SpecialRecordingButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpecialRecordingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // which is why the findViewById calls below can find them on this view.
        LayoutInflater.from(context).inflate(LayoutRes.ielt_special_recording_button, this);
        recordingAnimationView = findViewById(IdRes.ielt_recording_animation);
        recordingIconView = (ImageView) findViewById(IdRes.ielt_iv_recording_icon);
        hintView = (TextView) findViewById(IdRes.ielt_tv_recording_hint);
        recordingLayout = findViewById(IdRes.ielt_ll_recording);
        // Loaded once here, so every startRecording or playRecordingAnimation call reuses the same
        // Animation instance instead of loading a new one.
        recordingAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.ielt_recoding);
    }

    public void startRecording() {
        playRecordingAnimation();
        recordingIconView.setImageResource(DrawableRes.speak_recoding_shape);
    }

    public void stopRecording() {
        stopRecordingAnimation();

        recordingIconView.setImageResource(DrawableRes.microphone);
    }

    /**
     * Starts only the animation and leaves the icon unchanged; startRecording calls this before it
     * swaps the icon.
     */
    public void playRecordingAnimation() {
        recordingAnimationView.startAnimation(recordingAnimation);
    }

    public void stopRecordingAnimation() {
        // Cancels the running animation and detaches it from the view; the icon is left unchanged.
        recordingAnimationView.clearAnimation();
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    /**
     * Returns the inner recording layout found during init, for callers that need to work with
     * that view directly.
     */
    public View getLLRecording() {
        return recordingLayout;
    }

}
