/*
 * Handles JPush broadcasts: it logs the extras, parses the JSON extra into a PushMsgEntity, then
 * acts on the intent action. Registration events store the ID in preferences. Notification arrival
 * and opening each report the message id to a server endpoint, using the static header map in
 * AlsaTiaPush, which must already hold an "accesstoken" entry. An opened notification is also
 * rebroadcast inside the app. All handling runs inside one try block, so an exception at any step
 * stops processing for that intent.
 */
package com.lib.langlib.lib_push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lib.langlib.lib_push.AlsaTiaPush;
import com.lib.langlib.lib_push.AlsaTiaPushConstant;
import com.lib.langlib.lib_push.entity.PushMsgEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResponseCallback;
import unnamed.HttpTaskFactory;
import unnamed.BaseParcelableModel;
import unnamed.AppInfoUtil;
import unnamed.LogUtil;
import unnamed.PreferenceHelper;

public class JiGuangPushReceiver extends BroadcastReceiver {
    /**
     * Log tag used by every log call in this receiver.
     */
    private static String TAG = "JiGuangPushReceiver";

    /**
     * Action of the in-app rebroadcast sent by processCustomMessage.
     */
    private static final String ACTION = "com.alsatia.push";

    public static final String ALSATIA_PUSH_ENTITY_KEY = "alsatia_push_entity";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // printBundle and the getString call below both read this bundle directly.
            Bundle bundle = intent.getExtras();
            LogUtil.error(TAG, "printBundle" + printBundle(bundle));
            Gson gson = new Gson();
            String msg = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String msgLog = intent.getAction();
            LogUtil.error(TAG, msgLog);
            // The extra is parsed before the switch, so every action, including registration and
            // connection changes, goes through this parse first.
            PushMsgEntity entity = gson.fromJson(msg, PushMsgEntity.class);
            LogUtil.error(TAG, msg);
            // Actions not listed here fall through with no effect.
            switch (intent.getAction()) {
                case JPushInterface.ACTION_REGISTRATION_ID:
                    // Stores the ID under "registration_id" in the app preferences each
                    // time registration is reported.
                    PreferenceHelper.putString2(context, "registration_id", JPushInterface.getRegistrationID(context));
                    break;
                case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                    receivedMsg(entity.getMsgId());
                    break;
                case JPushInterface.ACTION_NOTIFICATION_OPENED:
                    clickNotification(entity.getMsgId());
                    processCustomMessage(context, bundle, entity);
                    break;
                case JPushInterface.ACTION_CONNECTION_CHANGE:
                    // Defaults to false when the intent carries no connection flag.
                    boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                    if (connected) {
                        JPushInterface.getRegistrationID(context);
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Wraps the parsed push entity in an explicit broadcast limited to this app's package with
     * action "com.alsatia.push"; receivers read it under ALSATIA_PUSH_ENTITY_KEY.
     */
    private void processCustomMessage(Context context, Bundle bundle, PushMsgEntity entity) {
        Intent msgIntent = new Intent();
        msgIntent.putExtra(ALSATIA_PUSH_ENTITY_KEY, entity);
        msgIntent.setPackage(AppInfoUtil.getPackageName(context));
        msgIntent.setAction(ACTION);
        context.sendBroadcast(msgIntent);
    }

    /**
     * Reports that the user opened message messageId. It returns early when the id is empty or the
     * stored access token is empty. Otherwise it fills the id into the PUSH_CLICK template and
     * sends it with the shared headers. Only onSuccess is handled: code 0 logs "success" and any
     * other code is logged.
     */
    private void clickNotification(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        // The token is read from the same static map that is later passed whole as the request
        // headers.
        String accesstoken = AlsaTiaPush.pushHeaders.get("accesstoken");
        if (accesstoken.isEmpty()) {
            return;
        }
        // The message id replaces the template's format placeholder; for id "42", "%s" in the
        // template becomes "42".
        String pushClickMsg = String.format(AlsaTiaPushConstant.PUSH_CLICK, messageId);
        HttpTaskFactory.getTask().request(AlsaTiaPush.pushHeaders, pushClickMsg, "", new ResponseCallback<BaseParcelableModel>() {
            @Override
            public void onSuccess(BaseParcelableModel response) {
                if (response.getCode() == 0) {
                    LogUtil.error(TAG, "success");
                } else {
                    LogUtil.error(TAG, "示例推送/push/messages/%s/clicked接口错误码" + response.getCode());
                }
            }
        }, BaseParcelableModel.class);
    }

    /**
     * Same flow as clickNotification, but it fills the PUSH_RECEIVED template and runs when a
     * notification arrives rather than when it is opened.
     */
    private void receivedMsg(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        String accesstoken = AlsaTiaPush.pushHeaders.get("accesstoken");
        if (accesstoken.isEmpty()) {
            return;
        }
        String pushReceivedMsg = String.format(AlsaTiaPushConstant.PUSH_RECEIVED, messageId);
        HttpTaskFactory.getTask().request(AlsaTiaPush.pushHeaders, pushReceivedMsg, "", new ResponseCallback<BaseParcelableModel>() {
            @Override
            public void onSuccess(BaseParcelableModel response) {
                if (response.getCode() == 0) {
                    LogUtil.error(TAG, "success");
                } else {
                    LogUtil.error(TAG, "示例推送/push/messages/%s/received接口错误码" + response.getCode());
                }
            }
        }, BaseParcelableModel.class);
    }

    /**
     * Builds a debug string with one newline-prefixed entry per bundle key. The JSON extra is
     * expanded so that each of its top-level keys gets its own entry; for example, {"a":1} gives
     * "key:<extra key>, value: [a - 1]".
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is logged and skipped, so it adds nothing to the result.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtil.info(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Extra that is not valid JSON adds no entries; only this error is logged.
                    LogUtil.error(TAG, "Get message extra JSON error!");
                }

            } else {
                // Non-extra values are added through string concatenation of bundle.get.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }


}
