package com.alsatia.specialbreak;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Starts navigation to a route path, such as one from RouterConstant, through ARouter.
 */
public class Navigator {
    public static void navigate(String path) {
        // A null extras bundle means the route is opened with no arguments.
        navigate(path, null);
    }
    public static void navigate(String path, Bundle extras) {
        ARouter.getInstance().build(path)
                .with(extras)
                .navigation();
    }
}
