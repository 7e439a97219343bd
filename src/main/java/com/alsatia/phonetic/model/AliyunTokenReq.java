/*
 * Shares one token request among many callers. Callers get the single instance from getInstance
 * and call requestAliyunToken; each callback is queued in mCallbackList, and a call sends an HTTP
 * request through HttpTaskFactory only when none is loading. When the response arrives, mLoading
 * is reset, the queued callbacks get onResponse or onError, and the queue is emptied, so the next
 * call starts a fresh request.
 */
package com.alsatia.phonetic.model;

import com.alsatia.phonetic.model.response.AliyunToken;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.RequestHeaders;
import unnamed.ResponseCallback;

/**
 * @Description Token请求
 */

public class AliyunTokenReq {

    /**
     * Callbacks waiting on the current request; being copy-on-write, the notification loops walk a
     * snapshot, and an add from another thread during a loop does not throw.
     */
    private List<TokenRequestCallback> mCallbackList = new CopyOnWriteArrayList<>();
    /**
     * Created lazily by getInstance with a null check outside and inside the class lock.
     */
    private static AliyunTokenReq mInstance = null;

    /**
     * True from the moment a request is sent until onSuccess or onError runs; while true, further
     * calls only enqueue their callback.
     */
    private boolean mLoading = false;

    private AliyunTokenReq() {

    }

    public static AliyunTokenReq getInstance() {
        if (null == mInstance) {
            synchronized (AliyunTokenReq.class) {
                if (null == mInstance) {
                    mInstance = new AliyunTokenReq();
                }
            }
        }

        return mInstance;
    }

    /**
     * Synchronized, so enqueueing and the check-and-set of mLoading happen as one step per caller.
     * For example, three calls before the response send one request, and all three distinct
     * callbacks are answered together. Only the call that starts the request uses its api and
     * params; the arguments of calls made while loading are ignored.
     */
    public synchronized void requestAliyunToken(String api, Map<String, String> params, TokenRequestCallback callback) {
        // contains compares with equals, so the same callback passed twice is queued and notified
        // once.
        if (!mCallbackList.contains(callback)) {
            mCallbackList.add(callback);
        }

        if (!mLoading) {
            mLoading = true;
            HttpTaskFactory.getTask().request(RequestHeaders.getHeaders(), api, params, new ResponseCallback<AliyunToken>() {
                @Override
                public void onSuccess(AliyunToken aliyunToken) {
                    LogUtil.error("onSuccess");
                    mLoading = false;
                    LogUtil.error("onSuccess: " + (aliyunToken == null));
                    // A null or invalid token notifies every callback with onError, and the list
                    // is still cleared below.
                    if (null != aliyunToken && aliyunToken.isVaild()) {
                        for (TokenRequestCallback callback : mCallbackList) {
                            // requestAliyunToken does not reject null, so a null entry can be
                            // queued; it is skipped here.
                            if (null != callback) {
                                callback.onResponse(aliyunToken);
                            }
                        }
                    } else {
                        for (TokenRequestCallback callback : mCallbackList) {
                            if (null != callback) {
                                callback.onError();
                            }
                        }
                    }

                    // Emptied after notifying, so a finished request's callbacks are not answered
                    // again by the next one.
                    mCallbackList.clear();
                }

                @Override
                public void onError(String error) {
                    // A transport or parse failure; the error string is not passed on, and callers
                    // only get the no-argument onError.
                    mLoading = false;
                    for (TokenRequestCallback callback : mCallbackList) {
                        if (null != callback) {
                            callback.onError();
                        }
                    }

                    mCallbackList.clear();
                }

            }, AliyunToken.class);
        }
    }

    /**
     * Receiver for a token result: onResponse gets a non-null token that passed isVaild, and
     * onError carries no reason.
     */
    public interface TokenRequestCallback {
        void onResponse(AliyunToken aliyunToken);
        void onError();
    }
}
