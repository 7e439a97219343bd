/*
 * Shows a fill-in-the-blank question in one TextView and lays input views over its blanks.
 * setContent2 parses the marked-up text into an ordered span list and builds the display string,
 * in which each type-6 blank shows an answer padded by two spaces, recording each span's offsets
 * in that string. renderSpans then turns the list into styling. In SHOW mode a blank gets a result
 * underline taken from userAnswers. In EDIT and CLICK mode it gets an EditableBlankSpan whose draw
 * callback adds an EditText or a clickable TextView at the blank. Answers must be set before
 * setContent2 reads them.
 */
package com.alsatia.ielts.ui.view.fillblank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.SpanStrEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenUtils;
import unnamed.SpanTextParser;
import unnamed.ToastUtils;

/**
 * 填空题View
 */
public class FillBlankView extends RelativeLayout {

    // 上下文
    private Context context;

    //内容View
    private TextView contentView;

    //内容
    private String contentStr;
    //编辑框
    private List<EditText> editTexts;
    //占位符号
    private List<TextView> textViews;
 // 用于显示答案的 View
    private List<TextView> answerTextViews;

    /**
     * Notified only by the editor-action handler, and only when every input field has non-blank
     * text.
     */
    private OnInputDoneListener inputDoneListener;
    /**
     * Ordered spans of the current content: parseContent fills it, setContent2 rewrites blank
     * fragments and offsets into contentStr, and renderSpans reads it, so these steps must run in
     * that order.
     */
    private List<SpanStrEntity> spans;

    /**
     * Selects how renderSpans draws blanks; setMode changes it without re-rendering, so it takes
     * effect on the next setContent2.
     */
    private EditMode editMode;
    /**
     * Set on the first layout pass from the content view's font metrics (bottom minus top) and
     * used as the overlay height; it is 0 until then.
     */
    private float lineHeight;
    private float descentOffset;
    private float ascentOffset;
    /**
     * Added to each blank's drawn x when overlays are placed; starts at 0.
     */
    private int offsetX;
    private Layout layout;
    /**
     * Once setUserAnswer or setRightAnswer is called these are the caller's own list objects, so
     * placeholders and refilled entries added here show up in the caller's list.
     */
    private List<Answer> userAnswers;
    private List<Answer> rightAnswers;
    private SpannableString spannable;
    /**
     * Lets showSoftInput2 request the keyboard only once until hideSoftInput resets the flag.
     */
    private boolean softInputShown;
    /**
     * True renders spans right after setContent2 sets the text; false leaves rendering to the
     * first global layout callback.
     */
    private boolean renderOnLayout;

    /**
     * Padding on both sides of every blank's text; overlay widths count two padding strings of
     * blankSuffix's length, so prefix and suffix must stay the same length.
     */
    private String blankPrefix ;
    private String blankSuffix ;
    /**
     * Placeholder values used when an answer list has no entry for a blank: blankMarker for right
     * answers, unknownMarker for user answers.
     */
    private String blankMarker ;
    private String unknownMarker ;
    //答案文本点击回调
    private OnTextViewClickListener textViewClickListener;

    /**
     * 填空题控件的编辑模式
     */
    public enum EditMode {
        /* 普通模式 */
        NORMAL,
        /* 编辑模式 */
        EDIT,
        /* 解析模式 */
        SHOW,
       /* 点击模式 */
        CLICK
    }

    public FillBlankView(Context context) {
        super(context);
        this.context=context;
        initView(context);
    }

