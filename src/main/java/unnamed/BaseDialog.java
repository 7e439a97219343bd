/*
 * Base for dialogs with no title bar whose window is 85% of the screen width and wraps its
 * content's height; subclasses supply only the layout id.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 自定义基础弹窗
 */
@SuppressLint("NewApi")
public abstract class BaseDialog extends Dialog {

	/**
	 * Half the screen height, computed in onCreate for subclasses to use; it is 0 before onCreate.
	 */
	public int dialogHeight;

	public abstract int getLayoutId();

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	public BaseDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		WindowManager wm = this.getWindow().getWindowManager();
		int dialogWidth = (int) (wm.getDefaultDisplay().getWidth() * 0.85);
		dialogHeight = (int) (wm.getDefaultDisplay().getHeight() * 0.5);
		this.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

		// A window feature must be requested before content is set, so this precedes
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(getLayoutId());

	}
}
