// Stand-in for UMeng share's com.umeng.socialize.bean.SHARE_MEDIA (UMeng share is not served).
package com.umeng.socialize.bean;

/**
 * The platforms a share goes to.
 */
public enum SHARE_MEDIA {
    /**
     * UMeng's SHARE_MEDIA lists many more platforms, such as QZONE and SMS; this stub has only
     * four.
     */
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
