/*
 * Turns text marked with bracket tags (paired [i], [b], [o], [l], [n] and a lone [u]) into a
 * SpannableString. buildSpannable asks parseFirstSpan for the first remaining tag and strips it,
 * or swaps [u] for six placeholder characters. It records the span's offsets in the rewritten
 * string and moves earlier spans' offsets through shiftOffset so they keep covering the same text.
 * Once no tag is left, each recorded span is applied by type.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.alsatia.ielts.model.SpanStrEntity;
import com.alsatia.ielts.ui.view.fillblank.EditableBlankSpan;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanTextParser {
    private static String TAG_ITALIC_OPEN = "[i]";
    private static String TAG_ITALIC_CLOSE = "[/i]";
    private static String TAG_BOLD_OPEN = "[b]";
    private static String TAG_BOLD_CLOSE = "[/b]";
    private static String TAG_COLOR_OPEN = "[o]";
    private static String TAG_COLOR_CLOSE = "[/o]";
    private static String TAG_BACKGROUND_OPEN = "[l]";
    private static String TAG_BACKGROUND_CLOSE = "[/l]";
    private static String TAG_HIGHLIGHT_OPEN = "[n]";
    private static String TAG_HIGHLIGHT_CLOSE = "[/n]";
    private static String TAG_UNDERLINE = "[u]";

    /**
     * SPAN_NONE means no tag is left and ends the loop in buildSpannable; the other values select
     * the style applied there.
     */
    public static final int SPAN_NONE       = -1;
    public static final int SPAN_ITALIC     = 1;
    public static final int SPAN_BOLD       = 2;
    public static final int SPAN_COLOR      = 3;
    public static final int SPAN_BACKGROUND = 4;
    public static final int SPAN_HIGHLIGHT  = 5;
    public static final int SPAN_UNDERLINE  = 6;

    public static SpanStrEntity parseFirstSpan(String str){
        // Each alternative matches one tag pair with the shortest content, or a bare [u]; find()
        // returns the leftmost match.
        String regex = "(\\[i\\].*?\\[/i\\])|(\\[b\\].*?\\[/b\\])|(\\[o\\].*?\\[/o\\])|(\\[l\\].*?\\[/l\\])|(\\[n\\].*?\\[/n\\])|(\\[u\\])";

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        SpanStrEntity stringSpanEntity = new SpanStrEntity();
        if (m.find()) {
            // The type comes from the first tag, in the order i, b, o, l, n, u, that the matched
            // text contains. begin is that open tag's first index and end its close tag's first
            // index, both in the still-tagged string.
            if(m.group(0).contains(TAG_ITALIC_OPEN)){
                stringSpanEntity.setBeginInt(str.indexOf(TAG_ITALIC_OPEN));
                stringSpanEntity.setEndInt(str.indexOf(TAG_ITALIC_CLOSE));
                stringSpanEntity.setSpanType(SPAN_ITALIC);

                // Only italic matches record a fragment; it runs from the open tag up to the close
                // tag, so it starts with "[i]".
                String innerStr = str.substring(str.indexOf(TAG_ITALIC_OPEN), str.indexOf(TAG_ITALIC_CLOSE));
                stringSpanEntity.setFragment(innerStr);
            }else if(m.group(0).contains(TAG_BOLD_OPEN)){
                stringSpanEntity.setBeginInt(str.indexOf(TAG_BOLD_OPEN));
                stringSpanEntity.setEndInt(str.indexOf(TAG_BOLD_CLOSE));
                stringSpanEntity.setSpanType(SPAN_BOLD);
            }else if(m.group(0).contains(TAG_COLOR_OPEN)){
                stringSpanEntity.setBeginInt(str.indexOf(TAG_COLOR_OPEN));
                stringSpanEntity.setEndInt(str.indexOf(TAG_COLOR_CLOSE));
                stringSpanEntity.setSpanType(SPAN_COLOR);
            }else if(m.group(0).contains(TAG_BACKGROUND_OPEN)){
                stringSpanEntity.setBeginInt(str.indexOf(TAG_BACKGROUND_OPEN));
                stringSpanEntity.setEndInt(str.indexOf(TAG_BACKGROUND_CLOSE));
                stringSpanEntity.setSpanType(SPAN_BACKGROUND);
            }else if(m.group(0).contains(TAG_HIGHLIGHT_OPEN)){
                stringSpanEntity.setBeginInt(str.indexOf(TAG_HIGHLIGHT_OPEN));
                stringSpanEntity.setEndInt(str.indexOf(TAG_HIGHLIGHT_CLOSE));
                stringSpanEntity.setSpanType(SPAN_HIGHLIGHT);
            }else if(m.group(0).contains(TAG_UNDERLINE)){
                stringSpanEntity.setBeginInt(str.indexOf(TAG_UNDERLINE));
                // For [u], end lies just past the tag: in "x[u]y" begin is 1 and end is 4.
                stringSpanEntity.setEndInt(str.indexOf(TAG_UNDERLINE) + TAG_UNDERLINE.length());
                stringSpanEntity.setSpanType(SPAN_UNDERLINE);
            }
        }else {
            stringSpanEntity.setSpanType(SPAN_NONE);
        }
        return stringSpanEntity;
    }

    public static CharSequence buildSpannable(String str){
        ArrayList<SpanStrEntity> spanList = new ArrayList<>();
        TreeMap<Integer, String> treeMap = new TreeMap<>();
        SpanStrEntity temStringSpanEntity = parseFirstSpan(str);
        // The loop ends because every pass removes a tag pair or turns [u] into text the regex no
        // longer matches.
        while (temStringSpanEntity.getSpanType() != SPAN_NONE){
            StringBuffer buff = new StringBuffer();
            // Earlier spans are shifted while the new entity still holds its pre-rewrite begin and
            // end, which shiftOffset compares against.
            for (SpanStrEntity recorded : spanList) {
                recorded.setBeginInt(shiftOffset(recorded.getBeginInt(), temStringSpanEntity));
                recorded.setEndInt(shiftOffset(recorded.getEndInt(), temStringSpanEntity));
            }
            spanList.add(temStringSpanEntity);
            if(temStringSpanEntity.getSpanType() != SPAN_UNDERLINE){
                buff.append(str.substring(0, temStringSpanEntity.getBeginInt()));
                // All open tags are 3 characters and all close tags 4, so the italic lengths serve
                // every paired type. For "a[b]xy[/b]c", begin is 1 and end is 6, giving "a" + "xy"
                // + "c" = "axyc".
                buff.append(str.substring(temStringSpanEntity.getBeginInt() + TAG_ITALIC_OPEN.length(), temStringSpanEntity.getEndInt()));
                buff.append(str.substring(temStringSpanEntity.getEndInt() + TAG_ITALIC_CLOSE.length() , str.length()));
                // Moving end back by the open tag's length makes it the inner text's end in the
                // new string: 6 - 3 = 3, so span [1,3) covers "xy".
                temStringSpanEntity.setEndInt(temStringSpanEntity.getEndInt() - TAG_ITALIC_OPEN.length());
            } else {
                buff.append(str.substring(0, temStringSpanEntity.getBeginInt()));
                // The 3-character [u] becomes six placeholder characters, so "x[u]y" becomes
                // "xuuuuuuy".
                buff.append("uuuuuu");
                buff.append(str.substring(temStringSpanEntity.getEndInt() , str.length()));
                // end was begin + 3, so it becomes begin + 6 and the span covers exactly the
                // placeholders: [1,7) in the example.
                temStringSpanEntity.setEndInt(temStringSpanEntity.getEndInt() + TAG_UNDERLINE.length());
            }
            str = buff.toString();

            temStringSpanEntity = parseFirstSpan(str);
        }
        SpannableString spannableString= new SpannableString(str);
        for(SpanStrEntity entity : spanList){
            // Offsets recorded in early passes are shifted as later passes change the
            // string. Spans that fall out of range are dropped here.
            if(entity.getBeginInt() > entity.getEndInt()||entity.getEndInt() > str.length()){
                continue;
            }
            // setSpan rejects bad ranges; catching per span logs the error and still applies the
            // remaining spans.
            try{
                switch (entity.getSpanType()){
                    case SPAN_ITALIC:
                        // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join it once
                        // the text is edited; the background spans use EXCLUSIVE_EXCLUSIVE and do
                        // not grow.
                        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), entity.getBeginInt(), entity.getEndInt(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case SPAN_BOLD:
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), entity.getBeginInt(), entity.getEndInt(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case SPAN_COLOR:
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ccFF8800")), entity.getBeginInt(), entity.getEndInt(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case SPAN_BACKGROUND:
                        spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#999999")),  entity.getBeginInt(), entity.getEndInt(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case SPAN_HIGHLIGHT:
                        spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#999999")),  entity.getBeginInt(), entity.getEndInt(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case SPAN_UNDERLINE:
                        int Width = 2;
                        spannableString.setSpan(new EditableBlankSpan(Color.parseColor("#00ffffff"),Color.parseColor("#333333"),Width),  entity.getBeginInt(), entity.getEndInt(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                }
            }catch (Exception e){
                LogUtil.error(e.getMessage() + "StringSpaceUtile数组越界异常");
            }
        }
        return spannableString;
    }

    /**
     * Maps a position in the string before removed's rewrite to the same text after it.
     */
    private static int shiftOffset(int pos, SpanStrEntity removed){
        int begin = removed.getBeginInt();
        int end = removed.getEndInt();
        if(removed.getSpanType() == SPAN_UNDERLINE){
            // Positions after the [u] move right by 3, the net growth from three tag characters to
            // six.
            return pos > begin ? pos + TAG_UNDERLINE.length() : pos;
        }
        if(pos > end){
            // Past the close tag both tags are gone, so 3 + 4 = 7 is subtracted: 'c' at 10 in
            // "a[b]xy[/b]c" moves to 3 in "axyc".
            return pos - TAG_ITALIC_OPEN.length() - TAG_ITALIC_CLOSE.length();
        }
        // Inside the pair only the open tag precedes, so 3 is subtracted ('x' moves from 4 to 1);
        // at or before the open tag nothing moves.
        return pos > begin ? pos - TAG_ITALIC_OPEN.length() : pos;
    }
}
