/*
 * Shows one grammar fill-in question with four lettered radio options, reports the picked option's
 * tag to the shared AnswerPresenter, and on request reveals the reference answer and the analysis.
 * onCreate reads the arguments packed by newInstance. initViews binds the views and calls
 * setupQuestion, which renders the index header, the passage and the options. For a question whose
 * status is 1, setupQuestion replays the saved answer through showAnswer. Two selection fields are
 * kept in step: selectedLetter picks the view and userChoiceTag is compared with the system
 * answer. Options are read from positions 0 to 3 of getQuestionChoices, so the list needs at least
 * four entries.
 */
package com.alsatia.specialbreak.special.reading;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.reading.CommonChoiceData;
import com.alsatia.specialbreak.moudle.reading.GraChoiceQuestData;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.view.fillblankview.FillBlankView;

/**
 * 语法填空
 */
public class GraChoiceDetailFragment extends BaseFragment2
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String QUEST_DATA_KEY = "mCurrQuestData";
    private static final String INDEX_KEY = "mCurrenIdx";
    private static final String SIZE_KEY = "mCurrenSize";
    /**
     * Set in onAttach and used for strings and colors, so it must be set before initViews runs.
     */
    private Context context;

    private int currIdx; //当前试题索引
    /**
     * Total number of questions in the set, shown twice in the header text.
     */
    private int questSize;

    private GraChoiceQuestData questData;
    private CommonChoiceData choiceData;
    private TextView indexText;
    private FillBlankView fillBlankView;
    private TextView answerLabel;
    private LinearLayout analysisLayout;
    private TextView analysisText;
    private RadioGroup answerGroup;
    private RadioButton optionA;
    private RadioButton optionB;
    private RadioButton optionC;
    private RadioButton optionD;

    private SpannableString spannable;
    /**
     * Built once in initViews and applied to the current-number part of the header in
     * setupQuestion.
     */
    private ForegroundColorSpan highlightSpan;
    /**
     * Tag of the picked choice, set by onCheckedChanged or restored from the saved answer.
     * showAnswer compares it with getSysAnswer, so it must be non-null before showAnswer runs.
     */
    private String userChoiceTag;
    private String selectedLetter;  //字母选项:A B C D
    /**
     * Same instance the parent pager fragment registers with, so a selection here reaches it as
     * onAnswerChanged.
     */
    private AnswerPresenter presenter;

    public GraChoiceDetailFragment() {

    }

    /**
     * currIdx is zero-based and size is the total question count; both are used only for the
     * header.
     */
    public static GraChoiceDetailFragment newInstance(GraChoiceQuestData questData, int currIdx, int size) {

        GraChoiceDetailFragment fragment = new GraChoiceDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(QUEST_DATA_KEY, questData);
        args.putInt(INDEX_KEY, currIdx);
        args.putInt(SIZE_KEY, size);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, questData stays null, so the fragment is meant to be built through
        // newInstance.
        if (getArguments() != null) {
            questData = getArguments().getParcelable(QUEST_DATA_KEY);
            currIdx = getArguments().getInt(INDEX_KEY);
            questSize = getArguments().getInt(SIZE_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_gra_choice_detail;
    }

    @Override
    protected void initViews(View view) {
        presenter = AnswerPresenter.getInstance();
        // Needs context, which onAttach has already set by the time views are created.
        highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(context, AppResources.ColorRes.black_color_content_6));
        indexText = view.findViewById(AppResources.IdRes.fragment_gra_choice_questinx);
        fillBlankView = view.findViewById(AppResources.IdRes.fragment_gra_choice_question);
        answerLabel = view.findViewById(AppResources.IdRes.gra_choice_drag_answer_type);
        analysisLayout = view.findViewById(AppResources.IdRes.gra_choice_drag_answer_anal_rl);
        analysisText = view.findViewById(AppResources.IdRes.gra_choice_drag_answer_anal);

        answerGroup = view.findViewById(AppResources.IdRes.gra_choice_drag_answer_group);
        // Every check of an option from now on runs onCheckedChanged, which forwards the tag to
        // the presenter.
        answerGroup.setOnCheckedChangeListener(this);
        optionA = view.findViewById(AppResources.IdRes.gra_choice_answer_a);
        optionB = view.findViewById(AppResources.IdRes.gra_choice_answer_b);
        optionC = view.findViewById(AppResources.IdRes.gra_choice_answer_c);
        optionD = view.findViewById(AppResources.IdRes.gra_choice_answer_d);

        // Runs last because it writes into every view and the span bound above.
        setupQuestion();
    }

    private void setupQuestion() {
        // The format gets the total, the one-based index and the total again. For index 2 of 10,
        // the current number shown is 3.
        String tip = String.format(context.getString(AppResources.StringRes.gra_quest_tip), questSize, currIdx + 1, questSize);
        spannable = new SpannableString(tip);
        // Colors the text between the first "(" and the first "/", which is the current number in
        // a header such as "(3/10)".
        spannable.setSpan(highlightSpan, tip.indexOf("(") + 1, tip.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        indexText.setText(spannable);
        fillBlankView.setContent(questData.getQuestionText());
        // Each label is the letter, the point_str separator, then the English text of the choice
        // at that fixed position.
        optionA.setText("A".concat(getString(AppResources.StringRes.point_str)).concat(questData.getQuestionChoices().get(0).getChoiceEN()));
        optionB.setText("B".concat(getString(AppResources.StringRes.point_str)).concat(questData.getQuestionChoices().get(1).getChoiceEN()));
        optionC.setText("C".concat(getString(AppResources.StringRes.point_str)).concat(questData.getQuestionChoices().get(2).getChoiceEN()));
        optionD.setText("D".concat(getString(AppResources.StringRes.point_str)).concat(questData.getQuestionChoices().get(3).getChoiceEN()));

        // Status 1 means the question was answered before. Restoring the saved answer gives
        // showAnswer a userChoiceTag to compare.
        if (questData.getCurrStatus() == 1) {
            selectedLetter = questData.getUserAnswer();
            userChoiceTag = questData.getUserAnswer();
            showAnswer();
        }
    }


    /**
     * Locks the options, shows the analysis panel with the reference letter, and shakes the user's
     * option with the wrong background when it differs from the system answer. It then marks the
     * correct option with the right background. When the answer is correct there is no shake, only
     * the highlight.
     */
    public void showAnswer() {
        disableOptions();
        analysisLayout.setVisibility(View.VISIBLE);
        answerLabel.setText("参考答案：" + letterOf(questData.getSysAnswer(), questData));
        analysisText.setText(questData.getQuestionAnalysis());

        if (!userChoiceTag.equals(questData.getSysAnswer())) {
            // A restored answer is a tag and goes through letterOf. A fresh pick already has its
            // letter in selectedLetter.
            if (questData.getCurrStatus() == 1) {
                shakeOption(letterOf(questData.getUserAnswer(), questData), AppResources.DrawableRes.word_trans_radio_btn_wrong_bg);
            } else {
                shakeOption(selectedLetter, AppResources.DrawableRes.word_trans_radio_btn_wrong_bg);
            }
        }
        highlightOption(questData.getSysAnswer(), AppResources.DrawableRes.word_trans_radio_btn_right_bg);
    }

    /**
     * Undoes showAnswer: options become checkable again with default looks, and the analysis panel
     * is hidden.
     */
    public void hideAnswer() {
        resetOptions();
        analysisLayout.setVisibility(View.GONE);
    }

    /**
     * Unchecks and re-enables every option and restores the default backgrounds and colors. Only
     * the last child gets the primary text color; the others get the default text color.
     */
    public void resetOptions() {
        for (int i = 0; i < answerGroup.getChildCount(); i++) {
            ((RadioButton) answerGroup.getChildAt(i)).setChecked(false);
            answerGroup.getChildAt(i).setEnabled(true);
            ((RadioButton) answerGroup.getChildAt(i)).setBackgroundResource(AppResources.DrawableRes.word_trans_radio_btn_selector);
            if (i == answerGroup.getChildCount() - 1) {
                ((RadioButton) answerGroup.getChildAt(i)).setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.colorPrimary));
            } else {
                ((RadioButton) answerGroup.getChildAt(i)).setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.black_color_content_3));
            }
        }
    }

    /**
     * Stops the selection from changing once the answer is shown.
     */
    private void disableOptions() {
        for (int i = 0; i < answerGroup.getChildCount(); i++) {
            answerGroup.getChildAt(i).setEnabled(false);
        }
    }


    /**
     * 选中选项
     */
    private void highlightOption(String tag, int resId) {
        // Compares the tag with each choice's tag in order, and the first match wins. A tag
        // matching none leaves every option unchanged.
        if (tag.equals(questData.getQuestionChoices().get(0).getChoiceTag())) {
            optionA.setBackgroundResource(resId);
            optionA.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.text_color));
        } else if (tag.equals(questData.getQuestionChoices().get(1).getChoiceTag())) {
            optionB.setBackgroundResource(resId);
            optionB.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.text_color));

        } else if (tag.equals(questData.getQuestionChoices().get(2).getChoiceTag())) {
            optionC.setBackgroundResource(resId);
            optionC.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.text_color));

        } else if (tag.equals(questData.getQuestionChoices().get(3).getChoiceTag())) {
            optionD.setBackgroundResource(resId);
            optionD.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.text_color));

        }
    }

    /**
     * 对错误选项抖动
     *
     * @param val ABCD
     */
    private void shakeOption(String val, int resId) {
        // Moves the view from +16 to -16 pixels horizontally, 100 ms per run. With repeat count 3
        // it runs four times in all, and the overshoot interpolator swings past the end point.
        TranslateAnimation shake = new TranslateAnimation(16, -16, 0, 0);
        shake.setInterpolator(new OvershootInterpolator());
        shake.setDuration(100);
        shake.setRepeatCount(3);
        // Any value other than A to D, such as "U" from letterOf, changes nothing.
        if ("A".equals(val)) {
            optionA.setBackgroundResource(resId);
            optionA.setTextColor(getResources().getColor(AppResources.ColorRes.color_90949E));
            optionA.startAnimation(shake);
        } else if ("B".equals(val)) {
            optionB.setBackgroundResource(resId);
            optionB.setTextColor(getResources().getColor(AppResources.ColorRes.color_90949E));
            optionB.startAnimation(shake);
        } else if ("C".equals(val)) {
            optionC.setBackgroundResource(resId);
            optionC.setTextColor(getResources().getColor(AppResources.ColorRes.color_90949E));
            optionC.startAnimation(shake);
        } else if ("D".equals(val)) {
            optionD.setBackgroundResource(resId);
            optionD.setTextColor(getResources().getColor(AppResources.ColorRes.color_90949E));
            optionD.startAnimation(shake);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Separate checks map the checked id to its letter and its choice tag. An id matching none
        // of the four, such as -1 when the group is cleared, keeps both earlier values.
        if (checkId == AppResources.IdRes.gra_choice_answer_a) {
            selectedLetter = "A";
            userChoiceTag = questData.getQuestionChoices().get(0).getChoiceTag();
        }

        if (checkId == AppResources.IdRes.gra_choice_answer_b) {
            selectedLetter = "B";
            userChoiceTag = questData.getQuestionChoices().get(1).getChoiceTag();
        }

        if (checkId == AppResources.IdRes.gra_choice_answer_c) {
            selectedLetter = "C";
            userChoiceTag = questData.getQuestionChoices().get(2).getChoiceTag();
        }

        if (checkId == AppResources.IdRes.gra_choice_answer_d) {
            selectedLetter = "D";
            userChoiceTag = questData.getQuestionChoices().get(3).getChoiceTag();
        }
        // Forwarded whether or not the id matched, so the parent's confirm button is enabled on
        // any check change.
        presenter.selectAnswer(userChoiceTag);
    }

    /**
     * Returns the letter of the position whose tag equals tag, or "U" if none matches. For choice
     * tags [p, q, r, s] and tag r, the result is "C". tag must be non-null because equals is
     * called on it.
     */
    public String letterOf(String tag, GraChoiceQuestData data) {
        String result = "";
        if (tag.equals(data.getQuestionChoices().get(0).getChoiceTag())) {
            result = "A";
        } else if (tag.equals(data.getQuestionChoices().get(1).getChoiceTag())) {
            result = "B";
        } else if (tag.equals(data.getQuestionChoices().get(2).getChoiceTag())) {
            result = "C";
        } else if (tag.equals(data.getQuestionChoices().get(3).getChoiceTag())) {
            result = "D";
        } else {
            result = "U";
        }
        return result;
    }
}
