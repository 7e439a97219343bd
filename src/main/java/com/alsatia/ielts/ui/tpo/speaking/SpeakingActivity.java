/*
 * Runs one speaking task. It loads the question from a server and takes the user through the
 * reading countdown, listening audio and question that the task type calls for. It then records a
 * spoken answer, uploads it through a confirm dialog and plays back the uploaded audio. Progress
 * through reading and listening is kept in a local record keyed by task ID and access token, so a
 * reopened task skips stages already done. A Handler drives the countdown, and the AudioRecorder
 * listener drives the time-left hint and auto-stop. Question status 2 marks an uploaded answer,
 * which can only be redone after it is deleted on the server.
 */
package com.alsatia.ielts.ui.tpo.speaking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseActivity;
import com.alsatia.ielts.R;
import com.alsatia.ielts.dao.DaoManager;
import com.alsatia.ielts.dao.SpeakingDao;
import com.alsatia.ielts.model.Body;
import com.alsatia.ielts.model.speaking.SpeakingQuestion;
import com.alsatia.ielts.model.speaking.UserAudio;
import com.alsatia.ielts.permissions.PermissionCallback;
import com.alsatia.ielts.permissions.PermissionsUtil;
import com.alsatia.ielts.ui.DebouncedClickListener;
import com.alsatia.ielts.ui.view.AudioPlayerView;
import com.alsatia.ielts.ui.view.CustomToast;
import com.alsatia.ielts.ui.view.DeleteRecordingDialog;
import com.alsatia.ielts.ui.view.PassageTitleBar;
import com.alsatia.ielts.ui.view.RecordingButton;
import com.alsatia.ielts.ui.view.UploadConfirmDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.AudioRecorder;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.QueryCondition;
import unnamed.TokenRefreshCallback;
import unnamed.WordBookItem;

public class SpeakingActivity extends BaseActivity {

    public static final int MSG_UPDATE_TIMER = 10001;

    /**
     * Length of the reading countdown; bindQuestion starts it and onResume restarts it.
     */
    private final int SPEAKING_TIME_SECONDS = 45;

    private String title;

    private PassageTitleBar titleBar;

    private View readingLayout;
    private TextView timeText;
    private View readingTimeLayout;
    private TextView readingText;
    private TextView readingTitle;

    private View listeningLayout;
    private AudioPlayerView listeningPlayer;

    private View questionLayout;
    private TextView questionText;
    private AudioPlayerView questionPlayer;
    private View userAudioLayout;

    private View speakingLayout;
    private TextView hintText;
    private RecordingButton recordingButton;

    private View answerLayout;

    private UploadConfirmDialog speakingDialog;

    private AudioRecorder recorder;


    private String userAudioUrl;
    /**
     * isRecording decides whether a record click stops or starts. isCountingDown is true only
     * while the reading countdown runs, and it makes onResume restart the countdown.
     */
    private boolean isRecording, isCountingDown = false;
    /**
     * Whole seconds recorded so far, taken from the recorder's time span. It enforces the
     * 10-second minimum and is sent as costTime.
     */
    private long recordedSeconds;
    /**
     * Uptime in milliseconds at which the countdown ends. It stays 0 until a countdown starts, so
     * a timer message sent before then expires at once.
     */
    private long deadline;

    private SpeakingQuestion question;

    private SpeakingDao speakingDao;

    /**
     * Local progress record: its selected flag means the listening audio has played through, and
     * its downloaded flag means the reading countdown has run out.
     */
    private WordBookItem userSpeaking;

    private String taskId;

    private int index;

    /**
     * Counts re-requests after permission denials; it is reset only when permission is granted.
     */
    private int permissionRetries = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Extras are read before super.onCreate; initViews uses title and taskId.
        title = getIntent().getStringExtra("title");
        taskId = getIntent().getStringExtra("ID");
        index = getIntent().getIntExtra("index", 0);

        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        speakingDao = DaoManager.getDaoSession(this).getSpeakingDao();

        // Looks up the progress record by task ID joined to the access token. A new record starts
        // with both flags false and is first stored when one of the flag setters runs.
        userSpeaking = speakingDao.queryBuilder().where(SpeakingDao.Properties.userFirstId.eq(taskId + "_" + AccountManager.getInstance().getAccessToken(this)), new QueryCondition[0]).build().unique();

