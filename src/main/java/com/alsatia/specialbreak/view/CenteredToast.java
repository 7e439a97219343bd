/*
 * Shows short messages as toasts in two ways. The static helpers show the platform's default toast
 * from makeText straight away. An instance instead gets a custom layout from inflateLayout, and
 * the caller shows it afterwards.
 */
package com.alsatia.specialbreak.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alsatia.specialbreak.R;

public class CenteredToast extends Toast {
    public CenteredToast(Context context) {
        super(context);
    }

    public static void showShort(Context context, String message) {
        makeText(context, message, LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String message) {
        makeText(context, message, LENGTH_LONG).show();
    }

    /**
     * layout must contain a TextView with id content, which shows the message.
     */
    public void inflateLayout(Context context, String message, int layout) {
        // Centres the toast vertically with no offset. This method only prepares the toast, so the
        // caller must still call show().
        setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        View toastRoot = View.inflate(context, layout, null);
        ((TextView) toastRoot.findViewById(R.id.content)).setText(message);
        setView(toastRoot);
    }
}
