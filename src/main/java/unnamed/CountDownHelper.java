/*
 * Runs one countdown at a time from a lazily created shared instance: callers set the total,
 * interval and listeners through chained setters, then call start, which cancels any timer still
 * running and builds a new CountDownTimer from the current settings. The timer's callbacks read
 * the listener fields on every call, so a listener swapped after start takes effect on the next
 * tick, while total and interval are fixed when start runs.
 */
package unnamed;

import android.os.CountDownTimer;

/**
 * 倒计时工具，同一时间只跑一个倒计时
 */
public class CountDownHelper {

    private static CountDownHelper instance;

    private long totalTime;
    /**
     * Defaults to one second, while totalTime starts at 0 until it is set.
     */
    private long interval = 1000L;
    private OnTickListener onTickListener;
    private OnFinishListener onFinishListener;
    private CountDownTimer timer;

    private CountDownHelper() {
    }

    public static synchronized CountDownHelper getInstance() {
        if (instance == null) {
            instance = new CountDownHelper();
        }
        return instance;
    }

    /**
     * 倒计时总时长，毫秒
     */
    public CountDownHelper setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    /**
     * 每次回调onTick的间隔，毫秒
     */
    public CountDownHelper setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public CountDownHelper setOnTickListener(OnTickListener onTickListener) {
        this.onTickListener = onTickListener;
        return this;
    }

    public CountDownHelper setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
        return this;
    }

    public CountDownHelper setListener(OnFinishListener onFinishListener) {
        return setOnFinishListener(onFinishListener);
    }

    /**
     * 开始倒计时，正在进行的倒计时会被取消
     */
    public void start() {
        // Cancelling first keeps a single timer live; without it an older timer would go on
        // calling the same listeners alongside the new one.
        if (timer != null) {
            timer.cancel();
        }
        // totalTime and interval are read only here, so setters called later apply only to the
        // next start.
        timer = new CountDownTimer(totalTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onTickListener != null) {
                    onTickListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        };
        timer.start();
    }

    public interface OnTickListener {
        void onTick(long millisUntilFinished);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
