/*
 * A generic reply envelope whose code, message and data fields have no setters, so they are filled
 * by deserialization. Callers take the payload from getData.
 */
package com.alsatia.ielts.model;

/**
 * The service's envelope {code, message, data} for models that read their data themselves.
 */
public class Body<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
