/*
 * Callback a screen implements to receive the loaded list of module knowledges, or an error
 * message instead.
 */
package com.alsatia.phonetic.view;

import com.alsatia.phonetic.model.response.ModuleKnowledges;

import java.util.List;

/**
 * 音标TRAIN View
 */
public interface ModuleKnowledgesView {
    void onModulesLoaded(List<ModuleKnowledges> modules);

    void onError(String msg);
}
