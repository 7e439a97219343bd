/*
 * A read-only Gson model of user name and avatar, using the same key spellings as the matching
 * fields of LoginResponse; missing keys leave nulls.
 */
package com.alsatia.account.model;

import com.alsatia.model.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 账号服务返回的用户信息（用户名、头像地址）
 */
public class UserInfo extends BaseModel implements Serializable {

    @SerializedName(value = "UserName", alternate = {"userName"})
    private String userName;
    @SerializedName(value = "Avatar", alternate = {"avatar"})
    private String avatar;

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }
}
