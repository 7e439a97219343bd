/*
 * Draws text with an underline in its own stroke paint, then logs the draw position and passes it
 * to an optional listener. getSize stores the width that draw reuses for the line, so getSize must
 * run first.
 */
package com.alsatia.specialbreak.view.fillblankview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.util.Log;

/**
 * 带下划线的文字 Span，绘制时回调文字位置
 */

public class StrokeUnderlineSpan extends ReplacementSpan {

    private int textColor;
    private int lineColor;

    private final Paint paint;

    private int measuredWidth;
    private StrokeDrawListener drawListener;

    public void setDrawListener(StrokeDrawListener listener) {
        this.drawListener = listener;
    }

    public interface StrokeDrawListener {
        void onDraw(float x, float y);
    }

    public StrokeUnderlineSpan(int textColor, int lineColor, int lineWidth){
        this.textColor = textColor;
        this.lineColor = lineColor;
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(lineColor);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(lineWidth);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Truncates toward zero, so 40.8 px gives 40; draw uses this same width for the line.
        measuredWidth = (int) paint.measureText(text, start, end);
        return measuredWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // This is the full font height from top to bottom, which places the underline that far
        // below the line top, a little lower than descent minus ascent would.
        float descent = fm.bottom - fm.top;

        canvas.drawLine(x, top + descent, x + this.measuredWidth, top + descent, this.paint);

        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);

        Log.i("TAG", text+"draw() x = "+x+" y = "+y);
        if(null != this.drawListener) {
            this.drawListener.onDraw(x, y);
        }
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

}
