/*
 * Runs a four-step writing training. It loads the training data for the group and container,
 * builds one fragment per step (three WriteStepParentFragment instances and one
 * WriteFourStepFragment), and swaps the fragment matching currentStepIdx into the frame. Step 0
 * pages through paragraphs and reports each page change through onPageChanged. The next-step
 * button asks the current fragment to save, and onSaveResult advances on success. The step title
 * bar is rebuilt after loading and after each advance, and tapping one of its items jumps to that
 * step.
 */
package com.alsatia.specialbreak.special.writing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.StatItemConsatnt;
import com.alsatia.specialbreak.moudle.PracticeFromListData;
import com.alsatia.specialbreak.moudle.writing.WriteTrainData;
import com.alsatia.specialbreak.moudle.writing.WriteTrainQuestStepData;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.HttpTaskFactory;
import unnamed.PageTracker;
import unnamed.PrefsHelper;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

/**
 * 写作训练Activity
 */
public class WritingTrainingActivity extends BaseActivity implements WriteStepParentFragment.StepListener, StepTitleBar.OnTitleBarClickListener {
    /**
     * Intent extra keys that start() fills and initViews reads.
     */
    public static final String EXTRA_PRACTICE_DATA = "practiceFragmentData";
    public static final String EXTRA_TITLE = "titleStr";

    private FrameLayout fragmentContainer;
    private StepTitleBar titleBar;
    private String groupId;
    private String containerId;
    private String title;

    private PracticeFromListData practiceData;
    private WriteTrainData writeTrainData;
    /**
     * Values 0 to 3 choose the fragment and button in showCurrentStep; any other value falls to
     * the default branch and changes nothing.
     */
    private int currentStepIdx;

    private WriteStepParentFragment firstStepFragment;
    private WriteStepParentFragment secondStepFragment;
    private WriteStepParentFragment thirdStepFragment;
    private WriteFourStepFragment fouthStepFragment;

    /**
     * Updated only while step 0 is showing, from the pager callback.
     */
    private int currentParagraphIdx = 0;//当前段落

    private TextView nextParagraphView;
    private TextView nextStepView;
    private TextView backListView;

    /**
     * Taken from the paraInfo size of step 0's first sub-question guide.
     */
    private int paragraphCount;//段落数
    private int stepCount;
    /**
     * Parallel lists rebuilt by setupStepBar: titleIndex maps a title-bar position to a step
     * index, one to one.
     */
    private ArrayList<StepTitleBar.StepItem> stuItems = new ArrayList<>();
    private ArrayList<Integer> titleIndex = new ArrayList<>();

    private int newSelectPosition = 0;


    @Override
    public int getLayoutId() {
        return R.layout.write_train_ac_layout;
    }

