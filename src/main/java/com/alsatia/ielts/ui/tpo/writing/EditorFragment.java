/*
 * Runs the timed essay editor: a self-rescheduling handler message ticks every half second to show
 * elapsed writing time and autosave the draft, and the submit button sends the final answer. Time
 * is kept as costTime (seconds already spent) plus the seconds since startTime, and each save
 * sends only the seconds not yet reported, with unsavedTime carrying seconds from a save that
 * failed or was refused. The host WritingActivity supplies the question, resets the clock through
 * setCostTime and resumeTiming, and is asked to show the result or question screen when the user
 * submits or leaves.
 */
package com.alsatia.ielts.ui.tpo.writing;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.writing.WritingQuestion;
import com.alsatia.ielts.ui.view.PassageTitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.HttpTaskFactory;
import unnamed.StringUtils;
import unnamed.TokenRefreshCallback;

public class EditorFragment extends BaseFragment2 {
    /**
     * Minimum number of unsaved seconds before a tick triggers an autosave.
     */
    private static final int SAVE_INTERVAL = 30;
    private int costTime;
    /**
     * Uptime in whole seconds when the current timing run began; 0 means no run is active and
     * costTime already holds the total.
     */
    private int startTime;
    private int lastSavedTime;
    /**
     * Seconds that an earlier save did not get recorded, because of too many words or a failed
     * request; they are added to the next save so none are lost.
     */
    private int unsavedTime;
    private boolean paused;

    private EditText editor;
    private ImageView loadingView;
    private TextView submitButton;
    private TextView wordCountView;

    private WritingQuestion question;
    private PassageTitleBar titleBar;
    private WritingActivity activity;

    private int wordCount = 0;

    @Override
    protected void handleMessage2(Message msg) {
        switch (msg.what) {
            // Message 10001 is the timer tick; it re-posts itself every 500 ms until paused is set
            // or the message is removed. Example: lastSavedTime 120 and elapsed time 151 give 31
            // unsaved seconds, so 31 plus any carried unsavedTime is saved and lastSavedTime
            // becomes 151.
            case 10001:
                if (!paused) {
                    int time = getElapsedSeconds();
                    titleBar.setTime(StringUtils.formatTime(time));

                    int unsaved = time - lastSavedTime;
                    if (unsaved >= SAVE_INTERVAL) {
                        saveAnswer(unsaved + unsavedTime, false);
                        // lastSavedTime moves forward even if the save later fails, because
                        // saveAnswer then keeps the same seconds in unsavedTime.
                        lastSavedTime = time;
                    }

                    handler.sendEmptyMessageDelayed(10001, 500);
                }
                break;
            default:
                break;
        }
        super.handleMessage2(msg);
    }

    public void setQuestion(WritingQuestion question) {
        this.question = question;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (WritingActivity) getActivity();
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_writing_editor;
    }


    @Override
    protected void initView(View rootView) {
        titleBar = (PassageTitleBar) rootView.findViewById(R.id.titlebar);
        titleBar.setIsShowSheetLayout(false);
        titleBar.setTitle(getString(R.string.writing_title));
        titleBar.setIsShowClose(true);
        titleBar.setOnTitleBarClickListener(new PassageTitleBar.PassageClickListener() {
            @Override
            public void onCloseClick() {
                shouldHideKeyboard();
            }

        });

        editor = (EditText) rootView.findViewById(R.id.editor);
        submitButton = (TextView) rootView.findViewById(R.id.submit);
        wordCountView = (TextView) rootView.findViewById(R.id.words);
        editor.addTextChangedListener(textWatcher);
        // The hint shows the question's word limit, the same limit saveAnswer enforces.
        editor.setHint(String.format(getString(R.string.editor_writing_hint), question.getMaxWord()));
        if (!StringUtils.isEmpty(question.getUserAnswer())) {
            editor.setText(question.getUserAnswer());
            // Places the caret after the restored draft so typing continues at its end.
            editor.setSelection(question.getUserAnswer().length());
        }
        loadingView = (ImageView) rootView.findViewById(R.id.submit_loading);
        loadingView.setVisibility(View.GONE);
        submitButton.setOnClickListener(this);

        // Timing resumes from the seconds already stored on the question; lastSavedTime starts
        // there too, so the first autosave counts only time spent in this session.
        costTime = question.getCostTime();
        lastSavedTime = costTime;
        startTime = (int) (SystemClock.uptimeMillis() / 1000);
        handler.sendMessage(handler.obtainMessage(10001));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestEditorFocus();
    }

