/*
 * Input connection wrapper that lets one interceptor cancel deletions. Both routes a keyboard can
 * use to delete are checked: deleteSurroundingText and a backspace key-down. When the interceptor
 * returns true, the call reports success without reaching the wrapped connection; with no
 * interceptor, or a false result, the call is forwarded unchanged.
 */
package com.alsatia.ielts.ui.view.fillblank;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class BackspaceInputConnection extends InputConnectionWrapper {

    private DeleteInterceptor deleteInterceptor;

    public interface DeleteInterceptor {
        boolean intercept();
    }

    public BackspaceInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // the deletion is swallowed when the interceptor handles it
        if (deleteInterceptor != null && deleteInterceptor.intercept())
            return true;

        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    public void setDeleteInterceptor(DeleteInterceptor deleteInterceptor) {
        this.deleteInterceptor = deleteInterceptor;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // a backspace key press is swallowed when the interceptor handles it
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && event.getAction() == KeyEvent.ACTION_DOWN
                && deleteInterceptor != null
                && deleteInterceptor.intercept())
            return true;

        // Backspace key-up events are forwarded even when the matching key-down was swallowed.
        return super.sendKeyEvent(event);
    }
}
