/*
 * Listener handed to a share action: on a successful result it shows a short toast on the stored
 * activity, and it ignores the platform argument.
 */
package com.alsatia.ielts.ui;

import android.app.Activity;

import com.alsatia.ielts.ui.view.CustomToast;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果回调：分享完成后提示用户
 */
public class ShareCallback implements UMShareListener {

    private Activity activity;

    public ShareCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        CustomToast.showShort(activity, "分享成功");
    }
}
