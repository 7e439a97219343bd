/*
 * Shows one mock-test topic: a header with correct and wrong counts and an explanation, then one
 * child view per question group, picked by the group's type string. It also shows two bottom
 * panels that slide in, one for picking a shared choice and one for a question's analysis. Topic
 * data and the view can arrive in either order, because setTopicData and initView each call
 * renderContent only once both topicData and viewCreated are set. Taps reach this fragment through
 * the QuestionClickDispatcher singleton as onTextClick or onViewClick, which remember the tapped
 * view and question for the panel callbacks. A placeholder at the bottom is resized to match
 * whichever is up, the keyboard or a panel, and the host activity is told through
 * OnMockDetailListener to hide its overlay while a panel shows.
 */
package com.alsatia.ielts.ui.mocks;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.mocks.ChoiceData;
import com.alsatia.ielts.model.mocks.MocksQuestionData;
import com.alsatia.ielts.model.mocks.MocksQuestionGroups;
import com.alsatia.ielts.model.mocks.MocksTopicData;
import com.alsatia.ielts.model.mocks.SaveQuestionsItemData;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExtendedMarkupSpanParser;
import unnamed.QuestionTypeAdapter;
import unnamed.ScreenUtils;
import unnamed.SoftKeyboardHelper;

/**
 * 模考详情
 */

