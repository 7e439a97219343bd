/*
 * Gson fills the file key and upload token from the reply, taking either spelling of Key and any
 * of four spellings of the token; missing keys leave nulls.
 */
package com.alsatia.account.model;

import com.alsatia.model.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 七牛上传凭证：文件key和上传token
 */
public class QiniuResponse extends BaseModel implements Serializable {

    @SerializedName(value = "Key", alternate = {"key"})
    private String key;
    @SerializedName(value = "UploadToken", alternate = {"uploadToken", "Token", "token"})
    private String uploadToken;

    public String getKey() {
        return key;
    }

    public String getUploadToken() {
        return uploadToken;
    }
}
