/*
 * Records microphone audio with MediaRecorder into an .aac file under saveDir and reports to a
 * RecordListener. startRecord starts the recorder and then pollAmplitude, which reposts itself
 * through handler every pollIntervalMs with a decibel level and elapsed time until the recorder is
 * gone or paused. From API 24 pause and resume use MediaRecorder's own calls; below that
 * pauseRecord stops and finishes the file. setListener must come before pause, resume or stop,
 * which call the listener without a null check. canRecord separately probes whether AudioRecord
 * can capture.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    /**
     * 1000 * 60 * 10 = 600,000 ms, so setMaxDuration caps one recording at ten minutes.
     */
    public static final int MAX_DURATION_MS = 1000 * 60 * 10;

    private final String TAG = "fan";

    private MediaRecorder recorder;
    private String saveDir;

    private RecordListener listener;
    private String filePath;
    private String fileName;
    /**
     * Set only by the caller; pollAmplitude adds it, as seconds, to the reported duration.
     */
    private long accumulatedSeconds;

    private long startTime;
    private long pauseTime;
    /**
     * Created without a looper, so it binds to the looper of the constructing thread, which must
     * have one.
     */
    private final Handler handler = new Handler();
    private Runnable amplitudeTask = new Runnable() {
        @Override
        public void run() {
            pollAmplitude();
        }
    };
    private int amplitudeScale = 1;
    private int pollIntervalMs = 100;
    private boolean paused;

    public AudioRecorder(String saveDir) {
        File f = new File(saveDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        this.saveDir = saveDir;
    }

    public AudioRecorder() {
        this(Environment.getExternalStorageDirectory() + "/record");
    }


    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Writes to saveDir/fileName.aac, or to a name from the current millis when none is set. Any
     * failure releases and drops the recorder without a listener call, and polling only starts
     * after start succeeds.
     */
    public void startRecord() {
        paused = false;
        if (recorder == null)  recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
            LogUtil.error(saveDir);
            if (!TextUtils.isEmpty(fileName)) {
                filePath = saveDir + "/" + fileName + ".aac";
            } else {
                filePath = saveDir + "/" + System.currentTimeMillis() + ".aac";
            }
            recorder.setOutputFile(filePath);
            recorder.setMaxDuration(MAX_DURATION_MS);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            pollAmplitude();
        } catch (IllegalStateException e) {
            Log.e(TAG, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            recorder.release();
            recorder = null;
        } catch (IOException e) {
            Log.e(TAG, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            recorder.release();
            recorder = null;
        }catch (Exception e){
            Log.e(TAG, "Exception" + e.getMessage());
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Does nothing before startRecord. Below API 24 the recording ends with onStopped(filePath,
     * false) and needs a new startRecord. If pausing throws, the recorder is released and the
     * partial file deleted, without a listener call.
     */
    public void pauseRecord() {
        if (recorder == null) return;
        pauseTime = System.currentTimeMillis();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                paused = true;
                recorder.pause();
                listener.onPaused(filePath);
            } else {
                paused = false;
                recorder.stop();
                recorder.release();
                recorder = null;
                listener.onStopped(filePath, false);
            }
        } catch (RuntimeException e) {
            if (recorder != null) {
                recorder.reset();
                recorder.release();
            }
            recorder = null;
            // 清理无效文件
            File file = new File(filePath);
            if (file.exists()) file.delete();
            filePath = "";
        }
    }

    /**
     * startTime restarts here, so later durations count from the resume plus accumulatedSeconds.
     * Below API 24 the recorder is already null, so pollAmplitude returns at once and nothing
     * resumes.
     */
    public void resumeRecord() {
        paused = false;
        try {
            startTime = System.currentTimeMillis();
            pollAmplitude();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                recorder.resume();
                listener.onResumed();
            }
        } catch (RuntimeException e) {
            if (recorder != null) {
                recorder.reset();
                recorder.release();
            }
            recorder = null;
            // 清理无效文件
            File file = new File(filePath);
            if (file.exists()) file.delete();
            filePath = "";
        }
    }

    /**
     * Returns milliseconds since the last start or resume only: started at 1,000, resumed at 5,000
     * and stopped at 8,000 gives 3,000. Returns 0 with no recorder; on failure the file is deleted
     * and the time is still returned.
     */
    public long stopRecord() {
        if (recorder == null) return 0;
        pauseTime = System.currentTimeMillis();
        try {
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
            listener.onStopped(filePath, true);
            filePath = "";
        } catch (RuntimeException e) {
            if (recorder != null) {
                recorder.reset();
                recorder.release();
            }
            recorder = null;
            // 清理无效文件
            File file = new File(filePath);
            if (file.exists()) file.delete();
            filePath = "";
        }
        return pauseTime - startTime;
    }

    /**
     * Without a recorder the NullPointerException from stop is caught as a RuntimeException, and
     * the file at filePath is still deleted.
     */
    public void cancelRecord() {
        try {
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
        } catch (RuntimeException e) {
            if (recorder != null) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }
        }

        if (filePath != null) {
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
            }
            filePath = "";
        }
    }

    /**
     * 设置录音回调监听者
     * @param listener
     */
    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * getMaxAmplitude gives the peak since the previous call, and 20 * log10 turns it into
     * decibels, so 1000 gives 60. Peaks of 1 or less are not reported, but the next poll is still
     * scheduled.
     */
    private void pollAmplitude() {
        if (recorder == null || paused) return;
        double curAmplitude = (double) recorder.getMaxAmplitude() / amplitudeScale;
        // 分贝值
        if (curAmplitude > 1) {
            double dbValue = 20 * Math.log10(curAmplitude);
            if (listener != null) {
                long curDuration = System.currentTimeMillis() - startTime;
                // accumulatedSeconds is multiplied by 1000 before being added to a value in
                // milliseconds.
                listener.onAmplitude(dbValue, curDuration + accumulatedSeconds * 1000);
            }
        }
        handler.postDelayed(amplitudeTask, pollIntervalMs);
    }

    /**
     * Capture settings used by canRecord; bufferSize is rewritten on each call.
     */
    public static int bufferSize = 0;
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRate = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Opens an AudioRecord with the static settings and tries to start it. If it is not then
     * recording, releases it and returns false; otherwise stops it, releases it and returns true.
     */
    public static boolean canRecord() {
        bufferSize = 0;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                channelConfig, audioFormat);
        AudioRecord mAudioRecord = new AudioRecord(audioSource, sampleRate,
                channelConfig, audioFormat, bufferSize);
        try {
            mAudioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            // 有其他应用在使用录音，因此禁止录音
            mAudioRecord.release();
            return false;
        } else {
            // 可以录音
            mAudioRecord.stop();
            mAudioRecord.release();
            return true;
        }
    }

    public long getAccumulatedSeconds() {
        return accumulatedSeconds;
    }

    public void setAccumulatedSeconds(long accumulatedSeconds) {
        this.accumulatedSeconds = accumulatedSeconds;
    }


    public interface RecordListener {
        void onResumed();
        void onPaused(String filePath);
        void onStopped(String filePath, boolean finish);
        void onAmplitude(double dbValue, long duration);
    }


}
