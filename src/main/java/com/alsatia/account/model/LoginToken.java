/*
 * A one-field Gson model; the key may arrive as LoginToken or loginToken, and the field is null if
 * neither is present.
 */
package com.alsatia.account.model;

import com.alsatia.model.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 网页免登录用的一次性loginToken
 */
public class LoginToken extends BaseModel implements Serializable {

    @SerializedName(value = "LoginToken", alternate = {"loginToken"})
    private String loginToken;

    public String getLoginToken() {
        return loginToken;
    }
}
