/*
 * Carries only an optional message read from Message or message; it is exposed only through
 * toString, which prints null when the key was absent.
 */
package com.alsatia.account.model;

import com.alsatia.model.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 只表示请求成功的返回（发送验证码、修改用户名）
 */
public class SuccessResponse extends BaseModel implements Serializable {

    @SerializedName(value = "Message", alternate = {"message"})
    private String message;

    @Override
    public String toString() {
        return "SuccessResponse{message=" + message + "}";
    }
}
