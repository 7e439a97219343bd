/*
 * Shows a passage with formatting tags and numbered blanks in one TextView, and lays answer views
 * over the blanks at absolute positions. setContent parses the tagged string into ordered
 * fragments, rewrites each blank as label, separator, an answer and padding, and records every
 * fragment's offsets in the joined text; renderSpans then attaches style spans. Blanks get
 * underline spans whose draw callbacks report the on-screen position where an EditText, a
 * clickable TextView or a right-answer TextView is added. Rendering needs the font metrics from
 * the first global layout, so it waits for that layout unless auto mode is on or layout has
 * already happened. Callers must set the right answers (and, for the show modes, the user answers)
 * before setContent, one entry per blank in text order; the answer getters read the values back
 * from the overlay views.
 */
package com.alsatia.specialbreak.view.fillblankview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.listening.FillUserAnswerData;
import com.alsatia.specialbreak.moudle.listening.SpanStrEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.LogUtil;
import unnamed.OptionLabels2;
import unnamed.SpanTagParser;

/**
 * Holds the content text view as its first child, with overlay answer views placed over it through
 * left and top margins.
 */
public class BlankRelativelayout extends RelativeLayout {
    /**
     * Per-blank user answers in blank order; the show modes read one entry per blank and write "?"
     * into empty ones, and the answer getters clear and refill this same list.
     */
    private List<FillUserAnswerData> userAnswers;
    /**
     * Per-blank right answers in blank order; every blank mode reads one entry per blank, so the
     * list needs at least as many entries as the text has blanks.
     */
    private List<FillUserAnswerData> rightAnswers;
    /**
     * Overlay views created by the draw callbacks; removeAnswerViews detaches them and empties all
     * three lists before new content is drawn.
     */
    private List<EditText> answerEditTexts;
    private List<TextView> answerTextViews;
    private List<TextView> correctAnswerViews;
    private TextView textView;
    private String contentStr;
    private SpannableString spannableContent;
    private int spareInt;
    private Context context;
    //答案视图的水平偏移量
    private int offsetX;
    /**
     * Ordered fragments of the current content: plain text -1, italic 1, bold 2, highlight 3 to 5
     * and blank 6; after setContent their begin and end are offsets into contentStr.
     */
    private List<SpanStrEntity> spanEntities;
    private BackgroundSpan spanCache;
    private boolean spareFlag;
    /**
     * Null until the first global layout; setContent takes a non-null value to mean layout has
     * happened and renders at once.
     */
    private Layout textLayout;
    private List<String> blankPrefixes;//填空走的前缀
    private BackgroundSpan highlightSpan;
    private OnTextViewClickListener onTextViewClickListener;
    private EditMode mode;
    private boolean autoRender;//是否是自动绘制,如果不是则开启计算绘制
    /**
     * Bottom minus top of the font metrics, so it is one full line without extra spacing; it sets
     * every overlay's height and the gap below an underline in SHOW mode.
     */
    private float charHeight;//字符高度
    private float ascentOffset;//相差值
    private float descentHeight;//descent高度
    private String blankMarker;//空格标志标签
    private String fragmentSeparator;//编号与答案之间的分割符号
    private String spacerText;//间隔占位
    private String answerPadding;
    private OnInputDoneListener onInputDoneListener;

    public BlankRelativelayout(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public BlankRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BlankRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }


