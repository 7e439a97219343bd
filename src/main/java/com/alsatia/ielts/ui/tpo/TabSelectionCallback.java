package com.alsatia.ielts.ui.tpo;

/**
 * Lets a caller tell of a tab choice, by index or without one.
 */
public interface TabSelectionCallback {

    void onTabSelected(int index);

    void onTabSelected();
}
