/*
 * Replacement span that draws its text over a solid background rectangle in its own text colour.
 * getSize reports the plain measured text width, so layout treats the span like normal text. draw
 * fills a rectangle at the line top with the font's ascent-to-descent height, then draws the
 * characters at the baseline.
 */
package com.alsatia.specialbreak.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class TextBackgroundSpan extends ReplacementSpan {
    private int textColor;

    private int backgroundColor;

    public TextBackgroundSpan(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start,
                       int end, @Nullable Paint.FontMetricsInt fm) {
        // Rounds the measured width to whole pixels. fm is left untouched, so the span does not
        // change the line's height.
        return Math.round(paint.measureText(text, start, end));

    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start,
                     int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {

        Paint.FontMetrics m = paint.getFontMetrics();
        float textHeight = m.descent - m.ascent;
        float textWidth = paint.measureText(text, start, end);
        // The height comes from font metrics, not the line box. For example, ascent -20 and
        // descent 5 give a 25 px tall rectangle starting at top.
        RectF rect = new RectF(x, top, x + textWidth, top + textHeight);
        // Overwrites the shared paint's colour, which is left at textColor after drawing.
        paint.setColor(backgroundColor);
        canvas.drawRect(rect, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }
}
