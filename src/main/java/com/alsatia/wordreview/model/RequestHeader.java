/*
 * Serializable holder for one map of header names to values, read and replaced through getMap and
 * setMap; the map is kept by reference, not copied.
 */
package com.alsatia.wordreview.model;

import java.io.Serializable;
import java.util.Map;

public class RequestHeader implements Serializable {

    private Map<String, String> headers;

    public Map<String, String> getMap() {
        return headers;
    }

    public void setMap(Map<String, String> headers) {
        this.headers = headers;
    }
}
