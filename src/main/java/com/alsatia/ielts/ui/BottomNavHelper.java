/*
 * One stateless static call on an inflated BottomNavigationView sets both properties the fixed
 * layout needs, so calling it again changes nothing.
 */
package com.alsatia.ielts.ui;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * Sets up the main bottom bar. With five items the bar would shift: only the checked item would
 * show its label and the items would move; here every label shows and the items stay in place.
 */
public class BottomNavHelper {

    public static void setup(BottomNavigationView navigationView) {
        navigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        navigationView.setItemHorizontalTranslationEnabled(false);
    }
}
