/*
 * An abstract dialog that sizes its window from the display during onCreate, then inflates the
 * layout a subclass names through getLayoutId.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * 窗口尺寸根据屏幕尺寸变化
 */
public abstract class ScreenSizedDialog2 extends Dialog {

    /**
     * Holds half the display height, set in onCreate and 0 before it, for subclasses to size their
     * content with.
     */
    public int dialogHeight;

    public ScreenSizedDialog2(Context context) {
        super(context);
    }

    public ScreenSizedDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = getWindow().getWindowManager();
        // On a 1080-pixel-wide display the window is 918 pixels wide, and its height follows the
        // content.
        int width = (int)(windowManager.getDefaultDisplay().getWidth() * 0.85);
        dialogHeight = (int)(windowManager.getDefaultDisplay().getHeight() * 0.5);
        getWindow().setLayout(width,WindowManager.LayoutParams.WRAP_CONTENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());

    }

    public abstract int getLayoutId();
}
