/*
 * Underlines text in a chosen color by calling TextPaint's setUnderlineText(int, float) through
 * reflection with thickness 3.0f; if that lookup or call throws, it falls back to a plain
 * underline.
 */
package com.alsatia.specialbreak.view.fillblankview;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import java.lang.reflect.Method;

class ColoredUnderlineSpan extends UnderlineSpan {
    private final int underlineColor;

    public ColoredUnderlineSpan(int underlineColor) {
        this.underlineColor = underlineColor;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        try {
            Method method = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
            method.invoke(tp, underlineColor, 3.0f);
        } catch (Exception e) {
            tp.setUnderlineText(true);
        }
    }
}
