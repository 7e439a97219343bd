package com.alsatia.specialbreak.view.fillblankview;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

/**
 * 带下划线的填空文本
 */
public class FillBlankView extends RelativeLayout {
    private List<String> segments;
    //合并之后的String字符串
    private String text;
    private SpannableString spannable;
    private String blankMarker;
    private boolean hasAnswer;
    private TextView textView;
    private Context context;

    public FillBlankView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public FillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public FillBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        blankMarker = "[u]";
        inflate(context, AppResources.LayoutRes.correction_text_view_layout, this);
        textView = (TextView) findViewById(AppResources.IdRes.text_view);
        textView.setLineSpacing(DensityUtil.dip2px(context, 9.0F), 1.0F);
    }

    /**
     * hasAnswer is not reset here, so a previous setContentWithAnswer call still prepends "" as
     * the first segment.
     */
    public void setContent(String str) {
        segments = new ArrayList();
        splitSegments(str);
        rebuildText("");
    }

    /**
     * The answer string is prepended as segment 0 only when it is non-blank after trimming; answer
     * must not be null.
     */
    public void setContentWithAnswer(String str, String answer) {
        segments = new ArrayList();
        if (!TextUtils.isEmpty(answer.trim())) {
            hasAnswer = true;
        }
        splitSegments(str);
        rebuildText(answer);
    }

    /**
     * When hasAnswer is set, this inserts prefix at index 0 on each call, so repeated calls on the
     * same segments add another prefix each time.
     */
    public void rebuildText(String prefix) {
        text = "";
        StringBuffer textBuilder = new StringBuffer();
        if (hasAnswer) {
            segments.add(0, prefix);
        }
        for (int i = 0; i < segments.size(); i++) {
            textBuilder.append(segments.get(i));
        }
        text = textBuilder.toString();
        applyStyles();
    }

    /**
     * Walks the segments keeping a running offset, so span positions match the concatenated text.
     * Segment 0 offsets equal its own indexes because it starts at 0.
     */
    private void applyStyles() {
        spannable = new SpannableString(text);
        int offset = 0;
        for (int i = 0; i < segments.size(); i++) {
            String word = segments.get(i);
            int wordend = offset + word.length();
            //设置首个编辑框前面的蓝色字符串(1/5)
            if (hasAnswer && i == 0) {
                ColorSizeSpan span = new ColorSizeSpan(this.getResources().getColor(AppResources.ColorRes.colorAccent), 18);
                // Expects the prefix to contain "(", "/" and ")" in that order, as in "(1/5)". The
                // number before "/" gets the accent colour, while the first character and the
                // "/…)" part are grey.
                int start = word.indexOf("(") + 1; // 括号后第一个字符的下标
                int end = word.indexOf("/");
                spannable.setSpan(span, start, end, 33);
                ForegroundColorSpan span1 = new ForegroundColorSpan(this.getResources().getColor(AppResources.ColorRes.gray_color_9));
                spannable.setSpan(span1, 0, 1, 33);
                ForegroundColorSpan span2 = new ForegroundColorSpan(this.getResources().getColor(AppResources.ColorRes.gray_color_9));
                spannable.setSpan(span2, word.indexOf("/"), word.indexOf(")") + 1, 33);
            }

            if (word.contains(blankMarker)) {

                CallbackUnderlineSpan underlineSpan = new CallbackUnderlineSpan(getResources().getColor(AppResources.ColorRes.transparence_color),
                        getResources().getColor(AppResources.ColorRes.black_color_3),
                        DensityUtil.dip2px(context, 1.0F));
                spannable.setSpan(underlineSpan, offset, wordend, 33);
            }
            offset = wordend;
        }
        textView.setText(spannable);
    }

    private void splitSegments(String str) {
        if (!TextUtils.isEmpty(str)) {
            int index = str.indexOf(blankMarker);
            if (index == -1) {
                segments.add(str);
                return;
            }
            String left = str.substring(0, index);
            String token = str.substring(index, index + blankMarker.length());
            segments.add(left);
            // Trailing spaces widen the underlined run beyond the bare marker.
            segments.add(token + "    ");
            splitSegments(str.substring(index + blankMarker.length()));
        }
    }
}
