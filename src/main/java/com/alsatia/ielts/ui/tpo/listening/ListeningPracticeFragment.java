/*
 * Runs a timed listening practice as a pager of per-question child fragments, with one shared
 * clock and one shared audio player. init turns the question list into one page fragment per
 * question. initView and onResume read that list, so init has to run before the view is built.
 * Whenever a page is selected, its player callback becomes audioListener and its audio starts.
 * playbackForwarder relays player events to that callback and opens the answer layout when
 * playback ends or fails. The next button passes tabSelectionCallback to the current page, and a
 * successful submit moves to the next page or, on the last page, opens the answer page with the
 * total elapsed seconds.
 */
package com.alsatia.ielts.ui.tpo.listening;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ChoiceData;
import com.alsatia.ielts.model.listening.ListeningQuestion;
import com.alsatia.ielts.ui.NavViewPager;
import com.alsatia.ielts.ui.tpo.SizerVisibilityCallback;
import com.alsatia.ielts.ui.tpo.TabSelectionCallback;
import com.alsatia.ielts.ui.view.PassageTitleBar;
import com.alsatia.ielts.ui.view.QuestionSheetView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlaybackListener;
import unnamed.StringUtils;

public class ListeningPracticeFragment extends BaseFragment2 {
    /**
     * Message id for the clock tick, which posts itself again while the clock runs.
     */
    private static final int MESSAGE_TIMER = 10001;

    private String title;

    private PassageTitleBar titleBar;
    private NavViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private TextView prevButton, lastStepButton, nextButton;
    private ImageView submitLoading;
    private PopupWindow sheetPopup;
    private QuestionSheetView questionSheet;
    private View shadowView;
    private ListeningActivity activity;

    /**
     * Index of the shown page, which is also the index into questions and questionFragments;
     * goToQuestion, onSubmitSuccess and the prev button keep it in step with viewPager.
     */
    private int currentIndex;
    private int maxEnableIndex;

    private boolean paused;

    /**
     * Kept in milliseconds (init converts from seconds); holds the time banked from earlier runs,
     * while resumeUptime marks the start of the interval now running.
     */
    private long accumulatedTime;//累积时间
    private long resumeUptime;
    /**
     * Callback of the current page; onPageSelected and initView replace it, and playbackForwarder
     * relays player events to it.
     */
    private PlaybackListener audioListener;

    private List<ListeningQuestion> questions = new ArrayList<>();
    private List<ListeningBaseFragment> questionFragments = new ArrayList<>();

    public ListeningPracticeFragment() {
        currentIndex = 0;
    }

