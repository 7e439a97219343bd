/*
 * Shows an expression sub-question: the Chinese question with its number, a reference sentence,
 * key words, and a box for the user's written answer. The status of subQuestion drives the page.
 * Status 0 shows the edit box with a disabled confirm button; any other status shows the user's
 * answer and the system answer, with a button that moves on. The next button either submits the
 * answer or, once the question is answered, tells SpeakingActivity the page is done. An input
 * filter caps the answer at maxWordCount words and MAX_CHARS characters.
 */
package com.alsatia.specialbreak.special.speaking;

import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpTaskFactory;
import unnamed.TokenRefreshCallback;
import unnamed.WordPatterns2;

public class SpeakingExpressionFragment extends SpeakingStepFragment {


    private TextView questionCnText;
    private TextView sentenceText;
    private TextView keyWordsText;

    private EditText userAnswerEdit;

    private TextView userAnswerText;
    private TextView sysAnswerText;
    private LinearLayout answerLayout;

    private TextView nextButton;

    /**
     * Word limit checked by the input filter and shown in its warning toast.
     */
    private int maxWordCount = 100;
    private ScrollView scrollView;
    public static final int MAX_CHARS = 1000;


    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_step_expression;
    }

    @Override
    protected void initViews(View view) {
        questionCnText = (TextView) view.findViewById(AppResources.IdRes.tv_question_cn);
        sentenceText = (TextView) view.findViewById(AppResources.IdRes.tv_sentence);
        keyWordsText = (TextView) view.findViewById(AppResources.IdRes.tv_key_words);

        userAnswerEdit = (EditText) view.findViewById(AppResources.IdRes.et_user_answer);
        userAnswerText = (TextView) view.findViewById(AppResources.IdRes.tv_user_answer);
        sysAnswerText = (TextView) view.findViewById(AppResources.IdRes.tv_sys_answer);

        answerLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_answer);
        scrollView = (ScrollView) view.findViewById(AppResources.IdRes.scroll_view);
        view.findViewById(AppResources.IdRes.ll_scroll_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        // The button is set up before updateButtons, because updateButtons changes its state and
        // text.
        setNextButton((TextView) view.findViewById(AppResources.IdRes.tv_next_step));

        questionCnText.setText(buildQuestionText());
        sentenceText.setText(subQuestion.getRefSentence());
        keyWordsText.setText(subQuestion.getKeyWords());

        updateButtons();

        userAnswerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button when text is typed or the sub-question is already answered.
                // An empty box on an unanswered page disables it again.
                if (s.length() > 0 || subQuestion.getCurrStatus() == 1) {
                    nextButton.setClickable(true);
                    nextButton.setBackgroundColor(activity.getResources().getColor(AppResources.ColorRes.color_fda900));
                } else {
                    nextButton.setClickable(false);
                    nextButton.setBackgroundColor(activity.getResources().getColor(AppResources.ColorRes.gray_color_d9));
                }

            }
        });

        userAnswerEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of the window area that is still visible.
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // heightDiff is the part of the window height not covered by the visible frame.
                // Example: a root height of 1920 with a visible bottom of 1100 gives 820, so the
                // view scrolls by 820 and the button is hidden. With nothing covered, it scrolls
                // back to 0 and the button shows again.
                int heightDiff = getActivity().getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                scrollView.scrollTo(0, heightDiff);
                if (heightDiff > 200) { // more than 200 pixels hidden: probably the soft keyboard
                    nextButton.setVisibility(View.GONE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        });

        userAnswerEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // This measures the text as it would be after the edit: the input replaces the
                // range dstart..dend.
                String resultStr = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                String[] ret = resultStr.split(WordPatterns2.nonWordRegex());
                // Returning an empty string drops the whole edit and keeps the old text, while
                // returning null accepts it. The word limit is checked first, so only one toast
                // appears per rejected edit.
                if (ret.length > maxWordCount) {
                    ToastUtils.showTipToast(getActivity(), getString(AppResources.StringRes.word_warn_tip, maxWordCount));
                    return "";
                }
                if (resultStr.length() > MAX_CHARS) {
                    ToastUtils.showTipToast(getActivity(), getString(AppResources.StringRes.word_warn_char_tip, MAX_CHARS));
                    return "";
                }
                return null;
            }
        }});

    }

    private void updateButtons() {
        // Status 0 is the editing state: the answer box is shown and the button stays disabled
        // until the watcher sees text.
        if (subQuestion.getCurrStatus() == 0) {
            userAnswerEdit.setVisibility(View.VISIBLE);
            answerLayout.setVisibility(View.GONE);
            nextButton.setClickable(false);
            nextButton.setBackgroundColor(getActivity().getResources().getColor(AppResources.ColorRes.gray_color_d9));
            nextButton.setText("确定");
        } else {
            userAnswerEdit.setVisibility(View.GONE);
            answerLayout.setVisibility(View.VISIBLE);
            nextButton.setClickable(true);
            userAnswerText.setText(subQuestion.getUserAnswer());
            sysAnswerText.setText(subQuestion.getSysAnswer());

            nextButton.setBackgroundColor(getActivity().getResources().getColor(AppResources.ColorRes.color_fda900));
            // The last sub-question of the step gets the label for moving to the next step; any
            // other gets the label for the next question.
            if (subQuestionCount - 1 == subQuestion.getSubQuestionIdx()) {
                nextButton.setText("下一步");
            } else {
                nextButton.setText("下一题");
            }
        }
    }

    private CharSequence buildQuestionText() {
        // The formatted text must contain "(" before "/" and be at least five characters long, or
        // the spans below get invalid ranges and setSpan throws. Its first five characters are
        // grayed. Example: if the text holds "(2/5)", startIndex points at "2" and endIndex at
        // "/". So "2" is enlarged and colored, and "5" is drawn at size 14.
        String start = String.format(getString(AppResources.StringRes.speaking_question_format), subQuestion.getSubQuestionIdx() + 1, subQuestionCount, subQuestion.getQuestionTextCN());
        int startIndex = start.indexOf("(") + 1;
        int endIndex = start.indexOf("/");

        SpannableString foregroundSpan = new SpannableString(start);
        foregroundSpan.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.gray_color_c)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        foregroundSpan.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.color_fda900)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        foregroundSpan.setSpan(new AbsoluteSizeSpan((int) getActivity().getResources().getDimension(AppResources.DimenRes.font_size_14)), endIndex + 1, endIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        foregroundSpan.setSpan(new AbsoluteSizeSpan((int) getActivity().getResources().getDimension(AppResources.DimenRes.font_size_22)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return foregroundSpan;
    }


    private void submitAnswer() {
        // The container ID is taken from the activity at submit time, so it reflects the latest
        // model loaded or refreshed there.
        String url = String.format(ApiConfig.saveSpeakingQuestionUrl, activity.containerId);
        JSONObject param = new JSONObject();
        try {
            param.put("groupID", activity.groupId);
            param.put("userQuestionID", subQuestion.getUserQuestionID());
            // stepIndex is the flat step index bound by SpeakingActivity.
            param.put("sysStepIdx", stepIndex);
            param.put("userAnswer", userAnswerEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTaskFactory.getTask().postJsonWithHeaders(null, url, param.toString(), new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object object) {
                String data = (String) object;
                handleResult(data);
            }

            public void handleResult(String data) {
                // Only a successful save switches the page to review mode; with no onError
                // override here, a failed save leaves the edit box in place. Setting the status
                // and answer locally lets updateButtons show the review state without waiting for
                // the refreshContainer response.
                subQuestion.setCurrStatus(1);
                subQuestion.setUserAnswer(userAnswerEdit.getText().toString());
                updateButtons();
                activity.refreshContainer();
            }
        }, String.class);

    }

    public void setNextButton(TextView nextButton) {
        this.nextButton = nextButton;
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subQuestion.getCurrStatus() == 1) {
                    // An answered page moves on. On the last sub-question (e.g. index 2 of 3), the
                    // next step index is passed so its title gets highlighted; otherwise the
                    // current step stays highlighted. An unanswered page submits instead.
                    if ((subQuestionCount - 1) == subQuestion.getSubQuestionIdx()) {
                        activity.onStepCompleted(stepIndex + 1);
                    } else {
                        activity.onStepCompleted(stepIndex);
                    }
                } else {
                    submitAnswer();
                }
            }
        });
    }

}
