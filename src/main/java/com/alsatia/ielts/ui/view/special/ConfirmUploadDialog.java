/*
 * Shows a full-screen dialog where the user can replay a recorded answer from a local file, then
 * either discard it or upload it. The caller builds it with a question id, sets the audio path and
 * duration through the chained setters, adds a listener and calls show. Uploading takes two
 * requests: the first fetches upload parameters for the question, and the second posts the file
 * with those parameters. The listener hears onUploadSuccess only after the second request
 * succeeds. Either failure restores the button for a retry and shows the error text.
 */
package com.alsatia.ielts.ui.view.special;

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

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.speaking.UploadParam;
import com.alsatia.ielts.ui.view.CustomToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.ResponseCallback;

public class ConfirmUploadDialog extends Dialog {
    private TextView againButton;
    private TextView uploadButton;
    private TextView errorView;
    private ProgressBar progressBar;
    private com.alsatia.specialbreak.view.special.AudioPlayerView audioPlayerView;
    private String audioPath;
    private String questionId;
    private int duration;
    /**
     * The listener may stay null, and every call on it is guarded.
     */
    private ConfirmUploadListener listener;

    /**
     * Only this constructor sets questionId; the protected ones leave it null, and it then goes
     * into the upload-parameter request as null.
     */
    public ConfirmUploadDialog(@NonNull Context context, String userQuestionId) {
        super(context);
        this.questionId = userQuestionId;
    }

    protected ConfirmUploadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmUploadDialog(@NonNull Context context,
                                  boolean cancelable,
                                  @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_special_confirm_upload);

        // Copying the current attributes and then widening them keeps the other window settings
        // while filling the screen; with the transparent background the layout draws its own
        // backdrop.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        audioPlayerView = (com.alsatia.specialbreak.view.special.AudioPlayerView) findViewById(R.id.pv_confirm);
        againButton = (TextView) findViewById(R.id.tv_again);
        uploadButton = (TextView) findViewById(R.id.tv_upload);
        errorView = (TextView) findViewById(R.id.tv_upload_error);
        progressBar = (ProgressBar) findViewById(R.id.pb_upload);

        // Recording again first dismisses the dialog, which also releases the player view, and
        // then tells the listener the upload was cancelled.
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // audioPath is read at click time, so the upload uses whatever path is set now,
                // while the player view received its path once, in onCreate.
                uploadAudio(audioPath);
            }
        });

        // onCreate runs on the first show, so setAudioPath must be called before that for the
        // player view to get the path.
        audioPlayerView.setDiskPlayingUrl(audioPath);
    }

    private void uploadAudio(final String audioPath) {
        // The spinner shows, any earlier error is hidden and the button is relabelled while the
        // upload runs; both failure callbacks undo this.
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        uploadButton.setText(getContext().getResources().getString(R.string.speaking_upload_load));

        HashMap<String, String> params = new HashMap<>();
        params.put("userQuestionID", questionId);
        HttpTaskFactory.getTask().request("https://app.example/elementary/speaking/getUploadParam", params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onUploadParamReceived((UploadParam) data);
            }

            public void onUploadParamReceived(UploadParam uploadParam) {
                // The response is unwrapped through getData, and its list of key/value maps is
                // flattened into form fields; if two entries share a key, the later one wins.
                UploadParam param = uploadParam.getData();
                HashMap<String, String> uploadParams = new HashMap<>();
                for (Map<String, String> p : param.getParams()) {
                    uploadParams.put(p.get("key"), p.get("value"));
                }

                // The file comes from the final audioPath parameter, which was captured when
                // uploadAudio was called.
                HttpTaskFactory.getTask().uploadFile(param.getUploadUrl(),
                        new File(audioPath),
                        uploadParams,
                        new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                onFileUploaded(data);
                            }

                            public void onFileUploaded(String response) {
                                // The listener hears success before the dialog closes, and dismiss
                                // then releases the player view.
                                if (listener != null) {
                                    listener.onUploadSuccess();
                                }

                                progressBar.setVisibility(View.VISIBLE);
                                errorView.setVisibility(View.INVISIBLE);
                                uploadButton.setText(getContext().getResources().getString(R.string.speaking_upload));

                                dismiss();
                            }

                            @Override
                            public void onError(String message) {
                                // A failed upload hides the spinner and offers a retry; the dialog
                                // stays open so the user can press upload again.
                                progressBar.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                                uploadButton.setText(getContext().getResources().getString(R.string.speaking_again_upload));
                                CustomToast.showShort(getContext(), "上传失败！");
                            }
                        }, String.class);
            }

            @Override
            public void onError(String message) {
                // A failure to get the upload parameters is logged and then ends the same way as a
                // failed file upload.
                LogUtil.info("Pobj:error", message);
                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                uploadButton.setText(getContext().getResources().getString(R.string.speaking_again_upload));
                CustomToast.showShort(getContext(), "上传失败！");
            }
        }, UploadParam.class);
    }

    public ConfirmUploadDialog setAudioPath(String path) {
        audioPath = path;
        return this;
    }

    public ConfirmUploadDialog setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void setListener(ConfirmUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // This needs onCreate to have run: on a dialog that was never shown, audioPlayerView is
        // still null.
        audioPlayerView.releasePlayer();
        super.dismiss();
    }

    public void stopPlayback() {
        if (audioPlayerView != null) {
            audioPlayerView.stopPlayback();
        }
    }

    @Override
    public void show() {
        // super.show comes first because on the first call it runs onCreate, and only after that
        // do the player view and spinner exist. The duration must be set before show for it to
        // reach the total time label.
        super.show();
        audioPlayerView.setTotalTime(duration);
        audioPlayerView.resetPlayer();
        progressBar.setVisibility(View.GONE);
    }

    public interface ConfirmUploadListener {
        void onUploadSuccess();

        void onCancel();
    }
}
