/*
 * Holds a single recording address, read through getUrl and null until the field is filled.
 */
package com.alsatia.specialbreak.moudle.speaking;

import unnamed.BaseParcelableModel;

/**
 * The user's uploaded recording for one speaking question.
 */
public class UserAudio extends BaseParcelableModel<UserAudio> {

    /** 录音地址 */
    private String url;

    public String getUrl() {
        return url;
    }
}
