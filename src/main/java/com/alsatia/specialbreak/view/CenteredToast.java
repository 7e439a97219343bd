package com.alsatia.specialbreak.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class CenteredToast extends Toast {
    public CenteredToast(Context context) {
        super(context);
    }

    /**
     * These helpers build a plain Toast through makeText and do not use the centered gravity.
     */
    public static void showShort(Context context, String message) {
        makeText(context, message, LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String message) {
        makeText(context, message, LENGTH_LONG).show();
    }

    /**
     * The message is not used and the inflated view is never set on the toast.
     */
    public void inflateLayout(Context context, String message, int layout) {
        setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        View.inflate(context, layout, null);
    }
}
