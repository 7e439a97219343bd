/*
 * Holds the Android resource IDs a bottom tab item needs: a text string, an icon drawable and a
 * text color selector. All three are plain ints, set through the constructors or the setters.
 */
package com.alsatia.ielts.model;

import com.alsatia.ielts.R;

public class BottomTabItemData {
    private int drawableId;
    /**
     * The no-argument and two-argument constructors keep this default selector; only the
     * three-argument constructor or setTextColorSelectorId replaces it.
     */
    private int textColorSelectorId = R.drawable.bottom_item_textcolor_selector;
    private int textId;

    public BottomTabItemData() {
    }

    public BottomTabItemData(int textId, int drawableId) {
        this.textId = textId;
        this.drawableId = drawableId;
    }

    public BottomTabItemData(int textId, int drawableId, int textColorSelectorId) {
        this.textId = textId;
        this.drawableId = drawableId;
        this.textColorSelectorId = textColorSelectorId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getTextColorSelectorId() {
        return textColorSelectorId;
    }

    public void setTextColorSelectorId(int textColorSelectorId) {
        this.textColorSelectorId = textColorSelectorId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

}
