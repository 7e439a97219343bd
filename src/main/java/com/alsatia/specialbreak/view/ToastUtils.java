/*
 * Static helpers that build one-off toasts from custom layouts and show them immediately. Two are
 * short toasts centred on screen and pushed 70 pixels down: one has text and an icon, the other
 * only text. The third is a long toast with text and an icon, left at the platform's default
 * position. Each inflates a fresh view, so the layout must contain the looked-up ids or setText
 * and setImageResource throw a NullPointerException.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsatia.specialbreak.R;

public class ToastUtils {

    public static void showToastWithIcon(Context context, String introductionText, int iconResource) {
        //带有图标的Toast
        Toast tipToast = new Toast(context);
        tipToast.setDuration(Toast.LENGTH_SHORT);
        View toastView = View.inflate(context, R.layout.view_tip_tv_iv_toast, null);
        TextView textView = toastView.findViewById(R.id.describe_tv);
        ImageView imageView = toastView.findViewById(R.id.toast_iv);
        textView.setText(introductionText);
        imageView.setImageResource(iconResource);
        tipToast.setView(toastView);
        // Centred, then offset 70 pixels downward from the middle.
        tipToast.setGravity(Gravity.CENTER, 0, 70);
        tipToast.show();
    }


    public static void showTipToast(Context context, String tipInfo) {
        //只带文字的Toast
        Toast tipToast = new Toast(context);
        tipToast.setDuration(Toast.LENGTH_SHORT);
        View toastView = View.inflate(context, R.layout.view_tip_tv_toast, null);
        TextView tipTv = toastView.findViewById(R.id.tip_tv);
        tipTv.setText(tipInfo);
        tipToast.setView(toastView);
        tipToast.setGravity(Gravity.CENTER, 0, 70);
        tipToast.show();
    }


    public static void showPromptToast(Context context, String promptInfo, int iconResource) {
        Toast tipToast = new Toast(context);
        // Long duration, and no setGravity call, so this toast appears where the platform places
        // toasts by default.
        tipToast.setDuration(Toast.LENGTH_LONG);
        View view = View.inflate(context, R.layout.dialog_sending_prompt, null);
        TextView promptTv = view.findViewById(R.id.describe_tv);
        ImageView promptIv = view.findViewById(R.id.prompt_iv);
        promptTv.setText(promptInfo);
        promptIv.setImageResource(iconResource);
        tipToast.setView(view);
        tipToast.show();
    }
}
