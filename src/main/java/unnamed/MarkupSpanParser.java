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

/**
 * Removes paired tags in the form [x]...[/x] and returns the plain text with matching spans. An
 * opening tag without a closing tag stays in the text as literal characters.
 */
public class MarkupSpanParser {
    private static String ITALIC_OPEN = "[i]"; // 倾斜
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
        String resultStr = null;
        Matcher matcher = null;
        Pattern pattern = null;
        // The lazy .*? pairs each opening tag with its nearest closing tag. Only the first match
        // in the string is used for each call.
        pattern = Pattern.compile("(\\[u\\].*?\\[/u\\])|(\\[i\\].*?\\[/i\\])|(\\[b\\].*?\\[/b\\])|(\\[o\\].*?\\[/o\\])|(\\[l\\].*?\\[/l\\])|(\\[n\\].*?\\[/n\\])");
        matcher = pattern.matcher(htmlStr);
        SpanStrEntity spanStr = new SpanStrEntity();
        if (matcher.find()) {
            resultStr = matcher.group(0);

            // The tag kind is chosen by testing the matched text in a fixed order: i, b, u, o, l,
            // n. The offsets come from the first occurrence of that tag in the whole string, not
            // from the match position.
            if (resultStr.contains(ITALIC_OPEN)) { // 倾斜
                spanStr.setBeginInt(htmlStr.indexOf(ITALIC_OPEN));
                spanStr.setEndInt(htmlStr.indexOf(ITALIC_CLOSE));
                spanStr.setSpanType(0);
                return spanStr;
            } else if (resultStr.contains(BOLD_OPEN)) {// 加粗
                spanStr.setBeginInt(htmlStr.indexOf(BOLD_OPEN));
                spanStr.setEndInt(htmlStr.indexOf(BOLD_CLOSE));
                spanStr.setSpanType(1);
                return spanStr;
            } else if (resultStr.contains(UNDERLINE_OPEN)) { // 下划线
                spanStr.setBeginInt(htmlStr.indexOf(UNDERLINE_OPEN));
                spanStr.setEndInt(htmlStr.indexOf(UNDERLINE_CLOSE));
                spanStr.setSpanType(2);
                return spanStr;
            } else if (resultStr.contains(COLOR_OPEN)) { // 颜色
                spanStr.setBeginInt(htmlStr.indexOf(COLOR_OPEN));
                spanStr.setEndInt(htmlStr.indexOf(COLOR_CLOSE));
                spanStr.setSpanType(3);
                return spanStr;
            } else if (resultStr.contains(HIGHLIGHT_OPEN)) { // 背景高亮
                spanStr.setBeginInt(htmlStr.indexOf(HIGHLIGHT_OPEN));
                spanStr.setEndInt(htmlStr.indexOf(HIGHLIGHT_CLOSE));
                spanStr.setSpanType(4);
                return spanStr;
            } else if (resultStr.contains(MARK_OPEN)) { // 背景高亮
                spanStr.setBeginInt(htmlStr.indexOf(MARK_OPEN));
                spanStr.setEndInt(htmlStr.indexOf(MARK_CLOSE));
                spanStr.setSpanType(5);
                return spanStr;
            }
        }
        // -1 means no complete tag pair remains, and it ends the loop in applyMarkupSpans.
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
        // Offsets recorded in earlier passes are not adjusted for tags removed later.
        while (spanStr.getSpanType() != -1) {//还有标签时继续处理
            StringBuffer tempText = new StringBuffer();
            spanStrs.add(spanStr);
            // 开始标签之前的文本
            tempText.append(htmlStr.substring(0, spanStr.getBeginInt()));
            if (spanStr.getSpanType() != 6) {
                // All tags here have 3-character openings and 4-character closings. Example:
                // "a[o]bc[/o]d" has begin 1 and end 6. This keeps substring(4, 6) = "bc", resumes
                // after 6+4 = 10, and the result is "abcd".
                tempText.append(htmlStr.substring(spanStr.getBeginInt() + 3, spanStr.getEndInt()));// 标签内的文本
                tempText.append(htmlStr.substring(spanStr.getEndInt() + 3 + 1, htmlStr.length())); // 结束标签之后的文本
                // Removing the opening tag moves the end back by 3, so the example above gets the
                // range (1, 3).
                spanStr.setEndInt(spanStr.getEndInt() - 3);// 去掉开始标签后结束位置前移3位
            }
            htmlStr = tempText.toString();
            spanStr = findFirstTag(htmlStr);
        }

        CharSequence result = "";
        SpannableString sp = new SpannableString(htmlStr);

        for (SpanStrEntity span : spanStrs) {
            // Only ranges that are ordered and inside the final text get a span. Other ranges are
            // silently dropped.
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
                            // Color.parseColor reads #RRGGBB as an opaque color, and #AARRGGBB
                            // with alpha first.
                            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FDA900")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case 4: // 背景高亮
                            // The alpha byte 0x19 makes the background highlight mostly
                            // transparent.
                            sp.setSpan(new BackgroundColorSpan(Color.parseColor("#19FF8800")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 5: // 背景高亮
                            sp.setSpan(new BackgroundColorSpan(Color.parseColor("#19FF8800")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                    }
                } catch (Exception e) {
                    LogUtil.error(e.getMessage() + "StringSUtile数组越界异常");
                }
            }
        }
        result = sp;
        return result;
    }
}