    /**
     * Focusing the editor and showing the keyboard are delayed by 300 ms; the isAdded guard stops
     * anything from being posted while the fragment is not attached.
     */
    public void requestEditorFocus() {
        if (!isAdded()) return;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                editor.requestFocus();
                imm.showSoftInput(editor, InputMethodManager.SHOW_FORCED);
                editor.setSelection(editor.getText().length());
            }
        }, 300);
    }

    private void hideKeyboard(EditText editor){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
    }

    /**
     * The costTime parameter is a number of seconds to add, not the running total, which is why
     * the callbacks use EditorFragment.this.costTime for the total. finish marks a submission
     * (currStatus 2) as opposed to an autosave (currStatus 1).
     */
    private void saveAnswer(int costTime, final boolean finish) {
        question.setUserAnswer(editor.getText().toString());
        // wordCount comes from the last countWords call; over the limit nothing is sent, the
        // submit button is restored, and an autosave keeps its seconds in unsavedTime for the next
        // attempt.
        if (wordCount > question.getMaxWord()) {
            Toast.makeText(getContext(), String.format(getString(R.string.writing_max_words_toast), question.getMaxWord()), Toast.LENGTH_SHORT).show();

            loadingView.setVisibility(View.GONE);
            loadingView.clearAnimation();
            submitButton.setText(R.string.submit);
            submitButton.setClickable(true);

            if (!finish) {
                unsavedTime = costTime;
            }
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("userWritingID", question.getUserWritingID());
            params.put("userAnswer", question.getUserAnswer());
            params.put("currStatus", finish ? 2 : 1);
            params.put("costTime", costTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTaskFactory.getTask().request("https://api.exam-app.example/tpo/writing/saveUserAnswer", params.toString(), new TokenRefreshCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Only a successful submission while still attached stops the timer, stores the
                // total time on the question and moves to the result screen.
                if (finish && isAdded()) {
                    paused = true;
                    handler.removeMessages(10001);

                    loadingView.setVisibility(View.GONE);
                    loadingView.clearAnimation();
                    submitButton.setText(R.string.submit);
                    submitButton.setClickable(true);

                    question.setCostTime(EditorFragment.this.costTime);
                    hideKeyboard(editor);
                    activity.showResultFragment(EditorFragment.this.costTime, R.anim.left_in, R.anim.left_out);
                }
                // A successful save has recorded the carried seconds, so the carry is cleared.
                unsavedTime = 0;
            }

            @Override
            public void onError(String error) {
                if (isAdded()) {
                    // A failed submission restores the button so the user can retry; a failed
                    // autosave keeps its seconds for the next save.
                    if (finish) {
                        loadingView.setVisibility(View.GONE);
                        loadingView.clearAnimation();
                        submitButton.setText(R.string.submit);
                        submitButton.setClickable(true);
                        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    } else {
                        unsavedTime = costTime;
                    }
                }
            }
        }, String.class);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        paused = !visible;
        if (visible) {
            startTime = (int) (SystemClock.uptimeMillis() / 1000);

            if (isAdded() && activity != null) {
                handler.sendMessage(handler.obtainMessage(10001));
            }
        } else {
            if (startTime > 0) {
                handler.removeMessages(10001);
                costTime = getElapsedSeconds();
                startTime = 0;
            }
        }
    }

    /**
     * Total seconds spent is the stored costTime plus whole seconds since startTime. Example:
     * costTime 120, startTime 1000 and uptime 1045 s give 1045 - 1000 + 120 = 165.
     */
    public int getElapsedSeconds() {
        return (int) (SystemClock.uptimeMillis() / 1000 - startTime + costTime);
    }

    /**
     * Resets both the total and the last-saved mark, so the next autosave counts only the seconds
     * after this value.
     */
    public void setCostTime(int costTime) {
        this.costTime = costTime;
        this.lastSavedTime = costTime;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button is emptied and made unclickable behind a spinning loader until
            // saveAnswer's callbacks restore it, which blocks duplicate submissions.
            case R.id.submit:
                submitButton.setText("");
                submitButton.setClickable(false);
                loadingView.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
                loadingView.startAnimation(animation);

                // costTime becomes the running total here; on success this total is stored on the
                // question and passed to the result screen.
                costTime = getElapsedSeconds();
                // Only the seconds not yet saved are sent, just like each autosave.
                saveAnswer(costTime - lastSavedTime + unsavedTime, true);

                trackEvent(AnalyticsEvents.writingFinish);
                break;
        }

        super.onClick(v);
    }

    @Override
    public boolean shouldHideKeyboard() {
        paused = true;
        handler.removeMessages(10001);

        int time = getElapsedSeconds();
        int unsaved = time - lastSavedTime;
        lastSavedTime = time;

        saveAnswer(unsaved + unsavedTime, false);
        question.setCostTime(time);

        hideKeyboard(editor);
        activity.showQuestionFragment(R.anim.right_in, R.anim.right_out);
        return true;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();

            // Submit is enabled only when the text contains a non-whitespace character.
            submitButton.setEnabled(text.trim().length() > 0);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Refreshes the count after every edit; the call also updates wordCount, which
            // saveAnswer checks against the limit.
            wordCountView.setText(countWords(s.toString()) + getString(R.string.words));
        }
    };

    /**
     * Counts runs of ASCII letters and hyphens between word boundaries; digits and other scripts
     * are not counted. Example: "well-known fact, 2 apples" gives 3, and "don't" gives 2 because
     * the apostrophe splits it.
     */
    public int countWords(String s) {
        wordCount = 0;
        Matcher matcher = Pattern.compile("\\b[a-zA-Z-]+\\b").matcher(s);
        while (matcher.find()) {
            wordCount++;
        }
        return wordCount;
    }

    /**
     * The activity calls this when an existing editor is shown again; it starts a new timing run
     * from the current uptime.
     */
    public void resumeTiming() {
        paused = false;
        startTime = (int) (SystemClock.uptimeMillis() / 1000);

        if (isAdded() && activity != null) {
            handler.sendMessage(handler.obtainMessage(10001));
        }
    }

}
