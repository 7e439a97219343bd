/*
 * Gson-mapped body of a failed HTTP request, holding a message string and an int error code, plus
 * getters and setters.
 */
package com.alsatia.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * @Description Http错误请求返回实体
 */

public class ErrorResponse extends BaseModel implements Serializable{
    /**
     * Gson reads and writes this under the JSON key "Message", while errorCode keeps its own field
     * name as its key.
     */
    @SerializedName("Message")
    private String mMessage;
    private int errorCode;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
