/*
 * Announces a new app version in a title-less dialog with version name, description, an update
 * button and a close button. Update logs an analytics event, dismisses and calls onUpdate; the
 * close button, the back key and outside touches all go through cancel and reach onCancel.
 * setCloseVisible decides whether the user may leave without updating, and the chained setters
 * configure it before show().
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.UmengEvents;
import com.umeng.analytics.MobclickAgent;

public class UpgradeDialog extends Dialog {

    private RelativeLayout rootLayout;
    private TextView versionNameView;
    private TextView updateButton;
    private View closeButton;
    private TextView contentView;
    private View placeholderView;
    private UpgradeCallback callback;
    /**
     * Set only by setCloseVisible and read on each key press.
     */
    private boolean backCancelable;

    /**
     * Kept for the analytics call on update.
     */
    private Context context;

    public UpgradeDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        initViews();

    }

    public UpgradeDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        initViews();
    }

    protected UpgradeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;

        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.upgrade_dialog, null, false);
        setContentView(view);

        versionNameView = (TextView) view.findViewById(R.id.version_name);
        contentView = (TextView) view.findViewById(R.id.content);
        updateButton = (TextView) view.findViewById(R.id.update);
        closeButton = view.findViewById(R.id.close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() rather than dismiss(), so the cancel listener reports onCancel.
                cancel();
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, UmengEvents.UPDATE_CLICK);
                // dismiss() does not fire the cancel listener, so choosing update never also
                // reports onCancel.
                dismiss();
                if (callback != null) {
                    callback.onUpdate();
                }
            }
        });

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        // Outside touches stay off until setCloseVisible(true).
        setCanceledOnTouchOutside(false);
    }

    /**
     * A null callback leaves both buttons working but reports nothing.
     */
    public UpgradeDialog setUpgradeCallback(UpgradeCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * With false, the close button is gone and the back key, outside touches and cancel are
     * refused, so the user can leave only through update.
     */
    public UpgradeDialog setCloseVisible(boolean visible) {
        backCancelable = visible;
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        setCancelable(visible);
        setCanceledOnTouchOutside(visible);
        // Back is always consumed here and cancels only when backCancelable is true; other keys
        // return false.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                switch (i) {
                    case KeyEvent.KEYCODE_BACK:
                        if (backCancelable) {
                            cancel();
                        }
                        return true;
                }
                return false;
            }
        });
        return this;
    }

    public UpgradeDialog setVersionName(String versionName) {
        versionNameView.setText(versionName);
        return this;
    }

    public UpgradeDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public interface UpgradeCallback {
        void onUpdate();

        void onCancel();
    }
}
