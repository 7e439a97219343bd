/*
 * Draws text with an underline in its own stroke paint, then reports where it drew, so a caller
 * can place something over the text on every draw. getSize has to run before draw, because draw
 * reuses the width that getSize stores as the underline length.
 */
package com.alsatia.specialbreak.view.fillblankview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

/**
 * 带下划线的文字 Span，绘制时回调文字位置
 */

public class CallbackUnderlineSpan extends ReplacementSpan {

    private int textColor;
    private int lineColor;

    private final Paint paint;

    private int measuredWidth;

    private UnderlineDrawListener drawListener;

    public CallbackUnderlineSpan(int textColor, int lineColor, int lineWidth) {
        this.textColor = textColor;
        this.lineColor = lineColor;
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(lineColor);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(lineWidth);
    }


    public void setDrawListener(UnderlineDrawListener listener) {
        this.drawListener = listener;
    }

    public interface UnderlineDrawListener {
        void onUnderlineDraw(float x, float y);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Rounds the width up, so 40.2 px gives 41 and the underline spans the whole glyph run.
        measuredWidth = (int) Math.ceil(Double.valueOf(paint.measureText(text, start, end)));
        return measuredWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Despite its name this is the full font height (descent minus ascent), so the line sits
        // that far below the line top rather than at the baseline.
        float descent = fm.descent - fm.ascent;

        canvas.drawLine(x, top + descent, x + measuredWidth, top + descent, this.paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
        // This runs on each redraw, so a listener that adds views has to skip repeats itself.
        if(null != this.drawListener) {
            this.drawListener.onUnderlineDraw(x, y);
        }
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }


}
