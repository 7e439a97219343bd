/*
 * A full-screen confirmation dialog for a recorded answer. An AudioPlayerView replays the file,
 * "again" dismisses the dialog and reports onCancel, and "upload" sends the file in two steps.
 * First it asks getUploadParamUrl for the target URL and form fields for this userQuestionId, then
 * posts the file there with those fields. Success reports onUploadSuccess and dismisses, while a
 * failure at either step shows the error text, a retry label and a toast. setAudioUrl and
 * setDuration must be called before show, because onCreate and show read them.
 */
package com.alsatia.specialbreak.view.special;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.moudle.UploadParam;
import com.alsatia.specialbreak.view.CenteredToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.ResponseCallback;

public class UploadConfirmDialog extends Dialog {
    private TextView againButton, uploadButton, errorText;
    private ProgressBar progressBar;
    private AudioPlayerView audioPlayer;

    private String audioUrl, userQuestionId;
    private int duration;
    private UploadCallback callback;

    /**
     * Only this constructor stores userQuestionId; the others leave it null, and that null becomes
     * the request value.
     */
    public UploadConfirmDialog(@NonNull Context context, String userQuestionId) {
        super(context);
        this.userQuestionId = userQuestionId;
    }

    protected UploadConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UploadConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_special_confirm_upload);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        audioPlayer = findViewById(R.id.pv_confirm);
        againButton = findViewById(R.id.tv_again);
        uploadButton = findViewById(R.id.tv_upload);
        errorText = findViewById(R.id.tv_upload_error);
        progressBar = findViewById(R.id.pb_upload);

        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAudio(audioUrl);
            }
        });

        // The player gets the path held when the dialog is first created. A later setAudioUrl
        // changes only what the upload sends.
        audioPlayer.setDiskPlayingUrl(audioUrl);
    }

    private void uploadAudio(final String audioPath) {
        // Shows the spinner, hides any earlier error and switches the button to the loading label
        // before the first request goes out.
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.INVISIBLE);
        uploadButton.setText(getContext().getResources().getString(R.string.speaking_upload_load));

        HttpTaskFactory.getTask().request(ApiConfig.getUploadParamUrl, new HashMap<String, String>() {{
            put("userQuestionID", userQuestionId);
        }}, new ResponseCallback<UploadParam>() {
            @Override
            public void onSuccess(UploadParam uploadParam) {
                Map<String, String> params = new HashMap<>();
                // Each entry is a map holding a "key" and a "value". For example, {key: k1, value:
                // v1} becomes params k1 → v1, and a repeated key keeps the last value.
                for (Map<String, String> param : uploadParam.getParams()) {
                    params.put(param.get("key"), param.get("value"));
                }
                HttpTaskFactory.getTask().uploadFile(uploadParam.getUploadUrl(), new File(audioPath), params, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The callback runs before the dialog is dismissed.
                        if (callback != null) {
                            callback.onUploadSuccess();
                        }
                        progressBar.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.INVISIBLE);
                        uploadButton.setText(getContext().getResources().getString(R.string.speaking_upload));
                        dismiss();
                    }

                    @Override
                    public void onError(String s) {
                        progressBar.setVisibility(View.GONE);
                        errorText.setVisibility(View.VISIBLE);
                        uploadButton.setText(getContext().getResources().getString(R.string.speaking_again_upload));
                        CenteredToast.showShort(getContext(), "上传失败！");
                    }
                }, String.class);
            }

            @Override
            public void onError(String s) {
                // Only a failure of the parameter request is logged; a failure of the file upload
                // gives the same on-screen result without a log.
                LogUtil.info("Pobj:soecial_error", s);
                progressBar.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                uploadButton.setText(getContext().getResources().getString(R.string.speaking_again_upload));
                CenteredToast.showShort(getContext(), "上传失败！");
            }
        }, UploadParam.class);
    }

    public UploadConfirmDialog setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        return this;
    }

    public UploadConfirmDialog setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // Every way out, including both button flows, stops the audio before closing. The player
        // stays usable for the next show.
        audioPlayer.stopPlayback();
        super.dismiss();
    }

    /**
     * Separate from dismiss, which only stops playback; this frees the player for good.
     */
    public void releasePlayer() {
        if (audioPlayer != null) {
            audioPlayer.releasePlayer();
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so the views exist only after it. The
        // duration is then pushed into the player, the strip is reset to idle, and the spinner is
        // hidden.
        super.show();
        audioPlayer.setTotalTime(duration);
        audioPlayer.resetPlayer();
        progressBar.setVisibility(View.GONE);
    }

    public interface UploadCallback {
        void onUploadSuccess();

        void onCancel();
    }
}
