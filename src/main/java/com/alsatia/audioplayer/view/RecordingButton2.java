/*
 * A compound button showing a record icon beside a frame animation. startAnimation reveals and
 * starts the AnimationDrawable and swaps the icon to the stop drawable; stopAnimation reverses
 * both steps. Clicks are taken only from the icon and passed to the listener stored by the
 * overridden setOnClickListener.
 */
package com.alsatia.audioplayer.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.PlayerResources;

public class RecordingButton2 extends LinearLayout {
    private ImageView recordIcon;
    private ImageView animationView;
    private AnimationDrawable animation;
    private OnClickListener clickListener;

    public RecordingButton2(Context context) {
        super(context);
        initView(context);
    }

    public RecordingButton2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordingButton2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(PlayerResources.layout.ielt_special_recording_button, this);
        animationView = (ImageView) findViewById(PlayerResources.id.recording_animation);
        recordIcon = (ImageView) findViewById(PlayerResources.id.iv_recording_icon);
        // The layout's animation ImageView must hold an AnimationDrawable; any other drawable type
        // throws ClassCastException here.
        animation = (AnimationDrawable) animationView.getDrawable();
        recordIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onClick(v);
            }
        });
    }

    public void startAnimation() {
        animationView.setVisibility(VISIBLE);
        animation.start();
        recordIcon.setImageResource(PlayerResources.drawable.custom_record_stop);
    }

    public void stopAnimation() {
        // INVISIBLE rather than GONE keeps the view's space, so the icon does not move between
        // states.
        animationView.setVisibility(INVISIBLE);
        animation.stop();
        recordIcon.setImageResource(PlayerResources.drawable.custom_record_speck);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // super is not called, so the layout itself has no click handler; only taps on the icon
        // reach l, with the icon as the view argument.
        clickListener = l;
    }
}
