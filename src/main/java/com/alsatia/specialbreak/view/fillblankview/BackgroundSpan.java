/*
 * Draws a run of text over a filled rectangle while keeping the run's normal width. Both colors
 * are set on the paint passed in by the text layout, so after each draw that paint is left holding
 * the text color.
 */
package com.alsatia.specialbreak.view.fillblankview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

/**
 * 带背景色的文字 Span
 */

public class BackgroundSpan extends ReplacementSpan {

    private int textColor;
    private int backgroundColor;

    public BackgroundSpan(int textColor, int backgroundColor){
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable  Paint.FontMetricsInt fm) {
        // The width is the measured text width rounded to the nearest pixel; fm is left untouched,
        // so the line height stays that of the surrounding text.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = fm.descent - fm.ascent;

        RectF rect = new RectF(x, top, x + paint.measureText(text, start, end), top + h);

        paint.setColor(backgroundColor);
        canvas.drawRect(rect, paint);

        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }

}
