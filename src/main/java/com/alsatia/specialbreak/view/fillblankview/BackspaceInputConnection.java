/*
 * Sits between the soft keyboard and an EditText's own input connection, and lets a
 * BackspaceListener block deletions. Keyboards delete either through deleteSurroundingText or by
 * sending a DEL key event. Both paths ask the listener first, and when it returns true they report
 * the call as handled without deleting. Every other call goes straight to the wrapped target.
 */
package com.alsatia.specialbreak.view.fillblankview;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 *后退键
 */
public class BackspaceInputConnection extends InputConnectionWrapper {
    private BackspaceListener listener;

    /**
     * mutable must be true so that setTarget can swap in the real connection later, which
     * BackspaceEditText does in onCreateInputConnection.
     */
    public BackspaceInputConnection(InputConnection target,
                                    boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (listener != null && listener.shouldInterceptDelete()) {
            //返回true,禁止删除
            return true;
        }
        //可以删除
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    /**
     * set backspace listener.
     *
     * @param listener BackspaceListener
     */
    public void setBackspaceListener(BackspaceListener listener) {
        this.listener = listener;
    }

    /**
     * 当软键盘上删除被点击时，会调用该方法
     */
    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        //软键盘的背景键的keyCode值为67
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (listener != null && listener.shouldInterceptDelete()) {
                // Only the key-down is swallowed; the matching key-up still reaches the target.
                return true;
            }
            return super.sendKeyEvent(event);
        }
        return super.sendKeyEvent(event);
    }

    public interface BackspaceListener {

        /**
         * @return 的返回值为true直接拦截，不把action传给editText
         */
        boolean shouldInterceptDelete();
    }
}
