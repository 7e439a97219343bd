/*
 * Shows a spinner in a modal dialog and later dismisses it; the caller keeps the Dialog that
 * showLoadingDialog returns and hands it to dismissLoadingDialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alsatia.ielts.R;

public class LoadingDialogs {

    public static Dialog showLoadingDialog(Context context, boolean cancelable) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.loading_toast_layout, null);
        ImageView promptIv = (ImageView) view.findViewById(R.id.prompt_iv);
        // The rotation starts before show(), so the spinner is already turning when the dialog
        // appears.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.sending_rotate_animation);
        promptIv.startAnimation(animation);

        Dialog loadingToastDialog = new Dialog(context, R.style.BaseDialogStyle);
        loadingToastDialog.setContentView(view);
        loadingToastDialog.setCancelable(cancelable);
        // Outside touches never close it, so cancelable governs only the back key.
        loadingToastDialog.setCanceledOnTouchOutside(false);

        Window window = loadingToastDialog.getWindow();
        // Zero dim keeps the screen behind the dialog undarkened.
        window.setDimAmount(0);

        loadingToastDialog.show();
        return loadingToastDialog;
    }


    public static void dismissLoadingDialog(Dialog dialog) {
        // A null or already hidden dialog is ignored, so repeated calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
