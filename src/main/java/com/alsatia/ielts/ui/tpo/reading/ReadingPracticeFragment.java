/*
 * Runs a timed reading practice by building a page for each supported question type and showing
 * the pages in a pager that can't be swiped. Previous and next buttons and a popup question sheet
 * drive the movement. Next asks the current page to submit its answer, and submitListener then
 * advances the pager, unlocks further questions through maxEnableIndex, or ends the practice after
 * the last one. Pages report whether their answer is complete through nextEnableListener, which
 * enables the next button. A handler message that re-posts itself refreshes the elapsed time in
 * the title bar while the screen is running. setupQuestions must be called before the view is
 * built, since initView reads the page list and the starting index.
 */
package com.alsatia.ielts.ui.tpo.reading;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.reading.ReadingQuestion;
import com.alsatia.ielts.ui.NavViewPager;
import com.alsatia.ielts.ui.tpo.SizerVisibilityCallback;
import com.alsatia.ielts.ui.tpo.TabSelectionCallback;
import com.alsatia.ielts.ui.view.PassageTitleBar;
import com.alsatia.ielts.ui.view.QuestionSheetView;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class ReadingPracticeFragment extends BaseFragment2 {

    private String passageTitle;

    private PassageTitleBar titleBar;
    private NavViewPager viewPager;
    private TextView lookArticleButton;
    private TextView prevButton, nextButton;
    private ImageView loadingIcon;

    private ReadingPassageActivity activity;

    private PopupWindow sheetPopup;
    private QuestionSheetView questionSheet;
    private View shadowView;

    /**
     * Set in onStop and cleared in onResume; the timer message stops re-posting itself while it is
     * true.
     */
    private boolean paused;

    /**
     * questions and fragments are read by the same position, e.g. the article button looks up the
     * question at the pager position.
     */
    private List<ReadingQuestion> questions = new ArrayList<>();
    private List<ReadingQuestionFragment> fragments = new ArrayList<>();

    private FragmentPagerAdapter pagerAdapter;

    private int currentIndex = 0;
    /**
     * Highest zero-based position the question sheet lets the learner jump to; it grows by one
     * each time the furthest unlocked question is submitted.
     */
    private int maxEnableIndex;

    /**
     * Appends the questions and builds a page for each, starting both the current and the
     * furthest-unlocked positions at start.
     */
    public void setupQuestions(String title, List<ReadingQuestion> qList, int start) {
        this.passageTitle = title;

        this.currentIndex = start;
        this.maxEnableIndex = start;

        this.questions.addAll(qList);

        ReadingQuestionFragment fragment = null;

        int questionSize = questions.size();
        // Page numbers shown to the learner are one-based, so the first question is shown as
        // "(1/n)".
        int index = 1;
        for (ReadingQuestion question : questions) {

            switch (question.getQuestType()) {

                case 0:
                case 1:
                    fragment = new MultiChoiceFragment();
                    break;

                case 2:
                    fragment = new SelectThreeFragment();
                    break;

                case 3:
                    fragment = new SentenceInsertFragment();
                    break;

                case 4:
                    fragment = new TableFillFragment();
                    break;
            }

            if (fragment != null) {
                // Each page gets the completeness listener, its question, its one-based number and
                // the total before the pager attaches it.
                fragment.setStateListener(nextEnableListener);
                fragment.bindQuestion(question, index, questionSize);

                fragments.add(fragment);
            }

            index++;
        }
    }

    /**
     * Jumps straight to a page from the question sheet; a request for the current page or for a
     * position past the end is ignored.
     */
    public void goToQuestion(int index) {

        if (currentIndex != index && pagerAdapter.getCount() > index) {
            currentIndex = index;

            viewPager.setCurrentItem(currentIndex, true);

            prevButton.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
            // The next button follows whether the target page already holds a full answer.
            nextButton.setEnabled(((ReadingQuestionFragment) pagerAdapter.getItem(currentIndex)).isAnswerComplete());

            // The last position shows submit instead of next, e.g. position 4 of five pages.
            nextButton.setText(index == pagerAdapter.getCount() - 1 ? R.string.submit : R.string.next);
        }
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_reading_practice_layout;
    }

    @Override
    protected void initView(View rootView) {

        titleBar = (PassageTitleBar) rootView.findViewById(R.id.titlebar);
        viewPager = (NavViewPager) rootView.findViewById(R.id.viewpager);
        // With swiping off, pages change only through the buttons and the sheet, so moving forward
        // always goes through the submit flow.
        viewPager.setSlidingEnable(false);
        // Keeps two pages on each side alive, so nearby pages keep their views while the learner
        // moves back and forth.
        viewPager.setOffscreenPageLimit(2);

        lookArticleButton = (TextView) rootView.findViewById(R.id.look_article);
        lookArticleButton.setOnClickListener(this);
        prevButton = (TextView) rootView.findViewById(R.id.pre);
        prevButton.setOnClickListener(this);
        nextButton = (TextView) rootView.findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        loadingIcon = (ImageView) rootView.findViewById(R.id.submit_loading);
        loadingIcon.setVisibility(View.GONE);

        prevButton.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);

        shadowView = rootView.findViewById(R.id.shadow);

        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getFragment(position);
            }

            public ReadingQuestionFragment getFragment(int index) {
                return fragments.get(index);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(currentIndex);
        nextButton.setText(currentIndex == pagerAdapter.getCount() - 1 ? R.string.submit : R.string.next);

        // Only when the practice starts at the first question does the first page take over the
        // time already on the activity timer.
        if (currentIndex == 0)
            fragments.get(0).setAccumulatedTime(activity.getElapsedTime());

        titleBar.setIsShowSheetLayout(true);
        titleBar.setTitle(passageTitle);
        titleBar.setOnTitleBarClickListener(new PassageTitleBar.PassageClickListener() {
            @Override
            public void onBackClick() {
                activity.onBackPressed();
            }

            @Override
            public void onSheetClick(View view) {

                showQuestionSheet(view);
            }

            @Override
            public void onRetryClick() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        paused = false;
        // Any pending tick is removed before a new one is sent, so resuming twice doesn't start
        // two refresh loops.
        handler.removeMessages(10001);
        handler.sendMessage(handler.obtainMessage(10001));

        // Refreshes the button from the current page's completeness on every resume.
        nextButton.setEnabled(fragments.get(currentIndex).isAnswerComplete());
    }

    @Override
    public void onStop() {
        super.onStop();

        paused = true;

        // Dropping the pending tick, together with paused, stops the refresh loop until onResume
        // starts it again.
        handler.removeMessages(10001);
    }

    @Override
    protected void handleMessage2(Message message) {
        switch (message.what) {

            // refreshes the elapsed time in the title bar every half second
            case 10001:
                if (!paused && activity != null) {
                    // Elapsed milliseconds become whole seconds for formatting, e.g. 125300 ms
                    // becomes 125.
                    titleBar.setTime(StringUtils.formatTime((int) (activity.getElapsedTime() / 1000)));
                    // Re-posting here keeps the loop going; it ends once paused is set or the
                    // activity reference is cleared in onDestroy.
                    handler.sendMessageDelayed(handler.obtainMessage(10001), 500);
                }
                break;
        }

        super.handleMessage2(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is kept only when it is a ReadingPassageActivity, which supplies the timer,
        // the article and the finish step.
        if (getActivity() instanceof ReadingPassageActivity)
            activity = (ReadingPassageActivity) getActivity();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.look_article:
                activity.showArticle(questions.get(currentIndex).getSysReadingQuestID());
                break;

            case R.id.pre:
                // Going back leaves the answer unsubmitted, always enables and unlocks next, and
                // hides any submit spinner still showing.
                if (currentIndex > 0) {
                    currentIndex--;
                    viewPager.setCurrentItem(currentIndex, true);

                    nextButton.setText(R.string.next);
                    nextButton.setEnabled(true);
                    nextButton.setClickable(true);

                    loadingIcon.setVisibility(View.GONE);
                    loadingIcon.clearAnimation();
                }

                if (currentIndex == 0)
                    prevButton.setVisibility(View.INVISIBLE);
                break;

            case R.id.next:
                // Next only shows the spinner, blanks and locks the button, and hands submitting
                // to the page; the pager moves only in submitListener.
                if (currentIndex < pagerAdapter.getCount()) {
                    loadingIcon.setVisibility(View.VISIBLE);
                    loadingIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate));

                    nextButton.setText("");
                    nextButton.setClickable(false);

                    // The page writes its answer into its question, posts it and reports back
                    // through submitListener.
                    ReadingQuestionFragment fragment = (ReadingQuestionFragment) pagerAdapter.getItem(currentIndex);
                    fragment.setResultListener(submitListener);

                }
                break;
        }

        super.onClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        activity = null;
    }

    private void showQuestionSheet(View parent) {
        // The popup and the sheet view are built once and reused; a tap while the popup is showing
        // closes it instead.
        if (sheetPopup == null) {

            sheetPopup = new PopupWindow();
            sheetPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            sheetPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            questionSheet = new QuestionSheetView(getContext());
            questionSheet.setData(questions);
            questionSheet.setOnItemClickListener(new QuestionSheetView.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {

                    sheetPopup.dismiss();
                    // Dismisses first, then moves the pager through goToQuestion, which ignores
                    // positions the adapter doesn't have.
                    goToQuestion(index);
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.reading_question_sheet_height));
            questionSheet.setLayoutParams(params);

            sheetPopup.setFocusable(true);
            sheetPopup.setContentView(questionSheet);
            // An empty background drawable together with outside touch lets a tap outside the
            // popup close it.
            sheetPopup.setBackgroundDrawable(new BitmapDrawable());
            sheetPopup.setTouchable(true);
            sheetPopup.setOutsideTouchable(true);

            sheetPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    shadowView.setVisibility(View.GONE);
                }
            });
        } else {

            if (sheetPopup.isShowing()) {
                sheetPopup.dismiss();
                return;
            }
        }

        // The current and furthest-unlocked positions are pushed on every show, since both change
        // between shows.
        questionSheet.setCurrentIndex(currentIndex);
        questionSheet.setMaxEnableIndex(maxEnableIndex);

        sheetPopup.setAnimationStyle(R.style.reading_question_sheet);
        sheetPopup.showAsDropDown(parent, 0, 0);
        sheetPopup.update();

        // The shadow appears with the popup and is hidden by the dismiss listener however the
        // popup closes.
        shadowView.setVisibility(View.VISIBLE);
    }

    private SizerVisibilityCallback nextEnableListener = new SizerVisibilityCallback() {
        @Override
        public void onAnswerStateChanged(boolean answered) {
            nextButton.setEnabled(answered);
        }
    };

    private TabSelectionCallback submitListener = new TabSelectionCallback() {
        @Override
        public void onSubmitSuccess(int index) {

            loadingIcon.setVisibility(View.GONE);
            loadingIcon.clearAnimation();
            nextButton.setClickable(true);

            if (index < pagerAdapter.getCount() - 1) {

                // The unlock grows only when the furthest unlocked page is submitted, e.g. with
                // max 2, submitting page 2 raises it to 3, but resubmitting page 0 leaves it at 2.
                if (maxEnableIndex == index)
                    maxEnableIndex++;

                currentIndex = index + 1;
                // The button state comes from the page shown next, so it stays disabled until that
                // page has a full answer.
                nextButton.setEnabled(((ReadingQuestionFragment) pagerAdapter.getItem(currentIndex)).isAnswerComplete());

                viewPager.setCurrentItem(currentIndex, true);

                nextButton.setText(currentIndex == pagerAdapter.getCount() - 1 ? R.string.submit : R.string.next);
                prevButton.setVisibility(View.VISIBLE);

            } else {

                // Submitting the last page logs the finish event and lets the activity end the
                // practice.
                trackEvent(AnalyticsEvents.readingFinish);

                nextButton.setText(R.string.submit);
                activity.finishPractice();
            }
        }

        @Override
        public void onSubmitError() {

            // Unlocks the button for a retry; the pager stays on the same page.
            loadingIcon.setVisibility(View.GONE);
            loadingIcon.clearAnimation();
            nextButton.setClickable(true);

            Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    };
}
