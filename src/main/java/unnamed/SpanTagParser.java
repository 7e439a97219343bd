/*
 * Converts text marked with bracket tags into a Spannable with colors, styles and underlines.
 * findNextTag locates the leftmost tagged region and records its offsets and type in a
 * SpanStrEntity. buildStyledText calls it repeatedly: it strips that tag from the working string,
 * moves the offsets of entities already recorded, and finally applies one span per entity to the
 * stripped text. Paired tags style their content, while a lone [u] is replaced by six placeholder
 * letters that get underlined.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.alsatia.specialbreak.moudle.listening.SpanStrEntity;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 标签解析
 */

public class SpanTagParser {

    //特殊标签类型
    public static final int NO_SPAN = -1;       //不处理
    /**
     * These type codes are stored in SpanStrEntity by findNextTag and switched on when spans are
     * applied. NO_SPAN ends the parse loop.
     */
    public static final int TYPE_ITALIC = 1;    //斜体
    public static final int TYPE_BOLD = 2;      //加粗
    public static final int TYPE_ORANGE = 3;    //橘色加强
    public static final int TYPE_LIGHT = 4;     //标记重点
    public static final int TYPE_NOTE = 5;
    public static final int TYPE_UNDERLINE = 6;


    //画重点标签
    private static String ITALIC_OPEN="[i]";
    /**
     * buildStyledText strips tags using the literal lengths 3 and 4 rather than these strings, so
     * a tag of another length needs both places changed.
     */
    private static String ITALIC_CLOSE="[/i]";
    private static String BOLD_OPEN="[b]";
    private static String BOLD_CLOSE="[/b]";
    private static String ORANGE_OPEN="[o]";
    private static String ORANGE_CLOSE="[/o]";
    private static String LIGHT_OPEN="[l]";
    private static String LIGHT_CLOSE="[/l]";
    private static String NOTE_OPEN="[n]";
    private static String    NOTE_CLOSE="[/n]";
    private static String  UNDERLINE_TAG="[u]";

    /**
     * find out next specific span tag in a given string and provide a SpanStrEntity class
     */
    public static SpanStrEntity findNextTag(String wholeString) {

        // The regex is compiled on every call. The lazy .*? stops each pair at its first closing
        // tag. Among possible matches the leftmost wins, so an outer pair is found before any tags
        // nested inside it.
        Pattern pattern = Pattern.compile("(\\[i\\].*?\\[/i\\])|" + "(\\[b\\].*?\\[/b\\])|" + "(\\[o\\].*?\\[/o\\])|" + "(\\[l\\].*?\\[/l\\])|" + "(\\[n\\].*?\\[/n\\])|" + "(\\[u\\])");

        Matcher matcher = pattern.matcher(wholeString);
        SpanStrEntity entity = new SpanStrEntity();
        if (matcher.find()) {
            if (matcher.group(1) != null) {
                // The positions come from the match itself, so they point at the occurrence the
                // regex matched.
                entity.setBeginInt(matcher.start());
                // beginInt is the index of the opening tag and endInt is where the closing tag
                // starts, both in wholeString. For "a[b]xy[/b]z", the match runs from 1 to 10,
                // giving 1 and 6. Only the italic case records a fragment, and it still includes
                // the opening [i].
                entity.setEndInt(matcher.end() - ITALIC_CLOSE.length());
                entity.setSpanType(TYPE_ITALIC);
                entity.setFragment(wholeString.substring(matcher.start(), matcher.end() - ITALIC_CLOSE.length()));
            } else if (matcher.group(2) != null) {
                entity.setBeginInt(matcher.start());
                entity.setEndInt(matcher.end() - BOLD_CLOSE.length());
                entity.setSpanType(TYPE_BOLD);
            } else if (matcher.group(3) != null) {
                entity.setBeginInt(matcher.start());
                entity.setEndInt(matcher.end() - ORANGE_CLOSE.length());
                entity.setSpanType(TYPE_ORANGE);
            } else if (matcher.group(4) != null) {
                entity.setBeginInt(matcher.start());
                entity.setEndInt(matcher.end() - LIGHT_CLOSE.length());
                entity.setSpanType(TYPE_LIGHT);
            } else if (matcher.group(5) != null) {
                entity.setBeginInt(matcher.start());
                entity.setEndInt(matcher.end() - NOTE_CLOSE.length());
                entity.setSpanType(TYPE_NOTE);
            } else if (matcher.group(6) != null) {
                entity.setBeginInt(matcher.start());
                // A lone [u] has no content, so its range is just the three characters of the tag.
                entity.setEndInt(matcher.end());
                entity.setSpanType(TYPE_UNDERLINE);
            } else {
                entity.setSpanType(NO_SPAN);
            }

            return entity;
        }
        entity.setSpanType(NO_SPAN);
        return entity;
    }

