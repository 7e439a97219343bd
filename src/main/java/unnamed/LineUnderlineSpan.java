/*
 * Span that keeps its measured text width and, at draw time, strokes a single straight line from
 * near the top-left of the text box to near its bottom-right, then draws the text over it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class LineUnderlineSpan extends ReplacementSpan {

    private final Paint strokePaint = new Paint();
    private int measuredWidth;

    public LineUnderlineSpan (int strokeColor, int strokeWidth) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        measuredWidth = (int)paint.measureText(text, start, end);
        return measuredWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // Both ends sit 10 px inside the box vertically: with top 0 and a text height of 40 the
        // line runs from (x, 10) to (x + width, 30).
        canvas.drawLine(x, top+10, x+measuredWidth, top+textHeight-10, strokePaint);
        canvas.drawText(text, start, end, x, y, paint);
    }
}
