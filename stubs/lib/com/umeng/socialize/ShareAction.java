// Stand-in for UMeng share's com.umeng.socialize.ShareAction (UMeng share is not served). It
// reaches no share service and opens no app: share() logs what would be shared, and where, and
// reports the share as done to the listener, as the platform does when the user comes back.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.i(TAG, activity.getPackageName() + " -> " + platform + ": text=" + text
                + ", image=" + (image == null ? null : image.toUrl()) + (web == null ? "" : ", web=" + web));
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
