/*
 * Shows one sentence-imitation question one step at a time. bindStep picks the current question
 * guide and step from the parcelled question data, then fills the prompt, hint, tips and reference
 * answer, and installs a length filter on the answer box. Typing enables the confirm button
 * through afterTextChanged. Confirming posts the answer for currentStepIdx to the save endpoint,
 * and a zero result code makes showResult reveal the reference answer plus either the next-step or
 * the back-to-list button. The next button raises currentStepIdx and rebinds; a question with
 * status 1 opens at step 0 with its stored answer read-only.
 */
package com.alsatia.specialbreak.special.writing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.StatItemConsatnt;
import com.alsatia.specialbreak.moudle.writing.ImitateSenQuestSchemeData;
import com.alsatia.specialbreak.moudle.writing.ImitateSenQuestStepData;
import com.alsatia.specialbreak.moudle.writing.ImitateSenQuestSubGuidesData;
import com.alsatia.specialbreak.moudle.writing.ImitateSentenceQuestionData;
import com.alsatia.specialbreak.moudle.writing.ImitateSentenceQuestionGuideData;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.special.SaveDataBuilder;
import com.alsatia.specialbreak.special.reading.ImitateSentenceAdapter;
import com.alsatia.specialbreak.view.ScrollEditText;
import com.alsatia.specialbreak.view.ToastUtils;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;
import unnamed.HttpTaskFactory;
import unnamed.OptionLabels2;
import unnamed.PageTracker;
import unnamed.RequestHeaders;
import unnamed.RichTextParser;
import unnamed.SoftKeyboardWatcher;
import unnamed.TokenRefreshCallback;
import unnamed.WordPatterns2;

/**
 * 写作 仿写句子关卡页面Fragment
 */
public class ImitateSentenceFragment extends BaseFragment2 implements TextWatcher, View.OnClickListener, SoftKeyboardWatcher.KeyboardListener {
    private static final String ARG_QUESTION_DATA = "questionData";
    /**
     * Limits enforced by the input filter installed in bindStep; both values are also formatted
     * into the warning toasts.
     */
    public static final int MAX_WORD_COUNT = 50;
    public static final int MAX_CHAR_COUNT = 500;
    private static final String ARG_CURRENT_SORT_IDX = "currentSortIdx";
    private static final String ARG_CONTAINER_ID = "containerID";

    /**
     * Index into questionGuide.getSteps(); it is sent with each submitted answer, and showResult
     * compares it with the step count to detect the last step.
     */
    private int currentStepIdx;
    private String containerId;
    private RecyclerView recyclerView;
    private ImitateSentenceAdapter schemeAdapter;
    private TextView nextButton, sureButton, backListButton;
    private ScrollEditText answerEdit;
    private LinearLayout buttonLayout;
    private TextView questionText;
    private LinearLayout containerLayout;
    private LinearLayout answerLayout;
    private TextView answerText;
    private ImitateSentenceQuestionData questionData;
    private ArrayList<ImitateSenQuestSchemeData> schemes;
    private ImitateSentenceQuestionGuideData questionGuide;
    private ImitateSenQuestStepData stepData;
    private ImitateSenQuestSchemeData schemeData;
    private ImitateSenQuestSubGuidesData subQuestGuide;
    private TextView questionCnText;
    private Context context;
    private TextView tipText;
    private TextView numTipText;
    private SoftKeyboardWatcher keyboardHelper;
    private RelativeLayout rootLayout;
    private int sentenceIdx;

