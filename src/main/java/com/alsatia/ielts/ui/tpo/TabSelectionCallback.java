package com.alsatia.ielts.ui.tpo;

/**
 * Tells the host page how submitting a question's answer ended.
 */
public interface TabSelectionCallback {

    void onSubmitSuccess(int index);

    void onSubmitError();
}
