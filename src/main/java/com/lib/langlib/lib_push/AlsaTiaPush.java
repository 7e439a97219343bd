/*
 * Singleton front end for JPush: initPush starts the SDK, stopPush halts delivery, and resumePush
 * restarts it and registers the device with the backend. Registration merges the caller's headers
 * into a shared static map, posts the device's registration ID to the connect endpoint, and
 * applies the alias and tags the server returns through TagAliasOperatorHelper.
 */
package com.lib.langlib.lib_push;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lib.langlib.lib_push.entity.AlsaTiaPushEntity;
import com.lib.langlib.lib_push.entity.PushConnectData;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PreferenceHelper;
import unnamed.ResponseCallback;

/**
 * Push初始化的接口对外
 */

public class AlsaTiaPush {
    private static String TAG = "AlsaTiaPush";
    private Context mContext;
    private static AlsaTiaPush mInstance;
    private static final int GET_TAG_ERROR = 1;
    /**
     * Fixed sequence numbers passed with tag and alias operations, kept apart so the two kinds of
     * request carry different values.
     */
    public  int tagSequence = 100000;//用于极光推送标记
    public  int aliaSequence = 900000;//用于极光推送标记
    /**
     * Static and never cleared: headers from every resumePush call accumulate, with later values
     * replacing earlier ones under the same key.
     */
    public static HashMap<String, String> pushHeaders = new HashMap<String, String>();  //获取请求头字段

    private AlsaTiaPush(Context context) {
        // Holding the application context means the singleton does not keep an Activity alive.
        mContext = context.getApplicationContext();
    }

    static public AlsaTiaPush getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AlsaTiaPush.class) {
                if (mInstance == null) {
                    mInstance = new AlsaTiaPush(context);
                }
            }
        }
        return mInstance;
    }
    //初始化极光推送
    public void initPush(){
        JPushInterface.setDebugMode(false);
        JPushInterface.init(mContext);
    }

    //恢复推送并获取标签别名
    public void resumePush(HashMap<String, String> allHeaders){
        for (HashMap.Entry<String, String> entry : allHeaders.entrySet()) {
            pushHeaders.put(entry.getKey(), entry.getValue());
        }

        // Set after the merge, so it overrides any apiversion the caller passed.
        pushHeaders.put("apiversion", "2");
        JPushInterface.resumePush(mContext);
        getUserTagAndAilas(pushHeaders);
    }

    //停止推送
    public void stopPush(){
        JPushInterface.stopPush(mContext);
    }

    private void getUserTagAndAilas(final HashMap<String, String> header) {

        // Without a non-empty accesstoken header nothing is sent.
        if(!TextUtils.isEmpty(header.get("accesstoken"))){
            Gson gson = new Gson();
            PushConnectData pushConnectData = new PushConnectData();

            // The registration ID is cached in preferences after the first lookup; if JPush has
            // none yet, the empty value is stored and the next call asks JPush again.
            if(TextUtils.isEmpty(PreferenceHelper.getString(mContext, "registration_id", ""))){
                pushConnectData.setRegistrationID(JPushInterface.getRegistrationID(mContext));
                PreferenceHelper.putString2(mContext, "registration_id", JPushInterface.getRegistrationID(mContext));
            }else {
                pushConnectData.setRegistrationID(PreferenceHelper.getString(mContext, "registration_id", ""));
            }

            String connectJson = gson.toJson(pushConnectData);

            // The shared header map, including accesstoken and apiversion, is sent along with the
            // JSON built from PushConnectData.
            HttpTaskFactory.getTask().postJsonWithHeaders(header, AlsaTiaPushConstant.PUSH_CONNECT, connectJson, new ResponseCallback<AlsaTiaPushEntity>() {
                @Override
                public void onSuccess(AlsaTiaPushEntity data) {

                    LogUtil.error("getUserTagAndAilas", data.getData().getAlias() + "getUserTagAndAilas" + data.getData().getTags());
                    // Code 0 means success; alias and tags are applied independently, each only
                    // when the server returned a non-empty value.
                    if (data.getCode() == 0) {
                        TagAliasOperatorHelper.TagAliasBean alias = new TagAliasOperatorHelper.TagAliasBean();
                        if (!TextUtils.isEmpty(data.getData().getAlias())) {
                            alias.action = 2;
                            alias.alias = data.getData().getAlias();
                            alias.isAliasAction = true;
                            TagAliasOperatorHelper.getInstance().handleAction(mContext, aliaSequence, alias);
                        }

                        TagAliasOperatorHelper.TagAliasBean tag = new TagAliasOperatorHelper.TagAliasBean();
                        if (!data.getData().getTags().isEmpty()) {
                            tag.isAliasAction = false;
                            // Copying into a HashSet drops duplicate tags.
                            tag.tags = new HashSet<String>(data.getData().getTags());
                            tag.action = 2;
                            TagAliasOperatorHelper.getInstance().handleAction(mContext, tagSequence, tag);
                        }
                    } else {
                        LogUtil.error(TAG, "示例推送/push/connect接口错误码" + data.getCode());
                    }
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    LogUtil.error(TAG, msg);
                }
            }, AlsaTiaPushEntity.class);
        }
    }
}
