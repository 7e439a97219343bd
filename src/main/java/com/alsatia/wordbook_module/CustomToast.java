/*
 * Thin Toast subclass whose static helpers build a standard text toast from a context and message
 * and show it at once, with short or long duration.
 */
package com.alsatia.wordbook_module;

import android.content.Context;
import android.widget.Toast;

/**
 * @desc: 自定义Toast
 */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super( context );
    }

    //快速短时显示
    public static void showShortToast(Context context , String msg){
        makeText( context , msg , Toast.LENGTH_SHORT ).show();
    }
    //快速长时显示
    public static void showLongToast(Context context , String msg){
        makeText( context , msg , Toast.LENGTH_LONG ).show();
    }

}
