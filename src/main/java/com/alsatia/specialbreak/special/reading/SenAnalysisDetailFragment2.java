/*
 * Shows one sub-question of one step of a sentence analysis and handles the user's choice.
 * newInstance packs the analysis data and the zero-based step and sub-question indexes into
 * arguments, onCreate reads them back, and initViews finds the views and calls bindData, which
 * picks the step and sub-question and hands off to renderQuestion to fill the step title,
 * sentence, clause list, tip and four choices. Checking a radio button sets userAnswer and reports
 * it, with the sub-question ID, to the AnswerListener. showAnswerFeedback, run by renderQuestion
 * for an already answered sub-question and public for other callers, marks it answered, locks the
 * options, shows the analysis and colours the right and wrong choices.
 */
package com.alsatia.specialbreak.special.reading;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisChoice;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisDetaiQuestGuideClauses;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisDetailQuestGuideData;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisQuestGuideStepsData;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisQuestGuideStepsSubGuidesData;
import com.alsatia.specialbreak.special.BaseFragment2;

import java.util.ArrayList;

/**
 * 句子解析------每一步的holder
 */

public class SenAnalysisDetailFragment2 extends BaseFragment2 implements RadioGroup.OnCheckedChangeListener {

    /**
     * Receives every pick from onCheckedChanged, which calls it without a null check, so
     * setListener must run before the user can check an option.
     */
    private AnswerListener listener;

    /**
     * 当前的步骤号
     */
    private int stepIdx;

    /**
     * 句子解析的所有数据
     */
    private SenAnalysisDetailQuestGuideData detailData;

    /**
     * Saved in onAttach and used for the layout manager, adapter, colours and drawables, so the
     * view setup below relies on onAttach having run first.
     */
    private Context context;
    /**
     * step标题
     */
    private TextView stepText;
    /**
     * 句子文字
     */
    private TextView sentenceText;
    /**
     * 最开始的抬头显示
     */
    private RecyclerView clauseRecycler;
    /**
     * 题目提示
     */
    private TextView tipText;
    /**
     * 题目文字
     */
    private TextView questionText;
    /**
     * 选项
     */
    private RadioGroup answerGroup;
    private RadioButton optionA;
    private RadioButton optionB;
    private RadioButton optionC;
    private RadioButton optionD;

    //句子的所有分句
    private ArrayList<SenAnalysisDetaiQuestGuideClauses> clauses;

    /**
     * 答案解析
     */
    private TextView answerText;
    private LinearLayout answerLayout;

    /**
     * Choices of the current sub-question; indexes 0 to 3 map to options A to D, so the list needs
     * at least four entries.
     */
    ArrayList<SenAnalysisChoice> choices;
    private SenAnalysisQuestGuideStepsData stepData;
    private SenAnalysisQuestGuideStepsSubGuidesData subGuideData;
    /**
     * Number of sub-questions in the current step, shown as the denominator of the tip, e.g. the 3
     * in a tip for 2 of 3.
     */
    private int subQuestionCount;
    /**
     * Zero-based index of the sub-question within the step; shown to the user as questIdx + 1.
     */
    private int questIdx;

    /**
     * 句子成分列表的adapter
     */
    private ClauseAdapter clauseAdapter;
    /**
     * 当前的点选的选项
     */
    private String userAnswer;


    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String KEY_DETAIL_DATA = "senAnalysisDetailData";
    private static final String KEY_STEP_IDX = "stepIdx";
    private static final String KEY_QUEST_IDX = "questIdx";

