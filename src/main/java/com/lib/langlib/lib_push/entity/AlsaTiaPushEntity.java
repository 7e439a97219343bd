/*
 * Read-only response of the push connect call: the outer code and message, plus the alias and tags
 * in data. TagAliasBean.tags is a Set<String>, so this tag list has to be copied into a set before
 * it goes there, which collapses any duplicates.
 */
package com.lib.langlib.lib_push.entity;

import java.util.List;

/**
 * /push/connect 接口返回：{code, message, data:{alias, tags}}
 */
public class AlsaTiaPushEntity {
    private int code;
    private String message;
    private PushUserData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PushUserData getData() {
        return data;
    }

    /**
     * 用户的推送别名与标签
     */
    public static class PushUserData {
        private String alias;
        private List<String> tags;

        public String getAlias() {
            return alias;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
