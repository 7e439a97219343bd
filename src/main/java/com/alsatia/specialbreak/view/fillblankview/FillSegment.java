/*
 * Holds one piece of split text. A piece is either plain text or a blank; a blank is marked with
 * kind KIND_ANSWER_FILL and gets its padded answer text plus a character range [start, end) into
 * the joined string. The drawn flag lets a view that creates an input per blank on draw do so only
 * once.
 */
package com.alsatia.specialbreak.view.fillblankview;

/**
 * 支持两种属性，一种是普通文本，一种是包含可编辑框的文本
 */

public class FillSegment {
    /**
     * Plain segments keep the default kind 0; only blanks get this value.
     */
    public static final int KIND_ANSWER_FILL = 1;

    private String text;
    private int kind;

    private float offsetX;
    private float offsetY;

    private float lineTop;
    private float lineBottom;

    private int start;
    private int end;

    /**
     * Set on the first draw callback, so later redraws of the same segment add no further input.
     */
    private boolean drawn;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public float getLineTop() {
        return lineTop;
    }

    public void setLineTop(float lineTop) {
        this.lineTop = lineTop;
    }

    public float getLineBottom() {
        return lineBottom;
    }

    public void setLineBottom(float lineBottom) {
        this.lineBottom = lineBottom;
    }

    public boolean isDrawn() {
        return drawn;
    }

    public void setDrawn(boolean drawn) {
        this.drawn = drawn;
    }
}
