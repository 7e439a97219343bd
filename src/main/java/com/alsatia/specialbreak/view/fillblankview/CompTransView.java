/*
 * Renders a sentence with "[u]" blanks in a TextView and, in EDIT mode, places a live EditText
 * over each blank's underline. setContent3 splits the text into FillSegment pieces, fills each
 * blank with padded answer or hint text, and records its character range. applySpans then
 * underlines those ranges; in EDIT mode the underline's draw callback calls addEditText to create
 * one input per blank at the reported position. The answer lists must be set before setContent3,
 * and spans are applied either at once or on the first global layout, depending on applyOnLayout.
 */
package com.alsatia.specialbreak.view.fillblankview;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.listening.FillUserAnswerData;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.LogUtil;

/**
 * 纠错和字符串链接的
 */
public class CompTransView extends RelativeLayout {

    private boolean dirty;
    /**
     * Line height from the font metrics (bottom minus top), measured on first layout; each
     * EditText uses it as its height, so it stays 0 until that layout has run.
     */
    private float lineHeight;
    private float descentOffset;
    private float ascentOffset;
    private List<EditText> editTexts;
    private List<TextView> textViews;
    /**
     * Horizontal shift added to every x position reported by the underline callback before an
     * EditText is placed.
     */
    private int offsetX;
    /**
     * Full displayed text after each blank marker has been replaced by its padded answer or
     * placeholder; segment start and end offsets index into this string.
     */
    private String contentText;
    private List<FillUserAnswerData> userAnswers;
    private List<FillUserAnswerData> rightAnswers;
    /**
     * When true, setContent3 applies spans immediately; when false, the one-shot global layout
     * listener applies them instead.
     */
    private boolean applyOnLayout;
    /**
     * Ordered pieces of the current content; blank pieces get kind 1 plus start and end offsets
     * into contentText.
     */
    private List<FillSegment> segments;
    private Layout layout;
    private SpannableString spannable;
    private RelativeLayout container;
    private CompleteListener completeListener;
    private boolean autoFocusNext;
    /**
     * Padding placed on each side of a blank's text, which widens both the underline and the
     * EditText laid over it.
     */
    private String spacer;
    private String leftPad;
    private String rightPad;
    private boolean showHint;
    private TextView textView;
    private EditMode mode;
    private String blankMarker;
    private Context context;
    /**
     * Placeholder answer used in SHOW mode for blanks that have no entry in userAnswers.
     */
    private String defaultAnswer;