public class MockTopicDetailFragment extends
        BaseFragment2 implements MockBottomAnalysisDialogView.DialogClickListener,
        MockMatchOptionDialogView.MatchOptionDialogListener,
        QuestionClickDispatcher.QuestionClickListener,
        SoftKeyboardHelper.KeyboardListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private RelativeLayout rootLayout;

    private LinearLayout headerLayout;
    private TextView correctCountView;
    private TextView wrongCountView;
    private TextView explanationView;

    private RelativeLayout placeholderLayout;
    private LinearLayout questionGroupLayout;

    private SingleChoiceTopicView singleChoiceView;
    private MultipleChoiceTopicView multipleChoiceView;
    private PictureFillQuestionView completionView;
    private MatchChoiceQuestionView matchingView;

    /**
     * Holds every group view in the order renderContent added it; setAnswerChecked and
     * collectUserAnswers reach each one through an instanceof check on its class.
     */
    private List<View> groupViews;

    private MockMatchOptionDialogView choiceDialogView;
    private MockBottomAnalysisDialogView analysisDialogView;

    /**
     * Set by onTextClick; onOptionSelected writes into this view and into currentQuestion, so a
     * text tap must come before an option pick.
     */
    private TextView currentOptionView;
    private MocksQuestionData currentQuestion;
    /**
     * Last view passed to onViewClick; hideAnalysisDialog clears its selected state.
     */
    private View selectedView;

    /**
     * Registering as the dispatcher's listener routes the group views' text and view taps to this
     * fragment.
     */
    private QuestionClickDispatcher questionManager;
    private QuestionTypeAdapter mockManagerAdapter;
    /**
     * Answers picked in the choice panel, at most one entry per question ID, kept up to date by
     * saveUserAnswer and emptied on every render.
     */
    private List<SaveQuestionsItemData> selectedAnswers;

    private SoftKeyboardHelper topicPresenter;

    private MocksTopicData topicData;

    /**
     * viewCreated marks that initView has bound the views; answerChecked is kept so that each
     * render can apply it again to the newly built group views.
     */
    private boolean viewCreated;
    private boolean answerChecked;

    private OnMockDetailListener listener;

    /**
     * The two strings are stored as fragment arguments under the param1 and param2 keys.
     */
    public static MockTopicDetailFragment newInstance(String param1, String param2) {
        MockTopicDetailFragment fragment = new MockTopicDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_mock_topic_detail;
    }

    @Override
    protected void initView(View view) {

        rootLayout = (RelativeLayout) view.findViewById(R.id.fragment_mock_detail_root_rl);

        headerLayout = (LinearLayout) view.findViewById(R.id.frame_list_top_view);
        // The counts header stays hidden until setAnswerChecked(true) is called.
        headerLayout.setVisibility(View.GONE);
        correctCountView = (TextView) view.findViewById(R.id.fragment_list_top_view_right);
        wrongCountView = (TextView) view.findViewById(R.id.fragment_list_top_view_error);
        explanationView = (TextView) view.findViewById(R.id.title_tv);

        placeholderLayout = (RelativeLayout) view.findViewById(R.id.placeholder_rl);
        questionGroupLayout = (LinearLayout) view.findViewById(R.id.question_group_ll);

        choiceDialogView = (MockMatchOptionDialogView) view.findViewById(R.id.choice_dialog_view);
        choiceDialogView.setDialogClickListener(this);

        analysisDialogView = (MockBottomAnalysisDialogView) view.findViewById(R.id.bottom_analysis_dialog_view);
        analysisDialogView.setDialogClickListener(this);

        // The dispatcher is a shared instance, so this fragment replaces whatever listener was set
        // on it before.
        questionManager = QuestionClickDispatcher.getInstance();
        questionManager.setListener(this);

        groupViews = new ArrayList<>();
        selectedAnswers = new ArrayList<>();

        // The flag is set only after every field above is bound, because renderContent reads them.
        viewCreated = true;
        if (topicData != null) {
            renderContent();
        }


        initBottomSheet();
    }

    /**
     * Requires a non-null topicData and a finished initView; it rebuilds every group view from the
     * current topic.
     */
    public void renderContent() {

        correctCountView.setText(topicData.getCorrectCount());
        wrongCountView.setText(topicData.getWrongCount());
        explanationView.setText(ExtendedMarkupSpanParser.applyMarkupSpans(topicData.getExplanation()));

        // Clearing first keeps repeated renders from stacking duplicate groups; answers picked in
        // earlier matching panels are dropped along with them.
        selectedAnswers.clear();
        groupViews.clear();
        questionGroupLayout.removeAllViews();

        // Judgement groups reuse the single-choice view, and completion groups with a non-empty
        // shared choice list use the matching view. For example, a Completion group with 4 shared
        // choices gets a MatchChoiceQuestionView, and with none it gets a PictureFillQuestionView.
        // A type string outside these cases gets no view.
        for (MocksQuestionGroups questionGroup : topicData.getQuestionGroups()) {

            switch (questionGroup.getQuestionType()) {

                case QuestionTypes.SINGLE_CHOICE:

                    addSingleChoiceGroup(questionGroup);
                    break;
                case QuestionTypes.MULTIPLE_CHOICE:
                    addMultipleChoiceGroup(questionGroup);
                    break;
                case QuestionTypes.MATCHING:
                    addMatchingGroup(questionGroup);
                    break;
                case QuestionTypes.JUDGEMENT:
                    addSingleChoiceGroup(questionGroup);
                    break;
                case QuestionTypes.PICTURE_COMPLETION:
                    if (questionGroup.getSharedChoices() != null && questionGroup.getSharedChoices().size() > 0) {
                        addMatchingGroup(questionGroup);
                    } else {
                        addCompletionGroup(questionGroup);
                    }
                    break;
                case QuestionTypes.COMPLETION:
                    if (questionGroup.getSharedChoices() != null && questionGroup.getSharedChoices().size() > 0) {
                        addMatchingGroup(questionGroup);
                    } else {
                        addCompletionGroup(questionGroup);
                    }
                    break;
            }
        }
        // Applies the stored checked state to the new views, then closes any panel left open for
        // the previous data.
        setAnswerChecked(answerChecked);
        hideDialogs();
    }

    /**
     * Can be called before initView; the data is then held and rendered once the view exists.
     */
    public void setTopicData(MocksTopicData topicData) {

        this.topicData = topicData;
        if (viewCreated) {
            renderContent();
        }

    }

    /**
     * The field holds only the latest view of this kind, while groupViews holds all of them; the
     * view is added to the layout before its data is set.
     */
    public void addSingleChoiceGroup(MocksQuestionGroups questionGroup) {

        singleChoiceView = new SingleChoiceTopicView(getActivity());
        questionGroupLayout.addView(singleChoiceView);
        groupViews.add(singleChoiceView);

        singleChoiceView.setData(questionGroup);
    }

    public void addMultipleChoiceGroup(MocksQuestionGroups questionGroup) {

        multipleChoiceView = new MultipleChoiceTopicView(getActivity());
        questionGroupLayout.addView(multipleChoiceView);
        groupViews.add(multipleChoiceView);

        multipleChoiceView.setData(questionGroup);
    }

    public void addCompletionGroup(MocksQuestionGroups questionGroup) {

        completionView = new PictureFillQuestionView(getActivity());
        questionGroupLayout.addView(completionView);
        groupViews.add(completionView);

        completionView.setData(questionGroup);
    }

    public void addMatchingGroup(MocksQuestionGroups questionGroup) {

        matchingView = new MatchChoiceQuestionView(getActivity());
        questionGroupLayout.addView(matchingView);
        groupViews.add(matchingView);

        matchingView.setData(questionGroup);
    }

    /**
     * Before initView, groupViews and headerLayout are still null, so only the flag is stored, and
     * renderContent applies it later.
     */
    public void setAnswerChecked(boolean checked) {

        this.answerChecked = checked;
        if (groupViews != null) {
            for (View groupView : groupViews) {
                if (groupView instanceof SingleChoiceTopicView) {
                    ((SingleChoiceTopicView) groupView).setCheckedAnswer(checked);
                }
                if (groupView instanceof MultipleChoiceTopicView) {
                    ((MultipleChoiceTopicView) groupView).setCheckedAnswer(checked);
                }
                if (groupView instanceof PictureFillQuestionView) {
                    ((PictureFillQuestionView) groupView).setCheckedAnswer(checked);
                }
                if (groupView instanceof MatchChoiceQuestionView) {
                    ((MatchChoiceQuestionView) groupView).setCheckedAnswer(checked);
                }
            }
        }

        if (headerLayout != null) {
            if (checked) {
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The host overlay and the 300 dp placeholder change at once, but the panel itself slides in
     * only after a 200 ms delay.
     */
    public void showChoiceDialog(MocksQuestionGroups item) {

        choiceDialogView.setData(item.getQuestionNums(), item.getSharedChoices());
        if (listener != null) {
            listener.setOverlayVisibility(View.GONE);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom_anim);
                inAnimation.setInterpolator(new DecelerateInterpolator());
                choiceDialogView.setAnimation(inAnimation);
                choiceDialogView.setVisibility(View.VISIBLE);
            }
        }, 200);
        // Reserves 300 dp at the bottom so the panel has room to sit there.
        setPlaceholderVisibility(View.VISIBLE, ScreenUtils.dpToPx(getActivity(), 300));
    }

    /**
     * The panel slides out at once, and the host overlay comes back after 300 ms.
     */
    public void hideChoiceDialog() {

        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.out_from_bottom_anim);
        outAnimation.setInterpolator(new DecelerateInterpolator());
        choiceDialogView.setAnimation(outAnimation);
        choiceDialogView.setVisibility(View.GONE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.setOverlayVisibility(View.VISIBLE);
                }
            }
        }, 300);
        // A height of 0 leaves the placeholder's current height unchanged; it is only hidden.
        setPlaceholderVisibility(View.GONE, 0);
    }

    /**
     * Follows the same timing as showChoiceDialog, but for the analysis panel and the given
     * question.
     */
    public void showAnalysisDialog(MocksQuestionData item) {

        analysisDialogView.setData(item);
        if (listener != null) {
            listener.setOverlayVisibility(View.GONE);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom_anim);
                inAnimation.setInterpolator(new DecelerateInterpolator());
                analysisDialogView.setAnimation(inAnimation);
                analysisDialogView.setVisibility(View.VISIBLE);
            }
        }, 200);
        setPlaceholderVisibility(View.VISIBLE, ScreenUtils.dpToPx(getActivity(), 300));
    }

    /**
     * Follows the same steps as hideChoiceDialog, then clears the highlight on the last view that
     * was clicked.
     */
    public void hideAnalysisDialog() {

        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.out_from_bottom_anim);
        outAnimation.setInterpolator(new DecelerateInterpolator());
        analysisDialogView.setAnimation(outAnimation);
        analysisDialogView.setVisibility(View.GONE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.setOverlayVisibility(View.VISIBLE);
                }
            }
        }, 300);
        setPlaceholderVisibility(View.GONE, 0);
        selectedView.setSelected(false);
    }

    /**
     * Called from the choice panel; the picked tag goes into the tapped text view, the question
     * model and selectedAnswers, and then the panel closes.
     */
    @Override
    public void onOptionSelected(ChoiceData choiceData) {

        currentOptionView.setText(choiceData.getChoiceTag());
        currentQuestion.setUserAnswer(choiceData.getChoiceTag());

        saveUserAnswer(currentQuestion.getQuestionID(), choiceData.getChoiceTag());
        hideChoiceDialog();
    }

    @Override
    public void onCloseClick() {
        hideChoiceDialog();
    }

    /**
     * Position 0 opens the shared-choice panel for this group, and any other position closes it.
     */
    @Override
    public void onTextClick(TextView textView, MocksQuestionGroups questionGroup, MocksQuestionData question, int position) {

        this.currentOptionView = textView;
        this.currentQuestion = question;

        if (position == 0) {
            showChoiceDialog(questionGroup);
        } else {
            hideChoiceDialog();
        }

    }

    /**
     * With position 0 and the panel hidden, the panel opens for this item. If the panel is already
     * up and a different view was tapped, only its data is swapped, with no new animation. Tapping
     * the same view while the panel is up changes nothing.
     */
    @Override
    public void onViewClick(View view, MocksQuestionData item, int position) {

        if (selectedView != null && selectedView != view) {
            selectedView.setSelected(false);
        }

        if (position == 0) {
            if (analysisDialogView.getVisibility() == View.GONE) {
                showAnalysisDialog(item);
            } else {
                if (selectedView != view) {
                    analysisDialogView.setData(item);
                }
            }

        } else {
            hideAnalysisDialog();
        }

        selectedView = view;
    }

    @Override
    public void onCloseClick2() {
        hideAnalysisDialog();
    }

    /**
     * Hides only the panels that are visible, so no out-animation or delayed overlay callback runs
     * for a panel that is already gone. The null checks cover calls made before initView.
     */
    public void hideDialogs() {

        if (analysisDialogView != null && analysisDialogView.getVisibility() == View.VISIBLE) {
            hideAnalysisDialog();
        }

        if (choiceDialogView != null && choiceDialogView.getVisibility() == View.VISIBLE) {
            hideChoiceDialog();
        }

    }

    /**
     * Scans the list linearly and updates every entry with this ID, or appends one if none
     * matches; for example, saving (5, "B") and then (5, "D") leaves one entry for question 5
     * holding "D".
     */
    public void saveUserAnswer(int questionID, String answer) {

        boolean exited = false;

        for (SaveQuestionsItemData item : selectedAnswers) {
            if (item.getQuestionID() == questionID) {
                exited = true;
                item.setUserAnswer(answer);
            }
        }

        if (!exited) {

            SaveQuestionsItemData saveAnswerData = new SaveQuestionsItemData();
            saveAnswerData.setUserAnswer(answer);
            saveAnswerData.setQuestionID(questionID);

            selectedAnswers.add(saveAnswerData);
        }

    }

    /**
     * Single-choice, multiple-choice and completion groups report their own answers. Matching
     * answers live in selectedAnswers, which is added once, at the first matching group.
     */
    public List<SaveQuestionsItemData> collectUserAnswers() {

        List<SaveQuestionsItemData> answers = new ArrayList<>();
        boolean matchingAdded = false;

        if (groupViews != null) {
            for (View groupView : groupViews) {
                if (groupView instanceof SingleChoiceTopicView) {
                    answers.addAll(((SingleChoiceTopicView) groupView).getUserAnswer());
                }
                if (groupView instanceof MultipleChoiceTopicView) {
                    answers.addAll(((MultipleChoiceTopicView) groupView).getUserAnswer());
                }
                if (groupView instanceof PictureFillQuestionView) {
                    answers.addAll(((PictureFillQuestionView) groupView).getUserAnswer());
                }
                // selectedAnswers covers every matching group, so adding it once per group would
                // repeat it; two matching groups with 3 picks in total give 3 entries, not 6.
                if (groupView instanceof MatchChoiceQuestionView && !matchingAdded) {
                    answers.addAll(selectedAnswers);
                    matchingAdded = true;
                }
            }
        }

        return answers;
    }

    /**
     * The host receives View visibility constants: GONE while a panel is showing, and VISIBLE once
     * it has closed.
     */
    public interface OnMockDetailListener {
        void setOverlayVisibility(int visibility);
    }

    /**
     * A height of zero or less keeps the current height, so a hide call does not collapse or reset
     * the size.
     */
    public void setPlaceholderVisibility(int visibility, int height) {

        if (height > 0) {
            ViewGroup.LayoutParams lp = placeholderLayout.getLayoutParams();
            lp.height = height;
            placeholderLayout.setLayoutParams(lp);
        }

        placeholderLayout.setVisibility(visibility);
    }

    public void initBottomSheet() {

        // The helper watches rootLayout for keyboard changes and reports them to onShown and
        // onHidden.
        topicPresenter = new SoftKeyboardHelper(getActivity(), rootLayout);
        topicPresenter.addListener(this);
    }

    /**
     * The placeholder height is the keyboard height minus 60 dp; for example, an 800 px keyboard
     * at 3x density gives 800 - 180 = 620 px. A result of zero or less leaves the old height.
     */
    @Override
    public void onShown(int softKeyboardHeight) {

        setPlaceholderVisibility(View.VISIBLE, softKeyboardHeight - ScreenUtils.dpToPx(getActivity(), 60));
    }

    @Override
    public void onHidden() {

        setPlaceholderVisibility(View.GONE, 0);
    }

    /**
     * Closes any open panel when the fragment is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideDialogs();
        }
    }

    /**
     * Fails fast with a RuntimeException if the host context does not implement
     * OnMockDetailListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMockDetailListener) {
            listener = (OnMockDetailListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConstruFragmentListener");
        }

    }

    /**
     * The delayed overlay runnables check for null, so they do nothing once the fragment has been
     * detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
