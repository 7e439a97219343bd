/*
 * Turns a string with blank markers into a TextView whose blanks carry spans, and in EDIT mode
 * lays typed-in inputs over those blanks. setContent4 splits the string into segments and swaps
 * each blank for padded answer text: right answers in EDIT mode, user answers otherwise. It also
 * records each blank's character range. renderSpans then attaches spans over those ranges, either
 * at once when autoRender is true or on the first global layout. In EDIT mode each underline
 * span's draw callback creates one BackspaceEditText per blank at the draw position, and an
 * input's place in inputViews links it by position to rightAnswers. setContent4 reads and pads the
 * answer lists, so they need to be set before it.
 */
package com.alsatia.specialbreak.view.fillblankview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.listening.FillUserAnswerData;
import com.alsatia.specialbreak.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.LogUtil;

/**
 * Shows text with [u] blanks. In EDIT mode each blank gets a floating BackspaceEditText placed over
 * its underline. In SHOW and NO_CHECK_EDIT mode each blank is drawn as colored answer text.
 */
public class SenFillView extends RelativeLayout {

    private Context context;
    /**
     * The marker that splitToSegments looks for; each occurrence becomes one blank segment.
     */
    private String blankMarker;
    /**
     * In SHOW and NO_CHECK_EDIT modes this is shown for a blank whose user answer is missing or
     * empty, and it is compared against to pick that blank's color.
     */
    private String emptyAnswerMarker;
    private String gapText;
    /**
     * Each blank's answer is wrapped in leftPad and rightPad, and applyAnswerSpans strips them
     * again by length, so both must stay the same strings between setContent4 and rendering.
     */
    private String leftPad;
    private String rightPad;
    private int leftOffset;
    /**
     * The full line height (font bottom minus top), set on the first global layout and used as
     * each input's height.
     */
    private float lineHeight;
    private float baselineGap;
    private float ascentGap;
    private Layout textLayout;

    private ObservableScrollView scrollView;
    private TextView contentView;
    private RelativeLayout contentLayout;

    /**
     * Each input's index in this list equals its tag, and it is matched by position to
     * rightAnswers.
     */
    private List<BackspaceEditText> inputViews;
    private List<TextView> staticViews;
    private SpannableString spannable;
    private EditMode editMode;

    private List<FillSegment> segments;
    private boolean autoRender;
    private InputDoneListener inputDoneListener;
    /**
     * Set through setUserAnswer. setContent4 pads this list, and getUserAnswer and collectAnswers
     * clear and refill it, so the caller's list object is changed in place.
     */
    private List<FillUserAnswerData> userAnswers;
    /**
     * When true, setContent4 in EDIT mode adds no placeholder right answers, so rightAnswers needs
     * an entry for every blank.
     */
    private boolean notCheck = false;
    /**
     * The values 0, 1 and 2 set input length limits of 20, 35 and 75; the value 2 also keeps typed
     * spaces instead of jumping to the next blank. Other values set no limit.
     */
    private int questType;

    public int getmQuestType() {
        return questType;
    }

    public void setmQuestType(int mQuestType) {
        this.questType = mQuestType;
    }



    /**
     * 文本编辑模式
     */
    public enum EditMode {
        NORMAL, // 普通模式
        EDIT,   // 带编辑框的文字
        SHOW, // 带编辑框的显示正误文字
        NO_CHECK_EDIT // 不校验答案，仅仅修改模式
    }

    /**
     * 需要用到的正确答案.
     */
    private List<FillUserAnswerData> rightAnswers;

    private boolean softInputShown;

    public SenFillView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public SenFillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public SenFillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    public boolean getNotCheck() {
        return notCheck;
    }

    public void setNotCheck(boolean isCheck) {
        this.notCheck = isCheck;
    }

