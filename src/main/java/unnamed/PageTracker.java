/*
 * Forwards page, session and event reports to the UMeng MobclickAgent, which does the counting;
 * the methods only pass their arguments through. Activity reports pair onActivityResume with
 * onActivityPause, page reports pair startPage with endPage under the same name, and the methods
 * after the last heading are extra names for the same calls.
 */
package unnamed;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 统计助手
 */
public class PageTracker {

    // -------------自动统计--------------

    public static void onActivityResume(Activity activity){
        // Call this from every Activity's onResume, paired with onActivityPause in onPause, so
        // session durations are counted.
        MobclickAgent.onResume(activity);
    }
    public static void onActivityPause(Activity activity){
        MobclickAgent.onPause(activity);
    }

    // -------------手动统计--------------

    public static void startPage(String page_name){
        // Each startPage should be matched by an endPage with the same name.
        MobclickAgent.onPageStart(page_name);
    }

    public static void endPage(String page_name){
        MobclickAgent.onPageEnd(page_name);
    }

    public static void trackEvent(Activity activity, String eventId){
        MobclickAgent.onEvent(activity, eventId);
    }

    public static void trackEventWithLabel(Activity activity, String eventId, String label){
        MobclickAgent.onEvent(activity, eventId, label);
    }

    public static void trackEventWithParams(Activity activity, String eventId, Map<String, String> params){
        MobclickAgent.onEvent(activity, eventId, params);
    }

    // -------------调用处的写法--------------

    public static void onPageStart(String pageName) {
        startPage(pageName);
    }

    public static void onPageEnd(String pageName) {
        endPage(pageName);
    }

    /**
     * These onResume and onPause take a page name and report a page start or end, not an activity
     * session; they never call onActivityResume or onActivityPause.
     */
    public static void onResume(String pageName) {
        startPage(pageName);
    }

    public static void onPause(String pageName) {
        endPage(pageName);
    }

    /**
     * trackPage only opens a page, so endPage still has to be called with the same name to close
     * it.
     */
    public static void trackPage(String pageName) {
        startPage(pageName);
    }

    public static void onEvent(Activity activity, String eventId) {
        trackEvent(activity, eventId);
    }

    public static void a(Activity activity, String eventId) {
        trackEvent(activity, eventId);
    }
}
