/*
 * Strips [i], [b], [u], [o], [l] and [n] tag pairs from a string and returns an Android
 * SpannableString that styles the text each pair enclosed. applyMarkupSpans asks findFirstTag for
 * the leftmost complete pair, removes its 3-character opening tag and 4-character closing tag, and
 * records the enclosed range. It repeats this until no pair is found.
 * ExtendedMarkupSpanParser.shiftOffset keeps ranges from earlier passes aligned with the shortened
 * text. At the end, each range that fits the text gets an italic, bold, underline, colour or
 * background span by its type.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.alsatia.ielts.model.SpanStrEntity;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkupSpanParser {
    private static String ITALIC_OPEN = "[i]"; // 倾斜
    /**
     * findFirstTag subtracts this length, 4, from the match end. Each closing tag here is one
     * character longer than its 3-character opening tag.
     */
    private static String ITALIC_CLOSE = "[/i]";
    private static String BOLD_OPEN = "[b]"; // 加粗
    private static String BOLD_CLOSE = "[/b]";
    private static String UNDERLINE_OPEN = "[u]"; // 下划线
    private static String UNDERLINE_CLOSE = "[/u]";
    private static String COLOR_OPEN = "[o]"; // 颜色
    private static String COLOR_CLOSE = "[/o]";
    private static String HIGHLIGHT_OPEN = "[l]"; // 背景高亮
    private static String HIGHLIGHT_CLOSE = "[/l]";
    private static String MARK_OPEN = "[n]"; // 背景高亮
    private static String MARK_CLOSE = "[/n]";

    /**
     * 查询第一个标签
     *
     * @param htmlStr 字符串
     */
    private static SpanStrEntity findFirstTag(String htmlStr) {
        Matcher matcher = null;
        Pattern pattern = null;
        // The leftmost match wins, and the lazy .*? pairs each opening tag with the nearest
        // closing tag of its kind. Without DOTALL no pair spans a line break, and such tags stay
        // in the output, like unclosed ones.
        pattern = Pattern.compile("(\\[u\\].*?\\[/u\\])|(\\[i\\].*?\\[/i\\])|(\\[b\\].*?\\[/b\\])|(\\[o\\].*?\\[/o\\])|(\\[l\\].*?\\[/l\\])|(\\[n\\].*?\\[/n\\])");
        matcher = pattern.matcher(htmlStr);
        SpanStrEntity spanStr = new SpanStrEntity();
        if (matcher.find()) {
            // The tag kind is the group that matched (1 u, 2 i, 3 b, 4 o, 5 l, 6 n), and the
            // offsets come from the match position, so a tag nested in the pair changes neither.
            if (matcher.group(2) != null) { // 倾斜
                spanStr.setBeginInt(matcher.start());
                spanStr.setEndInt(matcher.end() - ITALIC_CLOSE.length());
                spanStr.setSpanType(0);
                return spanStr;
            } else if (matcher.group(3) != null) {// 加粗
                spanStr.setBeginInt(matcher.start());
                spanStr.setEndInt(matcher.end() - BOLD_CLOSE.length());
                spanStr.setSpanType(1);
                return spanStr;
            } else if (matcher.group(1) != null) { // 下划线
                spanStr.setBeginInt(matcher.start());
                spanStr.setEndInt(matcher.end() - UNDERLINE_CLOSE.length());
                spanStr.setSpanType(2);
                return spanStr;
            } else if (matcher.group(4) != null) { // 颜色
                spanStr.setBeginInt(matcher.start());
                spanStr.setEndInt(matcher.end() - COLOR_CLOSE.length());
                spanStr.setSpanType(3);
                return spanStr;
            } else if (matcher.group(5) != null) { // 背景高亮
                spanStr.setBeginInt(matcher.start());
                spanStr.setEndInt(matcher.end() - HIGHLIGHT_CLOSE.length());
                spanStr.setSpanType(4);
                return spanStr;
            } else if (matcher.group(6) != null) { // 背景高亮
                spanStr.setBeginInt(matcher.start());
                spanStr.setEndInt(matcher.end() - MARK_CLOSE.length());
                spanStr.setSpanType(5);
                return spanStr;
            }
        }
        // -1 signals that no complete pair remains, which ends the loop in applyMarkupSpans.
        spanStr.setSpanType(-1);

        return spanStr;
    }


    /**
     * Android SpannableString --- 去掉标签并设置对应的样式
     */
    public static CharSequence applyMarkupSpans(String str) {
        String htmlStr = str;
        ArrayList<SpanStrEntity> spanStrs = new ArrayList<>();
        TreeMap<Integer, Integer> bbs = new TreeMap<>();
        SpanStrEntity spanStr = findFirstTag(htmlStr);

        // One tag pair is removed per pass, and the search is repeated on the shortened text.
        // Offsets recorded in earlier passes are shifted for tags removed later.
        while (spanStr.getSpanType() != -1) {//还有标签时继续处理
            StringBuffer tempText = new StringBuffer();
            // Example: "[l]a[b]c[/b][/l]" first yields highlight (0, 9) in "a[b]c[/b]". The bold
            // pass has begin 1 and end 5, so shiftOffset turns 9 into 2, leaving "ac" with
            // highlight (0, 2) and bold (1, 2).
            for (SpanStrEntity s : spanStrs) {
                s.setBeginInt(ExtendedMarkupSpanParser.shiftOffset(s.getBeginInt(), spanStr.getBeginInt(), spanStr.getEndInt(), 3, 4));
                s.setEndInt(ExtendedMarkupSpanParser.shiftOffset(s.getEndInt(), spanStr.getBeginInt(), spanStr.getEndInt(), 3, 4));
            }
            spanStrs.add(spanStr);
            // 开始标签之前的文本
            tempText.append(htmlStr.substring(0, spanStr.getBeginInt()));
            // findFirstTag here yields only types 0 to 5, so every pass takes this branch.
            if (spanStr.getSpanType() != 6) {
                tempText.append(htmlStr.substring(spanStr.getBeginInt() + 3, spanStr.getEndInt()));// 标签内的文本
                // 3 + 1 is the closing tag length, so the tail resumes just after that tag.
                tempText.append(htmlStr.substring(spanStr.getEndInt() + 3 + 1, htmlStr.length())); // 结束标签之后的文本
                spanStr.setEndInt(spanStr.getEndInt() - 3);// 去掉开始标签后结束位置前移3位
            }
            htmlStr = tempText.toString();
            spanStr = findFirstTag(htmlStr);
        }

        CharSequence result = "";
        SpannableString sp = new SpannableString(htmlStr);

        for (SpanStrEntity span : spanStrs) {
            // Ranges whose begin is past their end, or whose end is past the text length, are
            // skipped.
            if (span.getBeginInt() <= span.getEndInt() && span.getEndInt() <= htmlStr.length()) {
                try {
                    int start = span.getBeginInt();
                    int end = span.getEndInt();
                    switch (span.getSpanType()) {
                        case 0: // 倾斜
                            sp.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case 1: // 加粗
                            sp.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case 2: // 下划线
                            sp.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case 3: // 颜色
                            // Type 3 parses a different colour string from the one
                            // ExtendedMarkupSpanParser uses for the same tag. Types 0 to 3 use
                            // INCLUSIVE_EXCLUSIVE, while types 4 and 5 share one background colour
                            // with EXCLUSIVE_EXCLUSIVE.
                            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FDA900")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case 4: // 背景高亮
                            sp.setSpan(new BackgroundColorSpan(Color.parseColor("#19FF8800")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 5: // 背景高亮
                            sp.setSpan(new BackgroundColorSpan(Color.parseColor("#19FF8800")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                    }
                } catch (Exception e) {
                    // A span that throws is logged through LogUtil.error, and the remaining spans
                    // are still applied.
                    LogUtil.error(e.getMessage() + "StringSUtile数组越界异常");
                }
            }
        }
        result = sp;
        return result;
    }
}
