/*
 * Static wrappers around android.util.Log that write only while debugEnabled is true, prefixing
 * each message with the thread name and the calling class, method and line when locationEnabled is
 * set. Overloads without a tag derive one from the caller's class name through callerTag.
 * Object... overloads concatenate their arguments before delegating to the String form. Both flags
 * are static and shared by every caller in the process. Helpers for dumping a stack trace and
 * finding the current process name sit alongside.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.alsatia.AppConfig;

/**
 * 日志工具类<br>
 * 常用的快捷方法LogUtil.debug(...)<br>
 * 1、自动打印错误栈
 *
 */
public class LogUtil {

    private static final int LEVEL_NONE = 0;
    private static final int LEVEL_ERROR = 1;
    private static final int LEVEL_WARN = 2;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_VERBOSE = 4;

    private static int logLevel = LEVEL_ERROR;

    private static boolean locationEnabled = true;

    /**
     * Read once from AppConfig when the class initializes; every Log call in this class is skipped
     * while it is false, including stack dumps.
     */
    private static boolean debugEnabled = AppConfig.isDebug();

    /**
     * 设置日志开关
     *
     * @param isOn
     */
    public static void setDebugEnabled(boolean isOn) {
        debugEnabled = isOn;
    }

    /**
     * Logs msg and, if trace is true, also logs the current thread's stack frame by frame through
     * debug.
     */
    public static void debugWithTrace(String tag, String msg, boolean trace) {
        debug(tag, msg);
        if (trace)
            logStackTrace(tag);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.d(tag, formatMessage(msg), tr);
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, formatMessage(msg));
        }
    }


    /**
     * Arguments are appended with StringBuilder.append(Object), so a null element becomes the text
     * null and no separator is inserted; for example debug(tag, "x=", 3) logs x=3.
     */
    public static void debug(String tag, Object... msg){
        StringBuilder stringBuilder = new StringBuilder();
        for (Object obj:msg){
            stringBuilder.append(obj);
        }
        debug(tag,stringBuilder.toString());
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(callerTag(), formatMessage(msg));
        }

    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.w(tag, formatMessage(msg), tr);
        }
    }

    public static void warn(String tag, String msg) {
        if (debugEnabled) {
            Log.w(tag, formatMessage(msg));
        }
    }

    public static void warn(String msg) {
        if (debugEnabled) {
            Log.w(callerTag(), formatMessage(msg));
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.e(tag, formatMessage(msg), tr);
        }
    }

    public static void error(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, formatMessage(msg));
        }
    }

    public static void error(String msg) {
        if (debugEnabled) {
            Log.e(callerTag(), formatMessage(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, formatMessage(msg));
        }
    }


    public static void info(String tag, Object... msg){
        StringBuilder stringBuilder = new StringBuilder();
        for (Object obj:msg){
            stringBuilder.append(obj);
        }
        info(tag,stringBuilder.toString());
    }

    public static void info(String msg) {
        if (debugEnabled)
            Log.i(callerTag(), formatMessage(msg));
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled)
            Log.v(tag, formatMessage(msg));
    }

    public static void verbose(String msg) {
        if (debugEnabled)
            Log.v(callerTag(), formatMessage(msg));
    }

    public static void setLocationEnabled(boolean isOn) {
        locationEnabled = isOn;
    }

    private static String callerTag() {
        // Index 0 is callerTag itself, index 1 the public logging method, and index 2 the code
        // that called that method, whose class name becomes the tag.
        String callerClazzName = new Throwable().fillInStackTrace().getStackTrace()[2].getClassName();

        // 取最里层内部类名
        if (callerClazzName.contains("$")) {
            // split takes a regex, hence the escaped dollar; for a.b.Outer$Inner the parts are
            // a.b.Outer and Inner, giving the tag Inner.
            String[] split = callerClazzName.split("\\$");
            callerClazzName = split[1];
        } else {
            // 或者最简单的类名
            if (callerClazzName.contains(".")) {
                // For a.b.Outer the last dot-separated part, Outer, is used; a name without dots
                // is returned as it is.
                String[] split = callerClazzName.split("\\.");
                callerClazzName = split[split.length - 1];
            }
        }
        return callerClazzName;
    }

    private static String formatMessage(String message) {

        // A null message is logged as empty text rather than as the word null.
        if (message == null) {
            message = "";
        }
        if(locationEnabled){
            // Index 1 is the logging method that called formatMessage and index 2 is that method's
            // caller. Its class, method and line form the prefix, for example
            // {Thread:main,a.b.Foo:onCreate:42} - text.
            StackTraceElement elemt = new Throwable().fillInStackTrace().getStackTrace()[2];

            String threadInfo = "Thread:" + Thread.currentThread().getName() + ",";
            String classMethodInfo = elemt.getClassName() + ":" + elemt.getMethodName() + ":" + elemt.getLineNumber();
            message = "{" + threadInfo + classMethodInfo + "} - " + message;
        }

        return message;
    }

    public static void logStackTrace(String tag) {
        Thread t = Thread.currentThread();
        StackTraceElement[] trace = t.getStackTrace();
        // Each frame goes through debug, so nothing is printed while debugEnabled is false, and
        // every line carries the location prefix when that is on.
        debug(tag, "--->stackTrace: ");
        for (int i = 0; i < trace.length; i++) {
            debug(tag, "" + trace[i].toString());
        }
        debug(tag, "<---stackTrace end!");
    }

    /**
     * 将堆栈信息逐行拼接成字符串
     */
    public static String stackTraceToString( java.lang.StackTraceElement[] stackRace) {
        StringBuilder sb = new StringBuilder();
        // A null array yields an empty string; otherwise every frame is followed by a newline.
        if (stackRace != null) {
            for (int i = 0; i < stackRace.length; i++) {
                sb.append(stackRace[i].toString()).append("\n");
            }
        }
        return sb.toString();
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process's pid against the running app processes and returns the first
        // match's name, or an empty string if none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }
}
