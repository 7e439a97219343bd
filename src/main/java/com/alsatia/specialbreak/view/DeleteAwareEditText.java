/*
 * Edit text that routes all input-method traffic through one long-lived
 * DeleteInterceptInputConnection, so a listener can swallow delete requests. Each time the
 * keyboard asks for a connection, the superclass's fresh connection becomes the wrapper's target,
 * and the listener stays on the wrapper across these swaps.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class DeleteAwareEditText extends AppCompatEditText {
    private DeleteInterceptInputConnection connection;
    private boolean deleteMode;
    private View.OnKeyListener keyListener;

    public DeleteAwareEditText(Context context) {
        super(context);
        initConnection();
        // Only this constructor sets the flag explicitly; the other two leave it at the field
        // default, which is also false.
        this.deleteMode = false;
    }

    public DeleteAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConnection();
    }

    public DeleteAwareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConnection();
    }

    private void initConnection() {
        // Built with no target; mutable true is what lets onCreateInputConnection set the real
        // target later.
        connection = new DeleteInterceptInputConnection(null, true);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The same wrapper instance is reused, so a listener set before or after this call keeps
        // working.
        connection.setTarget(super.onCreateInputConnection(outAttrs));
        return connection;
    }

    public void setBackSpaceLisetener(DeleteInterceptInputConnection.DeleteListener listener) {
        connection.setDeleteListener(listener);
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public boolean getDeleteMode() {
        return deleteMode;
    }
}
