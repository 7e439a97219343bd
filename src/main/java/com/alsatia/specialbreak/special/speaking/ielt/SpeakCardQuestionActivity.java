/*
 * Runs one speaking-practice question at a time: it loads a question by container id and topic id,
 * preloads its audio, shows it in an IeltQuestionFragment, and records the user's spoken answer.
 * The previous and next buttons replace topicId with the neighbour ids returned with the last
 * loaded question and reload. Recording goes through a single AudioRecorder whose listener updates
 * the countdown and, on stop, can open the upload dialog built in showPrepareDialog. A successful
 * upload empties the saved text answer and then fetches the uploaded audio URL. The recording flag
 * is shared by the click handlers, the lifecycle callbacks and the exit or switch dialogs, which
 * pause recording before asking and then resume or cancel it.
 */
package com.alsatia.specialbreak.special.speaking.ielt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.speaking.UserAudio;
import com.alsatia.specialbreak.moudle.speaking.ielt.SpeakCardQuestionMoudle;
import com.alsatia.specialbreak.permissions.PermissionCallback;
import com.alsatia.specialbreak.permissions.PermissionsUtil;
import com.alsatia.specialbreak.special.BaseActivity;
import com.alsatia.specialbreak.view.CenteredToast;
import com.alsatia.specialbreak.view.SpecialRecordingButton;
import com.alsatia.specialbreak.view.StepTitleBar;
import com.alsatia.specialbreak.view.ToastUtils;
import com.alsatia.specialbreak.view.special.DebouncedClickListener;
import com.alsatia.specialbreak.view.special.DeleteConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioRecorder;
import unnamed.BaseParcelableModel;
import unnamed.DownloadManager;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PageStateView;
import unnamed.PageTracker;
import unnamed.TokenRefreshCallback;
import unnamed.TwoButtonDialog;
import unnamed.UploadConfirmDialog;

public class SpeakCardQuestionActivity extends BaseActivity implements SpeakCardStore.StateListener {

    public static final String TITLE_EXTRA = "title";
    public static final String CONTAINER_ID_EXTRA = "containerID";
    public static final String SYS_TOPIC_QUEST_ID_EXTRA = "sysTopicQuestID";

    private String defaultText = "";

    private RelativeLayout rootContainer;
    private StepTitleBar titleBar;
    private FrameLayout fragmentContainer;

    private SpecialRecordingButton recordButton;

    private TextView nextButton, prevButton;

    /**
     * Id of the question now shown; it is sent as the sysTopicQuestID parameter on every load.
     */
    private int topicId;
    /**
     * Neighbour ids come from the last successful load, where -1 means there is no neighbour in
     * that direction.
     */
    private int nextTopicId;
    private int prevTopicId;
    private String containerId;

    private IeltQuestionFragment contentFragment;
    /**
     * True while a take is running; pauseRecording and stopRecording clear it, and the recorder's
     * onResumed callback sets it again.
     */
    private boolean recording;
    /**
     * Whole seconds of the current take, written by onAmplitude; it feeds the 10-second stop check
     * and the dialog's total time.
     */
    private long recordSeconds;
    private int permissionRetryCount = 0;
    private AudioRecorder recorder;

    /**
     * Moved up and down on navigation and clamped at 0, but the question loaded is chosen by
     * topicId, not by this index.
     */
    private int questionIndex = 0;

    /**
     * One dialog instance is shared by showSwitchDialog and confirmExit; each call replaces its
     * text and listeners.
     */
    private TwoButtonDialog exitDialog;

    /**
     * Rebuilt for every loaded question so it carries that question's user id and avatar.
     */
    private UploadConfirmDialog avatarDialog;

    private SpeakCardQuestionMoudle question;

    /**
     * Part number from the response; part 2 gets the longer time limit, and parts 1 and 3 pass
     * true to bindQuestion.
     */
    private int partIdx;

    /**
     * Set only when onPause interrupts a running take, so onResume continues that take instead of
     * leaving it paused.
     */
    private boolean resumeRecording;

    public PageStateView stateView = new PageStateView();

    private String userAudioUrl;

