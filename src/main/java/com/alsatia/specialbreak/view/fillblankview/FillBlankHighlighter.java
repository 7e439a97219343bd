/*
 * Turns text marked with bracket tag pairs into a SpannableString, with the tags stripped and
 * styles applied. toSpannable keeps asking findNextSpan for the leftmost tagged run. It cuts that
 * pair of tags out of the working string and records the run's range. Ranges recorded earlier are
 * shifted so they stay valid in the shortened string. When no pairs remain, each recorded range
 * that still fits the final text gets the span for its kind.
 */
package com.alsatia.specialbreak.view.fillblankview;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.alsatia.specialbreak.moudle.listening.SpanStrEntity;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LogUtil;

public class FillBlankHighlighter {

    /**
     * Each open tag is 3 chars and each close tag 4, which the fixed +3, +4 and -3 offsets in
     * toSpannable rely on.
     */
    private static String italicOpenTag = "[i]";
    private static String italicCloseTag = "[/i]";
    private static String boldOpenTag = "[b]";
    private static String boldCloseTag = "[/b]";
    private static String underlineOpenTag = "[u]";
    private static String underlineCloseTag = "[/u]";
    private static String colorOpenTag = "[o]";
    private static String colorCloseTag = "[/o]";
    private static String highlightOpenTag = "[l]";
    private static String highlightCloseTag = "[/l]";
    private static String noteOpenTag = "[n]";
    private static String noteCloseTag = "[/n]";

    //查找待转换块（包含标签）
    private static SpanStrEntity findNextSpan(String selectedContext) {
        //声明该段落被选中字符串由标签位置判定的样式
        SpanStrEntity spanStrEntity;
        //标签文本(包含下划线)
        String labelText = "(\\[u\\].*?\\[/u\\])|(\\[i\\].*?\\[/i\\])|(\\[b\\].*?\\[/b\\])|(\\[o\\].*?\\[/o\\])|(\\[l\\].*?\\[/l\\])|(\\[n\\].*?\\[/n\\])";
        // The lazy .*? stops at the first matching close tag. Without DOTALL a run can't cross a
        // line break, so such tags are left in the text.
        Pattern pattern = Pattern.compile(labelText);
        Matcher matcher = pattern.matcher(selectedContext);
        spanStrEntity = new SpanStrEntity();
        // find() returns the match with the smallest start, so pairs are handled left to right,
        // and with nested tags the outer pair goes first.
        if (matcher.find()) {
            // The kind is the group that matched (1 u, 2 i, 3 b, 4 o, 5 l, 6 n), and begin and end
            // come from the match bounds. The end is the index of the close tag, so it is
            // exclusive of the tagged text.
            if (matcher.group(2) != null) {
                spanStrEntity.setBeginInt(matcher.start());
                spanStrEntity.setEndInt(matcher.end() - italicCloseTag.length());
                spanStrEntity.setSpanType(0);
                return spanStrEntity;
            } else if (matcher.group(3) != null) {
                spanStrEntity.setBeginInt(matcher.start());
                spanStrEntity.setEndInt(matcher.end() - boldCloseTag.length());
                spanStrEntity.setSpanType(1);
                return spanStrEntity;
            } else if (matcher.group(1) != null) {
                spanStrEntity.setBeginInt(matcher.start());
                spanStrEntity.setEndInt(matcher.end() - underlineCloseTag.length());
                spanStrEntity.setSpanType(2);
                return spanStrEntity;
            } else if (matcher.group(4) != null) {
                spanStrEntity.setBeginInt(matcher.start());
                spanStrEntity.setEndInt(matcher.end() - colorCloseTag.length());
                spanStrEntity.setSpanType(3);
                return spanStrEntity;
            } else if (matcher.group(5) != null) {
                spanStrEntity.setBeginInt(matcher.start());
                spanStrEntity.setEndInt(matcher.end() - highlightCloseTag.length());
                spanStrEntity.setSpanType(4);
                return spanStrEntity;
            } else if (matcher.group(6) != null) {
                spanStrEntity.setBeginInt(matcher.start());
                spanStrEntity.setEndInt(matcher.end() - noteCloseTag.length());
                spanStrEntity.setSpanType(5);
                return spanStrEntity;
            }
        }
        // -1 means no tag pair is left and ends the loop in toSpannable; begin and end are not set
        // on this path.
        spanStrEntity.setSpanType(-1);
        return spanStrEntity;
    }