    @Override
    protected void handleMessage2(Message msg) {
        switch (msg.what) {
            case MESSAGE_TIMER:
                if (!paused && activity != null) {
                    long now = SystemClock.uptimeMillis();
                    // Elapsed time is the banked time plus the running interval, truncated to
                    // whole seconds; e.g. accumulatedTime 65000, resumeUptime 10000, now 14500
                    // gives (4500 + 65000) / 1000 = 69. Ticks every 500 ms keep the display within
                    // half a second, and the chain stops once paused is set or activity is
                    // cleared, because no further tick is posted.
                    int time = (int) ((now - resumeUptime + accumulatedTime) / 1000);
                    titleBar.setTime(StringUtils.formatTime(time));
                    handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_TIMER), 500);
                }
                break;
        }
        super.handleMessage2(msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof ListeningActivity) {
            activity = (ListeningActivity) getActivity();
            // Player events go through playbackForwarder, so whichever page is current receives
            // them.
            activity.setPlayerListener(playbackForwarder);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        long now = SystemClock.uptimeMillis();
        // A pause without a stop leaves the running interval unbanked, so it is banked here.
        if (!paused && resumeUptime != 0) {
            accumulatedTime += now - resumeUptime;
        }
        paused = false;
        resumeUptime = now;
        // Clearing pending ticks first keeps a single chain running; without it a second chain
        // would redraw at double rate.
        handler.removeMessages(MESSAGE_TIMER);
        handler.sendMessage(handler.obtainMessage(MESSAGE_TIMER));
        // Re-syncs the next button with the page's completion state; currentIndex has to point at
        // a built fragment here.
        nextButton.setEnabled(questionFragments.get(currentIndex).isAnswerComplete());
    }

    @Override
    public void onStop() {
        super.onStop();
        // paused stops the tick loop, and it makes onResume skip banking the same interval a
        // second time.
        paused = true;
        long now = SystemClock.uptimeMillis();
        accumulatedTime += now - resumeUptime;
        handler.removeMessages(MESSAGE_TIMER);
    }

    /**
     * 初始化
     *
     * @param questList     题目列表
     * @param currentIndex  当前题
     * @param accumulatedTime 累积耗时（秒）
     */
    public void init(String setTitle, List<ListeningQuestion> questList, int currentIndex, int accumulatedTime) {
        title = setTitle;
        this.currentIndex = currentIndex;
        // Pages up to maxEnableIndex are the ones the question sheet treats as reachable.
        // Navigation starts there and only grows in onSubmitSuccess.
        maxEnableIndex = currentIndex;
        questions.addAll(questList);
        // Converts the seconds parameter to the milliseconds used by the clock.
        this.accumulatedTime = accumulatedTime * 1000;
        int count = questions.size();
        // sequence counts every question in the list, so the 1-based number a page shows matches
        // its position in questList.
        int sequence= 1;
        ListeningBaseFragment fragment = null;
        for (ListeningQuestion question : questions) {
            switch (question.getQuestType()) {
                // Types 0 and 1 share the multi-choice page.
                case 0:
                case 1:
                    fragment = new ListeningMultiChoiceFragment();
                    break;
                case 2:
                    fragment = new SortQuestionFragment();
                    break;
                case 3:
                    fragment = new ChoiceListFragment();
                    break;
                case 4:
                    fragment = new ListeningTableFillFragment();
                    break;
            }
            if (fragment != null) {
                // 视图刷新通知
                fragment.setStateListener(sizerVisibilityCallback);
                // Each page gets its number and the total count, which it shows as the "(n/total)"
                // prefix.
                fragment.bindQuestion(question, sequence, count);
                questionFragments.add(fragment);
            }
            sequence++;
        }
    }

    /**
     * 跳到某一题
     *
     * @param questionIndex 题目号
     */
    public void goToQuestion(int questionIndex) {
        // Ignores the current index and any index past the last page. The prev button appears on
        // every page but the first, the last-step button only on the first, and the next button
        // reads "submit" on the last page.
        if (currentIndex != questionIndex && pagerAdapter.getCount() > questionIndex) {
            currentIndex = questionIndex;
            viewPager.setCurrentItem(currentIndex, true);
            prevButton.setVisibility(questionIndex > 0 ? View.VISIBLE : View.INVISIBLE);
            lastStepButton.setVisibility(questionIndex != 0 ? View.INVISIBLE : View.VISIBLE);
            nextButton.setEnabled(((ListeningBaseFragment) pagerAdapter.getItem(currentIndex)).isAnswerComplete());
            nextButton.setText(questionIndex == pagerAdapter.getCount() - 1 ? R.string.submit : R.string.next);
        }
    }

    /**
     * 播放音频
     */
    public void playAudio() {
        final String audioUrl = questions.get(currentIndex).getAudioUrl();
        if (StringUtils.isEmpty(audioUrl)) {
            // 无音频时直接进入答题
            submitCurrentQuestion();
        } else {
            // Plays after 300 ms; by then the fragment may have been removed or onDestroy may have
            // cleared activity, so it plays only if both checks still pass.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && activity != null) {
                        activity.play(audioUrl);
                    }
                }
            }, 300);
        }
    }

    /**
     * 播放结束后进入答题环节
     */
    private void submitCurrentQuestion() {
        ((ListeningBaseFragment) pagerAdapter.getItem(currentIndex)).showChoiceLayout();
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_listening_practice_layout;
    }

    /**
     * 音频回调
     */
    private PlaybackListener playbackForwarder = new PlaybackListener() {

        @Override
        public void onStart() {
            if (audioListener != null) {
                audioListener.onStart();
            }
        }

        @Override
        public void onDuration(int duration) {
            if (audioListener != null) {
                audioListener.onDuration(duration);
            }
        }

        @Override
        public void onProgress(int progress) {
            if (audioListener != null) {
                audioListener.onProgress(progress);
            }
        }

        @Override
        public void onPause() {
            if (audioListener != null) {
                audioListener.onPause();
            }
        }

        @Override
        public void onCompletion() {
            // Completion and error both open the answer layout before forwarding, so the user can
            // still answer when the audio fails.
            submitCurrentQuestion();
            if (audioListener != null) {
                audioListener.onCompletion();
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            submitCurrentQuestion();
            if (audioListener != null) {
                audioListener.onError(errorCode, errorMessage);
            }
        }
    };

    /**
     * 答题状态变化时更新下一步按钮
     */
    private SizerVisibilityCallback sizerVisibilityCallback = new SizerVisibilityCallback() {
        @Override
        public void onAnswerStateChanged(boolean contentVisible) {
            // Pages report their completion state here; true enables the next button.
            nextButton.setEnabled(contentVisible);
        }
    };

    /**
     * 提交答案回调
     */
    private TabSelectionCallback tabSelectionCallback = new TabSelectionCallback() {
        @Override
        public void onSubmitSuccess(int currentPage) {
            // Undoes the loading state set by the next-button click.
            submitLoading.setVisibility(View.GONE);
            submitLoading.clearAnimation();
            nextButton.setClickable(true);
            if (currentPage < pagerAdapter.getCount() - 1) {
                // maxEnableIndex grows only when the furthest page reached is submitted. Example:
                // with maxEnableIndex 2, submitting page 1 leaves it at 2 and shows page 2;
                // submitting page 2 raises it to 3.
                if (maxEnableIndex == currentPage) {
                    ++maxEnableIndex;
                }
                currentIndex = currentPage + 1;
                nextButton.setEnabled(((ListeningBaseFragment) pagerAdapter.getItem(currentIndex)).isAnswerComplete());
                viewPager.setCurrentItem(currentIndex, true);
                nextButton.setText(currentIndex == pagerAdapter.getCount() - 1 ? R.string.submit : R.string.next);
                prevButton.setVisibility(View.VISIBLE);
                lastStepButton.setVisibility(View.GONE);
            } else {
                trackEvent(AnalyticsEvents.listingFinish);
                nextButton.setText(R.string.submit);
                long now = SystemClock.uptimeMillis();
                // The total includes the interval still running, in whole seconds.
                long time = (now - resumeUptime + accumulatedTime) / 1000; // 耗时
                activity.openAnswerPage(time);
            }
        }

        @Override
        public void onSubmitError() {
            submitLoading.setVisibility(View.GONE);
            submitLoading.clearAnimation();
            nextButton.setClickable(true);
            // The loading state is cleared and next is clickable again, so the user can submit
            // again.
            Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void initView(View rootView) {
        titleBar = (PassageTitleBar) rootView.findViewById(R.id.titlebar);
        viewPager = (NavViewPager) rootView.findViewById(R.id.viewpager);
        // Swiping is disabled, so pages change only through code.
        viewPager.setSlidingEnable(false);
        viewPager.setOffscreenPageLimit(2);
        prevButton = (TextView) rootView.findViewById(R.id.pre);
        lastStepButton = (TextView) rootView.findViewById(R.id.tv_last_step);
        prevButton.setOnClickListener(this);
        lastStepButton.setOnClickListener(this);
        nextButton = (TextView) rootView.findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        prevButton.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        lastStepButton.setVisibility(currentIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        shadowView = rootView.findViewById(R.id.shadow);
        submitLoading = (ImageView) rootView.findViewById(R.id.submit_loading);
        submitLoading.setVisibility(View.GONE);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 自动播放音频
                audioListener = ((ListeningBaseFragment) pagerAdapter.getItem(position)).getPlayerCallback();
                playAudio();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // getItem returns the instances built in init rather than new ones, so every cast of
        // getItem in this class reaches the same fragments that init configured.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getFragment(position);
            }

            public ListeningBaseFragment getFragment(int position) {
                return questionFragments.get(position);
            }

            @Override
            public int getCount() {
                return questionFragments.size();
            }
        };
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        nextButton.setText(currentIndex == pagerAdapter.getCount() - 1 ? R.string.submit : R.string.next);
        // 第一题时传入累积耗时
        if (currentIndex == 0 && questionFragments.size() > 0) {
            // Only the first page receives the banked time, in milliseconds.
            questionFragments.get(0).setAccumulatedTime(accumulatedTime);
        }

        // head
        titleBar.setIsShowSheetLayout(true);
        titleBar.setTitle(title);
        titleBar.setOnTitleBarClickListener(new PassageTitleBar.PassageClickListener() {
            @Override
            public void onBackClick() {
                activity.onBackPressed();
            }

            @Override
            public void onSheetClick(View v) {
                showQuestionSheet(v);
            }

            @Override
            public void onRetryClick() {

            }
        });

        // Starts audio for the first page shown explicitly.
        audioListener = ((ListeningBaseFragment) pagerAdapter.getItem(currentIndex)).getPlayerCallback();
        playAudio();

    }

    /**
     * 显示题目列表
     *
     * @param v Anchor view
     */
    private void showQuestionSheet(View v) {
        // The popup is built once; a later call while it is showing just dismisses it, so the
        // sheet button toggles it.
        if (sheetPopup == null) {
            sheetPopup = new PopupWindow();
            sheetPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sheetPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            questionSheet = new QuestionSheetView(getContext());
            questionSheet.setData(questions);
            questionSheet.setOnItemClickListener(new QuestionSheetView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    sheetPopup.dismiss();
                    goToQuestion(position);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.listening_question_sheet_height));
            questionSheet.setLayoutParams(params);
            sheetPopup.setFocusable(true);
            sheetPopup.setContentView(questionSheet);
            // Together with the outside-touchable flag, the background lets a tap outside the
            // popup dismiss it.
            sheetPopup.setBackgroundDrawable(new BitmapDrawable());
            sheetPopup.setTouchable(true);
            sheetPopup.setOutsideTouchable(true);
            sheetPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal (item tap, outside tap or toggle), so the shadow
                    // never outlives the popup.
                    shadowView.setVisibility(View.GONE);
                }
            });
        } else if (sheetPopup.isShowing()) {
            sheetPopup.dismiss();
            return;
        }
        // Both indexes change as the user moves, so they are refreshed on every show.
        questionSheet.setCurrentIndex(currentIndex);
        questionSheet.setMaxEnableIndex(maxEnableIndex);
        sheetPopup.setAnimationStyle(R.style.reading_question_sheet);
        sheetPopup.showAsDropDown(v, 0, 0);
        sheetPopup.update();
        shadowView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre:
                // Before going back, any choice whose tag does not appear in the saved user answer
                // is unchecked, which drops selections that were never submitted.
                ListeningQuestion listeningQuestion = questions.get(currentIndex);
                List<ChoiceData> choiceDatas = listeningQuestion.getQuestChoices();
                for (ChoiceData choiceData : choiceDatas) {
                    // 只保留用户答案中的选项为选中状态
                    if (!listeningQuestion.getUserAnswer().contains(choiceData.getChoiceTag())) {
                        choiceData.setChecked(false);
                    }
                }
                // Going back re-enables next without checking completion and clears any spinner
                // left by a pending submit.
                if (currentIndex > 0) {
                    currentIndex -= 1;
                    viewPager.setCurrentItem(currentIndex, true);
                    nextButton.setText(R.string.next);
                    nextButton.setEnabled(true);
                    nextButton.setClickable(true);
                    submitLoading.setVisibility(View.GONE);
                    submitLoading.clearAnimation();
                }
                if (currentIndex == 0) {
                    prevButton.setVisibility(View.INVISIBLE);
                    lastStepButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_last_step:
                // Removes this fragment and has the activity reset for a replay.
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                activity.resetForReplay();
                break;
            case R.id.next:
                if (currentIndex < pagerAdapter.getCount()) {
                    // The page receives tabSelectionCallback through setResultListener, and its
                    // result returns through onSubmitSuccess or onSubmitError, which undo this
                    // loading state.
                    submitLoading.setVisibility(View.VISIBLE);
                    nextButton.setText("");
                    nextButton.setClickable(false);
                    Animation myAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
                    submitLoading.startAnimation(myAnim);
                    ((ListeningBaseFragment) pagerAdapter.getItem(currentIndex)).setResultListener(tabSelectionCallback);
                }
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null activity ends the tick loop and blocks any delayed playback.
        activity = null;
    }
}