    /**
     * Only the container and topic ids are passed; the title bar text comes later from the loaded
     * question.
     */
    public static void start(Activity activity, String containerId, String topicId) {
        Intent intent = new Intent(activity, SpeakCardQuestionActivity.class);
        intent.putExtra(CONTAINER_ID_EXTRA, containerId);
        intent.putExtra(SYS_TOPIC_QUEST_ID_EXTRA, topicId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.speak_card_question_ac_layout;
    }

    @Override
    public void initViews() {
        containerId = getIntent().getStringExtra(CONTAINER_ID_EXTRA);
        // Integer.valueOf throws NumberFormatException if the extra is missing or not a number, so
        // callers must pass a numeric string.
        topicId = Integer.valueOf(getIntent().getStringExtra(SYS_TOPIC_QUEST_ID_EXTRA));
        titleBar = (StepTitleBar) findViewById(AppResources.IdRes.speak_question_title);
        recordButton = (SpecialRecordingButton) findViewById(AppResources.IdRes.speak_question_bottom_speaking);
        nextButton = (TextView) findViewById(AppResources.IdRes.speak_question_bottom_next);
        prevButton = (TextView) findViewById(AppResources.IdRes.speak_question_bottom_pre);

        fragmentContainer = (FrameLayout) findViewById(AppResources.IdRes.speak_question_frag);
        rootContainer = (RelativeLayout) findViewById(AppResources.IdRes.rl_container);
        contentFragment = IeltQuestionFragment.newInstance();
        // The fragment is attached here because the load callback binds each question into
        // contentFragment.
        switchFragment(AppResources.IdRes.speak_question_frag, contentFragment, AppResources.AnimRes.left_in, AppResources.AnimRes.left_out);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        // The recorder takes its file name from the topicId parsed above; switching questions
        // later does not change that name.
        initRecorder();

        recordButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Recording is refused while any of the three players is still downloading, so the
                // user gets a wait message instead.
                if (contentFragment.getQuestionAudioPlayer().isVideoDownloading() || contentFragment.getUserAudioPlayer().isVideoDownloading()
                        || contentFragment.getSysAudioPlayer().isVideoDownloading()) {
                    ToastUtils.showTipToast(SpeakCardQuestionActivity.this, "加载音频中请稍后...");
                    return;
                }
                // Status 1 is set after a successful upload, meaning an answer is already saved; a
                // new take then needs the user to confirm deleting it.
                if (question.getCurrStatus() == 1) {
                    showAgainDialog();
                    return;
                }
                if (!recording) {
                    startRecording();
                } else {
                    // Stopping is refused under 10 seconds: at recordSeconds 9 the toast shows and
                    // the take keeps running.
                    if (recordSeconds < 10) {
                        CenteredToast.showShort(getApplicationContext(), getResources().getString(AppResources.StringRes.speaking_lack_10s));
                    } else {
                        stopRecording();
                    }
                }
            }
        });

        // Back in the title bar takes the same confirmExit path as the system back key.
        titleBar.setOnTitleBarClickListener(new StepTitleBar.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                confirmExit();
            }
        });
    }

    @Override
    public void initData() {
        loadQuestion();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == AppResources.IdRes.speak_question_bottom_next) {
            // While a take runs, the switch waits on a confirm dialog (op 0 means next); otherwise
            // the players stop and the neighbour id is loaded at once.
            if (recording) {
                showSwitchDialog(0);
            } else {
                contentFragment.stopAllPlayers();
                questionIndex++;
                topicId = nextTopicId;
                loadQuestion();
            }
        } else if (v.getId() == AppResources.IdRes.speak_question_bottom_pre) {
            // op 1 means previous; the same dialog then discards the take before moving back.
            if (recording) {
                showSwitchDialog(1);
            } else {
                contentFragment.stopAllPlayers();
                questionIndex--;
                if (questionIndex < 0) {
                    questionIndex = 0;
                }
                topicId = prevTopicId;
                loadQuestion();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.trackPage(getResources().getString(AppResources.StringRes.speak_exercise));
        // pauseRecording clears the recording flag, so resumeRecording is what tells onResume
        // there was a take to continue.
        if (recording) {
            pauseRecording();
            resumeRecording = true;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.trackPage(getResources().getString(AppResources.StringRes.speak_exercise));
        // The recording flag is not set here; the recorder's onResumed callback restores it.
        if (resumeRecording) {
            recorder.resumeRecord();
            resumeRecording = false;
        }
    }

    /**
     * Covers the page with a loading view, then GETs the question from the URL template filled
     * with containerId, with topicId as a parameter.
     */
    public void loadQuestion() {
        stateView.showLoading(rootContainer, AppResources.ColorRes.ffffff);
        String url = String.format(ApiConfig.getTopicQuestionUrl, containerId);
        Map<String, String> params = new HashMap<>();
        params.put(SYS_TOPIC_QUEST_ID_EXTRA, String.valueOf(topicId));
        HttpTaskFactory.getTask().getWithParams(url, params,
                new TokenRefreshCallback<SpeakCardQuestionMoudle>() {
                    @Override
                    public void onSuccess(SpeakCardQuestionMoudle response) {
                        stateView.hideLoading();
                        // Code 0 is success; any other code, like a network error, replaces the
                        // page with an error view that retries the same load.
                        if (response.getCode() == 0) {
                            SpeakCardQuestionActivity.this.question = response;
                            // Each non-empty media URL is queued for download ahead of playback;
                            // TextUtils.isEmpty skips both null and empty URLs.
                            if (!TextUtils.isEmpty(question.getSysQuestMediaUrl())) {
                                DownloadManager.getInstance(SpeakCardQuestionActivity.this).getFileWithPriority(question.getSysQuestMediaUrl(), null, 0);
                            }
                            if (!TextUtils.isEmpty(question.getUserAnswerUrl())) {
                                DownloadManager.getInstance(SpeakCardQuestionActivity.this).getFileWithPriority(question.getUserAnswerUrl(), null, 0);
                            }
                            if (!TextUtils.isEmpty(question.getSysAnswerMediaUrl())) {
                                DownloadManager.getInstance(SpeakCardQuestionActivity.this).getFileWithPriority(question.getSysAnswerMediaUrl(), null, 0);
                            }
                            partIdx = question.getPartIdx();
                            // The upload dialog must be rebuilt before the recorder's callbacks
                            // use it, since they write to whichever dialog was built last.
                            showPrepareDialog();
                            titleBar.setTitle(question.getTopicTitle());
                            nextTopicId = question.getNextSysTopicQuestID();
                            prevTopicId = question.getPrevSysTopicQuestID();
                            contentFragment.bindQuestion(partIdx == 1 || partIdx == 3, question);
                            // -1 disables the matching button; for example prev -1 with next 57
                            // leaves only next enabled.
                            if (question.getPrevSysTopicQuestID() == -1) {
                                prevButton.setEnabled(false);
                            } else {
                                prevButton.setEnabled(true);
                            }
                            if (question.getNextSysTopicQuestID() == -1) {
                                nextButton.setEnabled(false);
                            } else {
                                nextButton.setEnabled(true);
                            }
                            // The record button hint shows whether the user is starting fresh or
                            // recording again over a saved answer.
                            if (question.getCurrStatus() == 1) {
                                recordButton.setHint(getResources().getString(AppResources.StringRes.speaking_again));
                            } else {
                                recordButton.setHint(getResources().getString(AppResources.StringRes.speaking_start));
                            }
                        } else {
                            showLoadError();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        super.onError(errorMessage);
                        showLoadError();
                    }
                },
                SpeakCardQuestionMoudle.class);
    }


    private void initRecorder() {
        // Takes are written under a "recoder" folder in the app's external cache directory.
        recorder = new AudioRecorder(getExternalCacheDir().toString() + "/recoder");
        recorder.setFileName(String.valueOf(topicId));
        recorder.setListener(new AudioRecorder.RecordListener() {

            @Override
            public void onAmplitude(double amplitude, long duration) {
                // Part 2 allows up to 120 seconds, other parts 45 seconds
                int limit;
                if (partIdx != 2) {
                    limit = 45;
                } else {
                    limit = 120;
                }
                // Integer division gives the countdown: 30500 ms in part 1 is 30 s, so the hint
                // reads 15s.
                recordButton.setHint((limit - duration / 1000) + "s");
                recordSeconds = duration / 1000;
                // The take stops only past limit + 1 seconds, for example above 46000 ms for a 45
                // s limit, so the last hints can read 0s or -1s. The total time is set on the
                // dialog before the stop.
                if (duration > (limit + 1) * 1000) {
                    avatarDialog.setTotalTime((int) recordSeconds);
                    recorder.stopRecord();
                }
            }

            @Override
            public void onStopped(String audioResult, boolean showConfirmDialog) {
                // The recorder decides whether the upload dialog opens; stopRecording then resets
                // the button, hint and flag however the stop came about.
                if (showConfirmDialog) {
                    avatarDialog.setRecordedFilePath(audioResult).setTotalTime((int) recordSeconds).show();
                }
                stopRecording();
            }

            @Override
            public void onPaused(String tempAudio) {
                // Hands the seconds recorded so far back to the recorder when it pauses, and stops
                // the button animation.
                recorder.setAccumulatedSeconds(recordSeconds);
                recordButton.stopRecordingAnimation();
            }

            @Override
            public void onResumed() {
                // This callback is where every resume path, from onResume or from a dialog's
                // cancel button, gets the recording flag back.
                recording = true;
                recordButton.playRecordingAnimation();
            }
        });
    }

    /**
     * Builds the dialog but does not show it; onStopped shows it with the recorded file and
     * length.
     */
    public void showPrepareDialog() {
        avatarDialog = new UploadConfirmDialog(this, question.getUserQuestionID(), question.getAvatarUrl());
        avatarDialog.setCancelable(false);
        avatarDialog.setListener(new UploadConfirmDialog.ConfirmListener() {
            @Override
            public void onUploadSuccess() {
                // After an upload the question counts as answered, and clearAnswer then empties
                // the text answer and fetches the audio URL.
                question.setCurrStatus(1);
                clearAnswer();
            }

            @Override
            public void onCancel(boolean showReRecord) {
                // Resets the recorder's accumulated seconds so a new take counts from zero; with
                // showReRecord true it starts recording right away.
                recorder.setAccumulatedSeconds(0);
                if (showReRecord) {
                    startRecording();
                }
            }
        });
    }

    private void startRecording() {
        // Without record access, only the permission request runs; a grant does not start
        // recording, so the user must tap again.
        if (!AudioRecorder.canRecord()) {
            requestRecordPermission(this);
        } else {
            // Zeroed so the 10-second check and the dialog time measure only the new take.
            recordSeconds = 0;
            contentFragment.stopAllPlayers();
            recorder.startRecord();
            recordButton.startRecording();
            recording = true;
        }
    }

    /**
     * Only the flag changes here; the button animation stops in the recorder's onPaused callback.
     */
    private void pauseRecording() {
        recorder.pauseRecord();
        recording = false;
    }

    private void stopRecording() {
        if (recorder != null) {
            recorder.stopRecord();
            recordButton.stopRecording();
            // After a completed take the hint offers to record again, matching status 1.
            recordButton.setHint(getResources().getString(AppResources.StringRes.speaking_again));
            recording = false;
        }
    }

    private void cancelRecording() {
        if (recorder != null) {
            // Unlike stopRecording, this discards the take and resets the hint to the start text.
            recorder.cancelRecord();
            recordButton.stopRecording();
            recordButton.setHint(getResources().getString(AppResources.StringRes.speaking_start));
            recording = false;
        }
    }

    /**
     * Asks before deleting the saved answer and recording over it.
     */
    public void showAgainDialog() {
        new DeleteConfirmDialog(this)
                .setContent(getResources().getString(AppResources.StringRes.speaking_again_hint))
                .setConfirmListener(new DeleteConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The delete request runs asynchronously, so the lines after it run at
                        // once; its success callback only resets the status and answer again.
                        deleteRecord();
                        contentFragment.setUserAnswer("");
                        startRecording();
                        // Status goes back to 0 so the next tap on the record button reaches the
                        // stop branch instead of this dialog again.
                        question.setCurrStatus(0);
                    }
                })
                .show();
    }

    /**
     * Sends a DELETE with the question's userQuestionID; a failure is only logged and the local
     * state stays as set by the caller.
     */
    private void deleteRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("userQuestionID", question.getUserQuestionID());
        HttpTaskFactory.getTask().deleteWithParams(ApiConfig.deleteSpeakingUserAnswerUrl, params,
                new TokenRefreshCallback<BaseParcelableModel>() {
                    @Override
                    public void onSuccess(BaseParcelableModel response) {
                        question.setCurrStatus(0);
                        contentFragment.setUserAnswer("");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        LogUtil.info("Pobj:soecial_error", errorMessage);
                    }
                },
                BaseParcelableModel.class);
    }

    /**
     * Saves an empty text answer for this question; on success the status becomes 1 and the
     * uploaded audio URL is fetched.
     */
    private void clearAnswer() {
        String url = String.format(ApiConfig.saveTopicQuestionUrl, containerId);
        JSONObject body = new JSONObject();
        try {
            body.put("userQuestionID", question.getUserQuestionID());
            body.put("userAnswer", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTaskFactory.getTask().postJsonWithHeaders(null, url, body.toString(), new TokenRefreshCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        question.setCurrStatus(1);
                        fetchUserAudio((int) recordSeconds);
                    }
                },
                String.class);
    }

    /**
     * Asks the server for the stored audio of this question, keeps its URL and shows it in the
     * fragment as the user's answer.
     */
    private void fetchUserAudio(int recordTime) {
        Map<String, String> params = new HashMap<>();
        params.put("userQuestionID", question.getUserQuestionID());
        HttpTaskFactory.getTask().getWithParams(ApiConfig.getSpeakingUserAudioUrl, params,
                new TokenRefreshCallback<UserAudio>() {
                    @Override
                    public void onSuccess(UserAudio response) {
                        userAudioUrl = response.getUrl();
                        contentFragment.setUserAnswer(userAudioUrl);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        LogUtil.info("Pobj:soecial_error", errorMessage);
                    }
                },
                UserAudio.class);
    }

    /**
     * Requests RECORD_AUDIO with a tip that points to settings. With the count starting at 0, two
     * denials re-request and the third shows a long toast, so at most three requests are made.
     */
    private void requestRecordPermission(final Context context) {
        PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo("请在设置中打开录音或麦克风权限", "取消", "去设置");
        PermissionsUtil.requestPermissions(context, new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull String[] permissions) {
                        // A grant resets the count so any later denial gets the full retries
                        // again.
                        permissionRetryCount = 0;
                    }

                    @Override
                    public void onPermissionsDenied(@NonNull String[] permissions) {
                        if (permissionRetryCount < 2) {
                            requestRecordPermission(context);
                            permissionRetryCount++;
                        } else {
                            CenteredToast.showLong(context, "请打开录音和麦克风权限再次尝试次功能！");
                        }
                    }
                },
                new String[]{Manifest.permission.RECORD_AUDIO}, true, info);
    }

    @Override
    public void onStateChanged() {

    }

    /**
     * Swaps the loading view for an error view whose retry reloads with the current containerId
     * and topicId.
     */
    public void showLoadError() {
        stateView.hideLoading();
        stateView.showError(rootContainer, AppResources.ColorRes.ffffff, new PageStateView.RetryListener() {
            @Override
            public void onRetry() {
                loadQuestion();
            }
        });
    }

    public void showSwitchDialog(final int op) {
        // The take is paused before asking, so the cancel button can resume it.
        pauseRecording();
        if (exitDialog == null) {
            exitDialog = new TwoButtonDialog(this);
        }
        // The dialog is shown first and then filled; its style, text and both listeners are
        // replaced on every call.
        exitDialog.show();
        exitDialog.setStyle(1);
        exitDialog.setTitle("提示");
        exitDialog.setDescription("退出将无法保存录音？");
        exitDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // Cancel resumes the paused take; the recording flag returns through onResumed.
                recorder.resumeRecord();
            }
        });
        exitDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // Confirm discards the take, then moves topicId the same way as a plain click
                // before reloading.
                cancelRecording();
                contentFragment.stopAllPlayers();
                if (op == 0) {
                    questionIndex++;
                    topicId = nextTopicId;
                } else {
                    questionIndex--;
                    if (questionIndex < 0) {
                        questionIndex = 0;
                    }
                    topicId = prevTopicId;
                }
                loadQuestion();
            }
        });
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit() {
        // When no take is running, the activity finishes, any paused take is discarded and all
        // three players are released.
        if (!recording) {
            finish();
            cancelRecording();
            contentFragment.getSysAudioPlayer().releasePlayer();
            contentFragment.getUserAudioPlayer().releasePlayer();
            contentFragment.getQuestionAudioPlayer().releasePlayer();
        } else {
            pauseRecording();
            if (exitDialog == null) {
                exitDialog = new TwoButtonDialog(this);
            }
            exitDialog.show();
            exitDialog.setStyle(1);
            exitDialog.setTitle("提示");
            exitDialog.setDescription("返回将无法保存录音？");
            exitDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    // Cancel resumes the paused take on API 24 (N) or later; older devices start a
                    // new take instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        recorder.resumeRecord();
                    } else {
                        startRecording();
                    }
                }
            });
            exitDialog.setSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm leaves the screen and discards the take in progress.
                    exitDialog.dismiss();
                    finish();
                    cancelRecording();
                }
            });
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Sets only the flag; the recorder and the button are left as they are.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
    }
}
