/*
 * Span that draws its text in the stroke colour and then strokes a rectangle around it, sized from
 * the width cached by getSize.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RectBorderSpan extends ReplacementSpan {

    private final Paint strokePaint = new Paint();
    private int measuredWidth;
    private int color;

    public RectBorderSpan (int strokeColor, int strokeWidth) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        color = strokeColor;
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
        paint.setColor(color);
        canvas.drawText(text, start, end, x, y, paint);
        // The box widens by 2 px on the right, and by 2 px on the left only when x is positive, so
        // it never starts left of zero: x 0 with width 50 gives 0 to 52, x 30 gives 28 to 82.
        float right = x + measuredWidth + 2;
        float left = x > 0 ? x - 2:x;
        // The top edge sits 14 px below the line top and the bottom at top plus the font's full
        // height.
        canvas.drawRect(new RectF(left, top+14,right,top+textHeight), strokePaint);
    }
}
