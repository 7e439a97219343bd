/*
 * Mutable holder for one registration ID string, read and written through a getter and setter.
 */
package com.lib.langlib.lib_push.entity;

public class PushConnectData {
    private String registrationID;

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }
}
