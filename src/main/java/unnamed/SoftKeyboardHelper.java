/*
 * Detects the soft keyboard opening and closing by comparing the screen height with the window's
 * visible frame on each global layout pass of the given view. The keyboardOpened flag makes it
 * notify listeners only on transitions, and onShown carries the height difference, which
 * getKeyboardHeight keeps afterwards.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 键盘状态监听器
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Seeds the transition check; passing true while the keyboard is closed makes the next layout
     * pass report onHidden.
     */
    private boolean keyboardOpened;

    private final View rootView;

    /**
     * Zero until the keyboard is first seen open, and not reset when it hides.
     */
    private int softKeyboardHeight;

    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
    private Context context;

    public SoftKeyboardHelper(Context applicationContext, View view, boolean opened) {
        context = applicationContext;
        this.rootView = view;
        this.keyboardOpened = opened;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SoftKeyboardHelper(Context applicationContext, View view) {
        this(applicationContext, view, false);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        Log.i("TAG", "Rect r.getHeight = " + rootView.getRootView().getHeight());
        // Example: screen 1920 and visible frame 1000 tall give 920, over 640, so it reports
        // shown; a frame of 1800 gives 120, under 640, so hidden.
        int heightDiff = DensityUtil.getScreenHeight(context) - (r.bottom - r.top);

        Log.i("TAG", "isSoftKeyboardOpened = " + keyboardOpened + " heightDiff: " + heightDiff);

        // 以屏幕高度的1/3作为键盘开合的判断阈值
        if (!keyboardOpened && heightDiff > DensityUtil.getScreenHeight(context) / 3) {
            keyboardOpened = true;
            dispatchShown(heightDiff);
        } else if (keyboardOpened && heightDiff < DensityUtil.getScreenHeight(context) / 3) {
            keyboardOpened = false;
            dispatchHidden();
        }
    }


    /**
     * Sets the flag without notifying anyone; the next layout pass compares against it.
     */
    public void setKeyboardOpened(boolean opened) {
        this.keyboardOpened = opened;
    }

    public boolean isKeyboardOpened() {
        return keyboardOpened;
    }

    public int getKeyboardHeight() {


        return softKeyboardHeight;
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    private void dispatchShown(int height) {
        this.softKeyboardHeight = height;
        // A listener added twice is called twice; listeners must not add or remove themselves
        // while being called, as the loop walks the list directly.
        for (KeyboardListener l : listeners) {
            if (l != null)
                l.onShown(height);
        }
    }

    private void dispatchHidden() {
        for (KeyboardListener l : listeners) {
            if (l != null)
                l.onHidden();
        }
    }

    public interface KeyboardListener {
        void onShown(int height);

        void onHidden();
    }
}
