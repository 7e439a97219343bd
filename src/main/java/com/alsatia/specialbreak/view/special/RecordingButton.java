/*
 * A recording control made of an icon that swaps images and a frame animation shown only while
 * recording. Clicks on the icon go to the listener given through setOnClickListener, which is
 * stored rather than set on the layout, so only the icon reacts. startRecording and stopRecording
 * change only the visuals; the caller decides when each one runs.
 */
package com.alsatia.specialbreak.view.special;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsatia.specialbreak.R;

public class RecordingButton extends LinearLayout {
    private ImageView animationView, iconView;
    private AnimationDrawable animation;

    private OnClickListener clickListener;

    public RecordingButton(Context context) {
        super(context);
        initView(context);
    }

    public RecordingButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ielt_special_recording_button, this);

        animationView = (ImageView) findViewById(R.id.recording_animation);
        iconView = (ImageView) findViewById(R.id.iv_recording_icon);
        // The layout's recording_animation image must hold an AnimationDrawable, or this cast
        // throws during construction.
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

    public void startRecording() {
        animationView.setVisibility(VISIBLE);
        animation.start();
        iconView.setImageResource(R.drawable.custom_record_stop);
    }

    public void stopRecording() {
        // INVISIBLE rather than GONE keeps the animation's space, so the icon does not shift when
        // recording stops.
        animationView.setVisibility(INVISIBLE);
        animation.stop();
        iconView.setImageResource(R.drawable.custom_record_speck);
    }

    /**
     * The listener is kept for the icon's click handler instead of being passed to super, so taps
     * elsewhere on the layout are ignored.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }
}
