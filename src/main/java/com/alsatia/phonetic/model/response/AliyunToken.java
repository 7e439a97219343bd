/*
 * Holds the three parts of a temporary credential. isVaild is its only logic and returns false
 * when any part is null or empty, for example when no security token is present.
 */
package com.alsatia.phonetic.model.response;

import android.text.TextUtils;

import unnamed.BaseParcelableModel;

/**
 * @Description 阿里云STS临时凭证
 */
public class AliyunToken extends BaseParcelableModel<AliyunToken> {

    // 临时AccessKeyId
    private String accessKeyId;
    // 临时AccessKeySecret
    private String accessKeySecret;
    // 安全令牌
    private String securityToken;

    /**
     * 三项凭证都不为空时才可用于播放鉴权
     */
    public boolean isVaild() {
        return !TextUtils.isEmpty(accessKeyId) && !TextUtils.isEmpty(accessKeySecret)
                && !TextUtils.isEmpty(securityToken);
    }
}
