/*
 * Draws circles that grow from the view's center and fade out, forming a repeating ripple. While
 * running, a self-reposting Runnable adds a Wave every speed ms. Each Wave records its creation
 * time and derives its radius and alpha from the elapsed fraction of duration, passed through the
 * interpolator. onDraw paints the live waves, drops expired ones and schedules another frame while
 * any remain, so stop() ends new waves but lets the existing ones finish.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {

    private class Wave {

        private long startTime = System.currentTimeMillis();

        int getAlpha() {
            // Progress is recovered from the already interpolated radius and then interpolated
            // again, so the fade follows the curve applied twice. Progress 0 gives alpha 255, and
            // progress 1 gives 0.
            float prograss = (getRadius() - initialRadius) / (maxRadius - initialRadius);
            return (int) (255 - interpolator.getInterpolation(prograss) * 255);
        }

        float getRadius() {
            // Elapsed fraction of duration; for example, 2500 ms into a 5000 ms wave gives 0.5
            // before interpolation.
            float prograss = (1.0f * (System.currentTimeMillis() - startTime) / duration);
            return initialRadius + interpolator.getInterpolation(prograss) * (maxRadius - initialRadius);
        }
    }

    /**
     * With the defaults of 5000 ms per wave and a new wave every 700 ms, up to 8 waves are alive
     * at once (5000 / 700 ≈ 7.1).
     */
    private long duration = 5000;
    private int speed = 700;
    private List<Wave> waves = new ArrayList<Wave>();
    private float initialRadius;
    private float maxRadiusRate = 1.0f;
    private float maxRadius;
    private boolean maxRadiusSet;
    private boolean running;

    /**
     * Reposts itself every speed ms until running is false; the check happens on the next tick,
     * not at once.
     */
    private Runnable waveTicker = new Runnable() {

        @Override
        public void run() {
            if (running) {
                addWave();
                postDelayed(waveTicker, speed);
            }
        }
    };

    private Interpolator interpolator;
    private long lastWaveTime;

    private Paint paint;

    public WaveView(Context context) {
        super(context);
        interpolator = new LinearOutSlowInInterpolator();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        interpolator = new LinearOutSlowInInterpolator();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusSet) {
            // Used only when setMaxRadius has not pinned a value. For example, w=400, h=300 and
            // rate 1.0 give min 300 × 1.0 / 2 = 150. setMaxRadiusRate takes effect only at the
            // next size change.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2;
        }
    }

    public void setMaxRadiusRate(float rate) {
        this.maxRadiusRate = rate;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void start() {
        if (!running) {
            running = true;
            // Runs the first tick at once, so a wave appears immediately instead of after speed
            // ms.
            waveTicker.run();
        }
    }

    public void stop() {
        // Only stops new waves; existing waves keep expanding until their duration ends.
        running = false;
    }

    /**
     * Clearing the list and redrawing makes onDraw find no waves, which also ends its repost loop.
     */
    public void reset() {
        running = false;
        waves.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        for (Iterator<Wave> iterator = waves.iterator(); iterator.hasNext();) {
            Wave wave = iterator.next();
            float radius = wave.getRadius();
            // Expiry is judged by elapsed time, not radius, so a wave is removed when its duration
            // ends, whatever the interpolator did to its size.
            if (System.currentTimeMillis() - wave.startTime < duration) {
                paint.setAlpha(wave.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
            } else {
                iterator.remove();
            }
        }

        if (waves.size() > 0) {
            // Keeps redrawing about every 10 ms while any wave is alive.
            postInvalidateDelayed(10);
        }
    }

    public void setInitialRadius(float r) {
        this.initialRadius = r;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxRadius(float radius) {
        this.maxRadius = radius;
        this.maxRadiusSet = true;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    private void addWave() {
        long currentTime = System.currentTimeMillis();
        // Keeps waves at least speed ms apart, even if more than one ticker is pending, for
        // example after stop() followed quickly by start().
        if (currentTime - lastWaveTime >= speed) {
            Wave wave = new Wave();
            waves.add(wave);
            invalidate();
            lastWaveTime = currentTime;
        }
    }

    public void setInterpolator(Interpolator i) {
        this.interpolator = i;
        // A null interpolator falls back to linear, so getRadius and getAlpha always have one.
        if (interpolator == null)
            interpolator = new LinearInterpolator();
    }

}
