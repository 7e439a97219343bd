/*
 * Runs the speaking-answer step. It shows the numbered question and a sample-answer player,
 * records the learner's answer up to a time limit, and after the upload dialog succeeds it marks
 * the step on the server and loads the saved audio back for playback. initViews wires every
 * listener and then calls updateStepViews, which uses the sub-question status to choose between
 * the recording panel (status 0) and the saved-answer panel. The recording flag and
 * recordedSeconds are shared by the button handler, the recorder listener and the lifecycle hooks.
 * Re-recording deletes the server answer and resets the status to 0 before a new take.
 */
package com.alsatia.specialbreak.special.speaking;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.StatItemConsatnt;
import com.alsatia.specialbreak.moudle.speaking.UserAudio;
import com.alsatia.specialbreak.permissions.PermissionCallback;
import com.alsatia.specialbreak.permissions.PermissionsUtil;
import com.alsatia.specialbreak.view.CenteredToast;
import com.alsatia.specialbreak.view.special.AudioPlayerView;
import com.alsatia.specialbreak.view.special.DebouncedClickListener;
import com.alsatia.specialbreak.view.special.DeleteConfirmDialog;
import com.alsatia.specialbreak.view.special.RecordingButton;
import com.alsatia.specialbreak.view.special.UploadConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioRecorder;
import unnamed.BaseParcelableModel;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.TokenRefreshCallback;

/**
 * 口语的Fragment
 */
public class RecordingStepFragment extends SpeakingStepFragment {

    private TextView questionEnView;
    private AudioPlayerView answerAudioPlayer;
    private LinearLayout userAnswerLayout;
    private TextView anewAnswerButton;
    private AudioPlayerView userAnswerPlayer;
    /**
     * Created once in initViews and reused for every take; onStopped fills in the file path and
     * length, and its callback either submits the answer or starts a new take.
     */
    private UploadConfirmDialog resultDialog;

    private String userAudioUrl;

    private View speakingLayout;
    private TextView speakingHint;
    private RecordingButton recordingButton;

    private AudioRecorder recorder;

    /**
     * Whole seconds of the current take, truncated from the recorder's millisecond duration; reset
     * on each start and read by the 3-second minimum check, the upload dialog and the player's
     * total time after submit.
     */
    private long recordedSeconds;
    /**
     * True from startRecording until stopRecording or discardRecording; decides whether the button
     * starts or stops a take and whether the lifecycle hooks must cancel one.
     */
    private boolean recording;

    private ScrollView scrollView;
    private TextView nextStepButton;

