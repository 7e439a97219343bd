/*
 * Mutable holder for how one blank looks: its text, index and length, measured width and height,
 * color, ascent and descent offsets, and visibility. Setters store values as given without checks,
 * and no field is derived from another, so the caller must keep width, length and text consistent.
 * Fields start at Java defaults: null text, zeros, and not visible.
 */
package com.alsatia.ielts.ui.view.fillblank;

public class BlankStyle {
    // 文本
    private String text;
    //下标
    private int index;
    //长度
    private int length;
    //宽度
    private float width;
    //高度
    private float height;
    //颜色
    private int color;
    //上位置
    private float ascent;
    //下位置
    private float descent;

    //是否可见
    private boolean visible;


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

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }


    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }


    public float getAscent() {
        return ascent;
    }

    public void setAscent(float ascent) {
        this.ascent = ascent;
    }

    public float getDescent() {
        return descent;
    }

    public void setDescent(float descent) {
        this.descent = descent;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
