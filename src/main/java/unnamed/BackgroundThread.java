/*
 * Runs posted Runnables one at a time, in queue order, on a single shared background thread named
 * "AsyncHandler". Every method delegates to one Handler bound to that thread's Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundThread {

  private static final HandlerThread handlerThread = new HandlerThread("AsyncHandler");

  private static final Handler handler;

  static {
    // getLooper() only yields a Looper once the thread is running, so start() must come before the
    // Handler is built.
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());
  }

  public static void post(Runnable runnable) {
    handler.post(runnable);
  }

  public static void postDelayed(Runnable runnable, int delay) {
    handler.postDelayed(runnable, delay);
  }

  public static void removeCallbacks(Runnable runnable) {
    handler.removeCallbacks(runnable);
  }

  public static void removeAllCallbacks() {
    handler.removeCallbacksAndMessages(null);
  }

  private BackgroundThread() {
  }
}
