/*
 * Callback through which a sub-question page hands its chosen answer and that answer's key to its
 * host.
 */
package com.alsatia.specialbreak.special.reading;

public interface AnswerListener {
    public void onAnswer(String answer, String key);
}
