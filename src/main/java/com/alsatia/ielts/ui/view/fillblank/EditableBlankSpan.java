/*
 * Replacement span that reserves the measured width of its own text, draws a line under it in the
 * line color and draws the text in its own text color. On every draw it reports the drawn x and
 * the baseline minus 8 px to an optional listener. FillBlankView uses that callback to place an
 * input overlay on the blank, so the receiver must tolerate repeated calls.
 */
package com.alsatia.ielts.ui.view.fillblank;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class EditableBlankSpan extends ReplacementSpan {

    private int textColor;
    private int lineColor;
    private int width;
    private final Paint linePaint;
    private OnClickPositionListener positionListener;

    public EditableBlankSpan(int textColor, int lineColor, int strokeWidth) {
        this.textColor = textColor;
        this.lineColor = lineColor;
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
    }

    public void setPositionListener(OnClickPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Width is rounded up and cached for draw, which relies on getSize having run first; fm is
        // left untouched, so the line height comes from the text itself.
        width = (int)Math.ceil(paint.measureText(text, start, end));
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float otherHeight = metrics.descent - metrics.ascent;
        // The line sits one text height (descent minus ascent) below the line top; with ascent -15
        // and descent 4 it is drawn at top + 19.
        canvas.drawLine(x, top+otherHeight, x + width,top+otherHeight, linePaint);
        // This changes the color of the paint that the layout passes in.
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);

        if(positionListener!=null) {
            // Called on every redraw, so the same blank reports its position many times.
            positionListener.onPosition(x, y-8);
        }
    }

    public int getWidth() {
        return width;
    }

    public interface OnClickPositionListener {
        void onPosition(float offsetX, float offsetY);
    }

}
