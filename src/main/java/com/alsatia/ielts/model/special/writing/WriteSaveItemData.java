/*
 * Pairs a paragraph index with the user's answer text; WriteSaveData keeps a list of these, one
 * per paragraph.
 */
package com.alsatia.ielts.model.special.writing;

public class WriteSaveItemData {
    private int paraIdx;
    private String userAnswer;

    public int getParaIdx() {
        return paraIdx;
    }

    public void setParaIdx(int paraIdx) {
        this.paraIdx = paraIdx;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