    public CompTransView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public CompTransView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public CompTransView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * Sets defaults and inflates the child layout; the answer and segment lists are created here,
     * so every public method depends on init having run.
     */
    private void init(Context context) {
        mode = EditMode.NORMAL;
        applyOnLayout = false;
        showHint = false;
        autoFocusNext = true;
        spacer = "   ";
        leftPad = "  ";
        rightPad = "  ";
        blankMarker = "[u]";
        defaultAnswer = "  ?  ";
        inflate(context, AppResources.LayoutRes.correction_text_view_layout, this);
        container = (RelativeLayout) findViewById(AppResources.IdRes.relative_layout);
        textView = (TextView) findViewById(AppResources.IdRes.text_view);
        // Font metrics and the text Layout are read only after the first layout pass; the listener
        // removes itself, so it runs once and only content set before then gets its spans from
        // here.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
                lineHeight = fm.bottom - fm.top;
                descentOffset = fm.bottom - fm.descent;
                ascentOffset = fm.ascent - fm.top;
                layout = textView.getLayout();
                if (!applyOnLayout && segments.size() > 0) {
                    Log.i("TAG", "onGlobalLayout = ");
                    applySpans();
                }

            }
        });

        editTexts = new ArrayList();
        textViews = new ArrayList();
        segments = new ArrayList();
        userAnswers = new ArrayList();
        rightAnswers = new ArrayList();
    }

    //设置当编辑文本框为空时，显示一个可灰色字体可选的提示text
    public void setShowHintText(boolean showHint) {
        this.showHint = showHint;
    }


    /**
     * Rebuilds the displayed text from str. Example in SHOW mode with userAnswers ["am"]: "I [u]
     * go" splits into "I ", "[u]", " go"; the blank becomes "  am  " with start 2 and end 8,
     * giving "I   am   go". In NORMAL mode neither branch runs, so the TextView is set to an empty
     * string.
     */
    public void setContent3(String str, EditMode mode, boolean applyOnLayout) {
        Log.i("TAG", "setContent() str = " + str + " " + str.length());
        this.applyOnLayout = applyOnLayout;
        this.mode = mode;
        clearEditTexts();
        segments.clear();
        splitToFragments(str);
        int charCounter = 0;
        int blankCounter = 0;
        String simpleStr = "";
        //展示出来的效果，或添加下划线，或不添加
        if (mode.equals(EditMode.SHOW)) {
            textView.setLineSpacing(DensityUtil.dip2px(context, 14.0F), 1.0F);
            for (int i = 0; i < segments.size(); i++) {
                // Runs for every segment, not only blanks, and appends default answers to the
                // caller's userAnswers list, so userAnswers.get(blankCounter) below always has an
                // entry.
                if (!(blankCounter < userAnswers.size())) {
                    FillUserAnswerData answer = new FillUserAnswerData();
                    answer.setAnswer(defaultAnswer);
                    answer.setOperationflag(0);
                    userAnswers.add(answer);
                }
                FillSegment item = segments.get(i);
                String word = item.getText();
                if (word.contains(blankMarker)) {
                    item.setKind(1);
                    // An empty answer would leave only padding, so "?" keeps the blank visible and
                    // underlined.
                    if (userAnswers.get(blankCounter).getAnswer().equals("")) {
                        userAnswers.get(blankCounter).setAnswer("?");
                    }
                    word = leftPad + userAnswers.get(blankCounter).getAnswer() + rightPad;
                    item.setText(word);
                    item.setStart(charCounter);
                    // Offsets are based on the padded text, so the underline covers the padding as
                    // well as the answer.
                    item.setEnd(charCounter + word.length());
                    blankCounter++;
                }
                charCounter += word.length();
                simpleStr += segments.get(i).getText();
            }
        }

        else if (mode.equals(EditMode.EDIT)) {
            textView.setLineSpacing(DensityUtil.dip2px(context, 12.0F), 1.0F);
            for (int i = 0; i < segments.size(); i++) {
                //补齐rightAnswers，避免下标越界
                if (!(blankCounter < rightAnswers.size())) {
                    FillUserAnswerData answer = new FillUserAnswerData();
                    // A padded entry holds the marker itself, so its length (3) is what the
                    // watcher compares typed input against.
                    answer.setAnswer(blankMarker);
                    answer.setOperationflag(0);
                    rightAnswers.add(answer);
                }
                FillSegment item = segments.get(i);
                String word = item.getText();
                if (word.contains(blankMarker)) {
                    item.setKind(1);
                    String right = rightAnswers.get(blankCounter).getAnswer();
                    // The placeholder is the longer of the answer and the hint text, so the
                    // EditText, which is sized from this text, can fit either one.
                    if (right.length() < context.getString(AppResources.StringRes.edit_text_hint).length()) {
                        //答案比提示文字短时，用提示文字占位
                        word = leftPad + context.getString(AppResources.StringRes.edit_text_hint) + rightPad;
                    } else word = leftPad + right + rightPad;
                    item.setText(word);
                    item.setStart(charCounter);
                    item.setEnd(charCounter + word.length());
                    blankCounter++;
                }
                charCounter += word.length();
                simpleStr += segments.get(i).getText();
            }
        }

        // Built from the segments' updated text, so the marker never appears in the output and
        // offsets match character positions.
        contentText = simpleStr;
        Log.i("TAG", "mContentStr = " + contentText + " " + contentText.length());
        textView.setText(contentText);
        if (applyOnLayout) {
            applySpans();
        }
    }

    /**
     * Builds a new SpannableString from contentText and underlines every kind-1 segment; EDIT
     * underlines also create the input boxes when they are drawn.
     */
    private void applySpans() {
        spannable = new SpannableString(contentText);
        for (int i = 0; i < segments.size(); i++) {
            final FillSegment segment = segments.get(i);
            LogUtil.debug("TAG", "word =" + segment.getText() + "  " + segment.getText().length() + " " + segment.getKind() + " (" + segment.getStart() + "," + segment.getEnd() + ") ");
            if (segment.getKind() == 1) {
                if (mode.equals(EditMode.SHOW)) {
                    StrokeUnderlineSpan underlineSpan = new StrokeUnderlineSpan(getResources().getColor(AppResources.ColorRes.black_color_3),
                            getResources().getColor(AppResources.ColorRes.black_color_3),
                            DensityUtil.dip2px(context, 1.0F));
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at either edge of the
                    // range does not join the span.
                    spannable.setSpan(underlineSpan, segment.getStart(), segment.getEnd(), 33);
                }

                else if (mode.equals(EditMode.EDIT)) {
                    final CallbackUnderlineSpan underlineSpan = new CallbackUnderlineSpan(getResources().getColor(AppResources.ColorRes.transparence_color),
                            getResources().getColor(AppResources.ColorRes.black_color_3),
                            DensityUtil.dip2px(context, 1.0F));
                    // Drawing is what reports where the blank lies on screen, so EditTexts are
                    // created lazily from here rather than in setContent3.
                    underlineSpan.setDrawListener(new CallbackUnderlineSpan.UnderlineDrawListener() {
                        @Override
                        public void onUnderlineDraw(float x, float y) {
                            addEditText(segment, (int) (x + offsetX), (int) y);
                        }
                    });
                    spannable.setSpan(underlineSpan, segment.getStart(), segment.getEnd(), 33);
                }
            }
        }

        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * Recursively splits str around each blank marker, emitting the text before a marker (which
     * may be empty) and then the marker itself. Example: "a[u]b[u]" gives "a", "[u]", "b", "[u]";
     * the final empty remainder adds nothing, and a null or empty str adds no segments.
     */
    private void splitToFragments(String str) {
        LogUtil.debug("splitToFragment() content = " + str);
        if (!TextUtils.isEmpty(str)) {
            if (str.equals(blankMarker)) {
                FillSegment s = new FillSegment();
                s.setText(str);
                segments.add(s);
                return;
            }

            int index = str.indexOf(blankMarker);
            if (index == -1) {
                FillSegment s = new FillSegment();
                s.setText(str);
                segments.add(s);
                return;
            }
            String left = str.substring(0, index);
            String token = str.substring(index, index + blankMarker.length());
            FillSegment s1 = new FillSegment();
            s1.setText(left);
            segments.add(s1);
            FillSegment s2 = new FillSegment();
            s2.setText(token);
            segments.add(s2);
            // Recursion depth grows by one per marker.
            splitToFragments(str.substring(index + blankMarker.length()));
        }
    }

    //在下划线所在位置放置一个输入框，每个segment只放一次
    public void addEditText(FillSegment segment, int offx, int offy) {
        LogUtil.debug("ComTransView " + segment.getText() + " offx = " + offx + " offy = " + offy);
        // The draw callback fires on every redraw, so the drawn flag keeps each blank to a single
        // EditText.
        if (!segment.isDrawn()) {
            segment.setDrawn(true);
            int nermal = (int) measureTextWidth(" ");
            final EditText editText = (EditText) View.inflate(context, AppResources.LayoutRes.view_edit_text, null);
            //tag为该输入框在editTexts中的下标
            editText.setTag(editTexts.size());
            // getTextSize returns pixels while setTextSize expects sp, so the size is converted to
            // match the TextView.
            editText.setTextSize(DensityUtil.px2sp(context, textView.getTextSize()));

            RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Width equals the padded placeholder text's width, which is the underlined span's
            // width.
            editParams.width = (int) textView.getPaint().measureText(segment.getText());
            editParams.height = (int) lineHeight;
            editParams.leftMargin = offx;
            editParams.topMargin = (int) (offy);
            editText.setSingleLine();
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            //添加EditText监听器
            editText.addTextChangedListener(new EditTextWatcher(editText));
            editText.setPadding(0, 0, 0, 10);
            editText.setGravity(Gravity.CENTER);
            editText.setBackground(null);
            if (showHint) {
                SpannableString ss = new SpannableString(context.getString(AppResources.StringRes.edit_text_hint));
                RelativeSizeSpan ass = new RelativeSizeSpan(0.8f);//0.8f表示默认字体大小的80%
                ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                editText.setHint(new SpannedString(ss));
            }
            // Added to this view with margins taken from the drawn underline, so the box sits over
            // the blank in the text.
            addView(editText, editParams);
            editTexts.add(editText);
        }


    }

    /**
     * Stores the list itself, so setContent3's padding and getUserAnswer's rebuild both change the
     * caller's list.
     */
    public void setUserAnswer(List<FillUserAnswerData> userAnswer) {
        userAnswers = userAnswer;
    }

    public void setRightAnswer(List<FillUserAnswerData> rightAnswer) {
        rightAnswers = rightAnswer;
    }

    public void setOnCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
    }

    public void setMode(EditMode mode) {
        this.mode = mode;
    }

    /**
     * Clears and refills the stored list with the text of each EditText, in the order the inputs
     * were created; other fields of earlier entries are dropped.
     */
    public List<FillUserAnswerData> getUserAnswer() {
        userAnswers.clear();
        for (EditText item : editTexts) {
            FillUserAnswerData answer = new FillUserAnswerData();
            answer.setAnswer(item.getText().toString());
            userAnswers.add(answer);

        }
        return userAnswers;
    }

    public float measureTextWidth(String text) {
        return textView.getPaint().measureText(text);
    }

    /**
     * Removes the inputs from this layout and empties the lists, so the next draw callbacks can
     * refill editTexts from index 0.
     */
    public void clearEditTexts() {
        for (EditText item : editTexts) {
            //removeView 移除底层的布局实体
            removeView(item);
        }

        editTexts.clear();

        for (TextView item : textViews) {
            removeView(item);
        }
        textViews.clear();
    }


    //editText的监听器，可以用来判断
    private class EditTextWatcher implements TextWatcher {
        private EditText editText;
        //该输入框的下标
        private int index;

        public EditTextWatcher(EditText editText) {
            this.editText = editText;
            // The tag equals the input's position in editTexts and is also used as an index into
            // rightAnswers.
            this.index = (int) editText.getTag();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Reports only whether this input is non-blank after trimming, not whether every blank
            // has been filled.
            if (completeListener != null) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    completeListener.onComplete(true);
                } else {
                    completeListener.onComplete(false);
                }
            }
            // Example: with the answer "went", typing "wen" keeps focus and typing "went" moves
            // it; an input whose index is beyond rightAnswers moves after any non-blank character.
            if (autoFocusNext && !TextUtils.isEmpty(s.toString().trim())
                    && (index >= rightAnswers.size()
                    || s.toString().trim().length() >= rightAnswers.get(index).getAnswer().length())) {
                // Moves focus to the next input once the non-blank text is as long as this
                // blank's answer, wrapping from the last input to the first.
                if (index + 1 >= editTexts.size()) {
                    editTexts.get(0).requestFocus();
                } else {
                    editTexts.get(index + 1).requestFocus();
                }
            }
        }
    }

    /**
     * NORMAL is the initial mode; setContent3 builds text only for EDIT and SHOW.
     */
    public enum EditMode {
        NORMAL, EDIT, SHOW
    }

    /**
     * Called after each edit of an input, with true when that input has non-blank text.
     */
    public interface CompleteListener {
        void onComplete(boolean isComplete);
    }


}