    public static SenAnalysisDetailFragment2 newInstance(SenAnalysisDetailQuestGuideData detailData, int stepIdx, int questIdx) {
        SenAnalysisDetailFragment2 fragment = new SenAnalysisDetailFragment2();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DETAIL_DATA, detailData);
        args.putInt(KEY_STEP_IDX, stepIdx);
        args.putInt(KEY_QUEST_IDX, questIdx);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.senanalysis_detail_item_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments detailData stays null and bindData fails on its first line, so the
            // fragment should only be built through newInstance.
            detailData = getArguments().getParcelable(KEY_DETAIL_DATA);
            stepIdx = getArguments().getInt(KEY_STEP_IDX);
            questIdx = getArguments().getInt(KEY_QUEST_IDX);
        }
    }

    @Override
    protected void initViews(View view) {

        stepText = view.findViewById(AppResources.IdRes.senayalysis_step_tv);
        sentenceText = view.findViewById(AppResources.IdRes.senayalysis_sentance);
        clauseRecycler = view.findViewById(AppResources.IdRes.sen_ayalysis_ac_clause_recy);
        //设置了接收事件忽略
        clauseRecycler.setLayoutManager(new LinearLayoutManager(context));
        clauseRecycler.setNestedScrollingEnabled(false);

        tipText = view.findViewById(AppResources.IdRes.fragment_sen_analysis_quest_tip);
        questionText = view.findViewById(AppResources.IdRes.fragment_sen_analysis_quest);

        answerGroup = view.findViewById(AppResources.IdRes.select_answer_group);
        // Registered before bindData; for an answered sub-question showAnswerFeedback detaches and
        // reattaches this listener while it clears the checked state.
        answerGroup.setOnCheckedChangeListener(this);
        optionA = view.findViewById(AppResources.IdRes.select_answer_a);
        optionB = view.findViewById(AppResources.IdRes.select_answer_b);
        optionC = view.findViewById(AppResources.IdRes.select_answer_c);
        optionD = view.findViewById(AppResources.IdRes.select_answer_d);

        answerLayout = view.findViewById(AppResources.IdRes.fragment_sen_analysis_answer_lin);
        answerText = view.findViewById(AppResources.IdRes.fragment_sen_analysis_answer);


        // Runs last because renderQuestion writes into every view found above.
        bindData();

    }


    public void bindData() {
        clauses = detailData.getSenClauses();

        // get throws IndexOutOfBoundsException when stepIdx or questIdx is outside the step or
        // sub-question lists.
        stepData = detailData.getSteps().get(stepIdx);
        subQuestionCount = stepData.getSubQuestionGuides().size();
        subGuideData = stepData.getSubQuestionGuides().get(questIdx);

        renderQuestion();
    }

    public void renderQuestion() {

        // For stepIdx 0 and step name "Subject", the title reads "Step 1. Subject".
        stepText.setText("Step ".concat(String.valueOf(stepIdx + 1)).concat(". ").concat(stepData.getStepName()));

        //设置sentence
        sentenceText.setText(subGuideData.getQuestionText());
        // A value of 1 shows the whole English sentence; otherwise each clause index in senClause
        // adds that clause's tag text on its own line, and indexes at or past the clause count are
        // skipped.
        if (subGuideData.getIsSentence() == 1) {
            sentenceText.setText(detailData.getSentenceEN());
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i : subGuideData.getSenClause()) {
                if (i < clauses.size()) {
                    sb.append(clauses.get(i).getSenClauseENTag()).append("\n");
                }
            }
            sentenceText.setText(sb.toString());

        }


        // Only the first step fills the clause list with the clauses named by senClause; every
        // index must be inside clauses here, as this loop makes no bounds check. Later steps get
        // an empty adapter.
        if (stepIdx == 0) {
            ArrayList<SenAnalysisDetaiQuestGuideClauses> top = new ArrayList<>();
            for (int i : subGuideData.getSenClause()) {
                top.add(clauses.get(i));
            }

            clauseAdapter = new ClauseAdapter(context, top);
        } else {
            clauseAdapter = new ClauseAdapter(context, new ArrayList<SenAnalysisDetaiQuestGuideClauses>());
        }

        clauseRecycler.setAdapter(clauseAdapter);


        // With questIdx 1 and three sub-questions the format receives 2 and 3. The spans below
        // look up the first "(", "/" and ")" in the result, so the formatted prefix must contain
        // them in that order, or setSpan gets -1 and throws; for "(2/3)" the "2" is enlarged 1.2
        // times in the primary colour while "(" and "/3)" turn gray.
        String tip = String.format(getResources().getString(AppResources.StringRes.senanalysis_subtip), questIdx + 1, subQuestionCount);
        tip = tip.concat(subGuideData.getQuestionText());
        SpannableString specialSpan = new SpannableString(tip);
        specialSpan.setSpan(new RelativeSizeSpan(1.2f), tip.indexOf("(") + 1, tip.indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        specialSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, AppResources.ColorRes.colorPrimary)), tip.indexOf("(") + 1, tip.indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        specialSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, AppResources.ColorRes.gray_color_c)), tip.indexOf("("), tip.indexOf("(") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        specialSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, AppResources.ColorRes.gray_color_c)), tip.indexOf("/"), tip.indexOf(")") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        questionText.setText(specialSpan);
        choices = subGuideData.getQuestionChoices();

        // Each option reads tag, period and Chinese text, e.g. "A. 主语".
        optionA.setText(choices.get(0).getChoiceTag() + ". " + choices.get(0).getChoiceCN());
        optionB.setText(choices.get(1).getChoiceTag() + ". " + choices.get(1).getChoiceCN());
        optionC.setText(choices.get(2).getChoiceTag() + ". " + choices.get(2).getChoiceCN());
        optionD.setText(choices.get(3).getChoiceTag() + ". " + choices.get(3).getChoiceCN());

        /**根据是否已经做过，来决定后续的点击事件是否设置*/
        if (subGuideData.getCurrStatus() == 1) {
            // Restores the stored answer so a revisited sub-question shows the same right or wrong
            // colouring without a new pick.
            userAnswer = subGuideData.getUserAnswer();
            disableOptions();
            showAnswerFeedback();
        }

    }

    //禁用所有选项
    private void disableOptions() {
        for (int i = 0; i < answerGroup.getChildCount(); i++) {
            answerGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Sets currStatus to 1 on the shared sub-question data, so the next renderQuestion for it goes
     * straight to this feedback path.
     */
    public void showAnswerFeedback() {
        //设置已经回答状态
        subGuideData.setCurrStatus(1);

        // clearCheck fires onCheckedChanged with -1, which would still call listener.onAnswer;
        // detaching first keeps the listener from getting a call that no user pick made.
        answerGroup.setOnCheckedChangeListener(null);
        disableOptions();
        answerGroup.clearCheck();

        answerLayout.setVisibility(View.VISIBLE);
        answerText.setText(subGuideData.getAnalysis());

        //重置选项背景颜色
        resetOptions();
        // 4. 高亮正确选项（绿色背景）
        if (userAnswer != null) {
            // A right pick turns its own option green at once. A wrong pick is shaken and turned
            // red now, and the correct option turns green 400 ms later on the main thread's
            // handler, which equals the four 100 ms runs of the shake.
            if (userAnswer.equals(subGuideData.getSysAnswer())) {
                highlightOption(userAnswer, AppResources.ColorRes.right_green, AppResources.DrawableRes.word_trans_radio_btn_right_bg);
            } else {
                //先显示错误的选项，延迟后再显示正确答案

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟高亮正确答案
                        highlightOption(subGuideData.getSysAnswer(), AppResources.ColorRes.right_green, AppResources.DrawableRes.word_trans_radio_btn_right_bg);
                    }
                }, 400);

                //（震动）选中的选项背景颜色
                showWrongAnswer(userAnswer, AppResources.ColorRes.error_red_80, AppResources.DrawableRes.word_trans_radio_btn_wrong_bg);

            }

        }

        // Reattached for later picks; the options stay disabled here, so no pick can arrive until
        // they are enabled again.
        answerGroup.setOnCheckedChangeListener(SenAnalysisDetailFragment2.this);

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // An id of -1 from clearCheck matches no branch and leaves userAnswer as it was, yet the
        // listener below is still called, which is why the other methods detach this listener
        // before clearing.
        if (checkedId == AppResources.IdRes.select_answer_a) {
            userAnswer = choices.get(0).getChoiceTag();
        } else if (checkedId == AppResources.IdRes.select_answer_b) {
            userAnswer = choices.get(1).getChoiceTag();
        } else if (checkedId == AppResources.IdRes.select_answer_c) {
            userAnswer = choices.get(2).getChoiceTag();
        } else if (checkedId == AppResources.IdRes.select_answer_d) {
            userAnswer = choices.get(3).getChoiceTag();
        }
        listener.onAnswer(userAnswer, subGuideData.getUserQuestionID());
    }

    /**
     * 恢复所有选项的默认样式
     */
    public void resetOptions() {
        // Detaches for the same reason as showAnswerFeedback, and reattaches at the end, so a
        // caller that wants the listener off must detach it again afterwards.
        answerGroup.setOnCheckedChangeListener(null);
        answerGroup.clearCheck();
        // 3. 恢复所有选项样式
        for (int i = 0; i < answerGroup.getChildCount(); i++) {
            ((RadioButton) answerGroup.getChildAt(i)).setBackground(ContextCompat.getDrawable(context, AppResources.DrawableRes.word_trans_radio_btn_selector));
            ((RadioButton) answerGroup.getChildAt(i)).setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.color_484E5E));
        }
        answerGroup.setOnCheckedChangeListener(this);
    }

    // 高亮选项背景
    private void highlightOption(String optionLabel, int badge, int right_radiobtn_bg_drawable) {
        // Labels A to D select a button; any other label, null included, changes nothing. Only the
        // background is set, while the text colour keeps what resetOptions gave it.
        if ("A".equals(optionLabel)) {
            optionA.setBackgroundResource(right_radiobtn_bg_drawable);
        } else if ("B".equals(optionLabel)) {
            optionB.setBackgroundResource(right_radiobtn_bg_drawable);
        } else if ("C".equals(optionLabel)) {
            optionC.setBackgroundResource(right_radiobtn_bg_drawable);
        } else if ("D".equals(optionLabel)) {
            optionD.setBackgroundResource(right_radiobtn_bg_drawable);
        }
    }

    private void showWrongAnswer(String optionLabel, int errorRed, int word_trans_radio_btn_wrong_bg) {
        // 震动动画
        TranslateAnimation anim = new TranslateAnimation(8.0f * 2, -8.0f * 2, 0, 0);
        anim.setInterpolator(new OvershootInterpolator());
        anim.setDuration(100);
        anim.setRepeatCount(3);
        if ("A".equals(optionLabel)) {
            optionA.setBackgroundResource(word_trans_radio_btn_wrong_bg);
            optionA.setTextColor(getResources().getColor(errorRed));
            optionA.startAnimation(anim);
        } else if ("B".equals(userAnswer)) {
            optionB.setBackgroundResource(word_trans_radio_btn_wrong_bg);
            optionB.setTextColor(getResources().getColor(errorRed));
            optionB.startAnimation(anim);
        } else if ("C".equals(userAnswer)) {
            optionC.setBackgroundResource(word_trans_radio_btn_wrong_bg);
            optionC.setTextColor(getResources().getColor(errorRed));
            optionC.startAnimation(anim);
        } else if ("D".equals(userAnswer)) {
            optionD.setBackgroundResource(word_trans_radio_btn_wrong_bg);
            optionD.setTextColor(getResources().getColor(errorRed));
            optionD.startAnimation(anim);
        }
    }

    /**
     * Must be called before any option can be checked, since onCheckedChanged uses the listener
     * directly.
     */
    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }
}
