/*
 * Builds a record button from a layout with an icon and a frame animation; startAnimation and
 * stopAnimation switch between the recording look and the idle look. Clicks are taken only from
 * the icon and passed to a listener the caller sets.
 */
package com.alsatia.ielts.ui.view.special;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsatia.ielts.R;

public class RecordingButton extends LinearLayout {
    private ImageView animationView;
    private ImageView iconView;
    private AnimationDrawable animation;
    /**
     * This holds the caller's listener in place of the view's own, and is set through the
     * overridden setOnClickListener.
     */
    private OnClickListener clickListener;

    public RecordingButton(Context context) {
        super(context);
        initView(context);
    }

    public RecordingButton(Context context,
                           @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordingButton(Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ielt_special_recording_button, this);

        animationView = (ImageView) findViewById(R.id.recording_animation);
        iconView = (ImageView) findViewById(R.id.iv_recording_icon);

        // The layout's image must be an AnimationDrawable, or this cast throws while the view is
        // being built.
        animation = (AnimationDrawable) animationView.getDrawable();
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void startAnimation() {
        // Showing the frame view and starting its animation marks recording, and the icon swaps to
        // the stop image; stopAnimation hides the frames and restores the idle icon.
        animationView.setVisibility(View.VISIBLE);
        animation.start();
        iconView.setImageResource(R.drawable.custom_record_stop);
    }

    public void stopAnimation() {
        animationView.setVisibility(View.INVISIBLE);
        animation.stop();
        iconView.setImageResource(R.drawable.custom_record_speck);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }
}
