/*
 * Shows a small status dialog with an icon and one line of text, sized to most of the screen
 * width. Its views are looked up in onCreate, so callers set the icon and text after show().
 * startAutoDismiss records a dialog to close and starts a shared 500 ms timer whose finish
 * dismisses it.
 */
package com.alsatia.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.R;

public class PromptDialog extends Dialog {
    private TextView describeText;
    private ImageView promptIcon;
    /**
     * The dialog closed when the timer finishes; set by startAutoDismiss, which may be passed this
     * dialog itself.
     */
    public PromptDialog linkedDialog;
    //显示时间
    private long dismissDelay;
    /**
     * Half the display height, computed in onCreate; it is not applied to this window here.
     */
    public int dialogHeight;
    private View.OnClickListener confirmListener, cancelListener;
    private Context context;

    public PromptDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager display = getWindow().getWindowManager();
        // The width is 85% of the display width, so 1080 px gives 918. The height wraps the
        // content.
        int viewWidth = (int) (display.getDefaultDisplay().getWidth() * 0.85);
        dialogHeight = (int) (display.getDefaultDisplay().getHeight() * 0.5);
        getWindow().setLayout(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account_dialog_prompt);
        dismissDelay = 100;
        describeText = (TextView) findViewById(R.id.account_describe_tv);
        promptIcon = (ImageView) findViewById(R.id.account_prompt_iv);
    }

    public void setIcon(Drawable drawable, boolean needAnimal) {
        promptIcon.setImageDrawable(drawable);
        if (needAnimal) {
            // The rotation runs only when needAnimal is true; otherwise clearAnimation stops any
            // rotation already running.
            Animation animationLuanched = AnimationUtils.loadAnimation(context, R.anim.sending_rotate_animation);
            if (animationLuanched != null) {
                promptIcon.startAnimation(animationLuanched);
            } else {
                promptIcon.setAnimation(animationLuanched);
                promptIcon.startAnimation(animationLuanched);
            }
        } else {
            promptIcon.clearAnimation();
        }
    }

    public void setDescription(String text) {
        describeText.setText(text);
    }

    //设置显示时间 1000=1S
    CountDownTimer autoDismissTimer = new CountDownTimer(500, 10) {
        @Override public void onTick(long millisUntilFinished) {

        }

        @Override public void onFinish() {
            // Dismisses only if the dialog is still showing, so one that is already closed is left
            // alone.
            if (linkedDialog != null && linkedDialog.isShowing()) {
                linkedDialog.dismiss();
            }
            autoDismissTimer.cancel();
        }
    };

    public void startAutoDismiss(PromptDialog dialog) {
        linkedDialog = dialog;
        autoDismissTimer.start();
    }
}
