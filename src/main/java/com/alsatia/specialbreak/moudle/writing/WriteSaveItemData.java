/*
 * Pairs one paragraph index with the user's answer text for that paragraph, serving as one element
 * of WriteSaveData's answer list.
 */
package com.alsatia.specialbreak.moudle.writing;

/**
 * 写作-保存-段落
 */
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
