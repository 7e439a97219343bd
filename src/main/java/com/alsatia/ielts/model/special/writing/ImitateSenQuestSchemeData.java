/*
 * Pairs an English text with an int index; ImitateSentenceQuestionGuideData keeps a list of these
 * as its schemas, set and read through plain accessors.
 */
package com.alsatia.ielts.model.special.writing;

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
