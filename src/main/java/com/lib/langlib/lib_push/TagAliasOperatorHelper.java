/*
 * Forwards push alias and tag requests to JPushInterface through one shared instance. handleAction
 * reads the bean's action, and only ACTION_SET does anything, choosing setAlias or setTags by
 * isAliasAction. Every other action is logged and dropped, and a null bean is ignored.
 */
package com.lib.langlib.lib_push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

import unnamed.LogUtil;

/**
 * 极光推送别名与标签的设置
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";

    /**
     * 覆盖设置
     */
    public static final int ACTION_SET = 2;

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 别名或标签操作
     *
     * @param sequence 请求序号，用于区分回调
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null) {
            return;
        }
        // With action 2 and isAliasAction true, only alias is sent and tags is never read; with
        // isAliasAction false, only tags is sent.
        switch (bean.action) {
            case ACTION_SET:
                if (bean.isAliasAction) {
                    JPushInterface.setAlias(context, sequence, bean.alias);
                } else {
                    JPushInterface.setTags(context, sequence, bean.tags);
                }
                break;
            default:
                LogUtil.error(TAG, "unsupported action: " + bean.action);
                break;
        }
    }

    /**
     * A plain carrier filled in by the caller. Its public fields go to JPush exactly as set,
     * including a null alias or tag set.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }
}
