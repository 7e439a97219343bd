/*
 * Runs one speaking question group as a pager of step pages, one fragment per sub-question, with a
 * step title bar above. start passes the title, container ID and group ID. initData fetches the
 * SpeakingModel, and buildFragments flattens its guides, steps and sub-questions into fragments,
 * recording each step's first page in fragmentStartIndexes. currentIndex tracks the page the code
 * has moved to. Fragments advance it through onStepCompleted and showNextSubQuestion, and refresh
 * the model through refreshContainer. Swiping is turned off, so pages change only through these
 * calls and through step title clicks.
 */
package com.alsatia.specialbreak.special.speaking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.speaking.SpeakingModel;
import com.alsatia.specialbreak.moudle.speaking.SpeakingQuestion;
import com.alsatia.specialbreak.moudle.speaking.SpeakingSteps;
import com.alsatia.specialbreak.moudle.speaking.SpeakingSubQuestion;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.AdaptiveNavViewPager;
import com.alsatia.specialbreak.view.StepTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HttpTaskFactory;
import unnamed.TokenRefreshCallback;

public class SpeakingActivity extends BaseActivity {

    private StepTitleBar titleBar;
    private AdaptiveNavViewPager viewPager;
    private String title;
    private FragmentPagerAdapter pagerAdapter;
    private ArrayList<StepTitleBar.StepItem> stepTitles = new ArrayList<>();
    private ArrayList<SpeakingStepFragment> fragments = new ArrayList<>();
    /**
     * Holds the first pager page of each step, in flat step order across all guides. A step title
     * position indexes this list directly.
     */
    private ArrayList<Integer> fragmentStartIndexes = new ArrayList<>();

