package com.alsatia.specialbreak;

import android.os.Bundle;

import unnamed.Router;

/**
 * Starts navigation to a route path, such as one from RouterConstant, through Router.
 */
public class Navigator {
    public static void navigate(String path) {
        // A null extras bundle means the route is opened with no arguments.
        navigate(path, null);
    }
    public static void navigate(String path, Bundle extras) {
        Router.getInstance().build(path)
                .with(extras)
                .navigation();
    }
}
