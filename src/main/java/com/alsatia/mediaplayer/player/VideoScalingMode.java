/*
 * Choice between scaling video to fit its view or cropping to fill it.
 */
package com.alsatia.mediaplayer.player;

public enum  VideoScalingMode {
    /**
     * 视频适应宽度，按宽高比进行缩放。
     */
    VIDEO_SCALING_MODE_SCALE_TO_FIT,
    /**
     * 视频充满屏幕，按宽高比进行裁剪。
     */
    VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
}