        if (userSpeaking == null) {
            userSpeaking = new WordBookItem();
            userSpeaking.setTitle(taskId + "_" + AccountManager.getInstance().getAccessToken(this));
            userSpeaking.setSelected(false);
            userSpeaking.setDownloaded(false);
        }
    }

    public static void start(Context context, String title, String id, int index) {
        Intent intent = new Intent(context, SpeakingActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_speaking;
    }

    @Override
    public void initViews() {
        titleBar = (PassageTitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(title);
        titleBar.setIsShowCenterTitle(false);
        titleBar.setIsShowSheetLayout(false);
        titleBar.setOnTitleBarClickListener(titleBarListener);

        readingLayout = findViewById(R.id.ll_reading);
        timeText = (TextView) findViewById(R.id.tv_reading_time);
        readingTimeLayout = findViewById(R.id.ll_reading_time);
        readingText = (TextView) findViewById(R.id.tv_reading_text);
        readingTitle = (TextView) findViewById(R.id.tv_reading_title);

        listeningLayout = findViewById(R.id.ll_listening);
        listeningPlayer = (AudioPlayerView) findViewById(R.id.pv_listening);

        questionLayout = findViewById(R.id.ll_question);
        questionText = (TextView) findViewById(R.id.tv_question);
        questionPlayer = (AudioPlayerView) findViewById(R.id.pv_question);
        userAudioLayout = findViewById(R.id.ll_question_player);

        speakingLayout = findViewById(R.id.ll_speaking);
        hintText = (TextView) findViewById(R.id.tv_speaking_hint);
        recordingButton = (RecordingButton) findViewById(R.id.btn_speaking);

        answerLayout = findViewById(R.id.ll_answer);
        answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeakingAnswerActivity.start(SpeakingActivity.this, title, question.getAnswerText(), question.getAnswerAudioUrl());
                overridePendingTransition(R.anim.pw_push_in, R.anim.null_anim);
            }
        });

        // Starting either player pauses the other, so only one plays at a time.
        listeningPlayer.setAudioListener(new AudioPlayerView.AudioListener() {
            @Override
            public void onPlay() {
                questionPlayer.pause();
            }

            @Override
            public void onStop() {
                // When listening finishes while the speaking area is still hidden, listening is
                // recorded as done and the question and recorder appear.
                if (speakingLayout.getVisibility() == View.GONE) {
                    setAnswerSaved(true);
                    questionLayout.setVisibility(View.VISIBLE);
                    speakingLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        questionPlayer.setAudioListener(new AudioPlayerView.AudioListener() {
            @Override
            public void onPlay() {
                listeningPlayer.pause();
            }

            @Override
            public void onStop() {

            }
        });

        // Recordings go under the app's external cache directory and are named after the task ID.
        recorder = new AudioRecorder(getExternalCacheDir().toString() + "/recoder");
        recorder.setFileName(taskId);
        recorder.setListener(new AudioRecorder.RecordListener() {

            @Override
            public void onAmplitude(double vol, long timeSpan) {
                // The hint shows seconds left: with a 60-second limit and a span of 12,500 ms it
                // reads "48s". Recording stops on its own once the span reaches the limit.
                recordingButton.setHint((question.getMaxAudioSecond() - timeSpan / 1000) + "s");
                recordedSeconds = timeSpan / 1000;
                if (timeSpan >= question.getMaxAudioSecond() * 1000) {
                    recorder.stopRecord();
                }
            }

            @Override
            public void onResumed() {
            }

            @Override
            public void onPaused(String fileName) {
            }

            @Override
            public void onStopped(String fileName, boolean finish) {
                // Each finished recording goes to the upload dialog with its file and length, and
                // then the controls are reset.
                speakingDialog.setAudioUrl(fileName).setTotalTime((int) recordedSeconds).show();
                stopRecording();
            }
        });

        recordingButton.getLLRecording().setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Status 2 means an answer is already uploaded, so the button offers a redo that
                // first deletes that answer on the server.
                if (question.getCurrStatus() == 2) {
                    trackEvent(AnalyticsEvents.speakingRedo);
                    new DeleteRecordingDialog(SpeakingActivity.this).setContent(getResources().getString(R.string.speaking_again_hint))
                            .setConfirmText(getResources().getString(R.string.dialog_ok)).setListener(new DeleteRecordingDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            deleteAnswer();
                            trackEvent(AnalyticsEvents.speakingRedoConfirm);
                        }
                    }).show();
                } else {
                    if (isRecording) {
                        // A recording shorter than 10 seconds cannot be stopped by hand; only the
                        // time limit in onAmplitude ends it.
                        if (recordedSeconds < 10) {
                            CustomToast.showShort(getApplicationContext(), getResources().getString(R.string.speaking_lack_10s));
                        } else {
                            stopRecording();
                        }
                    } else {
                        startRecording();
                    }
                }
            }
        });
    }


    /**
     * Lays out the screen for the question type and the stored progress. Type 0 shows the question
     * and recorder at once. Type 1 shows listening; if status is 0 and listening is not done, it
     * fires the timer while deadline is 0, which expires at once and starts playback. Type 2 adds
     * the reading passage, and with status 0 it runs the 45-second countdown, then listening, then
     * the question, skipping any stage the progress record marks done.
     */
    @SuppressLint("StringFormatMatches")
    private void bindQuestion() {
        switch (question.getQuestType()) {
            case 0:
                questionLayout.setVisibility(View.VISIBLE);
                speakingLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                listeningLayout.setVisibility(View.VISIBLE);
                if (question.getCurrStatus() == 0) {
                    if (!hasUserAudio()) {
                        timerHandler.sendMessage(timerHandler.obtainMessage(MSG_UPDATE_TIMER));
                        break;
                    }
                }
                questionLayout.setVisibility(View.VISIBLE);
                speakingLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (question.getCurrStatus() == 0) {
                    if (!hasUserAnswer()) {
                        isCountingDown = true;
                        // The message is handled only after this method returns on the main
                        // thread, so it already sees the deadline set on the next line.
                        timerHandler.sendMessage(timerHandler.obtainMessage(MSG_UPDATE_TIMER));
                        deadline = SystemClock.uptimeMillis() + (SPEAKING_TIME_SECONDS * 1000);
                        listeningLayout.setVisibility(View.GONE);
                        questionLayout.setVisibility(View.GONE);
                        speakingLayout.setVisibility(View.GONE);
                        showCountdown(SPEAKING_TIME_SECONDS);
                    } else if (!hasUserAudio()) {
                        timeText.setVisibility(View.GONE);
                        listeningLayout.setVisibility(View.VISIBLE);
                        questionLayout.setVisibility(View.GONE);
                        speakingLayout.setVisibility(View.GONE);
                        timerHandler.sendMessage(timerHandler.obtainMessage(MSG_UPDATE_TIMER));
                    } else {
                        timeText.setVisibility(View.GONE);
                        listeningLayout.setVisibility(View.VISIBLE);
                        questionLayout.setVisibility(View.VISIBLE);
                        speakingLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    timeText.setVisibility(View.GONE);
                    listeningLayout.setVisibility(View.VISIBLE);
                    questionLayout.setVisibility(View.VISIBLE);
                    speakingLayout.setVisibility(View.VISIBLE);
                }
                readingTitle.setText(question.getReadingTitle());
                readingText.setText(question.getReadingText());
                readingLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        hintText.setText(getResources().getString(R.string.speaking_response_hint, question.getMaxAudioSecond()));
        listeningPlayer.setHttpPlayingUrl(question.getAudioUrl());
        questionText.setText(question.getQuestText());

        speakingDialog = new UploadConfirmDialog(this, question.getUserSpeakingTaskID());
        speakingDialog.setCancelable(false);
        speakingDialog.setListener(new UploadConfirmDialog.UploadListener() {
            @Override
            public void onUploaded() {
                // A confirmed upload sets status 2, shows the model-answer entry when there is
                // model text or audio, and saves the answer on the server.
                question.setCurrStatus(2);
                if (!TextUtils.isEmpty(question.getAnswerText())
                        || !TextUtils.isEmpty(question.getAnswerAudioUrl())) {
                    answerLayout.setVisibility(View.VISIBLE);
                }
                saveAnswer();
            }

            @Override
            public void onCancel() {
                // Cancelling the upload starts a fresh recording straight away.
                startRecording();
            }
        });

        // A task reopened with an uploaded answer loads that audio at once, with the stored cost
        // time as its length.
        if (question.getCurrStatus() == 2) {
            if (!TextUtils.isEmpty(question.getAnswerText())
                    || !TextUtils.isEmpty(question.getAnswerAudioUrl())) {
                answerLayout.setVisibility(View.VISIBLE);
            }
            loadAudio(question.getCostTime());
        }
    }

    private boolean hasUserAnswer() {
        // Reads the flag that setRecordingDone sets when the reading countdown ends.
        return userSpeaking.isDownloaded();
    }

    private boolean hasUserAudio() {
        // Reads the flag that setAnswerSaved sets when listening playback first stops.
        return userSpeaking.isSelected();
    }

    private void setAnswerSaved(boolean isAnswerSaved) {
        userSpeaking.setSelected(isAnswerSaved);
        // Both setters store the record, inserting it while it has no key and updating it
        // afterwards.
        if (userSpeaking.getKey() == null) {
            speakingDao.insert(userSpeaking);
        } else {
            speakingDao.update(userSpeaking);
        }
    }

    private void setRecordingDone(boolean isRecordingDone) {
        userSpeaking.setDownloaded(isRecordingDone);
        if (userSpeaking.getKey() == null) {
            speakingDao.insert(userSpeaking);
        } else {
            speakingDao.update(userSpeaking);
        }
    }


    private void startRecording() {
        // Without permission this only asks for it, and the user must click again to record. With
        // permission it zeroes the counter and pauses and locks both players while recording.
        if (!AudioRecorder.canRecord()) {
            requestRecordPermission(this);
        } else {
            recordedSeconds = 0;
            questionPlayer.pause();
            questionPlayer.setControlsEnabled(false);
            listeningPlayer.pause();
            listeningPlayer.setControlsEnabled(false);
            recorder.startRecord();
            recordingButton.startRecording();
            isRecording = true;
        }
    }

    private void stopRecording() {
        questionPlayer.setControlsEnabled(true);
        listeningPlayer.setControlsEnabled(true);
        recorder.stopRecord();
        recordingButton.stopRecording();
        recordingButton.setHint(getResources().getString(R.string.speaking_again));
        isRecording = false;
    }

    /**
     * Called when the activity pauses mid-recording. Unlike stopRecording, it cancels the
     * recording and restores the start hint.
     */
    private void prepareRecording() {
        questionPlayer.setControlsEnabled(true);
        listeningPlayer.setControlsEnabled(true);
        recorder.cancelRecord();
        recordingButton.stopRecording();
        recordingButton.setHint(getResources().getString(R.string.speaking_start));
        isRecording = false;
    }

    @SuppressLint("HandlerLeak")
    protected Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIMER:
                    // Trace: with 44,600 ms left it shows "44s" and ticks again in 500 ms. At zero
                    // or below it marks reading as done, clears isCountingDown, and moves on to
                    // listening playback for types above 0 or straight to the question for type 0.
                    long timeDifference = deadline - SystemClock.uptimeMillis();
                    if (timeDifference > 0) {
                        showCountdown((int) timeDifference / 1000);
                        timerHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, 500); // update twice per second
                    } else {
                        setRecordingDone(true);
                        isCountingDown = false;
                        if (question.getQuestType() > 0) {
                            listeningLayout.setVisibility(View.VISIBLE);
                            listeningPlayer.startPlayback();
                        } else {
                            questionLayout.setVisibility(View.VISIBLE);
                            speakingLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sysSpeakingTaskID", taskId);
        showLoading((ViewGroup) findViewById(R.id.container));
        // A successful request goes to handleQuestion; on an error, the loading view is replaced
        // by an error view.
        HttpTaskFactory.getTask().request("https://app.example/tpo/speaking/findQuestions", map, new TokenRefreshCallback<SpeakingQuestion>() {
            @Override
            public void onSuccess(SpeakingQuestion response) {
                handleQuestion(response);
            }

            @Override
            public void onError(String error) {
                LogUtil.info("Pobj:error", error);
                hideLoading();
                showError((ViewGroup) findViewById(R.id.container));
            }
        }, SpeakingQuestion.class);
    }

    /**
     * 处理请求到的结果
     *
     * @param result 返回的对象
     */
    private void handleQuestion(SpeakingQuestion result) {
        hideLoading();
        // question is set only here, and bindQuestion and every listener that reads it depend on
        // this having run.
        question = result.getData();
        bindQuestion();
    }

    private void deleteAnswer() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sysSpeakingTaskID", taskId);
        // Only a successful delete resets the screen; an error is just logged and the uploaded
        // answer stays.
        HttpTaskFactory.getTask().deleteWithParams("https://app.example/tpo/speaking/deleteUserAnswer", map, new TokenRefreshCallback<Body>() {
            @Override
            public void onSuccess(Body response) {
                handleDeleteBody(response);
            }

            @Override
            public void onError(String error) {
                LogUtil.info("Pobj:error", error);

            }
        }, Body.class);
    }

    /**
     * 处理请求到的结果
     *
     * @param result 返回的对象
     */
    private void handleDeleteBody(Body result) {
        LogUtil.info("Pobj:error", result.getMessage());
        // Hides the old audio and model answer, resets status to 0 and starts recording again at
        // once.
        userAudioLayout.setVisibility(View.GONE);
        answerLayout.setVisibility(View.GONE);
        question.setCurrStatus(0);
        startRecording();
    }

    private void saveAnswer() {
        JSONObject body = new JSONObject();
        try {
            body.put("userSpeakingTaskID", question.getUserSpeakingTaskID());
            // costTime is the whole seconds that onAmplitude counted for the last recording.
            body.put("costTime", recordedSeconds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTaskFactory.getTask().request("https://app.example/tpo/speaking/saveUserAnswer", body.toString(), new TokenRefreshCallback<Body>() {
            @Override
            public void onSuccess(Body response) {
                handleSaveBody(response);
            }

            @Override
            public void onError(String error) {
                LogUtil.info("Pobj:error", error);
                // If saving fails, the answer is treated as not uploaded, so the record button
                // records again rather than offering a redo.
                question.setCurrStatus(0);
                answerLayout.setVisibility(View.GONE);
                CustomToast.showShort(getApplicationContext(), getString(R.string.network_error));
            }
        }, Body.class);
    }

    /**
     * 处理请求到的结果
     *
     * @param result 返回的对象
     */
    private void handleSaveBody(Body result) {
        LogUtil.info("Pobj:error", result.getMessage());
        // After saving, the uploaded audio is fetched with the length just recorded as its total
        // time.
        loadAudio((int) recordedSeconds);
    }

    private void loadAudio(final int totalTime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userSpeakingTaskID", question.getUserSpeakingTaskID());
        HttpTaskFactory.getTask().request("https://app.example/tpo/speaking/getUserAudio", map, new TokenRefreshCallback<UserAudio>() {
            @Override
            public void onSuccess(UserAudio response) {
                handleAudio(response, totalTime);
            }

            @Override
            public void onError(String error) {
                LogUtil.info("Pobj:error", error);

            }
        }, UserAudio.class);
    }

    /**
     * 处理请求到的结果
     *
     * @param result    返回的对象
     * @param totalTime 录音时长（秒）
     */
    private void handleAudio(UserAudio result, int totalTime) {
        // The uploaded answer plays in questionPlayer, which is reset first; its total time comes
        // from the caller, not from the audio.
        userAudioUrl = result.getData().getUrl();
        userAudioLayout.setVisibility(View.VISIBLE);
        questionPlayer.reset();
        questionPlayer.setHttpPlayingUrl(result.getData().getUrl());
        questionPlayer.setTotalTime(totalTime);
        recordingButton.setHint(getResources().getString(R.string.speaking_again));
    }


    private void showCountdown(int timeInSeconds) {
        timeText.setText(timeInSeconds + "s");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown restarts from the full 45 seconds rather than from the time left, because
        // onPause dropped the pending ticks.
        if (isCountingDown) {
            timerHandler.sendMessage(timerHandler.obtainMessage(MSG_UPDATE_TIMER));
            deadline = SystemClock.uptimeMillis() + SPEAKING_TIME_SECONDS * 1000;
            showCountdown(SPEAKING_TIME_SECONDS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping pending ticks stops the countdown while paused, and a recording in progress is
        // cancelled.
        timerHandler.removeCallbacksAndMessages(null);
        if (isRecording) {
            prepareRecording();
        }
        questionPlayer.pause();
        listeningPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        questionPlayer.stop();
        listeningPlayer.stop();
        // the dialog only exists once the question has been loaded
        if (speakingDialog != null) {
            speakingDialog.stopAudio();
        }
    }

    /**
     * 请求录音权限
     */
    private void requestRecordPermission(final Context context) {
        PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo("请在设置中打开录音或麦克风权限", "取消", "去设置");
        PermissionsUtil.requestPermissions(context, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(@NonNull String[] permissions) {
                permissionRetries = 0;
            }

            @Override
            public void onPermissionsDenied(@NonNull String[] permissions) {
                // Trace: denials with 0 and then 1 retries each ask again, and a denial with 2
                // shows the long toast, so a fresh run makes at most three requests.
                if (permissionRetries < 2) {
                    requestRecordPermission(context);
                    permissionRetries++;
                } else {
                    CustomToast.showLong(context, "请打开录音和麦克风权限再次尝试次功能！");
                }

            }
        }, new String[]{Manifest.permission.RECORD_AUDIO}, true, info);
    }

    /**
     * Only back is handled; sheet and retry clicks do nothing.
     */
    private PassageTitleBar.PassageClickListener titleBarListener = new PassageTitleBar.PassageClickListener() {
        @Override
        public void onBackClick() {
            onBackPressed();
        }

        @Override
        public void onSheetClick(View view) {

        }

        @Override
        public void onRetryClick() {

        }
    };
}
