package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * An utility class helps to watch the softKeyboard of a given activity.
 * <p>
 * By adding an observer of this class to the root view(eg:
 * RelativeLayout/FrameLayout/LinearLayout), client will be notified when soft
 * keyboard popup or dismiss by {@link KeyboardListener}.
 */
public class SoftKeyboardWatcher
        implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View view;
    private Context context;
    private boolean keyboardOpened;
    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
    private int keyboardHeight;

    /**
     * Creates a SoftKeyboardWatcher from a view and a boolean variable
     * indicating whether the keyboard is initially opened. After it is
     * created, it will be added as a global layout listener to given view.
     *
     * @param view           The view whose visibility could influence the height of the
     *                       screen's visible area
     * @param isKeyBoardOpen Indicate whether the keyboard is initially opened
     */
    public SoftKeyboardWatcher(Context context, View view, boolean isKeyBoardOpen) {
        this.context = context;
        this.view = view;
        this.keyboardOpened = isKeyBoardOpen;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Creates a SoftKeyboardWatcher from a view. After it is created, it will
     * be added as a global layout listener to the given view.
     *
     * @param view The view whose visibility could influence the height of the
     *             screen's visible area
     */
    public SoftKeyboardWatcher(Context context, View view) {
        this(context, view, false);
    }

    @Override
    public void onGlobalLayout() {
        // 应用可见高度
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        Log.i("TAG", "Rect r.getHeight = "+view.getRootView().getHeight());
        // 获得屏幕整体高度
        int hh = DensityUtil.getScreenHeight(context);
        // 获得键盘高度
        int heightDiff = hh - (r.bottom - r.top);
        Log.i("TAG", "isSoftKeyboardOpened = " + keyboardOpened + " heightDiff: " + heightDiff);

        // The keyboard counts as shown once the hidden part of the screen exceeds a third of its
        // height. For a 1920 pixel screen the threshold is 640, so a 700 pixel difference opens it
        // and 600 closes it.
        if (!keyboardOpened && heightDiff > hh/3) {
            keyboardOpened = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardOpened && heightDiff < hh/3) {
            keyboardOpened = false;
            notifyKeyboardHidden();
        }
    }

    /**
     * Change the status of the soft keyboard, this method is useful if you
     * change the visibility of the soft keyboard manually.
     *
     * @param opened True if the keyboard is opened
     */
    public void setKeyboardOpened(boolean opened) {
        // Changes only the flag; no listener is notified, and the next layout pass compares
        // against this value.
        this.keyboardOpened = opened;
    }

    /**
     * Check if the keyboard is opened.
     *
     * @return True if the keyboard is opened
     */
    public boolean isKeyboardOpened() {
        return keyboardOpened;
    }

    /**
     * Get the height of the keyboard popup
     *
     * @return The keyboard's height
     */
    public int getKeyboardHeight() {
        // Keeps the last height reported when the keyboard was shown and is not reset when it
        // hides. It is 0 until the keyboard is first detected.
        return keyboardHeight;
    }

    /** @see List#add(Object). */
    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    /** @see List#remove(Object). */
    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    /** Notifies given listener that the keyboard is opened. */
    private void notifyKeyboardShown(int kbHeight) {
        // Store the height before notifying, so a listener that calls getKeyboardHeight sees the
        // new value.
        this.keyboardHeight = kbHeight;
        for (KeyboardListener listener: listeners) {
            if (listener != null) {
                listener.onKeyboardShown(kbHeight);
            }
        }
    }

    /** Notifies given listener that the keyboard is hidden. */
    private void notifyKeyboardHidden() {
        for (KeyboardListener listener: listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }





    /**
     * A listener which you can use to observe the soft keyboard of an activity.
     */
    public interface KeyboardListener {
        /** This callback method will be called when keyboard shows. */
        public void onKeyboardShown(int keyboardHeight);

        /** This callback method will be called when keyboard hides. */
        public void onKeyboardHidden();
    }

}