    @Override
    public void initViews() {
        // The five paragraph preference entries are emptied on entry, and exitPractice empties
        // them again.
        PrefsHelper.putString3(this, "write_para_one", "");
        PrefsHelper.putString3(this, "write_para_two", "");
        PrefsHelper.putString3(this, "write_para_three", "");
        PrefsHelper.putString3(this, "write_para_four", "");
        PrefsHelper.putString3(this, "write_para_five", "");
        if (getIntent() != null) {
            // start() always puts this extra; groupId and containerId come from it and feed
            // loadData.
            practiceData = getIntent().getParcelableExtra(EXTRA_PRACTICE_DATA);

            groupId = practiceData.getGroupID();
            containerId = practiceData.getContainerID();
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }
        titleBar = (StepTitleBar) findViewById(R.id.titlebar);
        fragmentContainer = (FrameLayout) findViewById(R.id.normal_activity_fragmelayout);
        nextParagraphView = (TextView) findViewById(R.id.write_next_para_tv);
        nextParagraphView.setOnClickListener(this);
        nextStepView = (TextView) findViewById(R.id.write_next_step_tv);
        nextStepView.setOnClickListener(this);
        backListView = (TextView) findViewById(R.id.write_next_back_list_tv);
        backListView.setOnClickListener(this);
        titleBar.setTitle(title);
        titleBar.attachStepList((RelativeLayout) findViewById(R.id.rl_layout));
        titleBar.setOnTitleBarClickListener(new StepTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                exitPractice();
            }
        });
        // A tap jumps straight to the tapped step when it is in range, marks only that item
        // selected, and shows the matching fragment without saving.
        titleBar.setStepItemClickListener(new StepTitleBar.OnStepItemClickListener() {
            @Override
            public void onStepItemClick(View view, int position) {
                if (titleIndex.size() > position) {
                    currentStepIdx = titleIndex.get(position);
                    newSelectPosition = titleIndex.get(position);
                }
                for (int i = 0; i < stuItems.size(); i++) {
                    if (i == position) {
                        stuItems.get(i).setSelected(true);
                    } else {
                        stuItems.get(i).setSelected(false);
                    }
                }
                showCurrentStep();
            }
        });
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * Left empty; back navigation goes through the anonymous listener set in initViews and through
     * onBackPressed.
     */
    @Override
    public void onBackClick() {

    }

    /**
     * The loading view covers the container until either callback runs. On code 0 the start step
     * is 0 for a finished training (status 1), otherwise the saved step index. The steps are
     * counted, the bar is built, and one fragment is made for each of steps 0 to 3, so the data
     * must hold at least four steps.
     */
    public void loadData() {
        showLoading(((ViewGroup) findViewById(R.id.container)));
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupID", groupId);
        params.put("containerID", containerId);
        HttpTaskFactory.getTask().getWithHeaders(RequestHeaders.getHeaders(), ApiConfig.findWritingTrainingQuestionsUrl, params, new TokenRefreshCallback<WriteTrainData>() {
            @Override
            public void onSuccess(WriteTrainData result) {
                if (result.getCode() == 0) {
                    hideLoading();
                    writeTrainData = result;
                    if (writeTrainData.getCurrStatus() == 1) {
                        currentStepIdx = 0;
                    } else {
                        currentStepIdx = writeTrainData.getQuestionGuides().get(0).getCurrStepIdx();
                    }
                    paragraphCount = writeTrainData.getQuestionGuides().get(0).getSteps().get(0).getSubQuestGuides().get(0).getParaInfo().size();
                    stepCount = writeTrainData.getQuestionGuides().get(0).getSteps().size();
                    setupStepBar(currentStepIdx);
                    firstStepFragment = WriteStepParentFragment.newInstance(writeTrainData.getQuestionGuides().get(0).getSteps().get(0), containerId, groupId, 0);
                    secondStepFragment = WriteStepParentFragment.newInstance(writeTrainData.getQuestionGuides().get(0).getSteps().get(1), containerId, groupId, 1);
                    // While step 0 is unfinished (status 0), the second step's fragment receives
                    // step 0's paragraph count.
                    if (writeTrainData.getQuestionGuides().get(0).getSteps().get(0).getCurrStatus() == 0) {
                        secondStepFragment.restoreEssayAnswers(writeTrainData.getQuestionGuides().get(0).getSteps().get(0).getSubQuestGuides().get(0).getParaInfo().size());
                    }
                    thirdStepFragment = WriteStepParentFragment.newInstance(writeTrainData.getQuestionGuides().get(0).getSteps().get(2), containerId, groupId, 2);
                    fouthStepFragment = WriteFourStepFragment.newInstance(writeTrainData.getQuestionGuides().get(0).getSteps().get(3), containerId, groupId);
                    // A non-zero code or a failed request shows the error view in the same
                    // container.
                    showCurrentStep();
                } else {
                    hideLoading();
                    showError(((ViewGroup) findViewById(R.id.container)));
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showError(((ViewGroup) findViewById(R.id.container)));
            }
        }, WriteTrainData.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.write_next_para_tv) {
            // Moves step 0's pager one page on; the fragment's page callback then updates the
            // buttons through onPageChanged.
            firstStepFragment.getViewPager().setCurrentItem(firstStepFragment.getViewPager().getCurrentItem() + 1);
        } else if (v.getId() == R.id.write_next_step_tv) {
            // Next-step stays disabled until onSaveResult. Step 0 first suppresses per-page saves
            // and locks its paragraphs, then saves with its current page; steps 1 and 2 pass -1 as
            // the second argument.
            nextStepView.setEnabled(false);
            switch (currentStepIdx) {
                case 0:
                    firstStepFragment.setPageSaveSuppressed(true);
                    firstStepFragment.lockCompletedParas();
                    firstStepFragment.saveProgress(2, firstStepFragment.getViewPager().getCurrentItem());
                    break;
                case 1:
                    secondStepFragment.saveProgress(2, -1);
                    break;
                case 2:
                    thirdStepFragment.saveProgress(2, -1);
                    break;
                default:
                    break;
            }
        } else if (v.getId() == R.id.write_next_back_list_tv) {
            // Records the finish event and submits the fourth step; a successful save while on
            // step 3 finishes the Activity in onSaveResult.
            PageTracker.onEvent(this, StatItemConsatnt.WRITING_WRITE_FINISH);
            fouthStepFragment.submitStep();
        }
    }

    /**
     * Each case swaps in the fragment for the step and then shows one button: next paragraph for
     * step 0, next step for steps 1 and 2, back to list for step 3.
     */
    public void showCurrentStep() {
        switch (currentStepIdx) {
            case 0:
                switchFragment(R.id.normal_activity_fragmelayout, firstStepFragment, 0, 0);
                WriteTrainQuestStepData name = writeTrainData.getQuestionGuides().get(0).getSteps().get(0);
                // If step 0 was already completed, its paragraphs are locked again each time it is
                // shown.
                if (name.getCurrStatus() == 1) {
                    firstStepFragment.lockCompletedParas();
                }
                hideStepButtons();
                nextParagraphView.setVisibility(View.VISIBLE);
                break;
            case 1:
                switchFragment(R.id.normal_activity_fragmelayout, secondStepFragment, 0, 0);
                hideStepButtons();
                nextStepView.setVisibility(View.VISIBLE);
                break;
            case 2:
                switchFragment(R.id.normal_activity_fragmelayout, thirdStepFragment, 0, 0);
                hideStepButtons();
                nextStepView.setVisibility(View.VISIBLE);
                break;
            case 3:
                switchFragment(R.id.normal_activity_fragmelayout, fouthStepFragment, 0, 0);
                hideStepButtons();
                backListView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageChanged(int paragraphIdx) {
        // Only step 0 reacts. With 3 paragraphs, page 2 satisfies 2 >= 3 - 1 and shows next-step;
        // pages 0 and 1 show next-paragraph.
        if (currentStepIdx == 0) {
            currentParagraphIdx = paragraphIdx;
            if (currentParagraphIdx >= paragraphCount - 1) {
                hideStepButtons();
                nextStepView.setVisibility(View.VISIBLE);
            } else {
                hideStepButtons();
                nextParagraphView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSaveResult(int stepIndex, boolean success) {
        nextStepView.setEnabled(true);   // 无论成功失败都要恢复按钮可点击状态
        if (currentStepIdx == 3 && success) {
            finish();
        }
        // Only a successful save reported with index 2 or -1 advances. For example, a save on step
        // 2 with 4 steps moves to step 3; since 3 >= 4 - 1, the back-to-list button replaces the
        // others, and the title bar is rebuilt with step 3 selected.
        if ((stepIndex == 2 || stepIndex == -1) && success) {
            nextStepView.setEnabled(true);
            currentStepIdx++;
            if (currentStepIdx >= stepCount - 1) {
                nextParagraphView.setVisibility(View.GONE);
                nextStepView.setVisibility(View.GONE);
                backListView.setVisibility(View.VISIBLE);
            }
            showCurrentStep();
            refreshStep(currentStepIdx);
        }
    }

    private void refreshStep(final int stepIndex) {
        setupStepBar(stepIndex);
    }

    /**
     * Labels use the 1-based stepIdx and the step name; the third constructor argument is true
     * when the step's status is non-zero. Items up to currentStepIndex are marked finished, and
     * only that index is selected. For example, index 2 leaves items 0 and 1 finished and
     * unselected, item 2 finished and selected, and item 3 untouched.
     */
    public void setupStepBar(int currentStepIndex) {
        if (writeTrainData.getQuestionGuides().get(0).getSteps() != null) {
            stuItems.clear();
            titleIndex.clear();
            for (int i = 0; i < writeTrainData.getQuestionGuides().get(0).getSteps().size(); i++) {
                titleIndex.add(i);
                String name = String.format(getString(R.string.speaking_steps_name), writeTrainData.getQuestionGuides().get(0).getSteps().get(i).getStepIdx() + 1, writeTrainData.getQuestionGuides().get(0).getSteps().get(i).getStepName());
                boolean root = writeTrainData.getQuestionGuides().get(0).getSteps().get(i).getCurrStatus() == 0 ? false : true;

                StepTitleBar.StepItem stuItem = new StepTitleBar.StepItem(name, false, root);
                stuItems.add(stuItem);
            }
            for (int i = 0; i < stuItems.size(); i++) {
                if (i <= currentStepIndex) {
                    if (i == currentStepIndex) {
                        stuItems.get(i).setSelected(true);
                    } else {
                        stuItems.get(i).setSelected(false);
                    }
                    stuItems.get(i).setFinished(true);
                } else {
                    break;
                }
            }
            titleBar.setStepData(stuItems);
        }
    }

    @Override
    public void onBackPressed() {
        exitPractice();
    }

    public void hideStepButtons() {
        nextParagraphView.setVisibility(View.GONE);
        nextStepView.setVisibility(View.GONE);
        backListView.setVisibility(View.GONE);
    }

    /**
     * Empties the paragraph entries and hides the keyboard. A confirmation dialog appears only
     * when data has loaded and the training status is 0; otherwise, including before loading ends,
     * the Activity finishes at once.
     */
    public void exitPractice() {
        PrefsHelper.putString3(this, "write_para_one", "");
        PrefsHelper.putString3(this, "write_para_two", "");
        PrefsHelper.putString3(this, "write_para_three", "");
        PrefsHelper.putString3(this, "write_para_four", "");
        PrefsHelper.putString3(this, "write_para_five", "");
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragmentContainer.getWindowToken(), 0);
        if (writeTrainData != null && writeTrainData.getCurrStatus() == 0) {
            showExitDialog(this);
        } else {
            finish();
        }
    }

    /**
     * Entry point that fills both extras read by initViews.
     */
    public static void start(Activity activity, PracticeFromListData practiceFragmentData, String title) {
        Intent intent = new Intent(activity, WritingTrainingActivity.class);
        intent.putExtra(EXTRA_PRACTICE_DATA, practiceFragmentData);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }
}