    /**
     * Packs the question data and container id into the arguments that onCreate reads back; the
     * container id is later formatted into the save URL.
     */
    public static ImitateSentenceFragment newInstance(ImitateSentenceQuestionData questionDetailData, String containerId) {
        ImitateSentenceFragment fragment = new ImitateSentenceFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_QUESTION_DATA, questionDetailData);
        args.putString(ARG_CONTAINER_ID, containerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // questionData must be set here, because initViews calls bindStep, which reads it without
        // a null check.
        if (getArguments() != null) {
            questionData = getArguments().getParcelable(ARG_QUESTION_DATA);
            containerId = getArguments().getString(ARG_CONTAINER_ID);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource lookups and the Activity casts in onClick; the network error callback
        // checks it for null before using it.
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_imitate_sentence;
    }

    /**
     * The views must be found before bindStep(-1) runs, because bindStep writes into them and
     * calls setFilters on answerEdit.
     */
    @Override
    protected void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.senimitation_sentence);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root_rela);
        nextButton = (TextView) view.findViewById(R.id.senimitation_next);
        nextButton.setOnClickListener(this);
        sureButton = (TextView) view.findViewById(R.id.senimitation_sure);
        sureButton.setOnClickListener(this);
        backListButton = (TextView) view.findViewById(R.id.senimitation_quest_backlist);
        backListButton.setOnClickListener(this);
        answerEdit = (ScrollEditText) view.findViewById(R.id.senimitation_write_edit);
        answerEdit.addTextChangedListener(this);
        buttonLayout = (LinearLayout) view.findViewById(R.id.senimitation_button_lin);
        answerText = (TextView) view.findViewById(R.id.senimitation_answer_tv);
        answerLayout = (LinearLayout) view.findViewById(R.id.senimitation_answer_lin);
        questionText = (TextView) view.findViewById(R.id.senimitation_guide_questtext);
        questionCnText = (TextView) view.findViewById(R.id.senimitation_quest_cn);
        tipText = (TextView) view.findViewById(R.id.senimitation_guide_tip);
        numTipText = (TextView) view.findViewById(R.id.senimitation_guide_num_tip);
        containerLayout = (LinearLayout) view.findViewById(R.id.container_lin);
        containerLayout.setOnClickListener(this);
        setupKeyboardHelper();
        bindStep(-1);
    }

    /**
     * Only the value -1 matters: it marks the first bind, which takes the start step from the data
     * (0 for a finished question, otherwise the saved step index). Any other value leaves
     * currentStepIdx as the caller already set it.
     */
    public void bindStep(int nextSubIdx) {
        questionGuide = (ImitateSentenceQuestionGuideData) questionData.getQuestionGuides().get(questionData.getCurrQuestionIdx());
        if (nextSubIdx == -1) {
            if (questionData.getCurrStatus() == 1) {
                currentStepIdx = 0;
            } else {
                currentStepIdx = questionGuide.getCurrStepIdx();
            }
        }
        stepData = (ImitateSenQuestStepData) questionGuide.getSteps().get(currentStepIdx);
        // Only the first sub-question guide of each step is shown and submitted.
        subQuestGuide = (ImitateSenQuestSubGuidesData) stepData.getSubQuestionGuides().get(0);
        // The adapter is built once, from the schemes of the first bind; later binds only refresh
        // it and move the selection.
        if (schemeAdapter != null) {
            schemeAdapter.notifyDataSetChanged();
        } else {
            schemes = questionGuide.getSchemas();
            schemeAdapter = new ImitateSentenceAdapter(schemes, context);
            recyclerView.setAdapter(schemeAdapter);
        }
        schemeAdapter.selectItem(currentStepIdx);
        questionText.setText(subQuestGuide.getSentenceCN());
        // The schema index is 0-based, so it is shifted to 1-based before becoming a Chinese
        // numeral; the same index selects the English schema text.
        String s1 = String.format(getString(R.string.senimitation_guide_tip_hint), OptionLabels2.chineseNumeral(subQuestGuide.getSubQuestionSchemaIdx() + 1), schemes.get(subQuestGuide.getSubQuestionSchemaIdx()).getSchemaEN());
        answerEdit.setHint(s1);
        answerText.setText(subQuestGuide.getSysAnswer());
        questionCnText.setText(subQuestGuide.getQuestionTextCN());

        // Shows the 1-based schema index over the step count of the first question guide, and
        // enlarges and colours the text from just after the first "(" up to the first "/". For
        // example, index 1 with 4 steps passes the values 2 and 4.
        String numberTxt = String.format(context.getString(R.string.senimitation_guide_questtext), subQuestGuide.getSubQuestionSchemaIdx() + 1, questionData.getQuestionGuides().get(0).getSteps().size());
        numTipText.setText(RichTextParser.applyEnlargeAndColor(numberTxt, ContextCompat.getColor(context, R.color.color_fda900), numberTxt.indexOf("(") + 1, numberTxt.indexOf("/")));
        String currentTip = String.format(getString(R.string.senimitation_guide_tip), OptionLabels2.chineseNumeral(subQuestGuide.getSubQuestionSchemaIdx() + 1));
        // The colour span runs from the character after the first "用" up to the first "进" in the
        // formatted tip.
        tipText.setText(RichTextParser.applyColor(currentTip, ContextCompat.getColor(context, R.color.color_fda900), currentTip.indexOf("用") + 1, currentTip.indexOf("进")));
        // For a finished question the stored answer is shown but cannot be edited, and the result
        // view appears without a submit.
        if (questionData.getCurrStatus() == 1) {
            answerEdit.setText(subQuestGuide.getUserAnswer());
            answerEdit.setEnabled(false);
            showResult();
        }
        // setFilters replaces the whole filter array, so rebinding does not stack filters.
        answerEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String tips = null;
                // The length is measured on the text as it would be after the edit, where the input
                // replaces the range dstart..dend. Returning "" drops the insertion.
                String str = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                // The whole insertion is rejected, not trimmed. For example, 498 existing
                // characters plus a 5-character paste gives 503, which is over 500, so the paste
                // is dropped and a toast is shown; returning null accepts the input unchanged.
                if (str.length() > MAX_CHAR_COUNT) {
                    tips = getString(R.string.word_warn_char_tip, MAX_CHAR_COUNT);
                    ToastUtils.showTipToast(getActivity(), tips);
                    return "";
                } else {
                    // Words are the pieces between matches of the non-word pattern; Java's split
                    // drops trailing empty pieces but keeps a leading one, so text that starts
                    // with a separator counts one extra word.
                    String[] words = str.split(WordPatterns2.nonWordRegex());
                    if (words.length > MAX_WORD_COUNT) {
                        tips = getString(R.string.word_warn_tip, MAX_WORD_COUNT);
                        ToastUtils.showTipToast(getActivity(), tips);
                        return "";
                    }
                }
                return null;
            }
        }});
    }

    @Override
    public void onClick(View v) {
        // Next: clearing the text triggers afterTextChanged, which disables confirm. The result
        // area is hidden, and bindStep loads the step that currentStepIdx now points to.
        super.onClick(v);
        if (v.getId() == R.id.senimitation_next) {
            currentStepIdx++;
            answerEdit.setText("");
            answerEdit.setEnabled(true);
            hideActionButtons();
            answerLayout.setVisibility(View.GONE);
            sureButton.setVisibility(View.VISIBLE);
            sureButton.setEnabled(false);
            bindStep(currentStepIdx);
            schemeAdapter.selectItem(currentStepIdx);
        } else if (v.getId() == R.id.senimitation_sure) {
            // Confirm stays disabled until the response arrives, so the same answer cannot be
            // posted twice.
            sureButton.setEnabled(false);
            submitAnswer(answerEdit.getText().toString());
        } else if (v.getId() == R.id.senimitation_quest_backlist) {
            // Records the finish event, then closes the host Activity.
            PageTracker.onEvent(((Activity) context), StatItemConsatnt.WRITING_IMITATESEN_FINISH);
            ((Activity) context).finish();
        } else if (v.getId() == R.id.container_lin) {
            hideKeyboard();
        }
    }

    /**
     * Editing is locked while the request runs. The body carries the group id, the current
     * sub-question's user question id, currentStepIdx and the answer text.
     */
    private void submitAnswer(String answer) {
        answerEdit.setEnabled(false);
        String submitImitateSenQuestionUrl = String.format(ApiConfig.saveImitateSentenceQuestionUrl, containerId);
        String body = SaveDataBuilder.buildImitateSentenceJson(questionData.getGroupID(), subQuestGuide.getUserQuestionID(), currentStepIdx, answer);
        HttpTaskFactory.getTask().postJsonWithHeaders(RequestHeaders.getHeaders(), submitImitateSenQuestionUrl, body, new TokenRefreshCallback<BaseParcelableModel>() {
            @Override
            public void onSuccess(BaseParcelableModel result) {
                // Confirm is re-enabled on any reply, but for code 0 showResult hides it right
                // away.
                sureButton.setEnabled(true);
                if (result.getCode() == 0) {
                    showResult();
                } else {
                    showError(context.getString(R.string.net_errror));
                }
            }

            @Override
            public void onError(String error) {
                if (context != null) {
                    showError(context.getString(R.string.net_errror));
                }
            }
        }, BaseParcelableModel.class);
    }

    /**
     * After the toast, confirm is the only action button shown, and it is enabled only when the
     * answer box still holds text.
     */
    public void showError(String msg) {
        ToastUtils.showTipToast(context, msg);
        hideActionButtons();
        sureButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(answerEdit.getText().toString())) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
    }

    /**
     * With 3 steps, index 2 satisfies 2 >= 3 - 1, so back-to-list is shown; indexes 0 and 1 show
     * next.
     */
    private void showResult() {
        hideActionButtons();
        if (currentStepIdx >= questionGuide.getSteps().size() - 1) {
            backListButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
        answerLayout.setVisibility(View.VISIBLE);
    }

    public void hideActionButtons() {
        nextButton.setVisibility(View.GONE);
        sureButton.setVisibility(View.GONE);
        backListButton.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The only text hook in use: confirm is enabled exactly when the answer is non-empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            sureButton.setEnabled(false);
        } else {
            sureButton.setEnabled(true);
        }
    }

    @Override
    public void onKeyboardShown(int height) {
        buttonLayout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Watches rootLayout, so it must run after initViews has found that view.
     */
    public void setupKeyboardHelper() {
        keyboardHelper = new SoftKeyboardWatcher(getActivity(), rootLayout);
        keyboardHelper.addListener(this);
    }
}
