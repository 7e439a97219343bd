// Stand-in for UMeng share's com.umeng.socialize.media.UMImage (UMeng share is not served).
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, by URL, with an optional smaller thumbnail.
 */
public class UMImage {

    private final String url;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String toUrl() {
        return url;
    }
}
