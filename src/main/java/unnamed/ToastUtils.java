/*
 * Shows custom toasts built from inflated layouts: a short text-with-icon toast and a short
 * text-only toast, both centred with a y offset of 70 pixels. It also shows a long text-with-icon
 * prompt from another layout. Each call creates, fills and shows a fresh Toast and keeps no
 * reference to it.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsatia.ielts.R;

public class ToastUtils {

    /**
     * 显示图标提示文本 toast
     * @param text 文本
     * @param resId 图标
     */
    public static void showIconToast(Context ctx, String text, int resId) {
        Toast toast = new Toast(ctx);
        toast.setDuration(Toast.LENGTH_SHORT);
        View contentView = View.inflate(ctx, R.layout.view_tip_tv_iv_toast, null);
        // The ids looked up here must exist in the inflated layout; a missing id makes
        // findViewById return null and the setText call below throw.
        TextView describeTV = (TextView) contentView.findViewById(R.id.describe_tv);
        ImageView iconIV = (ImageView) contentView.findViewById(R.id.toast_iv);
        describeTV.setText(text);
        iconIV.setImageResource(resId);
        toast.setView(contentView);
        toast.setGravity(Gravity.CENTER, 0, 70);
        toast.show();
    }

    /**
     * 提示文本 toast
     * @param message
     */
    public static void showToast(Context ctx, String message) {
        Toast toast = new Toast(ctx);
        toast.setDuration(Toast.LENGTH_SHORT);
        View contentView = View.inflate(ctx, R.layout.view_tip_tv_toast, null);
        TextView tipTV = (TextView) contentView.findViewById(R.id.tip_tv);
        tipTV.setText(message);
        toast.setView(contentView);
        toast.setGravity(Gravity.CENTER, 0, 70);
        toast.show();
    }

    public static void showSendingPrompt(Context ctx, String text, int resId) {
        Toast toast = new Toast(ctx);
        // Unlike the other two, this toast is long and calls no setGravity, so the platform's
        // default position applies.
        toast.setDuration(Toast.LENGTH_LONG);
        View contentView = View.inflate(ctx, R.layout.dialog_sending_prompt, null);
        TextView describeTV = (TextView) contentView.findViewById(R.id.describe_tv);
        ImageView iconIV = (ImageView) contentView.findViewById(R.id.prompt_iv);
        describeTV.setText(text);
        iconIV.setImageResource(resId);
        toast.setView(contentView);
        toast.show();
    }
}
