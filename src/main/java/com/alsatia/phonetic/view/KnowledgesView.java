/*
 * Callback a screen implements to receive loaded knowledge points or an error message.
 */
package com.alsatia.phonetic.view;

import com.alsatia.phonetic.model.response.KnowledgesPoints;

/**
 * 音标Info View
 */
public interface KnowledgesView {
    void onKnowledgesLoaded(KnowledgesPoints knowledgesPoints);

    void onError(String msg);
}