    public SpeakingModel model;
    public String containerId;
    public String groupId;
    /**
     * Page index kept in step with the pager. showNextSubQuestion moves forward from it, so it
     * must match the page shown.
     */
    private int currentIndex = 0;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.aictivity_special_speaking;
    }

    public static void start(Context context, String title, String containerId, String groupId) {
        Intent intent = new Intent(context, SpeakingActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("containerID", containerId);
        intent.putExtra("groupID", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that they are already set while the base
        // class's creation runs.
        title = getIntent().getStringExtra("title");
        containerId = getIntent().getStringExtra("containerID");
        groupId = getIntent().getStringExtra("groupID");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        titleBar = (StepTitleBar) findViewById(AppResources.IdRes.titlebar);
        titleBar.setTitle(title);
        titleBar.attachStepList((RelativeLayout) findViewById(AppResources.IdRes.rl_layout));

        titleBar.setOnTitleBarClickListener(new StepTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        titleBar.setStepItemClickListener(new StepTitleBar.OnStepItemClickListener() {
            @Override
            public void onStepItemClick(View view, int position) {
                // The page being left gets its onStepLeave call before the jump.
                fragments.get(viewPager.getCurrentItem()).onStepLeave();
                if (fragmentStartIndexes.size() > position) {
                    List<SpeakingSteps> questionGuides = model.getQuestionGuides();
                    SpeakingQuestion question = null;
                    // Maps the flat step position to its step by subtracting each guide's step
                    // count. Example: with guides of 3 and 2 steps and position 4, 4 is not below
                    // 3, so remaining becomes 1. That is below 2, which gives the second guide's
                    // step at index 1.
                    int remaining = position;
                    for (SpeakingSteps steps : questionGuides) {
                        if (remaining < steps.getSteps().size()) {
                            question = steps.getSteps().get(remaining);
                            break;
                        }
                        remaining -= steps.getSteps().size();
                    }
                    if (question != null) {
                        // Steps are indexed across all guides in order, so the step positions
                        // line up with fragmentStartIndexes.
                        // Status 0 means the step is unfinished, so the jump goes to its current
                        // sub-question; a finished step opens at its first page.
                        if (question.getCurrStatus() == 0) {
                            viewPager.setCurrentItem(fragmentStartIndexes.get(position) + question.getCurrSubQuestionIdx(), true);
                            currentIndex = fragmentStartIndexes.get(position) + question.getCurrSubQuestionIdx();
                        } else {
                            viewPager.setCurrentItem(fragmentStartIndexes.get(position), true);
                            currentIndex = fragmentStartIndexes.get(position);
                        }
                    }
                }
                // Marks only the clicked step title as selected.
                for (int i = 0; i < stepTitles.size(); i++) {
                    if (i == position) {
                        stepTitles.get(i).setSelected(true);
                    } else {
                        stepTitles.get(i).setSelected(false);
                    }
                }
            }
        });

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        viewPager = (AdaptiveNavViewPager) findViewById(AppResources.IdRes.viewpager);
        // With sliding off, pages change only through the setCurrentItem calls in this class.
        viewPager.setSlidingEnable(false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, true);
    }


    /**
     * Highlights the given step in the title bar, then moves to the next page. The expression page
     * passes stepIndex + 1 after its last sub-question, so the next step gets highlighted.
     */
    public void onStepCompleted(int position) {
        updateStepTitles(position);
        showNextSubQuestion();
    }

    public void showNextSubQuestion() {
        fragments.get(currentIndex).onStepLeave();
        currentIndex++;
        viewPager.setCurrentItem(currentIndex, true);
    }

    private void buildFragments() {
        // stepIndex counts steps across all guides and is the value each fragment is bound with.
        // globalIndex counts sub-questions, i.e. pages, and gives each step's first page.
        int stepIndex = 0;
        int currStepIdx = 0;
        int globalIndex = 0;
        SpeakingStepFragment fragment = null;
        for (SpeakingSteps steps : model.getQuestionGuides()) {
            currStepIdx = steps.getCurrStepIdx();
            for (SpeakingQuestion question : steps.getSteps()) {
                // currentIndex sums progress to find the resume page. An unfinished step adds its
                // current sub-question index; a finished one adds all its sub-questions. Example:
                // a finished step with 3 sub-questions followed by an unfinished one at
                // sub-question 1 gives 0 + 3 + 1 = 4, the second sub-question of the second step.
                if (question.getCurrStatus() == 0) {
                    currentIndex = currentIndex + question.getCurrSubQuestionIdx();
                } else {
                    currentIndex = currentIndex + question.getSubQuestionGuides().size();
                }
                fragmentStartIndexes.add(globalIndex);
                for (SpeakingSubQuestion subQuestion : question.getSubQuestionGuides()) {
                    // stepIdx 0, 1 and 2 select the thinking, expression and recording page for
                    // each sub-question of the step.
                    switch (question.getStepIdx()) {
                        case 0:
                            fragment = new ThinkingStepFragment();
                            break;
                        case 1:
                            fragment = new SpeakingExpressionFragment();
                            break;
                        case 2:
                            fragment = new RecordingStepFragment();
                            break;
                        default:
                            break;
                    }
                    if (fragment != null) {
                        fragment.bind(subQuestion, stepIndex, question.getSubQuestionGuides().size());
                        fragments.add(fragment);
                    }
                    globalIndex++;
                }

                stepIndex++;
            }
        }
        // The adapter is notified before setCurrentItem so the pager knows the new page count when
        // it moves.
        pagerAdapter.notifyDataSetChanged();
        // When the model's status is 1, the pager opens at the first page instead of the resume
        // page.
        if (model.getCurrStatus() == 1) {
            currentIndex = 0;
        }
        viewPager.setCurrentItem(currentIndex, false);
        // currStepIdx holds the value from the last guide visited, and it picks the selected step
        // title.
        updateStepTitles(currStepIdx);
    }

    @Override
    public void initData() {
        showLoading((ViewGroup) findViewById(AppResources.IdRes.rl_container));
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("containerID", containerId);
        requestMap.put("groupID", groupId);

        HttpTaskFactory.getTask().getWithParams(ApiConfig.findSpeakingQuestionsUrl, requestMap, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object object) {
                SpeakingModel model = (SpeakingModel) object;
                handleModel(model);
            }

            public void handleModel(SpeakingModel model) {
                SpeakingActivity.this.model = model;
                // The IDs from the response replace those from the intent. Later requests and
                // submitted answers use them.
                containerId = SpeakingActivity.this.model.getContainerID();
                groupId = SpeakingActivity.this.model.getGroupID();
                buildFragments();
                hideLoading();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                showError((ViewGroup) findViewById(AppResources.IdRes.rl_container));
            }
        }, SpeakingModel.class);
    }

    /**
     * Repeats the initData request but only swaps in the new model and IDs. The fragments are not
     * rebuilt and keep the sub-question objects they were bound with.
     */
    public void refreshContainer() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("containerID", containerId);
        requestMap.put("groupID", groupId);

        HttpTaskFactory.getTask().getWithParams(ApiConfig.findSpeakingQuestionsUrl, requestMap, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object object) {
                SpeakingModel model = (SpeakingModel) object;
                handleModel(model);
            }

            public void handleModel(SpeakingModel model) {
                SpeakingActivity.this.model = model;
                containerId = SpeakingActivity.this.model.getContainerID();
                groupId = SpeakingActivity.this.model.getGroupID();
            }
        }, SpeakingModel.class);
    }

    public void updateStepTitles(int position) {
        if (model != null) {
            stepTitles.clear();
            for (SpeakingSteps steps : model.getQuestionGuides()) {
                for (SpeakingQuestion question : steps.getSteps()) {
                    // Titles are numbered from 1 by stepIdx, so stepIdx 0 gives number 1.
                    String name = String.format(getString(AppResources.StringRes.speaking_steps_name), question.getStepIdx() + 1, question.getStepName());
                    // Status 0 is the only unfinished value; any other status marks the title
                    // finished.
                    boolean finished = question.getCurrStatus() != 0;
                    stepTitles.add(new StepTitleBar.StepItem(name, false, finished));
                }
            }
            for (int i = 0; i < stepTitles.size(); i++) {
                // Steps after the given position stay unselected and cannot be clicked; every step
                // up to and including it can be clicked (the step list reports clicks only on
                // finished items).
                if (i > position) break;
                if (i == position) {
                    stepTitles.get(i).setSelected(true);
                } else {
                    stepTitles.get(i).setSelected(false);
                }
                stepTitles.get(i).setFinished(true);
            }
            titleBar.setStepData(stepTitles);

        }
    }

    @Override
    public void onBackPressed() {
        // While the loaded group has status 0, the back key opens the exit dialog. Otherwise,
        // including before the model has loaded, it goes back normally.
        if (model != null && model.getCurrStatus() == 0) {
            exitToList();
        } else {
            super.onBackPressed();
        }
    }

    public void exitToList() {
        showExitDialog(this);
    }
}
