/*
 * Serializable so it can travel as an Intent extra; msgId is its only field and stays null when
 * absent.
 */
package com.lib.langlib.lib_push.entity;

import java.io.Serializable;

/**
 * 推送消息附加字段（JPush extra json），随广播 "com.alsatia.push" 转发
 */
public class PushMsgEntity implements Serializable {
    private String msgId;

    public String getMsgId() {
        return msgId;
    }
}
