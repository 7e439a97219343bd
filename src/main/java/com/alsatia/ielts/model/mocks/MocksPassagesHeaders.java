/*
 * Holds a list of MocksPassagesData under the name headers; parcelling is supplied by
 * BaseParcelableModel.
 */
package com.alsatia.ielts.model.mocks;

import java.util.List;

import unnamed.BaseParcelableModel;

public class MocksPassagesHeaders extends BaseParcelableModel<MocksPassagesHeaders> {

    private List<MocksPassagesData> headers;

    public List<MocksPassagesData> getHeaders() {
        return headers;
    }

    public void setHeaders(List<MocksPassagesData> headers) {
        this.headers = headers;
    }
}
