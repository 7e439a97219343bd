/*
 * A full-screen dialog that lets the user replay a recorded answer and then discard it, record
 * again, or upload it. The caller constructs it with a question id and an audio URL, sets the file
 * path, total time and listener, then calls show. The first show runs onCreate and then applies
 * the total time. Uploading takes two requests: a GET for upload parameters keyed by the question
 * id, then a file upload to the URL and form fields those parameters give. Success notifies the
 * listener and dismisses, while failure at either step leaves the dialog open for another try.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.moudle.UploadParam;
import com.alsatia.specialbreak.view.CenteredToast;
import com.alsatia.specialbreak.view.special.SpecialSpeakCardAudioPlayerView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadConfirmDialog extends Dialog {


    private String                    prompt;
    private String                    recordedFilePath;
    private SpecialSpeakCardAudioPlayerView playerView;
    private TextView                  againButton;
    private TextView                  uploadButton;
    private ProgressBar               uploadProgress;
    private int                       totalTime;
    private ConfirmListener           listener;
    private ImageView                 deleteButton;
    private String                    questionId;
    private String                    originalAudioUrl;

    /**
     * Only this constructor stores questionId and originalAudioUrl; the protected constructors
     * leave both null.
     */
    public UploadConfirmDialog(@NonNull Context context, String questionId, String originalAudioUrl) {
        super(context);
        this.questionId = questionId;
        this.originalAudioUrl = originalAudioUrl;
    }

    protected UploadConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UploadConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutRes.special_card_dialog_confirm_upload);
        final Window win = getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so only the size changes. With the
        // transparent background, the layout alone defines what is visible.
        lp.copyFrom(win.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.setBackgroundDrawableResource(android.R.color.transparent);

        playerView = (SpecialSpeakCardAudioPlayerView) findViewById(AppResources.IdRes.pv_confirm);
        againButton = (TextView) findViewById(AppResources.IdRes.tv_again);
        uploadButton = (TextView) findViewById(AppResources.IdRes.tv_upload);
        uploadProgress = (ProgressBar) findViewById(AppResources.IdRes.pb_upload);
        deleteButton = (ImageView) findViewById(AppResources.IdRes.tv_confirm_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first stops and releases the player before the listener reacts.
                // onCancel(false) marks a discard, while the again button passes true.
                UploadConfirmDialog.this.dismiss();
                if(listener != null) {
                    listener.onCancel(false);
                }
            }
        });
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadConfirmDialog.this.dismiss();
                if(listener != null) {
                    listener.onCancel(true);
                }
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recordedFilePath is read at click time, so setRecordedFilePath must have been
                // called before the user presses upload.
                uploadRecording(recordedFilePath);
            }
        });
        playerView.setHeadImage(2, originalAudioUrl);

        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback if the player reports it has played; otherwise it plays the local
                // recording.
                if (playerView.isPlayed()) {
                    playerView.stopPlayback();
                } else {
                    playerView.playUrl(recordedFilePath);
                }
            }
        });
    }

    private void uploadRecording(final String filePath) {
        // Shows progress and swaps the button text while the two requests run. The error paths
        // below hide the progress again and set retry text.
        uploadProgress.setVisibility(View.VISIBLE);
        uploadButton.setText(getContext().getResources().getString(AppResources.StringRes.speaking_upload_load));
        Map<String, String> uploadParam = new HashMap<>();
        // The id is sent as parameter userQuestionID, and the response is parsed into UploadParam.
        uploadParam.put("userQuestionID", questionId);
        //获得服务器阿里云语音上传凭证
        HttpTaskFactory.getTask().getWithParams(ApiConfig.getSpeakingUploadParamUrl, uploadParam, new ResponseCallback<UploadParam>() {
            @Override
            public void onSuccess(UploadParam uploadParam) {
                requestUpload(uploadParam);
            }

            public void requestUpload(UploadParam uploadParam) {
                Map<String, String> formFields = new HashMap<>();
                // Each entry of getParams is a map holding "key" and "value", which become one
                // form field. A repeated key keeps its last value.
                for (Map<String, String> item : uploadParam.getParams()) {
                    formFields.put(item.get("key"), item.get("value"));
                }
                //阿里云语音上传
                HttpTaskFactory.getTask().uploadFile(uploadParam.getUploadUrl(), new File(filePath), formFields, new ResponseCallback<String>() {
                    @Override
                    @SuppressLint("NewApi")
                    public void onSuccess(String audioPath) {
                        onFileUploaded(audioPath);
                    }

                    @SuppressLint("NewApi")
                    public void onFileUploaded(String audioPath) {
                        // The listener is notified before dismiss, which then stops and releases
                        // the player.
                        if (listener != null) {
                            listener.onUploadSuccess();
                        }
                        uploadProgress.setVisibility(View.VISIBLE);
                        uploadButton.setText(getContext().getResources().getString(AppResources.StringRes.speaking_upload));
                        UploadConfirmDialog.this.dismiss();
                    }

                    @Override
                    public void onError(String error) {
                        LogUtil.info("Pobj:soecial_error", error);
                        // Restores the button for a retry: the progress is hidden, the text
                        // changed and a short toast shown, while the dialog stays open.
                        uploadProgress.setVisibility(View.GONE);
                        uploadButton.setText(getContext().getResources().getString(AppResources.StringRes.speaking_again_upload));
                        CenteredToast.showShort(getContext(), "上传失败！");
                    }
                }, String.class);
            }

            @Override
            public void onError(String error) {
                LogUtil.info("Pobj:soecial_error", error);
                uploadProgress.setVisibility(View.GONE);
                uploadButton.setText(getContext().getResources().getString(AppResources.StringRes.speaking_again_upload));
                CenteredToast.showShort(getContext(), "上传失败！");
            }
        }, UploadParam.class);
    }

    /**
     * These setters return the dialog so calls can be chained before show; setListener does not.
     */
    public UploadConfirmDialog setRecordedFilePath(String recordedFilePath) {
        this.recordedFilePath = recordedFilePath;
        return this;
    }

    public UploadConfirmDialog setPrompt(String prompt) {
        this.prompt = prompt;
        return this;
    }

    public UploadConfirmDialog setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Stops and then releases the player before the window closes, so audio does not continue
        // after the dialog goes away.
        playerView.stopPlayback();
        stopAudio();
        super.dismiss();
    }
    public void stopAudio() {
        if (playerView != null) {
            playerView.releasePlayer();
        }
    }
    @Override
    public void show() {
        super.show();
        // Runs after super.show because the first show triggers onCreate, which creates playerView
        // and uploadProgress. A totalTime set after show therefore takes effect only on the next
        // show.
        playerView.setTotalTime(totalTime);
        uploadProgress.setVisibility(View.GONE);
    }

    public interface ConfirmListener {
        void onUploadSuccess();
        void onCancel(boolean again);
    }
}
