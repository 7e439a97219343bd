/*
 * Gson reads the token from ValidateToken or validateToken and leaves it null if the reply has
 * neither; Serializable lets the object go into an Intent or Bundle.
 */
package com.alsatia.account.model;

import com.alsatia.model.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 验证码校验通过后返回的ValidateToken，注册和重置密码的下一步要带上它
 */
public class ValidateResponse extends BaseModel implements Serializable {

    @SerializedName(value = "ValidateToken", alternate = {"validateToken"})
    private String validateToken;

    public String getValidateToken() {
        return validateToken;
    }

    @Override
    public String toString() {
        return "ValidateResponse{validateToken=" + validateToken + "}";
    }
}
