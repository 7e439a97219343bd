/*
 * Draws a horizontal progress bar for a word book: the maximum as text at the right end, a rounded
 * background track, a filled track up to the current progress, a downward triangle marker above
 * the fill's end, and the progress number above that. Sizes and colours come from styled
 * attributes with resource defaults, except trigonTop, which comes only from its resource.
 * setProgress and setMax turn negatives into zero and request a redraw.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alsatia.ielts.R;

public class WordBookProgressView extends View {
    private Paint paint = new Paint();

    // 进度条
    private float progressTop; // 最大值文字的边距，三角距离进度条的高度
    private float progressHeight; // 进度条的高度
    private float progressRight; // 进度条距离右侧的边距
    private float marginLeft; // 进度条距离左侧的边距
    private int progressColor; // ffb96a 已完成的进度颜色
    private int progressBackgroundColor; // fff4e8 未完成的进度背景颜色

    // 当前进度和最大值
    private int max; // 进度条最大值
    private int maxTextColor; // 666666 最大值文字颜色
    private float maxTextSize; // 进度条最大值文字大小

    private int progress; // 当前进度
    private int progressTextColor; // 当前进度值文字颜色
    private float progressTextSize; // 当前进度值文字大小

    // 三角
    private float trigonTop; // 当前进度值文字相对三角的高度
    private int trigonColor; // 三角填充颜色
    private float trigonHeight; // 三角高度
    private float trigonWidth; // 三角宽度

    public WordBookProgressView(Context context) {
        this(context, null);
    }

    public WordBookProgressView(Context context,
                                 @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public WordBookProgressView(Context context,
                                 @Nullable AttributeSet attrs,
                                 int attrStyle) {

        super(context, attrs, attrStyle);
        // Each value is read by its position in the WordBookProgressView styleable and falls back
        // to the named resource when the attribute is missing.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WordBookProgressView);

        marginLeft = typedArray.getDimension(3, getResources().getDimension(R.dimen.wordbook_margin_left));
        trigonTop = getResources().getDimension(R.dimen.wordbook_trigon_top);

        trigonHeight = typedArray.getDimension(7, getResources().getDimension(R.dimen.wordbook_trigon_height));
        trigonWidth = typedArray.getDimension(8, getResources().getDimension(R.dimen.wordbook_trigon_width));
        trigonColor = typedArray.getColor(9, getResources().getColor(R.color.color_ffce98));

        progress = typedArray.getInt(0, 0);
        progressTextColor = typedArray.getColor(1, getResources().getColor(R.color.black_color_3));
        progressTextSize = typedArray.getDimension(2, getResources().getDimension(R.dimen.font_size_16));

        max = typedArray.getInt(4, 0);
        maxTextSize = typedArray.getDimension(6, getResources().getDimension(R.dimen.font_size_16));
        maxTextColor = typedArray.getColor(5, getResources().getColor(R.color.color_666666));

        progressHeight = typedArray.getDimension(10, getResources().getDimension(R.dimen.wordbook_progress_height));
        progressRight = typedArray.getDimension(11, getResources().getDimension(R.dimen.wordbook_progress_right));
        progressTop = typedArray.getDimension(12, getResources().getDimension(R.dimen.wordbook_progress_top));
        progressColor = typedArray.getColor(13, getResources().getColor(R.color.color_ffb96a));
        progressBackgroundColor = typedArray.getColor(14, getResources().getColor(R.color.color_fff4e8));

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // One Paint is reused for every part, so each section sets colour, style and stroke width
        // again before drawing.
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(maxTextColor);
        paint.setTextSize(maxTextSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        float maxTextWidth = paint.measureText(max + "");
        // The max label is right-aligned, inset from the right and bottom edges by progressTop.
        canvas.drawText(max + "", getWidth() - maxTextWidth - progressTop, getHeight() - progressTop, paint);

        paint.setColor(progressBackgroundColor); // 设置画笔颜色
        paint.setStyle(Paint.Style.STROKE); // 从中间向两边扩散
        paint.setStrokeWidth(progressHeight); // 设置画笔粗细
        paint.setStrokeCap(Paint.Cap.ROUND);
        float startY = getHeight() - maxTextSize / 2;
        // Example: width 500, label width 30, progressRight 20 and progressHeight 10 give endX
        // 440; starting the track at progressHeight + marginLeft keeps its round cap inside the
        // view.
        float endX = getWidth() - maxTextWidth - progressRight - progressHeight; // 进度除了文字就是剩下的宽度
        canvas.drawLine(progressHeight + marginLeft, startY, endX, startY, paint); // 画进度条背景

        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressHeight);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // With endX 440, marginLeft 15, max 100 and progress 50: 4.4 × 50 + 10 + 15 = 245.
        // Progress above max would pass endX and is clamped to it on the next line.
        float progressX = (endX / max) * progress + progressHeight + marginLeft;
        // When max is 0, endX / max is infinite: progress 0 gives NaN and the fill collapses to
        // its start point, while any positive progress passes endX and fills the whole track.
        endX = progressX > endX ? endX : Float.isNaN(progressX) ? progressHeight + marginLeft : progressX;

        canvas.drawLine(progressHeight + marginLeft, startY, endX, startY, paint);

        Paint fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(trigonColor);
        Path path = new Path();

        // The triangle points down: its base is trigonHeight above the apex, and the apex sits
        // progressTop above the top edge of the track, centred on the fill's end.
        path.moveTo(endX - trigonWidth / 2, startY - progressHeight / 2 - trigonHeight - progressTop);// 此点为多边形的起点
        path.lineTo(endX + trigonWidth / 2, startY - progressHeight / 2 - trigonHeight - progressTop);
        path.lineTo(endX, startY - progressHeight / 2 - progressTop);
        path.close();
        canvas.drawPath(path, fillPaint);

        paint.setColor(progressTextColor);
        paint.setTextSize(progressTextSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        // The number is centred on the fill's end, trigonTop above the triangle's base.
        canvas.drawText(progress + "", endX - paint.measureText(progress + "") / 2, startY - progressHeight / 2 - trigonHeight - trigonTop, paint);
    }

    public void setProgress(int progress) {
        // Values above max are kept here and only clamped when drawn.
        if (progress > 0) {
            this.progress = progress;
        } else {
            this.progress = 0;
        }
        // postInvalidate schedules onDraw and can be called from any thread.
        postInvalidate();

    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
        } else {
            this.max = 0;
        }
        postInvalidate();

    }
}
