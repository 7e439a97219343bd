/*
 * A full-screen dialog that plays back a recording and lets the user record again or upload it.
 * The caller sets the file path and duration with setAudioUrl and setTotalTime before show:
 * onCreate hands the path to the player on first show, and show passes the duration. Uploading is
 * two requests in sequence: fetch upload parameters for the task id, then post the file with them
 * to the URL that comes back. Success notifies onUploaded and dismisses, either failure restores
 * the button for a retry, and every dismiss releases the player.
 */
package com.alsatia.ielts.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.speaking.UploadParam;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.ResponseCallback;

public class UploadConfirmDialog extends Dialog {
    private AudioPlayerView audioPlayer;

    private TextView againButton;
    private TextView uploadButton;

    /**
     * Used both as the player's source and, in uploadRecording, as a local file path, so it must
     * name a file on the device.
     */
    private String audioUrl;
    private int totalTime;
    private ProgressBar progressBar;
    private UploadListener listener;
    /**
     * Only the public constructor stores it; it is sent as userSpeakingTaskID when upload
     * parameters are requested.
     */
    private String taskId;

    public UploadConfirmDialog(@NonNull Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }

    protected UploadConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UploadConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Runs on the first show, so setAudioUrl must be called before then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_upload);

        // Copies the current window attributes and widens them to fill the screen; the transparent
        // background lets the layout draw its own backdrop.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        audioPlayer = (AudioPlayerView) findViewById(R.id.pv_confirm);
        againButton = (TextView) findViewById(R.id.tv_again);
        uploadButton = (TextView) findViewById(R.id.tv_upload);
        progressBar = (ProgressBar)findViewById(R.id.pb_upload);

        // 重新录音
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss releases the player, then onCancel tells the caller the user chose to
                // record again.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // 上传录音
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadRecording(audioUrl);
            }
        });

        audioPlayer.setDiskPlayingUrl(audioUrl);
    }

    private void uploadRecording(final String filePath) {
        // The progress bar shows and the label switches to the in-progress text until one of the
        // callbacks below resets them.
        progressBar.setVisibility(View.VISIBLE);
        uploadButton.setText(getContext().getResources().getString(R.string.speaking_upload_load));
        HashMap<String, String> params = new HashMap<>();
        params.put("userSpeakingTaskID", this.taskId);
        HttpTaskFactory.getTask().request("https://api.example/tpo/speaking/getUploadParam", params, new ResponseCallback<UploadParam>() {
            @Override
            public void onSuccess(UploadParam response) {
                handleUploadParam(response);
            }

            public void handleUploadParam(UploadParam response) {
                UploadParam data = response.getData();
                HashMap<String, String> uploadParam = new HashMap<>();
                // Flattens the list of key/value maps into form fields; a repeated key keeps its
                // last value.
                for (Map<String, String> param : data.getParams()) {
                    uploadParam.put(param.get("key"), param.get("value"));
                }
                // filePath is final so this nested callback can read it; the file goes to the URL
                // returned by the first request.
                HttpTaskFactory.getTask().uploadFile(data.getUploadUrl(), new File(filePath), uploadParam, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        handleUploaded(response);
                    }

                    @Override
                    public void onError(String e) {
                        LogUtil.info("Pobj:error",e);
                        progressBar.setVisibility(View.GONE);
                        uploadButton.setText(getContext().getResources().getString(R.string.speaking_again_upload));
                        CustomToast.showShort(getContext(), "上传失败！");
                    }

                    public void handleUploaded(String response) {
                        if (listener != null) {
                            listener.onUploaded();
                        }
                        // The dialog is dismissed right after this, and show hides the progress
                        // bar again before the next use.
                        progressBar.setVisibility(View.VISIBLE);
                        uploadButton.setText(getContext().getResources().getString(R.string.speaking_upload));
                        dismiss();
                    }
                }, String.class);
            }

            @Override
            public void onError(String message) {
                LogUtil.info("Pobj:error", message);
                progressBar.setVisibility(View.GONE);
                uploadButton.setText(getContext().getResources().getString(R.string.speaking_again_upload));
                CustomToast.showShort(getContext(), "上传失败！");

            }
        }, UploadParam.class);
    }

    public UploadConfirmDialog setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        return this;
    }

    public UploadConfirmDialog setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // audioPlayer is assigned in onCreate, so this expects the dialog to have been shown at
        // least once.
        audioPlayer.release();
        super.dismiss();
    }

    public void stopAudio() {
        // Null until onCreate has run, hence the check.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate the first time, so the player exists before it gets the
        // duration and is reset.
        super.show();
        audioPlayer.setTotalTime(totalTime);
        audioPlayer.reset();
        progressBar.setVisibility(View.GONE);
    }

    public interface UploadListener {
        void onUploaded();

        void onCancel();
    }
}
