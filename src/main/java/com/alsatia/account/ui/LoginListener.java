package com.alsatia.account.ui;

import com.alsatia.account.model.LoginResponse;

/**
 * Listener interface used to notify hosting activity when user has logged in successfully
 */
public interface LoginListener {
    /**
     * Called when user has logged in successfully
     * @param loginResponse the {@link LoginResponse} returned by the server
     */
    void onLoginSuccess(LoginResponse loginResponse);
}
