/*
 * Callback a screen implements to receive loaded phonetic info or an error message.
 */
package com.alsatia.phonetic.view;

import com.alsatia.phonetic.model.response.PhoneticInfo;

/**
 * 音标Info View
 */
public interface PhoneticInfoView {
    void onPhoneticInfoLoaded(PhoneticInfo info);

    void onError(String msg);
}
