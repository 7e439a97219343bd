/*
 * Holds one process-wide object with an enabled flag and a count for speaking cards, created
 * lazily on the first getInstance call. StateListener declares a change callback that takes no
 * arguments.
 */
package com.alsatia.specialbreak.special.speaking.ielt;

import unnamed.RichTextParser;

/**
 * 口语套卡的全局状态(单例)
 */
public class SpeakCardStore {

    /** 单例模式实现的实例对象 */
    private static SpeakCardStore instance;

    private boolean enabled;

    private int count;


    /** 状态变化的回调 */
    public interface StateListener {

        void onStateChanged();

    }

    private SpeakCardStore(){}


    /** 单例模式获取单例模式实例
     * @return 单例模式实例
     */
    public static SpeakCardStore getInstance() {

        // The unlocked check skips locking once the instance exists. The second check, inside the
        // lock on RichTextParser's class object, stops two threads from each creating an instance.
        if (instance == null) {

            synchronized (RichTextParser.class) {

                if (instance == null) {
                    instance = new SpeakCardStore();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
