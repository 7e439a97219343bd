/*
 * Mutable record for one blank's answer, filled through setters with no checks. FillBlankView
 * shows only the first entry of values, so any answer it displays needs a non-empty list. It reads
 * result in SHOW mode and sets state to 0 on the placeholder answers it creates.
 */
package com.alsatia.ielts.ui.view.fillblank;

import java.util.List;

public class Answer {

    private String text;
    //下标
    private int index;
    //值
    private List<String> values;
    //状态值
    private int state;
    private int position;
    //结果 0错误 1正确
    private int result;
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
