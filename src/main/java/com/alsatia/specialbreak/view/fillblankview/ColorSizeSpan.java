package com.alsatia.specialbreak.view.fillblankview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * 改变文字颜色和字号的 Span
 */

public class ColorSizeSpan extends ReplacementSpan {

    private int color;
    private int sizeDelta;
    private int measuredWidth;

    public ColorSizeSpan(int color, int sizeDelta){
        this.color = color;
        this.sizeDelta = sizeDelta;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint sizedPaint = new Paint(paint);
        sizedPaint.setTextSize(paint.getTextSize() + this.sizeDelta);
        measuredWidth = (int) sizedPaint.measureText(text, start, end);
        return measuredWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint sizedPaint = new Paint(paint);
        sizedPaint.setColor(color);
        // This grows a copy of the passed-in paint, so the change does not build up over
        // repeated draws with the same paint.
        sizedPaint.setTextSize(paint.getTextSize() + this.sizeDelta);
        canvas.drawText(text, start, end, x, y, sizedPaint);
    }

}
