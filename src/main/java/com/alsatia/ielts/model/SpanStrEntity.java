/*
 * A plain holder for one fragment record. It is filled through setters and read back through
 * getters, with no checks or logic of its own.
 */
package com.alsatia.ielts.model;

/**
 * One marked fragment of a tagged text: its span type (-1 for plain text), its begin and end
 * offsets, the fragment text, and whether an input view has already been laid over it.
 */
public class SpanStrEntity {

    /*
    * 片段文本
    * */
    private String fragment;
    /*
    * 类型
    * */
    private int spanType;
    /*
    * 开始位置
    * */
    private int beginInt;
    /*
    * 结束位置
    * */
    private int endInt;
    /*
    * 是否已添加输入框
    * */
    private boolean haveAddExcess;

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public int getSpanType() {
        return spanType;
    }

    public void setSpanType(int spanType) {
        this.spanType = spanType;
    }

    /**
     * Begin and end are stored exactly as given. Nothing here checks that begin is not after end
     * or that the offsets fit the fragment.
     */
    public int getBeginInt() {
        return beginInt;
    }

    public void setBeginInt(int beginInt) {
        this.beginInt = beginInt;
    }

    public int getEndInt() {
        return endInt;
    }

    public void setEndInt(int endInt) {
        this.endInt = endInt;
    }

    /**
     * The flag starts as false and changes only through setHaveAddExcess.
     */
    public boolean isHaveAddExcess() {
        return haveAddExcess;
    }

    public void setHaveAddExcess(boolean haveAddExcess) {
        this.haveAddExcess = haveAddExcess;
    }
}
