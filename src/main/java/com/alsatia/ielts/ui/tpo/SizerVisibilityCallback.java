package com.alsatia.ielts.ui.tpo;

/**
 * Reports whether a question page's answer is complete, so the host can enable its next button.
 */
public interface SizerVisibilityCallback {
    void onAnswerStateChanged(boolean answered);
}
