/*
 * Image view that clips its drawing to the largest circle that fits its bounds. initView prepares
 * a white stroke paint and a draw filter that turns on antialiasing and bitmap filtering, then
 * sets a white background colour from resources. onDraw builds the circular path once, clips the
 * canvas to it, and lets AppCompatImageView draw the image inside.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.alsatia.specialbreak.R;

public class CircleImageView extends AppCompatImageView {

    private Paint paint = null;
    private PaintFlagsDrawFilter drawFilter = null;
    private Path clipPath = null;

    public CircleImageView(Context context) {
        super(context);
        initView(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // View draws the background before onDraw, outside the clip, so the white fills the whole
        // rectangle, not only the circle.
        setBackgroundColor(context.getResources().getColor(R.color.ffffff));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Built from the size at the first draw and reused afterwards; a 200x100 view gives centre
        // (100, 50) and radius 50.
        if (clipPath == null) {
            clipPath = new Path();
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w / 2f, h / 2f), Path.Direction.CCW);
            clipPath.close();
        }
        // Saving and restoring to this count removes the clip and draw filter again, so drawing
        // done after onDraw is not cut to the circle.
        int count = canvas.save();
        canvas.setDrawFilter(drawFilter);
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