    /**
     * Sets defaults, inflates the content view and registers a one-shot layout listener; the lists
     * are created here, before that listener can run, so it always finds them.
     */
    private void initView(Context context) {
        mode = EditMode.NORMAL;
        autoRender = false;
        blankMarker = "[u]";
        fragmentSeparator = "   ";
        spacerText = "  ";
        answerPadding = "  ";
        inflate(context, AppResources.LayoutRes.correction_text_view_layout, this);
        textView = findViewById(AppResources.IdRes.text_view);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the metrics and the deferred render run only on the first
                // layout; later setContent calls render by themselves because textLayout is then
                // set.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
                charHeight = fm.bottom - fm.top;
                descentHeight = fm.bottom - fm.descent;
                ascentOffset = fm.ascent - fm.top;
                textLayout = textView.getLayout();
                //非自动绘制时在布局完成后绘制
                if (!autoRender && spanEntities.size() > 0) {
                    renderSpans();//自动布置
                }
            }
        });
        answerEditTexts = new ArrayList<>();
        correctAnswerViews = new ArrayList<>();
        answerTextViews = new ArrayList<>();
        spanEntities = new ArrayList<>();
        userAnswers = new ArrayList<>();
        rightAnswers = new ArrayList<>();
        // Gives each blank its label by index, so content may not have more blanks than this list
        // has entries.
        blankPrefixes = OptionLabels2.circledNumbers();
    }

    /**
     * @param mContentStr 带着[u][u]的字符串
     * @param mode        模式
     * @param isAuto      是否自适应
     */
    public void setContent(String mContentStr, EditMode mode, boolean isAuto) {
        autoRender = isAuto;
        this.mode = mode;
        //初始化
        contentStr = "";
        spanEntities.clear();
        removeAnswerViews();
        parseFragments(mContentStr);

        String word = "";
        //处理显示
        if (mode.equals(EditMode.SHOW) || mode.equals(EditMode.SHOW2)) {
            if (mode.equals(EditMode.SHOW)) {
                textView.setLineSpacing(DensityUtil.dp2px(context, 24), 1.0f);//设置空行行距
            }
            if (mode.equals(EditMode.SHOW2)) {
                textView.setLineSpacing(DensityUtil.dp2px(context, 14), 1.0f);//设置空行行距
            }
            int begin = 0;
            int answerPosition = 0;
            for (int n = 0; n < spanEntities.size(); n++) {
                SpanStrEntity spanE = spanEntities.get(n);
                word = spanE.getFragment();
                if (spanE.getSpanType() == 6) {
                    // The "?" is written into the caller's own list object, so it is still there
                    // after this call.
                    if (userAnswers.get(answerPosition).getAnswer().equals("")) {
                        userAnswers.get(answerPosition).setAnswer("?");
                    }
                    // For answer "cat" the fragment is the blank's label, three spaces, "cat" and
                    // two spaces; a one-character label makes it 9 characters long.
                    spanE.setFragment(blankPrefixes.get(answerPosition) + fragmentSeparator + userAnswers.get(answerPosition).getAnswer() + answerPadding);
                    word = spanE.getFragment();
                    answerPosition++;
                }
                // Offsets are recomputed because blanks changed length; begin accumulates, so
                // fragments of length 4 and 9 get the ranges 0 to 4 and 4 to 13.
                spanE.setBeginInt(begin);
                spanE.setEndInt(word.length() + begin);
                begin = begin + word.length();
                contentStr = contentStr + spanE.getFragment();
            }
        } else if (mode.equals(EditMode.CLICK) || mode.equals(EditMode.EDIT1) || mode.equals(EditMode.EDIT2)) {
            textView.setLineSpacing(DensityUtil.dp2px(context, 12), 1.0f);//设置空行行距
            int begin = 0;
            int answerPosition = 0;
            for (int n = 0; n < spanEntities.size(); n++) {
                SpanStrEntity spanE = spanEntities.get(n);
                word = spanE.getFragment();
                if (spanE.getSpanType() == 6) {
                    spanE.setFragment(blankPrefixes.get(answerPosition) + fragmentSeparator + rightAnswers.get(answerPosition).getAnswer() + answerPadding);
                    word = spanE.getFragment();
                    answerPosition++;
                }
                spanE.setBeginInt(begin);
                spanE.setEndInt(word.length() + begin);
                begin = begin + word.length();
                contentStr = contentStr + spanE.getFragment();
            }
        }
        LogUtil.info("TAG", "mContentStr = " + contentStr);
        textView.setText(contentStr);

        //设置多余的标签
        if (isAuto || textLayout != null) {
            renderSpans();
        }
    }

    /**
     * Builds a fresh SpannableString over contentStr and applies spans by fragment type, using the
     * offsets set in setContent; n counts only blanks so that each one maps to its entry in
     * rightAnswers. The overlay views are not added here but later, from the underline draw
     * callbacks.
     */
    private void renderSpans() {
        spannableContent = new SpannableString(contentStr);
        int n = 0;
        for (int i = 0; i < spanEntities.size(); i++) {
            final SpanStrEntity span = spanEntities.get(i);
            Log.i("TAG", "word =" + span.getFragment() + "  " + span.getFragment().length() + " " + span.getSpanType() + " (" + span.getBeginInt() + "," + span.getEndInt() + ") ");
            switch (span.getSpanType()) {
                case 1://斜体
                    spannableContent.setSpan(new StyleSpan(Typeface.ITALIC), span.getBeginInt(), span.getEndInt(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case 2://加粗
                    spannableContent.setSpan(new StyleSpan(Typeface.BOLD), span.getBeginInt(), span.getEndInt(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                case 4:
                case 5://高亮显示
                    spannableContent.setSpan(new BackgroundColorSpan(Color.parseColor("#19FF8800")), span.getBeginInt(), span.getEndInt(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case 6://下划线
                    //选中显示状态
                    if (mode.equals(EditMode.SHOW) || mode.equals(EditMode.SHOW2)) {
                        StrokeUnderlineSpan underlineSpan;
                        // Drops the first character and the surrounding spaces of the fragment,
                        // which leaves the user's answer when the label is one character, and
                        // compares it exactly with the right answer; a match is green and anything
                        // else is red, the "?" placeholder included.
                        if (span.getFragment().substring(1).trim().equals(rightAnswers.get(n).getAnswer())) {
                            underlineSpan = new StrokeUnderlineSpan(getResources().getColor(AppResources.ColorRes.right_green), getResources().getColor(AppResources.ColorRes.black_color_3), DensityUtil.dp2px(context,1));
                        } else {
                            underlineSpan = new StrokeUnderlineSpan(getResources().getColor(AppResources.ColorRes.error_red), getResources().getColor(AppResources.ColorRes.black_color_3), DensityUtil.dp2px(context,1));
                        }
                        if (mode.equals(EditMode.SHOW)) {
                            final StrokeUnderlineSpan finalStrokeSpan = underlineSpan;
                            final int answerIndex = n;
                            underlineSpan.setDrawListener(new StrokeUnderlineSpan.StrokeDrawListener() {
                                @Override
                                public void onDraw(float x, float y) {
                                    // Drawing repeats on every redraw, so the haveAddExcess flag
                                    // on the fragment lets the right-answer view be added only
                                    // once per setContent.
                                    if (span.isHaveAddExcess()) {
                                        return;
                                    }
                                    span.setHaveAddExcess(true);
                                    // The answer's width is summed character by character; the
                                    // view's left is (underline width minus answer width) / 2 + x
                                    // + offsetX and its top is y + charHeight, so a 120 px
                                    // underline at x 50 with a 40 px answer gives left 90, one
                                    // line below.
                                    float answerTextWidth = 0;
                                    //添加答案
                                    FillUserAnswerData rightAnswer = rightAnswers.get(answerIndex);
                                    //遍历文字数，求出总长度
                                    for (int len = 0; len < rightAnswer.getAnswer().length(); len++) {
                                        String str = rightAnswer.getAnswer().substring(len, len + 1);
                                        answerTextWidth += measureTextWidth(str);
                                    }
                                    //调用该方法，在中间位置显示答案
                                    addCorrectAnswerView(span, (int) ((finalStrokeSpan.getMeasuredWidth() - answerTextWidth) / 2 + x + offsetX), (int) (y + charHeight), rightAnswers.get(answerIndex).getAnswer());
                                }
                            });
                        }
                        // The underline starts two characters into the fragment and ColorSizeSpan
                        // takes those first two; every blank mode uses the same split.
                        spannableContent.setSpan(underlineSpan, span.getBeginInt() + 2, span.getEndInt(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableContent.setSpan(new ColorSizeSpan(getResources().getColor(AppResources.ColorRes.black_color_3), 8), span.getBeginInt(), span.getBeginInt() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        n++;
                    }
                    //只显示下划线状态
                    else if (mode.equals(EditMode.EDIT2)) {
                        // EDIT2 draws only the underline and sets no listener, so no overlay is
                        // made and both answer getters return empty lists.
                        CallbackUnderlineSpan underlineSpan;
                        underlineSpan = new CallbackUnderlineSpan(getResources().getColor(AppResources.ColorRes.transparence_color), getResources().getColor(AppResources.ColorRes.black_color_3), DensityUtil.dp2px(context,1));
                        spannableContent.setSpan(underlineSpan, span.getBeginInt() + 2, span.getEndInt(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableContent.setSpan(new ColorSizeSpan(getResources().getColor(AppResources.ColorRes.black_color_3), 8), span.getBeginInt(), span.getBeginInt() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        n++;
                    }
                    //编辑框状态
                    else if (mode.equals(EditMode.EDIT1)) {
                        // EDIT1 lays an EditText over each blank when its underline is first
                        // drawn; the right answer is passed only to size the field.
                        CallbackUnderlineSpan underlineSpan;
                        underlineSpan = new CallbackUnderlineSpan(getResources().getColor(AppResources.ColorRes.transparence_color), getResources().getColor(AppResources.ColorRes.black_color_3), DensityUtil.dp2px(context,1));
                        //设置监听器
                        final int answerIndex = n;
                        underlineSpan.setDrawListener(new CallbackUnderlineSpan.UnderlineDrawListener() {
                            @Override
                            public void onUnderlineDraw(float x, float y) {
                                addAnswerEditText(span, (int) (x + offsetX), (int) y, rightAnswers.get(answerIndex).getAnswer());
                            }
                        });
                        spannableContent.setSpan(underlineSpan, span.getBeginInt() + 2, span.getEndInt(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableContent.setSpan(new ColorSizeSpan(getResources().getColor(AppResources.ColorRes.black_color_3), 8), span.getBeginInt(), span.getBeginInt() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        n++;
                    }
                    //可点击状态
                    else if (mode.equals(EditMode.CLICK)) {
                        // CLICK lays a clickable TextView over each blank in the same way.
                        CallbackUnderlineSpan underlineSpan;
                        underlineSpan = new CallbackUnderlineSpan(getResources().getColor(AppResources.ColorRes.transparence_color), getResources().getColor(AppResources.ColorRes.black_color_3), DensityUtil.dp2px(context,1));
                        //设置监听器
                        final int finalN = n;
                        underlineSpan.setDrawListener(new CallbackUnderlineSpan.UnderlineDrawListener() {
                            @Override
                            public void onUnderlineDraw(float x, float y) {
                                FillUserAnswerData rightAnswer = rightAnswers.get(finalN);
                                for (int len = 0; len < rightAnswer.getAnswer().length(); len++) {
                                    String str = rightAnswer.getAnswer().substring(len, len + 1);
                                }
                                addAnswerTextView(span, (int) (x + offsetX), (int) y, rightAnswers.get(finalN).getAnswer());
                            }
                        });
                        spannableContent.setSpan(underlineSpan, span.getBeginInt() + 2, span.getEndInt(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableContent.setSpan(new ColorSizeSpan(getResources().getColor(AppResources.ColorRes.black_color_3), 8), span.getBeginInt(), span.getBeginInt() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        n++;
                    }
                    break;
                default:
                    break;
            }
        }
        // The overlays appear only once these spans are drawn and their listeners fire, not when
        // the text is set.
        textView.setText(spannableContent);
    }


    /**
     * 解析字串获取段落
     *
     * @param mContentStr
     */
    private void parseFragments(String mContentStr) {
        // Null or empty input adds no fragments, so the layout listener will not render.
        if (!TextUtils.isEmpty(mContentStr)) {
            SpanStrEntity speStr = SpanTagParser.findNextTag(mContentStr);
            int lastEnd = 0;
            while (speStr.getSpanType() != -1) {
                StringBuffer sb = new StringBuffer();
                // Text since the previous tag becomes a plain fragment; when one tag directly
                // follows another this adds an empty fragment.
                if (speStr.getBeginInt() > 0) {//添加当前带标签的字符串前面的字符串
                    SpanStrEntity normalStr = new SpanStrEntity();
                    normalStr.setBeginInt(lastEnd);
                    normalStr.setEndInt(speStr.getBeginInt());
                    normalStr.setSpanType(-1);
                    normalStr.setFragment(mContentStr.substring(lastEnd, speStr.getBeginInt()));
                    spanEntities.add(normalStr);
                }

                // For "ab<b>cd</b>ef" with begin 2 and end 7, the start of the closing tag, the
                // rebuilt string is "abcdef", the fragment is "cd" and its end becomes 4.
                if (speStr.getSpanType() != 6) {//非填空
                    //去除标签后，首位根据字段重新计算
                    sb.append(mContentStr.substring(0, speStr.getBeginInt()));
                    sb.append(mContentStr.substring(speStr.getBeginInt() + 3, speStr.getEndInt()));//结束标签向前推3格
                    //</b>
                    sb.append(mContentStr.substring(speStr.getEndInt() + 4, mContentStr.length()));

                    speStr.setFragment(mContentStr.substring(speStr.getBeginInt() + 3, speStr.getEndInt()));
                    // Moves end back by the three removed opening-tag characters so that lastEnd
                    // points into the rebuilt string.
                    speStr.setEndInt(speStr.getEndInt() - 3);
                } else {
                    // A blank keeps the matched text as its fragment and its range becomes "uuu"
                    // in the rebuilt string, so the matched tag is gone from the string searched
                    // next.
                    sb.append(mContentStr.substring(0, speStr.getBeginInt()));
                    sb.append("uuu");
                    sb.append(mContentStr.substring(speStr.getEndInt(), mContentStr.length()));
                    speStr.setFragment(mContentStr.substring(speStr.getBeginInt(), speStr.getEndInt()));
                }

                lastEnd = speStr.getEndInt();  //设置这次获取到的字符串字段以进行下次循环
                spanEntities.add(speStr);

                mContentStr = sb.toString();
                //继续找下个标签
                speStr = SpanTagParser.findNextTag(mContentStr);
            }
            // Always true after the loop; the text after the last tag becomes the closing plain
            // fragment, which is empty when the string ends with a tag.
            if (speStr.getSpanType() == -1) {
                //添加至结尾的字符串
                SpanStrEntity endStr = new SpanStrEntity();
                endStr.setBeginInt(lastEnd);
                endStr.setEndInt(mContentStr.length());
                endStr.setSpanType(-1);
                endStr.setFragment(mContentStr.substring(lastEnd, mContentStr.length()));
                spanEntities.add(endStr);
            }
        }
    }

    //添加正确答案
    public void addCorrectAnswerView(SpanStrEntity span, int x, int y, String content) {
        TextView textView = (TextView) inflate(context, AppResources.LayoutRes.view_text_view, null);
        textView.setText(content);
        textView.setTextColor(context.getResources().getColor(AppResources.ColorRes.right_green));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //添加正确答案
        layoutParams.width = (int) this.textView.getPaint().measureText(content);
        layoutParams.height = (int) charHeight;
        if (layoutParams.width + x > this.textView.getRight()) {
            layoutParams.leftMargin = this.textView.getRight() - layoutParams.width;
        } else if (x < 0) {
            layoutParams.leftMargin = x < 0 ? 0 : x;
        } else {
            layoutParams.leftMargin = x;
        }
        layoutParams.topMargin = y;
        addView(textView, layoutParams);
        correctAnswerViews.add(textView);
    }

    //添加答案view
    public void addAnswerTextView(SpanStrEntity span, int x, int y, String content) {
        if (!span.isHaveAddExcess()) {
            span.setHaveAddExcess(true);
            int spareWidth = (int) measureTextWidth(" ");
            TextView textView = (TextView) inflate(context, AppResources.LayoutRes.view_text_view, null);
            textView.setTextColor(context.getResources().getColor(AppResources.ColorRes.colorAccent));
            textView.setTextSize(DensityUtil.px2sp(context, this.textView.getTextSize()));
            textView.setGravity(Gravity.CENTER);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float answerTextWidth = this.textView.getPaint().measureText(content);
            layoutParams.width = (int) (answerTextWidth + spareWidth * answerPadding.length() * 2);
            layoutParams.height = (int) charHeight;
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            addView(textView, layoutParams);
            // Clicks pass the tapped view to the listener; getUserAnswerTv later reads whatever
            // text that view holds.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTextViewClickListener != null) {
                        onTextViewClickListener.onAnswerClick((TextView) view);
                    }
                }
            });
            answerTextViews.add(textView);
        }
    }

    //添加答案编辑框
    public void addAnswerEditText(SpanStrEntity span, int x, int y, String content) {
        if (!span.isHaveAddExcess()) {
            span.setHaveAddExcess(true);
            int spareWidth = (int) measureTextWidth(" ");
            EditText editText = new EditText(context);
            editText.setTextSize(DensityUtil.px2sp(context, textView.getTextSize()));
            editText.setTextColor(context.getResources().getColor(AppResources.ColorRes.colorAccent));
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float answerTextWidth = textView.getPaint().measureText(content);
            layoutParams.width = (int) (answerTextWidth + spareWidth * answerPadding.length() * 2);
            layoutParams.height = (int) charHeight;
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            //设置单行显示
            editText.setSingleLine();
            editText.setPadding(0, 0, 0, 4);
            editText.setGravity(Gravity.CENTER);
            editText.setBackground(null);
            editText.addTextChangedListener(new AnswerTextWatcher(editText));
            addView(editText, layoutParams);
            answerEditTexts.add(editText);
        }
    }

    /**
     * Keeps the given list itself, not a copy; setContent may write "?" into it and the getters
     * clear and refill it.
     */
    public void setUserAnswer(List<FillUserAnswerData> userAnswers) {
        this.userAnswers = userAnswers;
    }

    /**
     * Must be set before setContent in any blank mode, because entries are read by blank index.
     */
    public void setRightAnswer(List<FillUserAnswerData> rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    /**
     * 设置编辑框内文字输入监听
     */
    private class AnswerTextWatcher implements TextWatcher {
        private EditText editText;

        public AnswerTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (onInputDoneListener != null) {
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    onInputDoneListener.onInputDone();
                }
            }
        }
    }

    /**
     * 设置答案点击监听
     *
     * @param onTextViewClickListener
     */
    public void setOnTextViewClickListener(OnTextViewClickListener onTextViewClickListener) {
        this.onTextViewClickListener = onTextViewClickListener;
    }

    public void setOnInputDoneClickListener(OnInputDoneListener onInputDoneClickListener) {
        this.onInputDoneListener = onInputDoneClickListener;
    }

    /**
     * Changes only the stored mode; spans and overlays that are already built keep the old mode
     * until the next render.
     */
    public void setMode(EditMode mode) {
        this.mode = mode;
    }

    /**
     * 获取填写的编辑结果
     *
     * @return
     */
    public List<FillUserAnswerData> getUserAnswerEt() {
        userAnswers.clear();
        for (EditText et : answerEditTexts) {
            FillUserAnswerData answer = new FillUserAnswerData();
            String answerText = et.getText().toString();
            answer.setAnswer(answerText);
            userAnswers.add(answer);
        }
        return userAnswers;
    }

    /**
     * 获取文字view显示结果
     *
     * @return
     */
    public List<FillUserAnswerData> getUserAnswerTv() {
        userAnswers.clear();
        for (TextView tv : answerTextViews) {
            FillUserAnswerData answer = new FillUserAnswerData();
            String answerText = tv.getText().toString();
            answer.setAnswer(answerText);
            userAnswers.add(answer);
        }
        return userAnswers;
    }

    /**
     * 获取文字view
     *
     * @return
     */
    public List<TextView> getUserAnswerTextView() {
        return answerTextViews;
    }

    /**
     * Does nothing before the first render; otherwise it removes highlightSpan and sets the text
     * again to redraw it, while the haveAddExcess flags stop overlays from being added a second
     * time.
     */
    public void clearHighlight() {
        if (spannableContent == null) {
            return;
        }
        spannableContent.removeSpan(highlightSpan);
        textView.setText(spannableContent);
    }

    /**
     * Uses the content view's paint so overlay widths match the passage font.
     */
    public float measureTextWidth(String word) {
        return textView.getPaint().measureText(word);
    }

    public float getCharHeight() {
        return charHeight;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clearHighlight();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

        }
        return super.onTouchEvent(event);
    }

    /**
     * 移除所有答案框
     */
    public void removeAnswerViews() {
        for (EditText et : answerEditTexts) {
            removeView(et);
        }
        answerEditTexts.clear();
        for (TextView tv : answerTextViews) {
            removeView(tv);
        }
        answerTextViews.clear();
        for (TextView tv : correctAnswerViews) {
            removeView(tv);
        }
        correctAnswerViews.clear();
    }

    public interface OnTextViewClickListener {
        void onAnswerClick(TextView view);
    }

    public interface OnInputDoneListener {
        void onInputDone();
    }

    /**
     * NORMAL builds no text; EDIT1, EDIT2 and CLICK use 12 dp line spacing, SHOW uses 24 dp and
     * SHOW2 14 dp.
     */
    public enum EditMode {
        //正常模式
        NORMAL,
        //编辑模式
        EDIT1,
        /**
         * Underlined blanks with no overlay view.
         */
        EDIT2,
        //选择模式
        CLICK,
        //显示模式
        SHOW,
        /**
         * Like SHOW, but with tighter spacing and no right-answer views under the blanks.
         */
        SHOW2
    }

}
