/*
 * Quality levels accepted by PlayerControl.setQuality, including an invalid marker.
 */
package com.alsatia.mediaplayer;

public enum QualityValue {
    QUALITY_INVALIDATE,
    QUALITY_FLUENT,
    QUALITY_LOW,
    QUALITY_STAND,
    QUALITY_HIGH,
    QUALITY_2K,
    QUALITY_4K,
    QUALITY_ORIGINAL
}