    public FillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView(context);
    }

    public FillBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
       this.context=context;
        initView(context);
    }

    /**
     * 初始化组件
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        // Defaults are set before inflation and listener registration so setContent2 can run right
        // after construction.
        this.editMode = EditMode.NORMAL;
        renderOnLayout = false;
        blankPrefix = "  ";
        blankSuffix = "  ";
        blankMarker = "[u]";
        unknownMarker = "????";

        // Inflates into this RelativeLayout, so contentView and later overlays share one parent
        // and overlay margins are measured from its top-left corner.
        inflate(context, R.layout.fill_blank_text_view_layout, this);

        contentView = (TextView) findViewById(R.id.text_view);

        contentView.setTextColor(ContextCompat.getColor(context, R.color.color_3A4246));
        contentView.setTextSize(16);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing itself makes this run only on the first layout pass after construction.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Paint.FontMetrics fm = contentView.getPaint().getFontMetrics();
                lineHeight = fm.bottom - fm.top;
                descentOffset = fm.bottom - fm.descent;
                ascentOffset = fm.ascent - fm.top;
                layout = contentView.getLayout();
                // Renders here only when setContent2 deferred rendering and has produced spans;
                // spans is assigned below, but this callback runs after initView has returned.
                if(!renderOnLayout && spans.size() > 0) {
                    Log.i("TAG","onGlobalLayout = ");
                    renderSpans();
                }
            }
        });
        spans = new ArrayList<SpanStrEntity>();
        editTexts = new ArrayList<EditText>();
        textViews = new ArrayList<TextView>();
        answerTextViews = new ArrayList<TextView>();

        /** 用户答案 */
        userAnswers = new ArrayList<Answer>();
        /** 正确答案 */
        rightAnswers = new ArrayList<Answer>();
    }

    /**
     * 设置题目内容
     *
     * @param str      题目内容
     * @param editMode 模式
     */
    public void setContent2(String str, EditMode editMode, boolean renderOnLayout) {
        // str must not be null: this line calls length() before parseContent's empty check.
        Log.i("TAG","setContent() str = "+str +" "+str.length());
        this.renderOnLayout = renderOnLayout;
        this.editMode = editMode;
        // Old overlays are removed and spans rebuilt, so each call starts only from the new text.
        clearBlankViews();
        spans.clear();
        parseContent(str);
        String contentStrQ = "";
        // Running offset into the built string; each span gets the range from beginpoint up to
        // beginpoint plus its fragment length.
        int beginpoint = 0;

        int blankViewIndex = 0;
        // NORMAL matches no case, so the shown text becomes empty and no span gets offsets.
        switch(editMode) {
            case SHOW:
                // 宽窄行距
                contentView.setLineSpacing(ScreenUtils.dpToPx(context,14),1.0f);
                for(int i = 0; i < spans.size(); i++) {
                    // Runs before every span, not only blanks, and appends an unknownMarker answer
                    // whenever none exists at the current blank index, so the get calls below stay
                    // in range.
                    if(blankViewIndex >= userAnswers.size()) {
                        Answer answer = new Answer();
                        List<String> strs = new ArrayList<String>();
                        strs.add(unknownMarker);
                        answer.setValues(strs);
                        answer.setState(0);
                        userAnswers.add(answer);
                    }
                    SpanStrEntity span = spans.get(i);
                    String strForItemT = span.getFragment();
                    if(span.getSpanType() == 6) {
                        // An empty first value is shown as "?" and written back into the answer.
                        if(userAnswers.get(blankViewIndex).getValues().get(0).equals("")){
                            List<String> strs = new ArrayList<String>();
                            strs.add("?");
                            userAnswers.get(blankViewIndex).setValues(strs);
                        }

                        // Example: answer "cat" becomes "  cat  ", 7 characters; a blank beginning
                        // at 10 ends at 17, where the next span begins.
                        strForItemT = blankPrefix + userAnswers.get(blankViewIndex).getValues().get(0) + blankSuffix;
                        span.setFragment(strForItemT);

                        blankViewIndex++;

                    }
                    // Plain and styled spans keep their parsed fragment; only their offsets are
                    // moved into the built string.
                    span.setBeginInt(beginpoint);
                    span.setEndInt(beginpoint + strForItemT.length());

                    beginpoint = beginpoint + strForItemT.length();
                    contentStrQ = contentStrQ + span.getFragment();

                }
                break;
            case CLICK:
            case EDIT:
                // 行距宽窄
                contentView.setLineSpacing(ScreenUtils.dpToPx(context,12),1.0f);
                for(int i = 0; i < spans.size(); i++) {
                    // Same padding rule as SHOW, but blankMarker placeholders go into
                    // rightAnswers.
                    if (blankViewIndex >= rightAnswers.size()) {
                        Answer answer = new Answer();
                        List<String> strs = new ArrayList<String>();
                        strs.add(blankMarker);
                        answer.setValues(strs);
                        answer.setState(0);
                        rightAnswers.add(answer);
                    }
                    SpanStrEntity span = spans.get(i);
                    String strForItemR = span.getFragment();
                    if (span.getSpanType() == 6) {
                        // The blank holds the padded right answer, so its measured width, and the
                        // overlay sized from it, fit that answer; EditableBlankSpan draws it in
                        // the transparence_color resource.
                        strForItemR = blankPrefix+rightAnswers.get(blankViewIndex).getValues().get(0)+blankSuffix;
                        span.setFragment(strForItemR);
                        blankViewIndex++;
                    }

                    span.setBeginInt(beginpoint);
                    span.setEndInt(beginpoint + strForItemR.length());
                    beginpoint = beginpoint + strForItemR.length();
                    contentStrQ = contentStrQ + span.getFragment();

                }
                break;
        }
        contentStr = contentStrQ;
        Log.i("TAG","mContentStr = "+contentStr+" "+contentStr.length());
        contentView.setText(contentStr);
        // Otherwise rendering waits for the first layout callback registered in initView.
        if (renderOnLayout)
            renderSpans();
    }


    /**
     * 渲染样式
     */
    private void renderSpans() {
        // The offsets recorded by setContent2 index into contentStr, so this must follow
        // setContent2 for the same content.
        spannable = new SpannableString(contentStr);
        // Counts blanks only, matching the order in which setContent2 assigned answers.
        int blankViewIndex = 0;

        for(int i = 0; i < spans.size(); i++)
        {
            final SpanStrEntity span = spans.get(i);
            Log.i("TAG","word ="+span.getFragment()+"  "+span.getFragment().length()+" "+span.getSpanType()+" ("+span.getBeginInt()+","+span.getEndInt()+") ");
            // Types 1 and 2 give italic and bold, 3 to 5 a tinted background and 6 a blank; other
            // types, including -1 plain text, stay unstyled.
            switch(span.getSpanType()) {
                case 1:
                    spannable.setSpan(new StyleSpan(Typeface.ITALIC), span.getBeginInt(), span.getEndInt(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), span.getBeginInt(), span.getEndInt(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                case 4:
                case 5:
                    spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#19FF8800")),
                            span.getBeginInt(), span.getEndInt(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case 6:

                    if(editMode.equals(EditMode.SHOW)) {
                        // Overlays from other modes are hidden so only the result underline shows.
                        hideTextViews();
                        hideEditTexts();
                        Answer answer  =null;
                        // Past the end of the list the previous answer is reused, which needs at
                        // least one answer in the list.
                        if(blankViewIndex >= userAnswers.size()){
                            answer = userAnswers.get(blankViewIndex -1);
                        }else{
                            answer = userAnswers.get(blankViewIndex);
                        }
                        // Result 1 draws a plain underline with right_green text; any other result
                        // draws a struck-through blank with error_red text.
                        if(answer!=null && answer.getResult() == 1) {
                            UnderlineSpan2 span2 = new UnderlineSpan2(UnderlineSpan2.FLAG_NORMAL,
                                    getResources().getColor(R.color.right_green),
                                    getResources().getColor(R.color.black_color_3),
                                    ScreenUtils.dpToPx(context,1));
                            spannable.setSpan(span2,
                                    span.getBeginInt(), span.getEndInt(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else{
                            UnderlineSpan2 span2 = new UnderlineSpan2(UnderlineSpan2.FLAG_STRIKE,
                                    getResources().getColor(R.color.error_red),
                                    getResources().getColor(R.color.black_color_3),
                                   ScreenUtils.dpToPx(context,1));
                            spannable.setSpan(span2,
                                    span.getBeginInt(), span.getEndInt(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }else if(editMode.equals(EditMode.EDIT)) {
                        // Copied into a final local so the callback uses this blank's index, not
                        // the loop's later value.
                        final int answerIndex = blankViewIndex;
                        EditableBlankSpan span2 = new EditableBlankSpan(getResources().getColor(R.color.transparence_color),
                                getResources().getColor(R.color.black_color_3),
                                ScreenUtils.dpToPx(context,1));
                        // The callback runs on every draw of the blank; addEditText adds a field
                        // only the first time for this span entity.
                        span2.setPositionListener(new EditableBlankSpan.OnClickPositionListener() {

                            @Override
                            public void onPosition(float offsetX1, float offsetY) {
                                Answer answer = rightAnswers.get(answerIndex);
                                for(int index=0; index<answer.getValues().get(0).length(); index++) {
                                    answer.getValues().get(0).substring(index, index+1);
                                }
                                // x is the blank's left edge plus offsetX and y is the baseline
                                // minus 8 as reported by EditableBlankSpan; the right answer sets
                                // the field width.
                                addEditText(span,
                                        (int)(offsetX + offsetX1),
                                        (int)(offsetY),
                                        rightAnswers.get(answerIndex).getValues().get(0));
                            }
                        });
                        spannable.setSpan(span2, span.getBeginInt(), span.getEndInt(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else if(editMode.equals(EditMode.CLICK)) {
                        final int answerIndex = blankViewIndex;
                        EditableBlankSpan span2 = new EditableBlankSpan(getResources().getColor(R.color.transparence_color),
                                getResources().getColor(R.color.black_color_3),
                                ScreenUtils.dpToPx(context,1));
                        span2.setPositionListener(new EditableBlankSpan.OnClickPositionListener() {

                            @Override
                            public void onPosition(float offsetX1, float offsetY) {
                                Answer answer = rightAnswers.get(answerIndex);
                                for(int index=0; index<answer.getValues().get(0).length(); index++) {
                                    answer.getValues().get(0).substring(index, index+1);
                                }
                                // Same placement as EDIT, but a clickable TextView is added
                                // instead of an input field.
                                addTextView(span,
                                        (int)(offsetX + offsetX1),
                                        (int)(offsetY),
                                        rightAnswers.get(answerIndex).getValues().get(0));
                            }
                        });
                        spannable.setSpan(span2, span.getBeginInt(), span.getEndInt(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Advances only on blanks, so answer lists are indexed by blank order.
                    blankViewIndex++;
                    break;
            }
        }
        // Replaces the plain text; overlays appear only after this text is drawn and the span
        // callbacks fire.
        contentView.setText(spannable);

    }

    /**
     * Splits str into ordered plain and marked spans by asking SpanTextParser for the first marked
     * span and rewriting str without it, until the parser returns type -1.
     */
    private void parseContent(String str) {
        // Null or empty input leaves spans empty, so nothing is rendered.
        if(TextUtils.isEmpty(str))
            return;
        SpanStrEntity span = SpanTextParser.parseFirstSpan(str);
        int beginPoint = 0;
        while (span.getSpanType() != -1) {

            StringBuffer newBuff = new StringBuffer();
            // Text between the previous span's end and this span's begin becomes a type -1 span;
            // it is empty when two marked spans touch.
            if (span.getBeginInt() > 0) {
                SpanStrEntity extraSpan = new SpanStrEntity();
                extraSpan.setBeginInt(beginPoint);
                extraSpan.setEndInt(span.getBeginInt());
                extraSpan.setSpanType(-1);
                extraSpan.setFragment(str.substring(beginPoint, span.getBeginInt()));
                spans.add(extraSpan);
            }

            // Example with begin 4 and end 12: characters 4 to 6 and 12 to 15 are dropped, the
            // fragment is characters 7 to 11, and end becomes 9, its position in the rewritten
            // string.
            if (span.getSpanType() != 6) {
                newBuff.append(str.substring(0, span.getBeginInt()));
                newBuff.append(str.substring(span.getBeginInt() + 3,
                        span.getEndInt()));
                newBuff.append(str.substring(span.getEndInt() + 4, str.length()));

                span.setFragment(str.substring(
                        span.getBeginInt() + 3,
                        span.getEndInt()));

                span.setEndInt(span.getEndInt() - 3);
            } else {
                // A blank is replaced by "uuu" and keeps its original text as its fragment; its
                // begin and end stay as found.
                newBuff.append(str.substring(0, span.getBeginInt()));
                newBuff.append("uuu");
                newBuff.append(str.substring(span.getEndInt(), str.length()));
                span.setFragment(str.substring(
                        span.getBeginInt(),
                        span.getEndInt()));
            }
            // The next gap span starts where this span ends.
            beginPoint = span.getEndInt();
            spans.add(span);
            // Parsing restarts on the rewritten string, so each pass finds the next marked span.
            str = newBuff.toString();
            span = SpanTextParser.parseFirstSpan(str);

        }

        // The remainder after the last marked span, possibly empty, is added as plain text.
        if (span.getSpanType() == -1) {
            SpanStrEntity extraSpan = new SpanStrEntity();
            extraSpan.setBeginInt(beginPoint);
            extraSpan.setEndInt(str.length());
            extraSpan.setSpanType(-1);
            extraSpan.setFragment(str.substring(beginPoint, str.length()));
            spans.add(extraSpan);
        }
    }


    /**
     * Shared by every input field, so any field's editor action checks all fields at once.
     */
    private class AnswerEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Clearing first means a failed check leaves only the answers collected before the
            // first empty field.
            userAnswers.clear();
            boolean fullsubmit = true;
            for (EditText editText : editTexts) {
                // A field holding only whitespace counts as empty, while a stored answer keeps its
                // untrimmed text.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    fullsubmit = false;
                    break;
                }
                Answer answer = new Answer();
                List<String> value = new ArrayList<>();
                value.add(editText.getText().toString());
                answer.setValues(value);
                userAnswers.add(answer);
            }
            if(fullsubmit) {
                hideSoftInput(v);
                if (inputDoneListener != null)
                    inputDoneListener.onInputDone(userAnswers);
            } else {

                ToastUtils.showToast(context, context.getString(R.string.letters_not_spelled_prompt));
            }
            // Returning true consumes the action, so the default done handling never runs and the
            // keyboard is hidden only on success.
            return true;
        }

    }
    /**添加答案**/
    public void addEditText(SpanStrEntity span, int xPos, int yPos, String answerStr) {
        // draw callbacks repeat; the flag on the span entity allows one field per blank until
        // setContent2 reparses and creates new entities.
        if(span.isHaveAddExcess())
            return;
        span.setHaveAddExcess(true);
        // Width of one space in the content paint; the two-space prefix and suffix make four
        // spaces.
        final int wordWidth = (int)measureTextWidth(" ");
        EditText editText = new EditText(context);
        // The tag is the field's zero-based order, which is also its position in editTexts and in
        // the answers built from them.
        editText.setTag(editTexts.size());
        editText.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Example: a space of 5 px and an answer of 30 px give 5 × 4 + 30 = 50 px, the width of
        // the padded blank.
        int charCount = blankSuffix.length() * 2;

        float currentTextWidth = contentView.getPaint().measureText(answerStr);
        params.width = (int)(wordWidth * charCount + currentTextWidth);
        params.height = (int)lineHeight + 8;
        params.leftMargin = xPos;
        params.topMargin = yPos;

        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Every field shares the check-all behavior on the done key.
        editText.setOnEditorActionListener(new AnswerEditorActionListener());
        editText.setPadding(0, 0, 0, 10);
        editText.setGravity(Gravity.CENTER);
        // No background, so only the span's underline marks the blank.
        editText.setBackground(null);
        addView(editText, params);
        editTexts.add(editText);
    }

    /**添加可点击的答案文本**/
    public void addTextView(SpanStrEntity span, int xPos, int yPos, String answerStr) {
        if(span.isHaveAddExcess())
            return;
        span.setHaveAddExcess(true);
        final int wordWidth = (int)measureTextWidth(" ");
        // Inflated from a layout resource and given the content's text size converted from px to
        // sp, so it matches the surrounding text.
        TextView textView = (TextView) View.inflate(context, R.layout.view_text_view, null);
        textView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        textView.setTextSize(ScreenUtils.pxToSp(context, contentView.getTextSize()));
        textView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        int charCount = blankSuffix.length() * 2;

        float currentTextWidth = contentView.getPaint().measureText(answerStr);
        params.width = (int)(wordWidth * charCount + currentTextWidth);
        params.height = (int)lineHeight;
        params.leftMargin = xPos;
        params.topMargin = yPos;
        addView(textView, params);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textViewClickListener != null)
                    textViewClickListener.onTextViewClick((TextView) view);
            }
        });
        // Kept in answerTextViews, which hideTextViews and clearBlankViews walk through.
        answerTextViews.add(textView);
    }



    /**
     * Hides the clickable answer views without removing them.
     */
    public void hideTextViews(){
        for (TextView tv : answerTextViews) {
            tv.setVisibility(View.GONE);
        }
    }

    public void hideEditTexts(){
        for (EditText et : editTexts) {
            et.setVisibility(View.GONE);
        }
    }


    /**
     * 设置用户答案
     *
     * @param current 当前答案
     */
    public void setUserAnswer(List<Answer> current) {
        // Keeps the list itself, not a copy; SHOW mode in setContent2 and getUserAnswer change it.
        // Call before setContent2, which fails on a null list.
        userAnswers = current;
    }

    /**
     * 设置正确答案
     *
     * @param current 正确答案
     */
    public void setRightAnswer(List<Answer> current) {
        // As with setUserAnswer, the caller's list is kept and may receive blankMarker
        // placeholders.
        rightAnswers = current;
    }

    public void setOnInputDonewClickListener(OnInputDoneListener listener){
        inputDoneListener=listener;
    }
    public void setOnTextViewClickListener(OnTextViewClickListener listener){
        textViewClickListener=listener;
    }
    /**
     * 返回当前答案列表
     *
     * @return 答案列表
     */
    public List<Answer> getUserAnswer() {
        // Rebuilds the stored list from the input fields in order, empty ones included; CLICK and
        // SHOW modes add no fields, so it comes back empty there.
        userAnswers.clear();
        for (EditText editText : editTexts) {
            Answer answer = new Answer();
            List<String> value = new ArrayList<>();
            value.add(editText.getText().toString());
            answer.setValues(value);
            userAnswers.add(answer);
        }
        return userAnswers;
    }

    /**
     * 根据设置的String测量宽度
     *
     * @param text 文本
     * @return 宽度
     */
    public float measureTextWidth(String text) {
        // Uses the content view's paint so widths match the displayed text size and typeface.
        return contentView.getPaint().measureText(text);
    }

    /**
     * 设置题目模式
     *
     * @param editMode 题目模式
     */
    public void setMode(EditMode editMode) {
        this.editMode = editMode;
    }
   /*    *移除空格处添加的输入框和文本框*/
    public void clearBlankViews() {
        // Every overlay list is emptied so the next render can add fresh views.
        for (EditText view : editTexts) {
            removeView(view);
        }
        editTexts.clear();
        for (TextView view : textViews) {
            removeView(view);
        }
        textViews.clear();
        for (TextView view : answerTextViews) {
            removeView(view);
        }
        answerTextViews.clear();
    }

    /**
     * 显示软键盘
     *
     * @param target 目标控件
     */
    private void showSoftInput2(TextView target) {
        Log.i("TAG", "isShowShoftInput "+softInputShown);
        if (!softInputShown) {
            InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(target, InputMethodManager.SHOW_FORCED);
            softInputShown = true;
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param target 目标控件
     */
    private void hideSoftInput(TextView target) {
        // Resets the flag so showSoftInput2 can request the keyboard again.
        softInputShown = false;
        InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    /**
     * 填空完成后点击完成的回调
     */
    public interface OnInputDoneListener {
        /**
         * Receives the view's own userAnswers list, which the next done action clears and refills.
         */
        void onInputDone(List<Answer> userAnswers);
    }
    public interface OnTextViewClickListener {
    void onTextViewClick(TextView tv);
}
}