    /**
     * change whole string into a spanStr object which the styles have specially handled
     * @param wholeString 完整字符串
     */
    public static CharSequence buildStyledText(String wholeString) {
        ArrayList<SpanStrEntity> spanList = new ArrayList<SpanStrEntity>();
        TreeMap<Integer, Integer> list = new TreeMap<Integer, Integer>();
        SpanStrEntity entity = findNextTag(wholeString);
        String editString = wholeString;

        // Each pass removes exactly one tag, so the loop ends once none remain.
        while (entity.getSpanType() != NO_SPAN) {
            StringBuffer buffer = new StringBuffer();
            spanList.add(entity);//分别存储各特殊标签的位置和类型
            if (entity.getSpanType() != TYPE_UNDERLINE) {
                //去除特殊标签前半部分[o]
                buffer.append(editString.substring(0, entity.getBeginInt()));
                // Keeps the content and drops the 3-character opening tag and the 4-character
                // closing tag. With "a[b]xy[/b]z", begin 1 and end 6, the result is "axyz" and the
                // end becomes 6 - 3 = 3, covering "xy".
                buffer.append(editString.substring(entity.getBeginInt() + 3, entity.getEndInt()));
                buffer.append(editString.substring(entity.getEndInt() + 4, editString.length()));
                for (SpanStrEntity prev : spanList.subList(0, spanList.size() - 1)) {
                    // Shifting at the closing tag first keeps the opening tag's position valid for
                    // the second shift, since the opening tag lies before the first removal. For
                    // "a[b]x[/b]b" with italic 0 to 10, removing the bold tags at 1 and 5 moves
                    // the italic end 10 → 6 → 3, so italic still covers "axb".
                    prev.setBeginInt(shiftPos(shiftPos(prev.getBeginInt(), entity.getEndInt(), 4), entity.getBeginInt(), 3));
                    prev.setEndInt(shiftPos(shiftPos(prev.getEndInt(), entity.getEndInt(), 4), entity.getBeginInt(), 3));
                }
                entity.setEndInt(entity.getEndInt()-3);
            } else {
                buffer.append(editString.substring(0, entity.getBeginInt()));
                // The 3-character tag becomes six placeholder characters, lengthening the text by
                // 3. Earlier offsets at or after the tag's end therefore move right by 3, and this
                // entity's end grows to cover all six. For "ab[u]c" the text becomes "abuuuuuuc"
                // and the span runs from 2 to 8.
                buffer.append("uuuuuu");
                buffer.append(editString.substring(entity.getEndInt(), editString.length()));
                for (SpanStrEntity prev : spanList.subList(0, spanList.size() - 1)) {
                    if (prev.getBeginInt() >= entity.getEndInt()) prev.setBeginInt(prev.getBeginInt() + 3);
                    if (prev.getEndInt() >= entity.getEndInt()) prev.setEndInt(prev.getEndInt() + 3);
                }
                entity.setEndInt(entity.getEndInt()+3);
            }

            editString = buffer.toString();
            entity = findNextTag(editString);

        }

        Spannable spannable = new SpannableString(editString);

        for (SpanStrEntity spanStr : spanList) {
            // Entities whose range is reversed or runs past the final text are skipped.
            if (spanStr.getBeginInt() > spanStr.getEndInt()) {
                continue;
            }
            if (spanStr.getEndInt()>editString.length()) {
                continue;
            }


            // An exception from setSpan is logged and that span skipped, so one bad range does not
            // stop the rest.
            try {
                switch (spanStr.getSpanType()) {
                    case TYPE_LIGHT:
                        //背景色：深灰色
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#999999")), spanStr.getBeginInt(),
                                spanStr.getEndInt(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case TYPE_BOLD:
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), spanStr.getBeginInt(),
                                spanStr.getEndInt(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case TYPE_ITALIC:
                        spannable.setSpan(new StyleSpan(Typeface.ITALIC), spanStr.getBeginInt(),
                                spanStr.getEndInt(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case TYPE_ORANGE:
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ccFF8800")), spanStr.getBeginInt(),
                                spanStr.getEndInt(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case TYPE_NOTE:
                        //背景色：深灰色
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#999999")), spanStr.getBeginInt(),
                                spanStr.getEndInt(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case TYPE_UNDERLINE:
                        spannable.setSpan(new UnderlineSpan(), spanStr.getBeginInt(),
                                spanStr.getEndInt(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage() + "StringSpaceUtile数组越界异常");
            }

        }
        return spannable;
    }

    /**
     * Moves pos back by the part of the removed run from start to start+length that lies before
     * it. So shiftPos(10, 5, 4) is 6, shiftPos(6, 5, 4) is 5, and positions at or before start
     * stay unchanged.
     */
    private static int shiftPos(int pos, int start, int length) {
        return pos - Math.max(0, Math.min(pos - start, length));
    }
}