    /**
     * Sets the defaults, builds the child views from the layout, and registers a one-shot layout
     * listener. That listener measures the font and, when autoRender is off, renders the spans.
     */
    private void initViews(Context context) {
        editMode = EditMode.NORMAL;
        autoRender = false;
        gapText = "   ";
        leftPad = "  ";
        rightPad = "  ";
        blankMarker = "[u]";
        emptyAnswerMarker = "????";

        View.inflate(context, AppResources.LayoutRes.correction_text_view_layout, this);

        contentLayout = (RelativeLayout) findViewById(AppResources.IdRes.relative_layout);
        contentView = (TextView) findViewById(AppResources.IdRes.text_view);
        contentView.setTextColor(ContextCompat.getColor(this.context, AppResources.ColorRes.black_color_content_6));
        contentView.setTextSize(18.0f);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once, so the measuring and the deferred render happen
                // only on the first global layout; later setContent4 calls with autoRender false
                // get no render from here.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Paint.FontMetrics fontMetrics = contentView.getPaint().getFontMetrics();
                lineHeight = fontMetrics.bottom - fontMetrics.top;
                baselineGap = fontMetrics.bottom - fontMetrics.descent;
                ascentGap = fontMetrics.ascent - fontMetrics.top;
                textLayout = contentView.getLayout();

                // Segments are filled by setContent4, so this renders only if content was set
                // before the first layout.
                if (!autoRender && segments.size() > 0) {
                    Log.i("TAG", "onGlobalLayout = ");
                    renderSpans();
                }
            }
        });

        inputViews = new ArrayList<>();
        staticViews = new ArrayList<>();
        segments = new ArrayList<>();
        userAnswers = new ArrayList<>();
        rightAnswers = new ArrayList<>();

    }

    /**
     * 设置文本内容，按编辑模式为每个填空片段填入答案并计算起止位置
     *
     * @param str 含有 [u] 填空标记的文本
     */
    public void setContent4(String str, EditMode editMode, boolean autoRender) {
        Log.i("TAG", "setContent() str = " + str + " " + str.length());
        this.autoRender = autoRender;
        this.editMode = editMode;
        // Old inputs are removed first; new ones are made only when the fresh spans draw.
        clearInputViews();

        segments.clear();
        // Example: "I [u] go" gives the segments "I ", "[u]" and " go".
        splitToSegments(str); // 自动为 segments 赋值

        // 为每一个 segment 赋值 start、end 属性, 加上适当的 padding
        int start = 0;
        int answerIndex = 0;
        String finalStr = "";
        switch (editMode) {
            case EDIT:
                contentView.setLineSpacing(DensityUtil.dpToPx(context, 12.0f), 1);
                for (int i = 0; i < segments.size(); i++) {
                    // This check runs per segment, not per blank. Whenever answerIndex has reached
                    // the end of the list, a placeholder answer equal to the marker is added, so
                    // every blank has an entry to read. With one right answer and the example
                    // above, the third segment adds a second entry.
                    if (!notCheck && answerIndex >= rightAnswers.size()) {
                        FillUserAnswerData us = new FillUserAnswerData();
                        us.setAnswer(blankMarker);
                        us.setOperationflag(0);
                        rightAnswers.add(us);
                    }

                    FillSegment segment = segments.get(i);
                    String word = segment.getText();
                    if (word.contains(blankMarker)) {
                        segment.setKind(FillSegment.KIND_ANSWER_FILL);
                        // The blank's text becomes the padded right answer, so its width matches
                        // that answer; in the example with "went", "  went  " covers characters 2
                        // to 10.
                        word = leftPad + rightAnswers.get(answerIndex).getAnswer() + rightPad;
                        segment.setText(word);
                        segment.setStart(start);
                        segment.setEnd(start + word.length());
                        answerIndex++;
                    }
                    // start tracks the running length of the joined string, so each blank's range
                    // indexes directly into contentStr.
                    start += word.length();
                    finalStr += segment.getText();
                }
                break;
            case NO_CHECK_EDIT:
            case SHOW:
                contentView.setLineSpacing(DensityUtil.dpToPx(context, 14.0f), 1);
                for (int i = 0; i < segments.size(); i++) {
                    // The same per-segment padding as in EDIT mode, here filling missing user
                    // answers with the empty-answer marker.
                    if (answerIndex >= userAnswers.size()) {
                        FillUserAnswerData us = new FillUserAnswerData();
                        us.setAnswer(emptyAnswerMarker);
                        us.setOperationflag(0);
                        userAnswers.add(us);
                    }

                    FillSegment segment = segments.get(i);
                    String word = segment.getText();
                    if (word.contains(blankMarker)) {
                        segment.setKind(FillSegment.KIND_ANSWER_FILL);
                        // An empty answer is also replaced by the marker, which writes back into
                        // userAnswers.
                        if (userAnswers.get(answerIndex).getAnswer().equals(""))
                            userAnswers.get(answerIndex).setAnswer(emptyAnswerMarker);
                        word = leftPad + userAnswers.get(answerIndex).getAnswer() + rightPad;
                        segment.setText(word);
                        segment.setStart(start);
                        segment.setEnd(start + word.length());
                        answerIndex++;
                    }
                    start += word.length();
                    finalStr += segment.getText();
                }
                break;
            default:
                // In NORMAL mode the view is set to an empty string.
                finalStr = "";
                break;
        }
        contentStr = finalStr;
        Log.i("TAG", "mContentStr = " + contentStr + " " + contentStr.length());
        contentView.setText(contentStr);
        // Otherwise rendering waits for the first global layout listener.
        if (this.autoRender) {
            renderSpans();
        }
    }

    private String contentStr;

    /**
     * 渲染文字内容
     */
    private void renderSpans() {
        // Spans are rebuilt from contentStr on each call; ans counts blanks, so the i-th blank is
        // paired with the i-th answer.
        spannable = new SpannableString(contentStr);
        int ans = 0;
        for (int i = 0; i < segments.size(); i++) {
            final FillSegment segment = segments.get(i);
            Log.i("TAG", "word =" + segment.getText() + "  " + segment.getText().length() + " " + segment.getKind() + " (" + segment.getStart() + "," + segment.getEnd() + ") ");
            if (segment.getKind() == FillSegment.KIND_ANSWER_FILL) {
                switch (editMode) {
                    case EDIT:
                        CallbackUnderlineSpan callSpan = new CallbackUnderlineSpan(
                                getResources().getColor(AppResources.ColorRes.transparence_color),
                                getResources().getColor(AppResources.ColorRes.black_color_3),
                                DensityUtil.dpToPx(context, 1));

                        // Copied into a final local so the callback keeps this blank's answer
                        // index.
                        final int index = ans;
                        // draw passes the span's x and the baseline y. The input is placed there,
                        // shifted right by leftOffset, and addInputView ignores every call for a
                        // segment after the first.
                        callSpan.setDrawListener(new CallbackUnderlineSpan.UnderlineDrawListener() {
                            @Override
                            public void onUnderlineDraw(float x, float y) {
                                FillUserAnswerData rightAnswerDataAnswer = rightAnswers.get(index);
                                for (int j = 0; j < rightAnswerDataAnswer.getAnswer().length(); j++) {
                                    rightAnswerDataAnswer.getAnswer().substring(j, j + 1);
                                }
                                addInputView(segment, (int) (leftOffset + x), (int) y, rightAnswers.get(index).getAnswer());
                            }
                        });
                        spannable.setSpan(callSpan, segment.getStart(), segment.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case SHOW:
                    case NO_CHECK_EDIT:
                        applyAnswerSpans(ans, segment);
                        break;
                }
                ans++;
            }
        }

        contentView.setText(spannable);
    }


    /**
     * Colors one blank by its user answer and underlines it. The answer is recovered by cutting
     * the leftPad and rightPad lengths off the segment text, so "  went  " gives "went". In SHOW
     * mode an exact, case-sensitive match with the right answer gets right_green and any other
     * answer error_red; the empty-answer marker gets the ffffff color resource in both modes.
     */
    public void applyAnswerSpans(int ans, final FillSegment segment) {

        //提取答案并且对答案加下划线
        final String answerWord = segment.getText().substring(leftPad.length(), segment.getText().length() - rightPad.length());

        String rightAnsw = "";
        // If there are fewer right answers than blanks, this reuses the last one. It stays empty
        // if rightAnswers is empty.
        if (ans >= rightAnswers.size()) {
            if (!rightAnswers.isEmpty()) {
                rightAnsw = rightAnswers.get(rightAnswers.size() - 1).getAnswer();
            }
        } else {
            rightAnsw = rightAnswers.get(ans).getAnswer();
        }

        int mColor = Color.parseColor("#000000");
        ColoredUnderlineSpan underlineSpan = new ColoredUnderlineSpan(mColor);
        ForegroundColorSpan spanSign = null;

        switch (editMode) {
            case NO_CHECK_EDIT:
                if (answerWord.equals(emptyAnswerMarker)) {
                    spanSign = new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.ffffff));
                } else {
                    spanSign = new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.text_color));
                }
                break;
            case SHOW:
                if (answerWord.equals(emptyAnswerMarker)) {
                    spanSign = new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.ffffff));
                } else if (answerWord.equals(rightAnsw)) {
                    spanSign = new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.right_green));
                } else {
                    spanSign = new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.error_red));
                }
                break;
            default:
                break;
        }
        // Both spans cover the padded range, so the padding spaces are colored and underlined too.
        spannable.setSpan(spanSign, segment.getStart(), segment.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(underlineSpan, segment.getStart(), segment.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * 按填空标记把字符串递归拆分成普通片段和填空片段
     */
    private void splitToSegments(String content) {
        LogUtil.info("splitToFragment() content = " + content);
        // Empty input adds nothing, so a trailing marker leaves no empty segment after it, while a
        // leading marker still yields an empty plain segment before it.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        int indexOfBlank = content.indexOf(blankMarker);

        if (indexOfBlank == -1) {
            FillSegment segment = new FillSegment();
            segment.setText(content);
            segments.add(segment);
        } else {
            String tempStr = content.substring(0, indexOfBlank);
            String blankStr = content.substring(indexOfBlank, indexOfBlank + blankMarker.length());

            FillSegment segment = new FillSegment();
            segment.setText(tempStr);
            segments.add(segment);

            FillSegment blankSegment = new FillSegment();
            blankSegment.setText(blankStr);
            segments.add(blankSegment);

            // Recursion depth grows with the number of markers, one call per blank.
            splitToSegments(content.substring(indexOfBlank + blankMarker.length()));
        }
    }

    /**
     * 填空处动态添加 EdietText
     */
    public void addInputView(final FillSegment segment, int X, int Y, String answer) {

        // Draw callbacks repeat on every redraw; the drawn flag limits each segment to one input.
        if (!segment.isDrawn()) {
            segment.setDrawn(true);
        } else {
            return;
        }

        // The width of one space in the content font, used to size the input for the padding.
        int pxSpaceLength = (int) measureText2(" ");

        final BackspaceEditText input = new BackspaceEditText(context);
        // The tag is the input's future index in inputViews. It must be set before the text
        // watcher is built, because the watcher reads it.
        input.setTag(inputViews.size());
        input.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.black_color_title));
        input.getPaint().setFakeBoldText(true);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        float answerLength = contentView.getPaint().measureText(answer);
        // The width is the answer width plus one space per padding character on both sides: with
        // two-character pads, a 60 px answer and 5 px spaces give 60 + 5 × 4 = 80 px.
        layoutParams.width = (int) (answerLength + (pxSpaceLength * (rightPad.length() * 2)));
        layoutParams.height = (int) lineHeight;
        layoutParams.leftMargin = X;
        // The baseline y from the draw callback is used as the top margin.
        layoutParams.topMargin = Y;

        input.setSingleLine();
        //设置为系统的回车键
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.addTextChangedListener(new AnswerTextWatcher(input));

        input.setPadding(0, 0, 0, 10);
        input.setGravity(Gravity.CENTER);
        input.setBackground(null);
        input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        input.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Rebuilds the text as it would be after this edit, then checks its full
                        // length against the limit for questType.
                        String strSource = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());

                        String charNum = "";
                        if ((questType == 0) && (strSource.toString().length() > 20)) {
                            //单词
                            charNum = String.format(context.getString(AppResources.StringRes.word_warn_char_tip), 20);
                            ToastUtils.showTipToast(context, charNum);
                            // Returning an empty string drops the edit; for type 0, a 21st
                            // character is refused with a toast.
                            return "";
                        } else if ((questType == 1) && (strSource.toString().length() > 35)) {
                            //词组
                            charNum = String.format(context.getString(AppResources.StringRes.word_warn_char_tip), 35);
                            ToastUtils.showTipToast(context, charNum);
                            return "";
                        } else if ((questType == 2) && (strSource.toString().length() > 75)) {
                            //句子
                            charNum = String.format(context.getString(AppResources.StringRes.word_warn_char_tip), 75);
                            ToastUtils.showTipToast(context, charNum);
                            return "";
                        }

                        // null accepts the edit unchanged.
                        return null;
                    }
                }
        });

        // 空输入框中按退格时跳回上一个输入框
        input.setBackSpaceLisetener(new BackspaceInputConnection.BackspaceListener() {
            @Override
            public boolean shouldInterceptDelete() {
                // Only the input receiving the delete is marked as in delete mode, which stops its
                // text watcher from treating the emptied text as a jump request.
                for (BackspaceEditText view : inputViews) {
                    if (input == view) {
                        view.setDeleteMode(true);
                    } else {
                        view.setDeleteMode(false);
                    }
                }
                int index = (int) input.getTag();
                // An empty input moves focus to the input before it, with the cursor at the end,
                // and returns true; the first input, or one that has text, returns false.
                if (TextUtils.isEmpty(input.getText().toString().trim())) {
                    if (index - 1 >= 0) {
                        input.setDeleteMode(false);
                        EditText inputView = inputViews.get(index - 1);
                        inputView.requestFocus();
                        inputView.setSelection(inputView.getText().toString().length());
                        return true;
                    }
                }
                return false;
            }
        });

        addView(input, layoutParams);
        // Only the first input created gets focus and the soft keyboard.
        if (inputViews.size() == 0) {
            input.requestFocus();
            showSoftInput4(input);
        }
        inputViews.add(input);

    }

    /**
     * 设置文本答案
     */
    public void setUserAnswer(List<FillUserAnswerData> userAnswer) {
        // The list is stored, not copied, and setContent4 and getUserAnswer write into it.
        this.userAnswers = userAnswer;
    }

    /**
     * 设置文本答案
     */
    public void setRightAnswer(List<FillUserAnswerData> rightAnswer) {
        // Stored as is; setContent4 in EDIT mode may append placeholder entries to it.
        this.rightAnswers = rightAnswer;
    }

    /**
     * 接口回调.
     */
    public interface InputDoneListener {
        void onInputDone(List<FillUserAnswerData> answers);
    }


    /**
     * 设置答案输入监听器.
     */
    public void setOnInputDonewClickListener(InputDoneListener listener) {
        this.inputDoneListener = listener;
    }

    /**
     * 设置文本编辑模式.
     */
    public void setMode(EditMode mode) {
        this.editMode = mode;
    }

    /**
     * Rebuilds userAnswers from the inputs in order, copying segment ids from rightAnswers at the
     * same index, so rightAnswers needs at least as many entries as there are inputs. The answers
     * are the raw, untrimmed text.
     */
    public List<FillUserAnswerData> getUserAnswer() {
        userAnswers.clear();
        for (int m = 0; m < inputViews.size(); m++) {
            FillUserAnswerData us = new FillUserAnswerData();
            us.setAnswer(inputViews.get(m).getText().toString());
            us.setSysSegmentID(rightAnswers.get(m).getSysSegmentID());
            us.setSysSegmentIdx(rightAnswers.get(m).getSysSegmentIdx());
            userAnswers.add(us);
        }

        return userAnswers;
    }


    public float measureText2(String str) {
        TextPaint paint = contentView.getPaint();
        return paint.measureText(str);
    }


    /**
     * Trims each input, and stores an empty one as a single space so every blank keeps an entry.
     * It then passes the list to the listener and always returns true.
     */
    public boolean collectAnswers() {
        userAnswers.clear();
        for (EditText inputView : inputViews) {
            FillUserAnswerData us = new FillUserAnswerData();
            if (TextUtils.isEmpty(inputView.getText().toString().trim())) {
                us.setAnswer(" ");
            } else {
                us.setAnswer(inputView.getText().toString().trim());
            }
            userAnswers.add(us);
        }

        if (inputDoneListener != null) {
            inputDoneListener.onInputDone(userAnswers);
        }
        return true;
    }

    /**
     * Collects the answers only when every input has text; otherwise returns false.
     */
    public boolean isAllFilled() {
        for (EditText inputView : inputViews) {
            if (TextUtils.isEmpty(inputView.getText().toString().trim())) {
                return false;
            }
        }
        // With no inputs the loop passes and an empty list is collected.
        return collectAnswers();
    }


    public void clearInputViews() {
        for (EditText inputView : inputViews) {
            removeView(inputView);
        }
        inputViews.clear();

        for (TextView textView : staticViews) {
            removeView(textView);
        }
        staticViews.clear();
    }

    /**
     * 弹出软键盘
     */
    private void showSoftInput4(final TextView edit) {
        Log.i("TAG", "isShowShoftInput " + softInputShown);
        ((InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(edit, InputMethodManager.SHOW_FORCED);
    }

    private void hideSoftInput(TextView edit) {
        softInputShown = false;
        ((InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * Strips a typed trailing space and moves focus to the next input, wrapping from the last to
     * the first; sentence blanks (questType 2) keep their spaces.
     */
    private class AnswerTextWatcher implements TextWatcher {

        private BackspaceEditText inputView;
        private int index;

        public AnswerTextWatcher(BackspaceEditText inputView) {
            this.inputView = inputView;
            // Reads the tag set in addInputView, so the index matches the input's place in
            // inputViews.
            this.index = (int) inputView.getTag();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String temp = "";
            String s = "";
            if (editable.toString().length() > 0) {
                // s is the last character and temp is everything before it; both stay empty for
                // empty text.
                s = editable.toString().substring(editable.toString().length() - 1);
                temp = editable.toString().substring(0, editable.toString().length() - 1);
            }

            if (!TextUtils.isEmpty(temp)) {
                // Once there is more than one character, delete mode is cleared so a later space
                // can jump again.
                inputView.setDeleteMode(false);
            }

            // This is also true when the text is empty, since s is then empty; delete mode is what
            // stops a backspace to empty text from jumping. Example: typing "go " strips the space
            // to "go" and focuses the next input.
            if (TextUtils.isEmpty(s.trim()) && !inputView.getDeleteMode() && questType != 2) {  // 不为 句子 填空
                // 去除空格
                if (editable.toString().length() > 0) {
                    // Detached during setText so the change does not call this method again.
                    inputView.removeTextChangedListener(this);
                    inputView.setText(editable.toString().substring(0, editable.toString().length() - 1));
                    inputView.addTextChangedListener(this);
                }
                if ((index + 1) >= inputViews.size()) {
                    EditText next = inputViews.get(0);
                    next.requestFocus();
                    next.setSelection(next.getText().toString().length());
                } else {
                    EditText next = inputViews.get((index + 1));
                    next.requestFocus();
                    next.setSelection(next.getText().toString().length());
                }
            }
        }

    }


}
