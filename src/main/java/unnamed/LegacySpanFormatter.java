/*
 * Builds Android SpannableStrings in two ways. Five helpers each put size or colour spans, or
 * both, on one given range of a plain string. parseFormattedText strips [b], [i] and [u] tag pairs
 * and styles the text they enclosed. It runs three passes in a fixed order, bold then italic then
 * underline, and each pass strips one tag kind from the output of the pass before. Ranges live in
 * TreeMaps from start to end, and shiftSpans moves the ranges of earlier kinds whenever a later
 * pass removes a tag, so all of them end up in the coordinates of the final text.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 富文本解析设置类.
 */
public class LegacySpanFormatter {
    /**
     * {@link ForegroundColorSpan}：颜色
     *
     * @param text  文本
     * @param color 色值
     * @param start 起始位置
     * @param end   终点位置
     * @return 样式
     */
    public static CharSequence applyColorSpan(String text, int color, int start, int end) {
        // start is inclusive and end exclusive, and they must satisfy 0 <= start <= end <= text
        // length, or setSpan throws. INCLUSIVE_EXCLUSIVE lets text later inserted at start take
        // the colour.
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * {@link RelativeSizeSpan}：字放大
     *
     * @param text  文本
     * @param start 起始位置
     * @param end   终点位置
     * @return 样式
     */
    public static CharSequence applyEnlargeSpan(String text, int start, int end) {
        SpannableString sp = new SpannableString(text);
        // 1.2f draws the range at 1.2 times its normal size, so 15sp text becomes 18sp.
        sp.setSpan(new RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * {@link RelativeSizeSpan}：字的相对大小
     *
     * @param text  文本
     * @param start 起始位置
     * @param end   终点位置
     * @param size  缩放比例
     * @return 样式
     */
    public static CharSequence applyRelativeSizeSpan(String text, int start, int end, float size) {
        SpannableString sp = new SpannableString(text);
        // size is a plain multiplier: 0.5f halves the text and 2f doubles it.
        sp.setSpan(new RelativeSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * 字放大并设置颜色
     *
     * @param text  文本
     * @param color 颜色
     * @param start 起始位置
     * @param end   终点位置
     * @return 样式
     */
    public static CharSequence applyEnlargeAndColorSpan(String text, int color, int start, int end) {
        SpannableString sp = new SpannableString(text);
        // Two span objects cover the same range, so the text is both enlarged by 1.2 and coloured.
        sp.setSpan(new RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * 字的相对大小与颜色
     *
     * @param text  文本
     * @param color 颜色
     * @param size  缩放比例
     * @param start 起始位置
     * @param end   终点位置
     * @return 样式
     */
    public static CharSequence applyRelativeSizeAndColorSpan(String text, int color, float size, int start, int end) {
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new RelativeSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * 富文本解析：处理 [b]、[i]、[u] 标签.
     *
     * @param content 文本
     * @return 样式
     */
    public static CharSequence parseFormattedText(String content) {
        // Keys 0, 1 and 2 select bold, italic and underline when the spans are applied. Each value
        // maps a range start to its end, so of two ranges with the same start only the one put
        // last is kept.
        TreeMap<Integer, TreeMap<Integer, Integer>> spansMap = new TreeMap<Integer, TreeMap<Integer, Integer>>();
        TreeMap<Integer, Integer> resultBoldTxt = new TreeMap<Integer, Integer>();
        TreeMap<Integer, Integer> resultItalicTxt = new TreeMap<Integer, Integer>();
        TreeMap<Integer, Integer> resultUnderlineTxt = new TreeMap<Integer, Integer>();
        //parse the string,find the bold part,store the pos to the map.
        StringBuffer tempTxt = new StringBuffer();
        String boldBegin = "[b]";
        String boldEnd = "[/b]";
        int firstBold = -1;
        int endBold = -1;
        // Example: "a[b]cd[/b]e" gives the range (1, 3) over "cd", and the output text is "acde".
        // A tag with no closing tag after it ends the pass and stays in the text as it is.
        while (content.indexOf(boldBegin) != -1) {
            //get the first bold.
            firstBold = content.indexOf(boldBegin);
            // The closing tag is searched from the opening tag onward, so the nearest "[/b]" after
            // it is taken. An inner "[b]" before that point stays in the bold text: "[b]a[b]c[/b]"
            // gives "a[b]c".
            endBold = content.indexOf(boldEnd, firstBold);
            if (endBold == -1) {
                break;
            }
            //append the text before the bold tag
            tempTxt.append(content.substring(0, firstBold));
            //get the bold string's start and end pos
            resultBoldTxt.put(tempTxt.toString().length(), tempTxt.length() + endBold - firstBold - 3);
            //append the bold text without its tags
            tempTxt.append(content.substring(firstBold + 3, endBold));
            //prepare to the next bold segment
            content = content.substring(endBold + 4, content.length());
        }
        // After a break, the tail still holds the unpaired tag and everything after it, and all of
        // it is appended unchanged.
        if (!TextUtils.isEmpty(content)) {
            tempTxt.append(content);
        }

        spansMap.put(0, resultBoldTxt);

        content = tempTxt.toString();

        tempTxt = new StringBuffer();

        String italicBegin = "[i]";
        String italicEnd = "[/i]";
        int firstItalic = -1;
        int endItalic = -1;
        while (content.indexOf(italicBegin) != -1) {
            firstItalic = content.indexOf(italicBegin);
            endItalic = content.indexOf(italicEnd, firstItalic);
            if (endItalic == -1) {
                break;
            }
            tempTxt.append(content.substring(0, firstItalic));
            // Bold ranges are in the coordinates of the text with the italic tags handled so far
            // removed. The opening tag starts at tempTxt.length(), so later positions lose 3, and
            // any that fell inside the tag clamp to it.
            shiftSpans(resultBoldTxt, tempTxt.length(), 3);
            resultItalicTxt.put(tempTxt.toString().length(), tempTxt.length() + endItalic - firstItalic - 3);
            // Once the opening tag is gone, the closing tag begins at start plus the enclosed
            // length, and positions past it lose 4. Example: "[i]a[/i][b]c[/b]" gives bold (8, 9)
            // in "[i]a[/i]c". This pass moves it first to (5, 6) and then to (1, 2), which is bold
            // over "c" in "ac".
            shiftSpans(resultBoldTxt, tempTxt.length() + endItalic - firstItalic - 3, 4);
            tempTxt.append(content.substring(firstItalic + 3, endItalic));
            content = content.substring(endItalic + 4, content.length());
        }
        if (!TextUtils.isEmpty(content)) {
            tempTxt.append(content);
        }

        spansMap.put(1, resultItalicTxt);

        content = tempTxt.toString();

        tempTxt = new StringBuffer();

        String underlineBegin = "[u]";
        String underlineEnd = "[/u]";
        int firstUnderline = -1;
        int endUnderline = -1;
        while (content.indexOf(underlineBegin) != -1) {
            firstUnderline = content.indexOf(underlineBegin);
            endUnderline = content.indexOf(underlineEnd, firstUnderline);
            if (endUnderline == -1) {
                break;
            }
            tempTxt.append(content.substring(0, firstUnderline));
            // Removing an underline pair shifts both earlier kinds, in the same two steps the
            // italic pass uses for bold.
            shiftSpans(resultBoldTxt, tempTxt.length(), 3);
            shiftSpans(resultItalicTxt, tempTxt.length(), 3);
            resultUnderlineTxt.put(tempTxt.toString().length(), tempTxt.length() + endUnderline - firstUnderline - 3);
            shiftSpans(resultBoldTxt, tempTxt.length() + endUnderline - firstUnderline - 3, 4);
            shiftSpans(resultItalicTxt, tempTxt.length() + endUnderline - firstUnderline - 3, 4);
            tempTxt.append(content.substring(firstUnderline + 3, endUnderline));
            content = content.substring(endUnderline + 4, content.length());
        }
        if (!TextUtils.isEmpty(content)) {
            tempTxt.append(content);
        }

        spansMap.put(2, resultUnderlineTxt);

        CharSequence result = "";
        content = tempTxt.toString();
        if (spansMap.size() == 0) {
            return result;
        }
        Iterator i = spansMap.entrySet().iterator();
        // An empty stripped text returns the empty String result rather than a SpannableString.
        if (tempTxt.toString().length() == 0) {
            return result;
        }
        SpannableString sp = new SpannableString(content);

        // Keys come out in ascending order, so bold spans are set first, then italic, then
        // underline. Every stored range must lie inside content for setSpan to accept it.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled.
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();

            Integer spanType = (Integer) entry.getKey();
            TreeMap<Integer, Integer> spans = (TreeMap<Integer, Integer>) entry.getValue();
            switch (spanType) {
                case 0:
                    for (Map.Entry<Integer, Integer> beanEntry : spans.entrySet()) {
                        sp.setSpan(new StyleSpan(Typeface.BOLD),
                                beanEntry.getKey(),
                                beanEntry.getValue(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                case 1:
                    for (Map.Entry<Integer, Integer> beanEntry : spans.entrySet()) {
                        sp.setSpan(new StyleSpan(Typeface.ITALIC),
                                beanEntry.getKey(),
                                beanEntry.getValue(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                case 2:
                    for (Map.Entry<Integer, Integer> beanEntry : spans.entrySet()) {
                        sp.setSpan(new UnderlineSpan(),
                                beanEntry.getKey(),
                                beanEntry.getValue(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
            }
        }
        result = sp;
        return result;
    }

    /**
     * Moves stored ranges to account for len characters removed at pos.
     */
    private static void shiftSpans(TreeMap<Integer, Integer> spans, int pos, int len) {
        // Offsets at or before pos stay. Later ones drop by len but never below pos, so a boundary
        // inside the removed characters lands on pos. Example: {5=9} with pos 2 and len 3 becomes
        // {2=6}. The rebuilt map is keyed by the shifted start, so if two starts collapse to the
        // same value, only the last one put survives.
        TreeMap<Integer, Integer> shifted = new TreeMap<Integer, Integer>();
        for (Map.Entry<Integer, Integer> entry : spans.entrySet()) {
            int start = entry.getKey() <= pos ? entry.getKey() : Math.max(pos, entry.getKey() - len);
            int end = entry.getValue() <= pos ? entry.getValue() : Math.max(pos, entry.getValue() - len);
            shifted.put(start, end);
        }
        // The map is refilled in place, so the same object held in spansMap sees the shifted
        // ranges.
        spans.clear();
        spans.putAll(shifted);
    }
}
