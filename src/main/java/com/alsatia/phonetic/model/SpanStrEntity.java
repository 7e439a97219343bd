/*
 * Plain holder for one highlighted word: an int span type, start and end positions, and counts of
 * characters before and after. It has only getters and setters, no validation.
 */
package com.alsatia.phonetic.model;

public class SpanStrEntity {

    /*
    * 高亮单词
    * */
    private String word;
    /*
    * 类型
    * */
    private int spanType;
    /*
    * 正则表达式开始位置
    * */
    private int regularStart;

    /*
    * 正则表达式结束位置
    * */
    private int regularEnd;

    /*
    * 前一个字符数量
    * */
    private int preCount;

    /*
    * 后一个字符数量
    * */
    private int nextCount;

    /**
     * Null until setWord is called. The int fields read 0 until set, so 0 cannot be told apart
     * from "not set".
     */
    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getSpanType() {
        return spanType;
    }

    public void setSpanType(int spanType) {
        this.spanType = spanType;
    }

    public int getRegularStart() {
        return regularStart;
    }

    public void setRegularStart(int regularStart) {
        this.regularStart = regularStart;
    }

    public int getRegularEnd() {
        return regularEnd;
    }

    public void setRegularEnd(int regularEnd) {
        this.regularEnd = regularEnd;
    }

    public int getPreCount() {
        return preCount;
    }

    public void setPreCount(int preCount) {
        this.preCount = preCount;
    }

    public int getNextCount() {
        return nextCount;
    }

    /**
     * No relation between these counts and the start and end positions is checked here; callers
     * must keep them consistent.
     */
    public void setNextCount(int nextCount) {
        this.nextCount = nextCount;
    }
}
