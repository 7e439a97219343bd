/*
 * Lazily creates one shared navigator that forwards login and register requests to whichever
 * single listener was last set; while no listener is set, goToLogin and goToRegister do nothing.
 */
package com.alsatia.account.ui;

public class AccountNavigator {
    public NavigationListener listener;
    private static AccountNavigator instance;

    private AccountNavigator() {
    }

    public static AccountNavigator getInstance(){
        if (instance == null){
            instance = new AccountNavigator();
        }
        return instance;
    }

    /**
     * Replaces any previous listener; passing null stops all forwarding.
     */
    public void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    public void goToLogin(){
        if (listener != null){
            listener.onLoginRequested();
        }
    }

    public void goToRegister(){
        if (listener != null){
            listener.onRegisterRequested();
        }
    }

    /**
     * Listener interface
     */
    public interface NavigationListener {
        void onLoginRequested();
        void onRegisterRequested();
    }
}
