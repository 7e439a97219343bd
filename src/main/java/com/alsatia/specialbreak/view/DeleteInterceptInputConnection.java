/*
 * Wraps another input connection and lets a listener veto deletions arriving by either route an
 * input method can use: deleteSurroundingText, or a delete key event. While the listener answers
 * true, both routes report success without touching the text; otherwise the call passes to the
 * wrapped connection.
 */
package com.alsatia.specialbreak.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class DeleteInterceptInputConnection extends InputConnectionWrapper {

    private DeleteListener listener;

    public DeleteInterceptInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Returning true tells the input method the deletion succeeded, although no text is
        // removed.
        if (listener != null && listener.shouldIntercept()) {
            return true;
        } else {
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public void setDeleteListener(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Only the key-down of the delete key is swallowed; the matching key-up and every other
        // key still reach the target.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL &&
                event.getAction() == KeyEvent.ACTION_DOWN
                && listener != null && listener.shouldIntercept()) {
            return true;
        }
        return super.sendKeyEvent(event);
    }

    public interface DeleteListener {
        /**
         * Asked afresh on every delete attempt, so the answer can change while the field is in
         * use.
         */
        boolean shouldIntercept();
    }
}
