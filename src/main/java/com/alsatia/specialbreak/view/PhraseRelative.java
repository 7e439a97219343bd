/*
 * After the text lays out, places an image just past the end of the last line of a word text view
 * by setting padding on the image view. If the image plus the margins would go past the screen
 * width, it drops below the text to the left edge. The two children are found by id once inflation
 * finishes.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;

import unnamed.DensityUtil;

/**
 * 自适应居右的ImageView
 * 显示在最后一行末尾的位置
 */

public class PhraseRelative extends RelativeLayout {

    private TextView wordView;//显示的word
    private ImageView imageView;//图片
    /**
     * Assigned only by the two-argument constructor, the one LayoutInflater uses for XML.
     */
    private Context context;

    public PhraseRelative(Context context) {
        super(context);
    }

    public PhraseRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PhraseRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PhraseRelative(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // adjustImagePosition depends on these, so it must be called after inflation has finished.
        wordView = (TextView) findViewById(AppResources.IdRes.fragment_word_trans_word);
        imageView = (ImageView) findViewById(AppResources.IdRes.fragment_word_trans_word_img);
    }

    /**
     * 调节显示的位置
     */
    public void adjustImagePosition() {
        wordView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the position is computed once, on the next layout pass.
                wordView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int lineCount = wordView.getLineCount();
                // Pixel width of the last text line; the image's left padding starts from here.
                int lastLineWidth = (int) wordView.getLayout().getLineWidth(lineCount - 1);
                //获取最后一行的宽度
                RelativeLayout.LayoutParams layoutParam = (LayoutParams) getLayoutParams();
                // Estimates the text height as line count times font height (descent minus
                // ascent); 3 lines at 20 px gives 60.
                int toTopHeight = lineCount * (int) (wordView.getPaint().getFontMetrics().descent - wordView.getPaint().getFontMetrics().ascent);

                // The image's intrinsic height stands for its width in this check; if it would not
                // fit, the image moves down by its height and back to x 0.
                if (lastLineWidth + imageView.getDrawable().getIntrinsicHeight() + layoutParam.leftMargin + layoutParam.rightMargin > DensityUtil.getScreenWidth(context)) {
                    toTopHeight += imageView.getDrawable().getIntrinsicHeight();
                    lastLineWidth = 0;
                }

                // Left padding is 5 dp plus the last line width, leaving a small gap after the
                // text.
                int toTopMargin = DensityUtil.dpToPx(context, 5.0F) + lastLineWidth;
                int toBottomMargin = toTopHeight - (imageView.getDrawable().getIntrinsicHeight()) - imageView.getDrawable().getIntrinsicHeight() / 2;
                // Top padding is toTopHeight minus twice the image height plus 10 px; with 60 and
                // 20: 60 − 20 − 10 = 30, then 30 − 10 + 10 = 30.
                imageView.setPadding(toTopMargin, toBottomMargin - imageView.getDrawable().getIntrinsicHeight() / 2 + 10, 0, 0);
            }
        });
    }


}
