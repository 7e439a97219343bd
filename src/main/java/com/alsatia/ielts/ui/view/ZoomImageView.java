/*
 * Keeps its own zoom matrix and scale. A ScaleGestureDetector feeds in pinches, and onTouchEvent
 * handles one-finger drags. resetZoom switches back to FIT_CENTER, so the next pinch copies the
 * fitted matrix again. gestureMoved is cleared on each down and marks that a pinch or drag
 * happened, so the up event is consumed instead of becoming a click.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view that the user can pinch to zoom (1x to 4x) and drag while zoomed. Without zoom it
 * behaves as a plain ImageView, so a tap still reaches the click listener.
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * Upper bound of the total scale; the lower bound is 1, the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private ScaleGestureDetector scaleDetector;
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Total zoom relative to the fitted image, kept within 1 to MAX_SCALE.
     */
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private boolean gestureMoved;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // The zoom starts from the matrix the current scale type produced.
                if (getScaleType() != ScaleType.MATRIX) {
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                    setImageMatrix(zoomMatrix);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The clamp works on the total. At scale 3, a factor of 2 would give 6, so
                // newScale becomes 4 and the factor applied below becomes 4/3.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                // Scaling around the focus point keeps the spot between the fingers in place.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                gestureMoved = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Back at 1x the view returns to its centred fit.
                if (scale <= 1f) {
                    resetZoom();
                }
            }
        });
    }

    /**
     * Drops any zoom and shows the whole image again.
     */
    public void resetZoom() {
        scale = 1f;
        zoomMatrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first, so a pinch is seen even while the drag branch
        // runs.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureMoved = false;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags pan only when zoomed, with one finger and outside a pinch. Moves of one
                // pixel or less are ignored, but the last point still updates.
                if (scale > 1f && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (Math.abs(dx) > 1 || Math.abs(dy) > 1) {
                        zoomMatrix.postTranslate(dx, dy);
                        setImageMatrix(zoomMatrix);
                        gestureMoved = true;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A pinch or drag is not a click.
                if (gestureMoved) {
                    setPressed(false);
                    cancelLongPress();
                    return true;
                }
                break;
        }
        // Multi-finger events and pinches are consumed here, so the plain ImageView never treats
        // them as presses.
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
