/*
 * EditText that sends its keyboard connection through a BackspaceInputConnection, so a registered
 * interceptor can swallow backspace. The wrapper is created once per view with no target. Each
 * time the framework asks for a connection, the wrapper is pointed at the platform connection and
 * returned, so an interceptor set before or after focus still applies.
 */
package com.alsatia.ielts.ui.view.fillblank;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class BackspaceEditText extends AppCompatEditText {

    private BackspaceInputConnection connection;
    private boolean deleteMode;
    private View.OnKeyListener keyListener;

    public BackspaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConnection();
    }

    public BackspaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConnection();
    }

    public BackspaceEditText(Context context) {
        super(context);
        initConnection();
        deleteMode = false;
    }

    private void initConnection() {
        // No target yet; mutable so setTarget can re-point it every time the framework creates a
        // new connection.
        connection = new BackspaceInputConnection(null, true);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        connection.setTarget(super.onCreateInputConnection(outAttrs));
        return connection;
    }

    public void setBackSpaceLisetener(BackspaceInputConnection.DeleteInterceptor deleteListener) {
        connection.setDeleteInterceptor(deleteListener);
    }

    public void setDeleteMode(boolean mode) {
        this.deleteMode = mode;
    }

    public boolean getDeleteMode() {
        return deleteMode;
    }
}
