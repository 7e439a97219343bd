package com.alsatia.specialbreak.view.fillblankview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * 自定义软键盘删除后回调
 */
public class BackspaceEditText extends AppCompatEditText {
    /**
     * judge backspace delete.
     */
    private boolean deleteMode;
    private BackspaceInputConnection connectionWrapper;
    private View.OnKeyListener keyListener;

    public BackspaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The wrapper exists from construction, so setBackSpaceLisetener works before a keyboard
        // connects.
        initConnectionWrapper();
    }

    public BackspaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConnectionWrapper();
    }

    public BackspaceEditText(Context context) {
        super(context);
        initConnectionWrapper();
        // This class only stores deleteMode for callers. Nothing here reads it.
        deleteMode = false;
    }

    private void initConnectionWrapper() {
        // The null target is replaced with the real connection in onCreateInputConnection.
        connectionWrapper = new BackspaceInputConnection(null, true); //不用做target的映射 ， 直接设null
    }

    /**
     * 调用InputConnectionWrapper：setTarget方法来使用自己的target（mTarget）
     *
     * @param outAttrs EditorInfo Editor attributes used to select editing modes.
     * @return <code>InputConnectionWrapper</code> instance.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The same wrapper is re-targeted for each new connection, so a listener set once survives
        // keyboard reconnects.
        connectionWrapper
                .setTarget(super.onCreateInputConnection(outAttrs));
        return connectionWrapper;
    }

    /**
     * set back space lisetener.
     *
     * @param listener back space listener.
     */
    public void setBackSpaceLisetener(BackspaceInputConnection.BackspaceListener listener) {
        connectionWrapper.setBackspaceListener(listener);
    }

    /**
     * set delete mode.
     *
     * @param deleteMode delete mode.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * get delete mode.
     *
     * @return back space delete mode.
     */
    public boolean getDeleteMode() {
        return deleteMode;
    }


}
