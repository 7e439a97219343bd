/*
 * Hosts one writing task: it loads the question by ID, then moves between reading, question,
 * editor and result fragments in a single content area. Each fragment is created once, kept in a
 * field and reused, and each show call hands it the shared WritingQuestion, so answer text and
 * cost time written by one screen are seen by the next. Audio playback events from the base
 * AudioActivity are forwarded to the registered playerListener, and the back key is offered to the
 * current fragment first.
 */
package com.alsatia.ielts.ui.tpo.writing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.writing.WritingQuestion;
import com.alsatia.ielts.ui.AudioActivity;

import java.util.HashMap;

import unnamed.HttpTaskFactory;
import unnamed.TokenRefreshCallback;

public class WritingActivity extends AudioActivity {

    /**
     * finished becomes true only when the passed status equals 2. Example: status 2 opens straight
     * on the result screen, while 1 or 0 start at the reading or question screen.
     */
    public static void start(Activity activity, String title, String id, int finished) {
        Intent intent = new Intent(activity, WritingActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("title", title);
        intent.putExtra("finished", finished == 2);
        activity.startActivity(intent);
    }

    private String title;
    private String id;
    private boolean finished;

    private WritingQuestion question;

    private ReadingFragment readingFragment;
    private QuestionFragment questionFragment;
    private EditorFragment editorFragment;
    private WritingResultFragment resultFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("ID");
        finished = getIntent().getBooleanExtra("finished", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_writing;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        showLoading((ViewGroup) findViewById(R.id.container));
        HashMap<String, String> params = new HashMap<>();
        params.put("sysWritingID", id);
        // A loading view covers the container until the request returns; a response code other
        // than 0, or a request error, replaces it with the error view.
        HttpTaskFactory.getTask().request("https://api.exam-app.example/tpo/writing/findQuestions", params, new TokenRefreshCallback<WritingQuestion>() {
            @Override
            public void onSuccess(WritingQuestion response) {
                hideLoading();
                if (response.getCode() == 0) {
                    question = response.getData();

                    showInitialFragment();
                } else {
                    showError((ViewGroup) findViewById(R.id.container));
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showError((ViewGroup) findViewById(R.id.container));
            }
        }, WritingQuestion.class);
    }

    /**
     * A finished task opens on the result screen with the stored time; otherwise type 1 questions
     * skip the reading passage and open on the question screen, and every other type starts with
     * reading.
     */
    private void showInitialFragment() {
        if (finished) {
            showResultFragment(question.getCostTime(), R.anim.alpha_enter_anim, R.anim.alpha_out_anim);
        } else {
            if (question.getQuestType() == 1) {
                showQuestionFragment(-1, -1);
            } else {
                showReadingFragment(-1, -1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each player callback is forwarded only when a listener is set; QuestionFragment sets it in
     * its onCreate, so events before then are not passed on.
     */
    @Override
    protected void onPlayStarted() {
        if (playerListener != null) {
            playerListener.onStart();
        }
    }

    @Override
    protected void onProgress(int playPosition) {
        if (playerListener != null) {
            playerListener.onProgress(playPosition);
        }
    }

    @Override
    protected void onPlayPaused() {
        if (playerListener != null) {
            playerListener.onPause();
        }
    }

    @Override
    protected void onPlayStopped() {
        if (playerListener != null) {
            playerListener.onCompletion();
        }
    }

    @Override
    protected void onPlayError(int position, String errorTitle) {
        if (playerListener != null) {
            playerListener.onError(position, errorTitle);
        }
    }

    @Override
    protected void onBufferingUpdate(int percent) {
        if (playerListener != null) {
            playerListener.onDuration(percent);
        }
    }

    /**
     * Data is re-applied on every call because the same fragment instance is reused across visits.
     */
    public void showQuestionFragment(int enterAnim, int exitAnim) {
        if (questionFragment == null) {
            questionFragment = new QuestionFragment();
        }
        questionFragment.setData(title, question);

        switchFragment(R.id.content, questionFragment, enterAnim, exitAnim);
    }

    public void showReadingFragment(int enterAnim, int exitAnim) {
        if (readingFragment == null) {
            readingFragment = new ReadingFragment();
        }
        readingFragment.setData(title, question);

        switchFragment(R.id.content, readingFragment, enterAnim, exitAnim);
    }

    /**
     * A reused editor refocuses and restarts its clock; setCostTime then resets its total and save
     * mark from the question's stored cost time, which the editor wrote when it was left.
     */
    public void showEditorFragment(int enterAnim, int exitAnim) {
        if (editorFragment == null) {
            editorFragment = new EditorFragment();
        } else {
            editorFragment.requestEditorFocus();
            editorFragment.resumeTiming();
        }
        editorFragment.setQuestion(question);
        editorFragment.setCostTime(question.getCostTime());

        switchFragment(R.id.content, editorFragment, enterAnim, exitAnim);
    }

    public void showResultFragment(int costTime, int enterAnim, int exitAnim) {
        // The cost time is written onto the question first, so the question handed to the result
        // fragment carries this total.
        question.setCostTime(costTime);
        if (resultFragment == null) {
            resultFragment = new WritingResultFragment();
        }
        resultFragment.setData(title, question);
        switchFragment(R.id.content, resultFragment, enterAnim, exitAnim);
    }

    public void showContainer() {
        showLoading((ViewGroup) findViewById(R.id.container));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        switch (keyCode) {
            // The current fragment may consume the back key by returning true from
            // shouldHideKeyboard; otherwise this case falls through to default and the base class
            // handles the key.
            case KeyEvent.KEYCODE_BACK:
                if (currentFragment != null && currentFragment.shouldHideKeyboard()) {
                    handled = true;
                    break;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
