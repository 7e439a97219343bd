/*
 * A checked exception, so every caller of AppConfig.getContext must catch or declare it.
 */
package com.alsatia;

/**
 * Thrown when AppConfig is read before the Application has initialised it.
 */
public class UninitializedException extends Exception {

    public UninitializedException(String message) {
        super(message);
    }
}
