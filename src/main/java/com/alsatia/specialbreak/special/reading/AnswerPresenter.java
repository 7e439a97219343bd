/*
 * getInstance creates the shared object on first use, setOnAnswerChangedListener swaps its one
 * listener, and selectAnswer calls that listener directly on the caller's thread.
 */
package com.alsatia.specialbreak.special.reading;

/**
 * Passes the answer picked on a question page to the screen that holds the pages. One instance is
 * shared, and the last listener set is the one told.
 */
public class AnswerPresenter {

    private static AnswerPresenter instance;

    private OnAnswerChangedListener listener;

    private AnswerPresenter() {
    }

    public static AnswerPresenter getInstance() {
        if (instance == null) {
            instance = new AnswerPresenter();
        }
        return instance;
    }

    public void setOnAnswerChangedListener(OnAnswerChangedListener listener) {
        // Replaces any earlier listener, and passing null stops delivery. The static instance
        // holds a strong reference to the listener until it is replaced.
        this.listener = listener;
    }

    /**
     * A selection made with no listener set is dropped.
     */
    public void selectAnswer(String answer) {
        if (listener != null) {
            listener.onAnswerChanged(answer);
        }
    }

    public interface OnAnswerChangedListener {
        void onAnswerChanged(String answer);
    }
}
