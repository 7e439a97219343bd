/*
 * Turns text marked with bracket tags ([i], [b], [u], [o], [l], [n], [uo]) into an Android
 * SpannableString, with the tags removed and styles set over the text they enclosed.
 * applyMarkupSpans calls findFirstTag again and again to find the leftmost complete tag pair, cuts
 * that pair's tags out of the string and records the range they enclosed. shiftOffset keeps the
 * ranges recorded in earlier passes aligned with the shortened string. Once no pair remains, each
 * recorded range that still fits the text gets a span chosen by its type number. shiftOffset is
 * package-visible and MarkupSpanParser calls it too.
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

public class ExtendedMarkupSpanParser {
    private static String ITALIC_OPEN = "[i]"; // 倾斜
    /**
     * findFirstTag subtracts this length, 4, from the match end, so a recorded end is the index
     * where the closing tag begins. Each closing tag here is one character longer than its opening
     * tag.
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
     * [uo] is the one opening tag of four characters, which is why applyMarkupSpans uses openLen 4
     * for span type 6.
     */
    private static String UNDERLINE_COLOR_OPEN = "[uo]"; // 加色下划线
    private static String UNDERLINE_COLOR_CLOSE = "[/uo]";

    /**
     * 查询第一个标签
     *
     * @param htmlStr 字符串
     */
    private static SpanStrEntity findFirstTag(String htmlStr) {
        Matcher matcher = null;
        Pattern pattern = null;
        // The match with the leftmost start wins, and the lazy .*? pairs an opening tag with the
        // nearest following closing tag of its kind. Without DOTALL the dot does not cross line
        // breaks, so a pair split across lines, like an unclosed tag, is never matched and stays
        // in the text.
        pattern = Pattern.compile("(\\[u\\].*?\\[/u\\])|(\\[i\\].*?\\[/i\\])|(\\[b\\].*?\\[/b\\])|(\\[o\\].*?\\[/o\\])|(\\[l\\].*?\\[/l\\])|(\\[n\\].*?\\[/n\\])|(\\[uo\\].*?\\[/uo\\])");
        matcher = pattern.matcher(htmlStr);
        SpanStrEntity spanStr = new SpanStrEntity();
        if (matcher.find()) {
            // The kind is the group that matched (1 u, 2 i, 3 b, 4 o, 5 l, 6 n, 7 uo), and begin
            // and end come from the match, so a tag nested in the pair changes neither.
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
            } else if (matcher.group(7) != null) { // 加色下划线
                spanStr.setBeginInt(matcher.start());
                spanStr.setEndInt(matcher.end() - UNDERLINE_COLOR_CLOSE.length());
                spanStr.setSpanType(6);
                return spanStr;
            }
        }
        // -1 means no complete pair is left and ends the loop in applyMarkupSpans; begin and end
        // are not set on this path.
        spanStr.setSpanType(-1);

        return spanStr;
    }


    /**
     * Maps an earlier offset into the text left after one pair is removed. Here begin is where the
     * opening tag starts and end is where the closing tag starts, both counted before removal.
     * Offsets at or past the end of the closing tag lose both lengths, offsets after begin lose
     * only openLen, and the rest stay. Example with begin 2, end 8, openLen 3, closeLen 4: 12
     * becomes 5, 5 becomes 2, and 2 stays 2.
     */
    static int shiftOffset(int pos, int begin, int end, int openLen, int closeLen) {
        if (pos >= end + closeLen) {
            return pos - openLen - closeLen;
        }
        if (pos > begin) {
            return pos - openLen;
        }
        return pos;
    }

    /**
     * Android SpannableString --- 去掉标签并设置对应的样式
     */
    public static CharSequence applyMarkupSpans(String str) {
        String htmlStr = str;
        ArrayList<SpanStrEntity> spanStrs = new ArrayList<>();
        TreeMap<Integer, Integer> bbs = new TreeMap<>();
        SpanStrEntity spanStr = findFirstTag(htmlStr);

        // One pair is removed per pass. Earlier recorded offsets are shifted when later tags
        // are removed.
        while (spanStr.getSpanType() != -1) {//还有标签时继续处理
            StringBuffer tempText = new StringBuffer();
            int openLen = spanStr.getSpanType() == 6 ? 4 : 3;
            // Earlier ranges are shifted before this match is added, because its offsets are
            // already in the current text. Example: "a[b]x[i]y[/i][/b]" first yields bold (1, 10)
            // in "ax[i]y[/i]". The italic pass has begin 2 and end 6, so it moves that end to 3,
            // leaving "axy" with bold (1, 3) and italic (2, 3).
            for (SpanStrEntity s : spanStrs) {
                s.setBeginInt(shiftOffset(s.getBeginInt(), spanStr.getBeginInt(), spanStr.getEndInt(), openLen, openLen + 1));
                s.setEndInt(shiftOffset(s.getEndInt(), spanStr.getBeginInt(), spanStr.getEndInt(), openLen, openLen + 1));
            }
            spanStrs.add(spanStr);
            // 开始标签之前的文本
            tempText.append(htmlStr.substring(0, spanStr.getBeginInt()));
            // [uo] 标签长4位，其余开始标签长3位
            if (spanStr.getSpanType() == 6) {
                // Example: "[uo]ab[/uo]" has begin 0 and end 6. This keeps substring(4, 6), "ab",
                // the tail resumes at 11, and the end becomes 2.
                tempText.append(htmlStr.substring(spanStr.getBeginInt() + 4, spanStr.getEndInt()));
                tempText.append(htmlStr.substring(spanStr.getEndInt() + 4 + 1, htmlStr.length()));
                spanStr.setEndInt(spanStr.getEndInt() - 4);
            } else {
                tempText.append(htmlStr.substring(spanStr.getBeginInt() + 3, spanStr.getEndInt()));// 标签内的文本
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
            // skipped. An empty range still passes.
            if (span.getBeginInt() <= span.getEndInt() && span.getEndInt() <= htmlStr.length()) {
                try {
                    int start = span.getBeginInt();
                    int end = span.getEndInt();
                    switch (span.getSpanType()) {
                        case 0: // 倾斜
                            // Types 0 to 3 use INCLUSIVE_EXCLUSIVE, so text later inserted at the
                            // range start joins the span. Types 4 to 6 use EXCLUSIVE_EXCLUSIVE and
                            // grow on neither edge.
                            sp.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case 1: // 加粗
                            sp.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case 2: // 下划线
                            sp.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case 3: // 颜色
                            // Types 3 and 6 parse the same foreground colour string, and types 4
                            // and 5 share one background colour.
                            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ccFF8800")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case 4: // 背景高亮
                            sp.setSpan(new BackgroundColorSpan(Color.parseColor("#19FF8800")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 5: // 背景高亮
                            sp.setSpan(new BackgroundColorSpan(Color.parseColor("#19FF8800")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 6:
                            // 颜色
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ccFF8800"));
                            // 下划线
                            UnderlineSpan underlineSpan = new UnderlineSpan();

                            // Two separate span objects cover the same range, so the text is both
                            // coloured and underlined.
                            sp.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sp.setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                    }
                } catch (Exception e) {
                    // A failing span is logged through LogUtil.error with its message, and the
                    // loop goes on with the next span.
                    LogUtil.error(e.getMessage() + "StringSUtile数组越界异常");
                }
            }
        }
        result = sp;
        return result;
    }
}
