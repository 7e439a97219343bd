/*
 * Base dialog that sizes its window to 85% of the display width with wrapped height, stores half
 * the display height in windowHeight for subclasses, applies the dialog animation, hides the title
 * and inflates the layout the subclass names.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public abstract class ScreenSizedDialog extends Dialog {

    public int windowHeight;

    public ScreenSizedDialog(Context context) {
        super(context);
    }

    public ScreenSizedDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.view.WindowManager wm = this.getWindow().getWindowManager();
        // For a 1080 px wide display the window becomes 918 px wide; the int casts truncate any
        // fraction.
        int windowWidth = (int)((double)wm.getDefaultDisplay().getWidth() * 0.85);
        windowHeight = (int)((double)wm.getDefaultDisplay().getHeight() * 0.5);
        this.getWindow().setLayout(windowWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.getWindow().setWindowAnimations(ResourceIds.StyleRes.dialogWindowAnim);
        // The no-title request has to precede setContentView, since Android rejects window feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.getLayoutResId());
    }

    public abstract int getLayoutResId();
}
