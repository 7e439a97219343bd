/*
 * Read-only wrapper with getters only: no code here checks code or message, and getData returns
 * the list as held.
 */
package com.alsatia.phonetic.model.base;

import java.util.List;

/**
 * @Description 数据为列表的响应 {code, message, data:[...]}；调用方自己通过 getData() 取列表
 */
public class ResponseDataList<T> {

    private int code;
    private String message;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