    /**
     * Skips the last entry, the span just added, whose end toSpannable adjusts itself. A bound at
     * or after from + count lay after the removed chars and moves left by count; earlier bounds
     * stay.
     */
    private static void shiftEarlierRanges(ArrayList<SpanStrEntity> spanList, int from, int count) {
        for (int i = 0; i < spanList.size() - 1; i++) {
            SpanStrEntity span = spanList.get(i);
            if (span.getBeginInt() >= from + count) {
                span.setBeginInt(span.getBeginInt() - count);
            }
            if (span.getEndInt() >= from + count) {
                span.setEndInt(span.getEndInt() - count);
            }
        }
    }

    /**
     * Nested example "[b][i]x[/i][/b]": pass one takes the bold pair (begin 0, end 11), leaving
     * "[i]x[/i]" and bold 0 to 8. Pass two takes italic (begin 0, end 4), leaving "x". The shifts
     * move bold's end 8 to 4, then to 1, and italic's end becomes 1, so both cover 0 to 1.
     */
    public static CharSequence toSpannable(String selectedContext) {
        ArrayList<SpanStrEntity> spanList = new ArrayList<>();
        TreeMap<Integer, Integer> map = new TreeMap<>();
        StringBuffer buffer = new StringBuffer();
        SpanStrEntity spanStrEntity = findNextSpan(selectedContext);
        while (spanStrEntity.getSpanType() != -1) {
            buffer.delete(0, buffer.length());
            spanList.add(spanStrEntity);
            // Rebuilds the string as the text before the open tag, then the tagged text, then
            // everything after the close tag.
            buffer.append(selectedContext.substring(0, spanStrEntity.getBeginInt()));
            if (spanStrEntity.getSpanType() != 6) {
                buffer.append(selectedContext.substring(spanStrEntity.getBeginInt() + 3, spanStrEntity.getEndInt()));
                buffer.append(selectedContext.substring(spanStrEntity.getEndInt() + 4, selectedContext.length()));
                // The end moves left by the 3 chars of the removed open tag. Earlier recorded
                // ranges are shifted by the removed tags that precede their bounds.
                shiftEarlierRanges(spanList, spanStrEntity.getEndInt(), 4);
                shiftEarlierRanges(spanList, spanStrEntity.getBeginInt(), 3);
                spanStrEntity.setEndInt(spanStrEntity.getEndInt() - 3);
            }
            // Each pass removes 7 chars, so the loop ends once findNextSpan finds no more pairs.
            selectedContext = buffer.toString();
            spanStrEntity = findNextSpan(selectedContext);
        }
        SpannableString spannableString = new SpannableString(selectedContext);
        for (SpanStrEntity spanStr : spanList) {
            // Ranges that ended up reversed or past the end of the final text are skipped.
            if ((spanStr.getBeginInt() <= spanStr.getEndInt()) && (spanStr.getEndInt() <= selectedContext.length())) {
                try {
                    switch (spanStr.getSpanType()) {
                        // Kinds 0 to 3 are EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                        // stays plain. Kinds 4 and 5 share one background color and are
                        // EXCLUSIVE_INCLUSIVE, so text inserted right after them gets that
                        // background.
                        case 0:
                            spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spanStr.getBeginInt(), spanStr.getEndInt(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 1:
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), spanStr.getBeginInt(), spanStr.getEndInt(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 2:
                            spannableString.setSpan(new UnderlineSpan(), spanStr.getBeginInt(), spanStr.getEndInt(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 3:
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDA900")), spanStr.getBeginInt(), spanStr.getEndInt(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 4:
                            spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#19FF8800")), spanStr.getBeginInt(), spanStr.getEndInt(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            break;
                        case 5:
                            spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#19FF8800")), spanStr.getBeginInt(), spanStr.getEndInt(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // A failing setSpan is logged and only that span is dropped.
                    LogUtil.error(e.getMessage() + "StringSUtile数组越界异常");
                }
            }
        }
        return spannableString;
    }
}
