/*
 * Shows toasts with custom layouts. The text-only and text-with-icon toasts are short and centred
 * with a 70 pixel downward offset. The sending prompt is long-lasting and uses its own layout at
 * the default position. Each call inflates a new view and creates a new Toast.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils2 {

    public static void showToastWithIcon(Context context, String text, int img_id) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Inflated with a null parent because a toast view has none; the lint warning about that
        // is suppressed.
        @SuppressLint("InflateParams") View toastView = View.inflate(context, ResourceIds.LayoutRes.view_tip_tv_iv_toast, null);
        TextView tv = (TextView) toastView.findViewById(ResourceIds.IdRes.describe_tv);
        ImageView iv = (ImageView) toastView.findViewById(ResourceIds.IdRes.toast_iv);
        tv.setText(text);
        // img_id must be a drawable resource id, since it is set directly as the image resource.
        iv.setImageResource(img_id);
        toast.setView(toastView);
        // The y offset of 70 is in pixels and moves the toast below the exact centre.
        toast.setGravity(Gravity.CENTER, 0, 70);
        toast.show();
    }

    /**
     * Toast工具类
     *
     * @param context  当前上下文
     * @param textMsg 提示文字
     */
    public static void showToast(Context context, String textMsg) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        @SuppressLint("InflateParams") View toastView = View.inflate(context, ResourceIds.LayoutRes.view_tip_tv_toast, null);
        TextView tv = (TextView) toastView.findViewById(ResourceIds.IdRes.tip_tv);
        tv.setText(textMsg);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 70);
        toast.show();
    }

    /**
     * 显示发送图标提示Toast
     */
    public static void showSendingPrompt(Context context, String content, int img_id) {
        Toast toast = new Toast(context);
        // With LENGTH_LONG and no setGravity call, this prompt stays up longer and appears at the
        // system's default toast position.
        toast.setDuration(Toast.LENGTH_LONG);
        View view = View.inflate(context, ResourceIds.LayoutRes.dialog_sending_prompt, null);
        TextView describe_tv = (TextView) view.findViewById(ResourceIds.IdRes.describe_tv);
        ImageView iv = (ImageView) view.findViewById(ResourceIds.IdRes.prompt_iv);
        describe_tv.setText(content);
        iv.setImageResource(img_id);
        toast.setView(view);
        toast.show();
    }

}
