/*
 * Holds one scheme entry of an imitate-sentence question: an English text paired with an int
 * index, set and read through plain accessors with no checks.
 */
package com.alsatia.specialbreak.moudle.writing;

/**
 * 仿写句子-写作问题-场景答案
 */
public class ImitateSenQuestSchemeData {
    private String schemaEN;
    private int schemaIdx;

    public String getSchemaEN() {
        return schemaEN;
    }

    public void setSchemaEN(String schemaEN) {
        this.schemaEN = schemaEN;
    }

    public int getSchemaIdx() {
        return schemaIdx;
    }

    public void setSchemaIdx(int schemaIdx) {
        this.schemaIdx = schemaIdx;
    }
}
