package com.alsatia.ielts.ui.view.fillblank;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.util.Log;

/**
 * Span of text space line
 */
public class UnderlineSpan2 extends ReplacementSpan {
    /**正常线的情况下*/
    public static final int FLAG_NORMAL = 0x0;
    /**删除线的情况下*/
    public static final int FLAG_STRIKE = 0x1;
    /**
     * Set by the constructor; only FLAG_STRIKE adds the strike-through line.
     */
    private int strikeStyle;
    private int textColor;
    private int lineColor;
    private int strokeWidth;
    private int width;
    private final Paint linePaint;
    private OnDrawPositionListener positionListener;
    /**
     * Constructor
     *
     * @param strikeStyle  Strike style
     * @param textColor    Text color
     * @param lineColor    Line color
     * @param strokeWidth  Line width
     */
    public UnderlineSpan2(int strikeStyle,int textColor, int lineColor, int strokeWidth) {
        this.strikeStyle = strikeStyle;
        this.textColor = textColor;
        this.lineColor = lineColor;
        this.strokeWidth = strokeWidth;
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // The width from the last measure is stored and reused in draw, so getSize must run before
        // draw, as the text layout does.
        width = (int) paint.measureText(text, start, end);
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        // The line and text are both lifted 8 px above the line's natural positions. This leaves
        // room for the taller line spacing set in SHOW mode.
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float otherHeight = metrics.bottom - metrics.top;
        //绘制线
         canvas.drawLine(x, top+otherHeight-8, x + width,top+otherHeight-8, linePaint);
        // This changes the shared paint's colour. Text drawn after this span with the same paint
        // keeps the colour unless it is reset.
        paint.setColor(textColor);
        //绘制文字
        canvas.drawText(text, start, end, x, y-8, paint);
        // 删除线
        if (strikeStyle == FLAG_STRIKE) {
            paint.setStrokeWidth(strokeWidth);
            // The strike-through sits halfway down the line, drawn with the text paint in the text
            // colour.
            canvas.drawLine(x, top + otherHeight / 2, x + width, top + otherHeight / 2, paint);
        }
        Log.i("TAG", "draw() x = "+x + " y = "+ y);
        if(positionListener!=null) {
            // Reports the drawn x and baseline on every draw, not once.
            positionListener.onPosition(x, y);
        }
    }

    /**
     * Get item width
     @return Width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Set the listener notified of the draw position
     *
     * @param positionListener Draw position listener
     */
    public void setPositionListener(OnDrawPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    /**
     * Receives the position where the span is drawn
     */
    public interface OnDrawPositionListener {
        void onPosition(float x, float y);
    }
}
