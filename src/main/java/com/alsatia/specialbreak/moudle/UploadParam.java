/*
 * Read-only holder with getters only. getParams returns the list as held, and callers read each
 * map's "key" and "value" entries themselves.
 */
package com.alsatia.specialbreak.moudle;

import java.util.List;
import java.util.Map;

import unnamed.BaseParcelableModel;

/**
 * Where and how to upload a recording: the upload address and the form fields to post with the
 * file, each field given as a map with "key" and "value" entries.
 */
public class UploadParam extends BaseParcelableModel<UploadParam> {

    /** 上传地址 */
    private String uploadUrl;

    /** 上传表单参数 */
    private List<Map<String, String>> params;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public List<Map<String, String>> getParams() {
        return params;
    }
}
