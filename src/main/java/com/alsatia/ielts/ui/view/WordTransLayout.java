/*
 * A RelativeLayout that, once its text view has been laid out, pads an icon view so the icon sits
 * after the end of the text's last line, or on a new line when it would not fit. Children are
 * bound in onFinishInflate, so the layout is expected to come from XML.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;

import unnamed.ScreenUtils;

public class WordTransLayout extends RelativeLayout {

    private TextView wordView;
    private ImageView wordImageView;
    /**
     * Set only by the two-argument constructor, the one XML inflation uses; alignImageToText
     * passes it to ScreenUtils.
     */
    private Context context;

    public WordTransLayout(Context context) {
        super(context);
    }

    public WordTransLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WordTransLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WordTransLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wordView = (TextView) findViewById(R.id.fragment_word_trans_word);
        wordImageView = (ImageView) findViewById(R.id.fragment_word_trans_word_img);
    }

    public void alignImageToText() {
        wordView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so this runs for a single layout pass; the line count and
                // getLayout are only meaningful after layout.
                wordView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int line = wordView.getLineCount();
                int lineWidth = (int) wordView.getLayout().getLineWidth(line - 1);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                int layoutHeight = line * (int) (wordView.getPaint().getFontMetrics().descent - wordView.getPaint().getFontMetrics().ascent);
                // The drawable's intrinsic height stands in for its width; if last line, icon and
                // side margins together exceed ScreenUtils.getScreenWidth, the icon drops to a new
                // line at the left.
                if (lineWidth + wordImageView.getDrawable().getIntrinsicHeight() + layoutParams.leftMargin + layoutParams.rightMargin > ScreenUtils.getScreenWidth(context)) {
                    layoutHeight += wordImageView.getDrawable().getIntrinsicHeight();
                    lineWidth = 0;
                }
                int paddingTop = layoutHeight - wordImageView.getDrawable().getIntrinsicHeight() - wordImageView.getDrawable().getIntrinsicHeight() / 2;
                // Example with 2 lines of height 40 and a 30-pixel icon: layoutHeight 80,
                // paddingTop 80 - 30 - 15 = 35, top padding 35 - 15 + 10 = 30.
                wordImageView.setPadding(lineWidth + ScreenUtils.dp2px(context, 5.0F), paddingTop - wordImageView.getDrawable().getIntrinsicHeight() / 2 + 10
                        , 0, 0);
            }
        });

    }
}
