// Stand-in for UMeng share's com.umeng.socialize.UMShareListener (UMeng share is not served).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Told how a share went; the stand-in's shares always go through.
 */
public interface UMShareListener {

    /**
     * UMeng's listener also declares onStart, onError and onCancel; this stub has only onResult.
     */
    void onResult(SHARE_MEDIA platform);
}
