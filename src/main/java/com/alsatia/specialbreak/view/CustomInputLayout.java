/*
 * Spelling widget that lays a word out as fixed letters plus one-character input boxes at the
 * blank positions, and moves focus between boxes as the user types or deletes. On the keyboard's
 * action key it colours each box right or wrong and reports the word and the typed characters.
 * onFinishInflate must have found rowOne and rowTwo before setWord runs, since setWord clears and
 * refills them. Each box's text watcher and backspace listener reach neighbouring boxes through
 * the box's tag, which is its index in editViews.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.LogUtil;

public class CustomInputLayout extends RelativeLayout implements CustomUnderLineEditView.OnSelectedListener {

    //字母框的尺寸
    private static int w = 20;
    /**
     * h is the letter height in dp; w is the letter width, and w plus margin is the cell width
     * addToRow uses to decide when to start the second row.
     */
    private static int h = 30;
    private static int margin = 4;

    public LetterListener letterListener;
    public List<CustomUnderLineEditView> editViews;
    public List<TextView> letterViews;
    /**
     * Every character of the word, including those at blank positions.
     */
    public char[] letters;
    private Context context;
    /**
     * Should hold ascending, distinct indices inside the word. answers[i] comes from the i-th
     * entry while boxes are created in word order, so answers and boxes line up only then.
     */
    public List<Integer> blankPositions;
    public char[] answers;
    /**
     * Filled only by showResults; a slot whose box was left empty stays '\0'.
     */
    public char[] userInput;//用户填入的字符(作答对错结果)
    private LinearLayout rowOne;//第一行
    private LinearLayout rowTwo;//第二行
    private View letterLayout;//外层布局
    /**
     * Makes the forced keyboard show happen at most once until setWord or hideSoftInput clears it.
     */
    private boolean isShowShoftInput;

    public CustomInputLayout(Context context) {
        super(context);
        this.context = context;
        reset();
    }

    public CustomInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        reset();
    }

    public CustomInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        reset();
    }

    /**
     * Only makes fresh lists; views already in the rows are left in place.
     */
    public void reset() {
        isShowShoftInput = false;
        editViews = new ArrayList<>();
        letterViews = new ArrayList<>();
        blankPositions = new ArrayList<>();
    }

    public void setLetterListener(LetterListener letterListener) {
        this.letterListener = letterListener;
    }


    public void setWord(String word, List<Integer> blanks) {
        Log.i("TAG", "isShowShoftInput" + " word " + word);
        editViews.clear();
        letterViews.clear();
        this.blankPositions.clear();
        rowOne.removeAllViews();
        rowTwo.removeAllViews();
        isShowShoftInput = false;
        letters = new char[word.length()];
        letters = word.toCharArray();
        // Null or empty blanks make every letter a blank, e.g. "cat" gives blanks 0, 1, 2 and
        // three boxes with no fixed letters.
        if (blanks == null || blanks.size() == 0) {
            for (int i = 0; i < word.length(); i++) {
                blankPositions.add(i);
            }
        } else {
            // The caller's list is kept, not copied, and is cleared at the start of the next
            // setWord.
            blankPositions = blanks;
        }

        userInput = new char[blankPositions.size()];//用户填入的字符(作答对错结果) 根据空长度来
        answers = new char[blankPositions.size()];//正确答案
        LogUtil.info("letters " + answers.length + " mBlanks " + blankPositions.size());
        for (int i = 0; i < blankPositions.size(); i++) {
            LogUtil.info("start i = " + i);
            // Example: "apple" with blanks [1, 3] gives answers {'p', 'l'}; an index at or past
            // the word length throws StringIndexOutOfBoundsException.
            char letter = word.substring(blankPositions.get(i), blankPositions.get(i) + 1).toCharArray()[0];
            answers[i] = letter;
            LogUtil.info("end i = " + i);
        }
        // For "apple" with [1, 3] this adds a, box (tag 0), p, box (tag 1), e.
        for (int i = 0; i < letters.length; i++) {
            if (blankPositions.contains(i)) {
                addEditView();
            } else {
                addLetterView(i);
            }
        }

        // Focus and the keyboard wait for the next layout pass, when the new boxes are attached;
        // the listener removes itself so it runs once.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (editViews.size() > 0) {
                    editViews.get(0).getEditText().requestFocus();
                    showSoftInput3(editViews.get(0).getEditText());
                }

            }
        });
    }

    public void addEditView() {
        final CustomUnderLineEditView editView = new CustomUnderLineEditView(context);
        editView.setSelectedListener(this);
        // The tag is the box's index in editViews and must be set before LetterTextWatcher is
        // built, because its constructor reads it.
        editView.setTag(editViews.size());
        editView.getEditText().addTextChangedListener(new LetterTextWatcher(editView));
        editView.getEditText().setOnEditorActionListener(new EditorActionHandler());
        editViews.add(editView);
        addToRow(editView);
        // On backspace this box becomes the only one in delete mode.
        editView.getEditText().setBackSpaceLisetener(new DeleteInterceptInputConnection.DeleteListener() {
            @Override
            public boolean shouldIntercept() {
                for (CustomUnderLineEditView underLineEditView : editViews) {
                    if (editView.equals(underLineEditView)) {
                        underLineEditView.setDeleteMode(true);
                    } else {
                        underLineEditView.setDeleteMode(false);

                    }
                }
                int index = (int) editView.getTag();
                //首字母下退格
                if (index == 0) {
                    for (CustomUnderLineEditView underLineEditView : editViews) {
                        underLineEditView.setDeleteMode(false);
                    }
                }
                // An empty box with a previous box hands focus back and returns true; otherwise
                // this box's own text is cleared and false is returned.
                if (TextUtils.isEmpty(editView.getEditText().getText().toString()) && index - 1 >= 0) {
                    editViews.get(index - 1).getEditText().requestFocus();
                    return true;
                } else {
                    editView.getEditText().setText("");
                }
                return false;
            }
        });
    }

    public void addLetterView(int position) {
        final TextView letterView = new TextView(context);
        letterView.setGravity(Gravity.BOTTOM |
                Gravity.CENTER_HORIZONTAL);
        letterView.setSingleLine();
        letterView.setTextSize(18);
        letterView.setTextColor(ContextCompat.getColor(context, R.color.black_color_3));
        letterView.setPadding(4, 0, 4, 0);
        letterView.getPaint().setFakeBoldText(true);
        letterView.setText(String.valueOf(letters[position]));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The fixed w by h dp size replaces the WRAP_CONTENT and MATCH_PARENT values above; the
        // padding is in pixels.
        params.width = DensityUtil.dpToPx(context, w);
        params.height = DensityUtil.dpToPx(context, h);
        letterView.setLayoutParams(params);
        letterViews.add(letterView);
        addToRow(letterView);
    }

    public void addToRow(View item) {
        int row = 0;//单词太长要换行
        // Both add methods append the view to its list before calling here, so this count already
        // includes the item being placed.
        int width = editViews.size() + letterViews.size();
        // Example: with w and margin giving 20 and 4 px and 300 px left after the 60 dp, the 11th
        // item fits (12 x 24 = 288) but the 12th goes to row two (13 x 24 = 312). Every later item
        // also goes to row two, however long it gets.
        if ((width + 1) * (DensityUtil.dpToPx(context, w) + DensityUtil.dpToPx(context, margin)) > (DensityUtil.screenWidth(context) - DensityUtil.dpToPx(context, 60))) {
            row = 1;
        }
        if (row == 0) {
            rowOne.addView(item);
        } else if (row == 1) {
            rowTwo.addView(item);
        }
    }

    /**
     * Locks each box and compares its first character with answers at the same index: green if
     * equal, red if not. Empty boxes keep their colour.
     */
    public void showResults() {
        for (int i = 0; i < editViews.size(); i++) {
            editViews.get(i).setMode(CustomUnderLineEditView.Mode.VIEWING);
            DeleteAwareEditText editText = editViews.get(i).getEditText();
            editText.setFocusable(false);
            String letter = editText.getText().toString();
            if (!TextUtils.isEmpty(letter)) {
                char indexLetter = letter.charAt(0);
                userInput[i] = indexLetter;
                if (answers[i] == indexLetter) {
                    editText.setTextColor(getResources().getColor(R.color.right_green));
                } else {
                    editText.setTextColor(getResources().getColor(R.color.error_red));
                }
            }

        }
    }

    private void showSoftInput3(final TextView targetView) {
        Log.i("TAG", "isShowShoftInput " + isShowShoftInput);
        if (!isShowShoftInput) {
            InputMethodManager imm = (InputMethodManager) targetView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks for the keyboard even though the focus change was made in code
            // rather than by the user.
            imm.showSoftInput(targetView, InputMethodManager.SHOW_FORCED);//强制显示软键盘
            isShowShoftInput = true;
        }

    }

    /**
     * 隐藏软件盘
     */

    public void hideSoftInput(TextView view) {
        isShowShoftInput = false;
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 处理下划线选中状态
     *
     * @param selected view
     */
    @Override
    public void onViewSelected(CustomUnderLineEditView selected) {
        for (CustomUnderLineEditView view : editViews) {
            if (selected == view) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    /**
     * Holds each box to one character and moves focus forward as characters are entered. Every
     * branch that rewrites the text first detaches this watcher, so setText does not call back
     * into it.
     */
    private class LetterTextWatcher implements TextWatcher {
        private CustomUnderLineEditView editView;
        private DeleteAwareEditText editText;
        private int index;

        private LetterTextWatcher(@NonNull CustomUnderLineEditView editView) {
            this.editView = editView;
            editText = editView.getEditText();
            index = (int) editView.getTag();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("TAG", "afterTextChanged() s = " + s + "  " + s.length());
            // Two characters mean one was typed into a filled box. Cursor at 1 means it went in
            // front, so the first is kept; cursor at 2 keeps the second. Example: "a" then "b" at
            // the end gives "ab", cursor 2, and "b" remains. Any other cursor position leaves the
            // text unchanged.
            if (editText.getText().toString().length() > 1) {
                editText.removeTextChangedListener(this);
                int selectionStart = editText.getSelectionStart();
                if (selectionStart == 1) {
                    editText.setText(s.subSequence(0, 1).toString().trim());
                } else if (selectionStart == 2) {
                    editText.setText(s.subSequence(1, 2).toString().trim());
                }
                editText.setSelection(editText.getText().toString().length());
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {

                } else {
                    // Focus only jumps to the next box if it is empty or holds a single space, so
                    // filled boxes are not overwritten.
                    if (index + 1 < editViews.size()) {
                        EditText et_new = editViews.get(index + 1).getEditText();
                        if ("".equals(et_new.getText().toString()) || " ".equals(et_new.getText().toString())) {
                            et_new.requestFocus();
                        }
                    }
                }
                editText.addTextChangedListener(this);
            } else if (s.toString().equals("")) {
                editText.removeTextChangedListener(this);
                editText.setText(s.toString().trim());
                editText.addTextChangedListener(this);
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    editView.setFilter(2);
                } else {
                    editView.setDeleteMode(false);
                    editView.setFilter(1);
                }
                editView.setSelected(false);
                return;
            } else {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    editText.removeTextChangedListener(this);
                    editText.setText(s.toString().trim());
                    editText.addTextChangedListener(this);
                }
                // A lone whitespace character is trimmed away. Focus then moves on, unless this is
                // the first box and it is in delete mode.
                if (TextUtils.isEmpty(s.toString().trim()) && index + 1 < editViews.size()
                        && (!editView.getDeleteMode() || index != 0)) {// 当不是首字母并且点击后退重写后 不隐藏 edit
                    DeleteAwareEditText et_new = editViews.get(index + 1).getEditText();
                    et_new.requestFocus();
                }
                // A single real character moves focus to the next box only when that box is blank
                // after trimming.
                if (!TextUtils.isEmpty(s.toString().trim()) && index + 1 < editViews.size()) {
                    EditText et_new = editViews.get(index + 1).getEditText();
                    if (TextUtils.isEmpty(et_new.getText().toString().trim())) {
                        et_new.requestFocus();
                    }
                }
            }
            // Shared tail for the two branches above: filter 2 when empty; otherwise delete mode
            // off and filter 1.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                editView.setFilter(2);
            } else {
                editView.setDeleteMode(false);
                editView.setFilter(1);
            }
            editView.setSelected(false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The rows exist only when the layout is inflated with children of these IDs; setWord
        // needs them.
        letterLayout = findViewById(R.id.fragment_word_dic_letter_layout);
        rowOne = (LinearLayout) findViewById(R.id.linear_layout1);
        rowTwo = (LinearLayout) findViewById(R.id.linear_layout2);
    }

    public interface LetterListener {
        /**
         * 结果回调
         *
         * @param letters
         * @param userInput
         * @param finishInputFromKeyboard 是否键盘完成
         */
        void onLettersReady(char[] letters, char[] userInput, boolean finishInputFromKeyboard);
    }

    // 完成输入
    public void finishInput() {
        // Left-aligns the letters and adds 30 dp side padding before marking the results, then
        // reports to the listener if one is set.
        this.setGravity(GravityCompat.START);
        this.setPadding(DensityUtil.dpToPx(context, 30), 0, DensityUtil.dpToPx(context, 30), 0);
        showResults();
        if (letterListener != null) {
            letterListener.onLettersReady(letters, userInput, true);//User used Enter
        }

    }

    // Handle the tap on the keyboard "enter" button
    private class EditorActionHandler implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Any editor action, whatever its id, hides the keyboard and finishes input; returning
            // true consumes the action.
            LogUtil.error("actionid" + actionId);
            hideSoftInput(v);
            finishInput();
            return true;
        }
    }
}
