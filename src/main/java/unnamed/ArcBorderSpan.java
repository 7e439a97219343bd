/*
 * Text span that paints its characters in the stroke colour and then strokes an open arc beneath
 * them, sized to the width stored during measurement, so getSize must run before draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class ArcBorderSpan extends ReplacementSpan {

    private final Paint strokePaint = new Paint();
    private int measuredWidth;
    private int color;

    public ArcBorderSpan (int strokeColor, int strokeWidth) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        color = strokeColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is cached for draw; fm is left untouched, so the line height stays that of the
        // surrounding text.
        measuredWidth = (int)paint.measureText(text, start, end);
        return measuredWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        paint.setColor(color);
        canvas.drawText(text, start, end, x, y, paint);
        // Android arc angles run clockwise from the right-hand side, so starting at 30° and
        // sweeping 120° traces the lower part of the oval, giving a curve under the text rather
        // than a full ring.
        canvas.drawArc(new RectF(x, top+10, measuredWidth+ x,top+ textHeight), 30f, 120f, false, strokePaint);

    }

}
