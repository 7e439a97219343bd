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
public class SpanFormatter {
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
        // SpannableString copies the text, so the caller's String is never changed. start and end
        // must satisfy 0 <= start <= end <= text.length(), otherwise setSpan throws.
        // INCLUSIVE_EXCLUSIVE means text typed at start takes the color and text typed at end does
        // not.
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
        // The 1.2f factor draws the range at 120% of the surrounding text size.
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
        // size is a multiplier of the current text size, so 1.0f leaves the text unchanged and
        // 0.5f halves it.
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
        // Both spans cover the same range, so the text is both enlarged and colored. The order of
        // the two setSpan calls does not change the result.
        sp.setSpan(new RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * 字的相对大小、颜色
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
        // The outer key is the span kind: 0 is bold, 1 is italic and 2 is underline. The inner map
        // goes from start offset to end offset (exclusive) in the text with its tags removed.
        // TreeMap keys are unique, so a second range with the same start replaces the first.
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
        // Each pass pairs a tag with the first closing tag after it; a tag with no closing tag
        // after it ends the pass and stays in the text as it is.
        // Example: "a[b]cd[/b]e" gives firstBold=1 and endBold=6, so the range is (1, 1+6-1-3) =
        // (1, 3), which covers "cd", and the output text is "acde".
        while (content.indexOf(boldBegin) != -1) {
            //get the first bold.
            firstBold = content.indexOf(boldBegin);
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
        // Text left after the last closing tag is kept as plain text.
        if (!TextUtils.isEmpty(content)) {
            tempTxt.append(content);
        }

        spansMap.put(0, resultBoldTxt);

        // The italic pass works on text that already has its bold tags removed. Italic offsets are
        // therefore counted in that text.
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
            shiftSpans(resultBoldTxt, tempTxt.length(), 3);
            // The same offset rule as the bold pass, where 3 is the length of "[i]".
            resultItalicTxt.put(tempTxt.toString().length(), tempTxt.length() + endItalic - firstItalic - 3);
            tempTxt.append(content.substring(firstItalic + 3, endItalic));
            shiftSpans(resultBoldTxt, tempTxt.length(), 4);
            content = content.substring(endItalic + 4, content.length());
        }
        if (!TextUtils.isEmpty(content)) {
            tempTxt.append(content);
        }

        spansMap.put(1, resultItalicTxt);

        // The underline pass works on text with both bold and italic tags removed.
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
            shiftSpans(resultBoldTxt, tempTxt.length(), 3);
            shiftSpans(resultItalicTxt, tempTxt.length(), 3);
            // The same offset rule, where 3 is the length of "[u]".
            resultUnderlineTxt.put(tempTxt.toString().length(), tempTxt.length() + endUnderline - firstUnderline - 3);
            tempTxt.append(content.substring(firstUnderline + 3, endUnderline));
            shiftSpans(resultBoldTxt, tempTxt.length(), 4);
            shiftSpans(resultItalicTxt, tempTxt.length(), 4);
            content = content.substring(endUnderline + 4, content.length());
        }
        if (!TextUtils.isEmpty(content)) {
            tempTxt.append(content);
        }

        spansMap.put(2, resultUnderlineTxt);

        CharSequence result = "";
        content = tempTxt.toString();
        // This check never returns, because three entries were always added above.
        if (spansMap.size() == 0) {
            return result;
        }
        Iterator i = spansMap.entrySet().iterator();
        // If the text is empty after the tags are removed, an empty string is returned instead of
        // a SpannableString.
        if (tempTxt.toString().length() == 0) {
            return result;
        }
        SpannableString sp = new SpannableString(content);

        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();

            Integer spanType = (Integer) entry.getKey();
            TreeMap<Integer, Integer> spans = (TreeMap<Integer, Integer>) entry.getValue();
            // Span kinds are applied in key order: bold, then italic, then underline.
            // EXCLUSIVE_EXCLUSIVE means text inserted at either edge later does not pick up the
            // style.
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

    private static void shiftSpans(TreeMap<Integer, Integer> spans, int pos, int count) {
        TreeMap<Integer, Integer> shifted = new TreeMap<Integer, Integer>();
        for (Map.Entry<Integer, Integer> e : spans.entrySet()) {
            int start = e.getKey();
            int end = e.getValue();
            shifted.put(start > pos ? start - count : start, end > pos ? end - count : end);
        }
        spans.clear();
        spans.putAll(shifted);
    }
}
