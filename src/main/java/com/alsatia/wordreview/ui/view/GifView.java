/*
 * Decodes a GIF into a Movie and redraws it frame by frame. setGifStream swaps in the movie and
 * resets the start time, onMeasure sizes the view to the movie, and onDraw picks the frame from
 * elapsed time and then schedules the next draw.
 */
package com.alsatia.wordreview.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 循环播放GIF动画的控件，动画由setGifStream传入
 */
public class GifView extends View {

    private Movie mMovie;
    private long mMovieStart;

    public GifView(Context context) {
        super(context);
        init();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Movie只能画在软件图层上
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 设置GIF数据流，从第一帧开始播放
     */
    public void setGifStream(InputStream is) {
        mMovie = Movie.decodeStream(is);
        // Zero means not started: the next onDraw records its own time as the start.
        mMovieStart = 0;
        // The movie's size feeds onMeasure, so a new movie needs a new measure pass as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie != null) {
            // resolveSize keeps the movie's size unless the parent's spec caps or fixes it; for
            // example, a 100px-wide movie under AT_MOST 80 gets 80.
            setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                    resolveSize(mMovie.height(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        // A movie reporting no duration falls back to 1000ms, so the modulo below never divides by
        // zero.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        // Elapsed time is wrapped into one loop: started at 1000, now 3500 and duration 1000 give
        // 500ms into the animation.
        mMovie.setTime((int) ((now - mMovieStart) % duration));
        // 居中绘制当前帧
        mMovie.draw(canvas, (getWidth() - mMovie.width()) / 2f, (getHeight() - mMovie.height()) / 2f);
        // Requests the next frame at once, so the view keeps redrawing for as long as it is drawn
        // and a movie is set.
        invalidate();
    }
}