    /**
     * Counts automatic re-requests after the microphone permission is denied; reset to 0 when it
     * is granted.
     */
    private int permissionRetryCount = 0;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_step_tecording;
    }

    @Override
    protected void initViews(View view) {
        questionEnView = (TextView) view.findViewById(AppResources.IdRes.tv_question_en);
        answerAudioPlayer = (AudioPlayerView) view.findViewById(AppResources.IdRes.pv_answer_audiokey);
        userAnswerLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_user_answer);
        userAnswerPlayer = (AudioPlayerView) view.findViewById(AppResources.IdRes.pv_user_answer);
        anewAnswerButton = (TextView) view.findViewById(AppResources.IdRes.tv_anew_answer);
        scrollView = (ScrollView) view.findViewById(AppResources.IdRes.scroll_view);
        // Must run before updateStepViews: setting a click listener makes the view clickable
        // again, so swapping the order would undo the disabled state applied for unanswered
        // questions.
        setNextStepButton((TextView) view.findViewById(AppResources.IdRes.tv_next_step));

        questionEnView.setText(buildQuestionText());
        answerAudioPlayer.setHttpPlayingUrl(subQuestion.getAnswerAudioKey());
        // Starts from the stored answer URL; loadUserAudio replaces it and also writes it back to
        // subQuestion, so a rebuilt view picks up the latest take.
        userAnswerPlayer.setHttpPlayingUrl(subQuestion.getUserAnswer());

        speakingLayout = view.findViewById(AppResources.IdRes.ll_speaking);
        speakingHint = (TextView) view.findViewById(AppResources.IdRes.tv_speaking_hint);
        recordingButton = (RecordingButton) view.findViewById(AppResources.IdRes.btn_speaking);

        // Each player pauses the other when it starts, so only one clip plays at a time.
        answerAudioPlayer.setAudioListener(new AudioPlayerView.PlaybackListener() {
            @Override
            public void onPlaybackStarted() {
                userAnswerPlayer.pausePlayback();
            }

            @Override
            public void onPlaybackPaused() {

            }
        });

        answerAudioPlayer.setOnPlayClickListener(new AudioPlayerView.PlayClickListener() {
               @Override
                 public void onPlayClick() {
                    onUrlChanged(StatItemConsatnt.SPOKEN_GOLDEN_SAMPLE_BTN);
                       }
           });


        userAnswerPlayer.setAudioListener(new AudioPlayerView.PlaybackListener() {
            @Override
            public void onPlaybackStarted() {
                answerAudioPlayer.pausePlayback();
            }

            @Override
            public void onPlaybackPaused() {

            }
        });


        // Takes go under the app's external cache directory in a file named by the system
        // sub-question ID.
        recorder = new AudioRecorder(getActivity().getExternalCacheDir().toString() + "/recoder");
        recorder.setFileName(subQuestion.getSysSubQuestionID());
        recorder.setListener(new AudioRecorder.RecordListener() {
            @Override
            public void onAmplitude(double amplitude, long duration) {
                // Shows the seconds left: with a 60 s limit and a duration of 12500 ms, 12500 /
                // 1000 truncates to 12, and 60 - 12 is evaluated before the string join, giving
                // "48s".
                speakingHint.setText(subQuestion.getMaxAudioSecond() - duration / 1000 + "s");
                recordedSeconds = duration / 1000;

                // Stops the take automatically once the limit is reached, for example at 60000 ms
                // for a 60 s limit.
                if (duration >= subQuestion.getMaxAudioSecond() * 1000) {
                    recorder.stopRecord();
                }
            }

            @Override
            public void onStopped(String audioPath, boolean finish) {
                // Every stop opens the upload dialog with the truncated seconds; a cancel reports
                // no stop. stopRecording then resets the button and players; calling stopRecord
                // again in there re-enters the recorder while it is already stopped.
                resultDialog.setAudioUrl(audioPath).setDuration((int) recordedSeconds).show();
                stopRecording();
            }

            @Override
            public void onPaused(String audioPath) {
            }

            @Override
            public void onResumed() {

            }

        });

        anewAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRerecordDialog();
                onUrlChanged(StatItemConsatnt.SPOKEN_GOLDEN_RERECORD_BTN);
            }
        });

        resultDialog = new UploadConfirmDialog(getActivity(), subQuestion.getUserQuestionID());
        // The dialog cannot be dismissed by tapping outside it, so the user must either upload or
        // cancel; cancel starts a fresh take instead of returning to idle.
        resultDialog.setCancelable(false);
        resultDialog.setCallback(new UploadConfirmDialog.UploadCallback() {
            @Override
            public void onUploadSuccess() {
                submitAnswer();
            }

            @Override
            public void onCancel() {
                startRecording();
            }
        });

        recordingButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!recording) {
                    startRecording();
                } else {
                    // Enforces a 3-second minimum: after 2.9 s, recordedSeconds is 2, so a toast
                    // appears and the take keeps running.
                    if (recordedSeconds < 3) {
                        CenteredToast.showShort(getActivity(), getResources().getString(AppResources.StringRes.speaking_lack_3s));
                    } else {
                        stopRecording();
                    }
                }

                // Runs after both branches so the panels that were just changed stay in view.
                scrollToBottom();
            }
        });

        updateStepViews();

        // An already-answered question fetches its saved audio; 0 is passed as the length because
        // no take was recorded in this session.
        if (subQuestion.getCurrStatus() == 1) {
            loadUserAudio(0);
        }
    }

    /**
     * Formats the 1-based question number, the question count and the English text, then styles
     * the part between the first "(" and the first "/" in larger highlighted type.
     */
    private CharSequence buildQuestionText() {
        String text = String.format(
                getString(AppResources.StringRes.speaking_question_format),
                subQuestion.getSubQuestionIdx() + 1, subQuestionCount, subQuestion.getQuestionTextEN());

        // The formatted text must contain "(" before "/"; otherwise the indices give an invalid
        // span range and setSpan throws.
        int idxStart = text.indexOf("(") + 1;
        int idxEnd = text.indexOf("/");

        SpannableString spanStr = new SpannableString(text);

        ForegroundColorSpan descSpan = new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.gray_color_c));
        // Greys out the first five characters, so the formatted text must be at least five
        // characters long.
        spanStr.setSpan(descSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan contentSpan = new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.color_fda900));
        spanStr.setSpan(contentSpan, idxStart, idxEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan descSizeSpan = new AbsoluteSizeSpan((int) getActivity().getResources().getDimension(AppResources.DimenRes.font_size_14));
        // Only the single character just after the slash gets the 14-size span.
        spanStr.setSpan(descSizeSpan, idxEnd + 1, idxEnd + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan contentSizeSpan = new AbsoluteSizeSpan((int) getActivity().getResources().getDimension(AppResources.DimenRes.font_size_22));
        spanStr.setSpan(contentSizeSpan, idxStart, idxEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    /**
     * Three cases. An answered last question shows the saved answer with an enabled return-to-list
     * button. Status 0 shows the recorder with a disabled grey button whose label depends on
     * whether this is the last question. Any other case shows the saved answer with an enabled
     * next-question button.
     */
    private void updateStepViews() {
        if (subQuestion.getCurrStatus() == 1
                && subQuestionCount - 1 == subQuestion.getSubQuestionIdx()) {
            userAnswerLayout.setVisibility(View.VISIBLE);
            speakingLayout.setVisibility(View.GONE);

            nextStepButton.setClickable(true);
            nextStepButton.setBackgroundColor(activity.getResources().getColor(AppResources.ColorRes.color_fda900));
            nextStepButton.setText("返回列表");
        } else if (subQuestion.getCurrStatus() == 0) {
            userAnswerLayout.setVisibility(View.GONE);
            speakingLayout.setVisibility(View.VISIBLE);
            speakingHint.setText(getResources().getString(AppResources.StringRes.speaking_start));

            nextStepButton.setClickable(false);
            nextStepButton.setBackgroundColor(activity.getResources().getColor(AppResources.ColorRes.gray_color_d9));

            if (subQuestionCount - 1 == subQuestion.getSubQuestionIdx()) {
                nextStepButton.setText("返回列表");
            }else
                nextStepButton.setText("下一题");
            } else {
            userAnswerLayout.setVisibility(View.VISIBLE);
            speakingLayout.setVisibility(View.GONE);

            nextStepButton.setClickable(true);
            nextStepButton.setBackgroundColor(activity.getResources().getColor(AppResources.ColorRes.color_fda900));
            nextStepButton.setText("下一题");
        }
    }

    /**
     * On the last question the button leaves the screen and records a stat event; otherwise it
     * reports this step index as completed to the activity.
     */
    public void setNextStepButton(TextView view) {
        nextStepButton = view;

        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subQuestionCount - 1 == subQuestion.getSubQuestionIdx()) {
                    activity.onBackPressed();
                    onUrlChanged(StatItemConsatnt.SPOKEN_GOLDEN_FINISHED_BTN);
                } else {
                    activity.onStepCompleted(stepIndex);
                }
            }
        });
    }

    /**
     * Posting to a Handler defers the scroll to a later message on the current thread, so it runs
     * after the pending layout for the visibility changes.
     */
    private void scrollToBottom() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Without microphone access it only requests permission and returns; the user must tap again
     * once permission is granted, because the grant callback does not start recording.
     */
    private void startRecording() {
        if (!AudioRecorder.canRecord()) {
            requestRecordPermission(getActivity());
            return;
        }

        recordedSeconds = 0;

        // Both players are paused and disabled for the whole take so no playback mixes with the
        // recording.
        userAnswerPlayer.pausePlayback();
        userAnswerPlayer.setPlayerEnabled(false);

        answerAudioPlayer.pausePlayback();
        answerAudioPlayer.setPlayerEnabled(false);

        recorder.startRecord();

        recordingButton.startRecording();

        recording = true;
    }

    /**
     * Ends a take normally; the recorder's onStopped callback is what opens the upload dialog.
     */
    private void stopRecording() {

        userAnswerPlayer.setPlayerEnabled(true);

        answerAudioPlayer.setPlayerEnabled(true);

        recorder.stopRecord();

        recordingButton.stopRecording();

        speakingHint.setText(getResources().getString(AppResources.StringRes.speaking_again));

        recording = false;
    }

    /**
     * Cancels the take so no upload dialog appears, and resets the hint to the start text instead
     * of the try-again text.
     */
    private void discardRecording() {

        userAnswerPlayer.setPlayerEnabled(true);

        answerAudioPlayer.setPlayerEnabled(true);

        recorder.cancelRecord();

        recordingButton.stopRecording();

        speakingHint.setText(getResources().getString(AppResources.StringRes.speaking_start));

        recording = false;
    }

    /**
     * Asks for confirmation before the saved answer is thrown away; cancelling the dialog leaves
     * everything as it was.
     */
    public void showRerecordDialog() {
        new DeleteConfirmDialog(getActivity()).setContent(getResources().getString(AppResources.StringRes.speaking_again_hint)).setConfirmListener(new DeleteConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // This deletes the server answer asynchronously. Recording starts here
                // immediately, and onDeleteSuccess starts it only if it is not already running.
                resetRecordStatus();

                userAnswerLayout.setVisibility(View.GONE);
                speakingLayout.setVisibility(View.VISIBLE);

                startRecording();
            }
        }).show();

    }

    //删除已经上传的答案
    private void resetRecordStatus() {//根据答案ID
        // Sends a DELETE request identified by group and user-question IDs. On success the status
        // goes back to 0 so updateStepViews shows the recorder. Errors are only logged, and the
        // local panels stay switched.
        Map<String, String> params=new HashMap<>();
        params.put("groupID", activity.groupId);
        params.put("userQuestionID", subQuestion.getUserQuestionID());
        HttpTaskFactory.getTask().deleteWithParams(ApiConfig.deleteUserAnswerUrl, params, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object result) {
                onDeleteSuccess((BaseParcelableModel) result);
            }

            public void onDeleteSuccess(BaseParcelableModel answer) {

                subQuestion.setCurrStatus(0);
                if (!recording) startRecording();
                updateStepViews();
            }

            @Override
            public void onError(String msg) {
                LogUtil.debug("Pobj:soecial_error", msg);
            }
        }, BaseParcelableModel.class);

    }

    //上传已经录制好的答案
    private void submitAnswer() {
        // The container ID fills the URL template, and the body records the current step index
        // with an empty userAnswer.
        String url = String.format(ApiConfig.saveSpeakingQuestionUrl, activity.containerId);
        JSONObject params = new JSONObject();

        try {
            params.put("groupID", activity.groupId);
            params.put("userQuestionID", subQuestion.getUserQuestionID());
            params.put("sysStepIdx", stepIndex); //提交当前步骤代号
            params.put("userAnswer", "");
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }

        HttpTaskFactory.getTask().postJsonWithHeaders(null, url, params.toString(), new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object result) {
                onSubmitSuccess((String) result);
            }

            public void onSubmitSuccess(String submitID) {
                // Marks the question answered, rebuilds the panels, then fetches the uploaded
                // audio, using the local take length as its displayed total time because that
                // lookup returns only a URL.
                subQuestion.setCurrStatus(1);
                updateStepViews();
                loadUserAudio((int) recordedSeconds);

                // Answering the last sub-question also marks the parent model as finished before
                // the container is refreshed.
                if (subQuestionCount - 1 == subQuestion.getSubQuestionIdx()) {
                    activity.model.setCurrStatus(1);
                }

                activity.refreshContainer();
            }
        }, String.class);
    }

    //获取用户录制的音频
    private void loadUserAudio(final int duration) {

        // Fetches the saved audio URL for this user question and resets the user player to it; the
        // given duration is shown as the total time.
        Map<String,String> params=new HashMap<>();
        params.put("userQuestionID", subQuestion.getUserQuestionID());
        HttpTaskFactory.getTask().getWithParams(ApiConfig.getUserAudioUrl, params, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object result) {
                onUserAudioLoaded((UserAudio) result);
            }

            public void onUserAudioLoaded(UserAudio userAudio) {
                userAudioUrl = userAudio.getUrl();

                userAnswerPlayer.resetPlayer();
                userAnswerPlayer.setHttpPlayingUrl(userAudio.getUrl());
                subQuestion.setUserAnswer(userAudio.getUrl());

                userAnswerPlayer.setTotalTime(duration);
            }

            @Override
            public void onError(String msg) {
                LogUtil.debug("Pobj:soecial_error", msg);
            }
        }, UserAudio.class);
    }

    @Override
    public void onStepLeave() {
        super.onStepLeave();

        // Clears pending messages on the shared handler before touching recorder and player state.
        handler.removeCallbacksAndMessages(null);

        // A take in progress is discarded rather than stopped, so leaving the step never opens the
        // upload dialog.
        if (recording) discardRecording();

        userAnswerPlayer.pausePlayback();
        // Resetting both players here, unlike onPause, returns them to a fresh state for when the
        // step is shown again.
        userAnswerPlayer.resetPlayer();

        answerAudioPlayer.pausePlayback();
        answerAudioPlayer.resetPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();

        handler.removeCallbacksAndMessages(null);

        // Same discard rule as onStepLeave, but the players are only paused and keep their
        // position.
        if (recording) discardRecording();

        userAnswerPlayer.pausePlayback();
        answerAudioPlayer.pausePlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        userAnswerPlayer.releasePlayer();
        answerAudioPlayer.releasePlayer();

        // The upload dialog holds its own player, so it is released along with the two on screen.
        resultDialog.releasePlayer();
    }

    /**
     * Requests RECORD_AUDIO and shows a prompt that links to settings.
     */
    private void requestRecordPermission(final Context context) {
       String tips = "请在设置中打开录音或麦克风权限";
        PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo(tips, "取消", "去设置");
        PermissionsUtil.requestPermissions(context, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(@NonNull String[] permissions) {
                permissionRetryCount = 0;
            }

            @Override
            public void onPermissionsDenied(@NonNull String[] permissions) {
                // The count is checked before it is incremented: denials at 0 and 1 each trigger
                // another request, and the denial at 2 shows a long toast instead, so there are at
                // most two automatic re-requests.
                if (permissionRetryCount < 2) {
                    requestRecordPermission(context);
                    permissionRetryCount++;
                } else {
                    CenteredToast.showLong(context, "请打开录音和麦克风权限再次尝试次功能！");
                }
            }
        }, new String[]{android.Manifest.permission.RECORD_AUDIO}, true, tipInfo);
    }

}
