/*
 * Shows the reading passage with a three-minute countdown before the user moves on to the
 * question. A private handler ticks once a second while timing is on, computing the remaining
 * seconds from uptime; when the fragment is hidden, the seconds of that run are added to
 * elapsedSeconds, so the countdown continues from where it stopped when shown again.
 */
package com.alsatia.ielts.ui.tpo.writing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.writing.WritingQuestion;
import com.alsatia.ielts.ui.view.PassageTitleBar;

import unnamed.StringUtils;

public class ReadingFragment extends BaseFragment2 {
    private static final int MSG_TICK = 1;
    private static final int READING_SECONDS = 60 * 3; // 3分钟计时

    private String title;
    private WritingActivity activity;
    private WritingQuestion question;
    private TextView timeView;
    private TextView articleView;
    private View startButton;
    private PassageTitleBar titleBar;

    /**
     * Whole seconds already spent reading in earlier visible runs.
     */
    private int elapsedSeconds;
    private long startTime;
    private boolean timing;

    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    if (timing && isAdded()) {
                        // Remaining = 180 minus seconds since startTime minus earlier seconds.
                        // Example: 50 s into this run after 30 s earlier gives 180 - 50 - 30 =
                        // 100; the value is clamped at 0 and ticking stops once it reaches 0.
                        int seconds = READING_SECONDS - (int) (SystemClock.uptimeMillis() - startTime) / 1000 - elapsedSeconds;
                        if (seconds < 0) {
                            seconds = 0;
                        }
                        timeView.setText(getString(R.string.arcticle_reading) + StringUtils.formatTime(seconds));

                        if (seconds > 0) {
                            timerHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void setData(String title, WritingQuestion question) {
        this.title = title;
        this.question = question;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (WritingActivity) getActivity();
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_writing_question_article;
    }

    @Override
    protected void initView(View rootView) {
        titleBar = (PassageTitleBar) rootView.findViewById(R.id.titlebar);
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        articleView = (TextView) rootView.findViewById(R.id.arcticle);

        titleBar.setTitle(title);
        articleView.setText(question.getReadingText());

        titleBar.setOnTitleBarClickListener(new PassageTitleBar.PassageClickListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }
        });

        startButton = rootView.findViewById(R.id.start);
        startButton.setOnClickListener(this);

        // A new view starts a fresh countdown: startTime is set, elapsedSeconds reset and the
        // first tick posted.
        startTime = SystemClock.uptimeMillis();
        elapsedSeconds = 0;
        timerHandler.sendMessage(timerHandler.obtainMessage(MSG_TICK));
        timing = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Start leads to the question screen whatever time is left on the countdown.
            case R.id.start:
                activity.showQuestionFragment(R.anim.left_in, R.anim.left_out);
                break;
        }
        super.onClick(v);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // On show, a new run begins only while reading time remains and the question is set; on
        // hide, this run's seconds are added to elapsedSeconds and pending ticks are removed.
        if (visible) {
            if (isAdded()) {
                timing = true;
                if (question != null && elapsedSeconds < READING_SECONDS) {
                    startTime = SystemClock.uptimeMillis();
                    timerHandler.sendMessage(timerHandler.obtainMessage(MSG_TICK));
                }
            }
        } else {
            timing = false;
            if (startTime > 0) {
                elapsedSeconds += (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
            }

            timerHandler.removeMessages(MSG_TICK);
        }

        super.setUserVisibleHint(visible);
    }
}
