/*
 * Builds styled CharSequence values for Android text views. The apply methods wrap a plain string
 * in a SpannableString and attach size and/or color spans over the half-open range from start to
 * end. parseTags turns a string marked with [b], [i] and [u] pairs into plain text plus bold,
 * italic and underline spans. It strips one tag kind per pass and uses shift to keep offsets
 * recorded by earlier passes aligned as later passes delete characters.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 富文本解析器
 */
public class RichTextParser {

    /**
     * start and end are offsets into string, with end exclusive. Values outside 0 to length, or
     * start after end, make setSpan throw.
     */
    public static CharSequence applyColor(String string, int color, int start, int end){
        SpannableString sp = new SpannableString(string);
        sp.setSpan(new ForegroundColorSpan(color),start, end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static CharSequence applyEnlarge(String string, int start, int end){
            SpannableString sp = new SpannableString(string);
            // The scale is fixed at 1.2, so the range is drawn 20 percent larger than the
            // surrounding text.
            sp.setSpan(new RelativeSizeSpan(1.2f),start, end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return sp;
    }

    /**
     * @param scale 缩放比例
     */
    public static CharSequence applyRelativeSize(String string, int start, int end, float scale){
        SpannableString sp = new SpannableString(string);
        sp.setSpan(new RelativeSizeSpan(scale),start, end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static CharSequence applyEnlargeAndColor(String string, int color, int start, int end){
        SpannableString sp = new SpannableString(string);
        sp.setSpan(new RelativeSizeSpan(1.2f),start, end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(color),start, end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static CharSequence applySizeAndColor(String string,int color, float scale,int start, int end){
        SpannableString sp = new SpannableString(string);
        sp.setSpan(new RelativeSizeSpan(scale),start, end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(color),start, end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Strips [b], [i] and [u] tags and turns them into bold, italic and underline spans.
     */
    public static CharSequence parseTags(String str){
        // This empty value is returned when the stripped text is empty, for example for input ""
        // or "[b][/b]".
        CharSequence list = "";
        // keys: 0 = bold, 1 = italic, 2 = underline
        Map<Integer,TreeMap<Integer,Integer>> map = new TreeMap<Integer, TreeMap<Integer, Integer>>();
        // Each map holds span start to span end, both as offsets in the text of the current pass.
        // A TreeMap keeps them sorted, and a repeated start overwrites the earlier entry.
        TreeMap<Integer,Integer> b = new TreeMap<Integer,Integer>();
        TreeMap<Integer,Integer> i = new TreeMap<Integer,Integer>();
        TreeMap<Integer,Integer> u = new TreeMap<Integer,Integer>();
        int begin = 0;
        int end = 0;
        StringBuffer buffer = new StringBuffer();
        // Each pass pairs the first opening tag with the first closing tag in the remaining text.
        // Every opening tag must be followed by its own closing tag, otherwise substring throws.
        // Example: for "a[b]xy[/b]z", begin is 1 and end is 6. After "a" is appended, the span is
        // stored as 1 to 1+6-1-3 = 3, and the text becomes "axyz" with bold over "xy".
        while(str.indexOf("[b]") != -1){
            begin = str.indexOf("[b]");
            end = str.indexOf("[/b]");
            buffer.append(str.substring(0, begin));
            b.put(buffer.toString().length(), buffer.length() + end - begin - "[b]".length());
            buffer.append(str.substring(begin + "[b]".length(), end));
            str = str.substring(end + "[/b]".length(), str.length());
        }
        if(!TextUtils.isEmpty(str)){
            buffer.append(str);
        }
        map.put(0,b);
        // Bold offsets are recorded before the italic and underline tags are removed, so the later
        // passes shift them as those tags are stripped.
        str = buffer.toString();
        buffer = new StringBuffer();
        while(str.indexOf("[i]") != -1){
            begin = str.indexOf("[i]");
            end = str.indexOf("[/i]");
            // Bold offsets are in coordinates where this [i] still exists. Shifting by 3 at the
            // tag's output position, then by 4 at the content's end, maps them into the text
            // without it. For "[i]a[b]x[/b][/i]", the bold pair 4 to 5 becomes 1 to 2, still
            // covering "x" in "ax".
            shift(b, buffer.length() + begin, "[i]".length());
            buffer.append(str.substring(0, begin));
            i.put(buffer.toString().length(), buffer.length() + end - begin - "[i]".length());
            shift(b, buffer.length() + end - begin - "[i]".length(), "[/i]".length());
            buffer.append(str.substring(begin + "[i]".length(), end));
            str = str.substring(end + "[/i]".length(), str.length());
        }
        if(!TextUtils.isEmpty(str)){
            buffer.append(str);
        }
        map.put(1,i);
        str = buffer.toString();
        buffer = new StringBuffer();
        while(str.indexOf("[u]") != -1){
            begin = str.indexOf("[u]");
            end = str.indexOf("[/u]");
            shift(b, buffer.length() + begin, "[u]".length());
            // Removing underline tags must shift both earlier kinds, in the same open-then-close
            // order as the italic pass.
            shift(i, buffer.length() + begin, "[u]".length());
            buffer.append(str.substring(0, begin));
            u.put(buffer.toString().length(), buffer.length() + end - begin - "[u]".length());
            shift(b, buffer.length() + end - begin - "[u]".length(), "[/u]".length());
            shift(i, buffer.length() + end - begin - "[u]".length(), "[/u]".length());
            buffer.append(str.substring(begin + "[u]".length(), end));
            str = str.substring(end + "[/u]".length(), str.length());
        }
        if(!TextUtils.isEmpty(str)){
            buffer.append(str);
        }
        map.put(2,u);
        str = buffer.toString();
        if(map.size() == 0){
            return list;
        }
        Iterator<Map.Entry<Integer,TreeMap<Integer,Integer>>> it = map.entrySet().iterator();
        if(buffer.toString().length() == 0){
            return list;
        }
        // Spans are applied to the stripped text of the last pass, so all three maps must already
        // be in that text's coordinates.
        Spannable s = new SpannableString(str);
        while(it.hasNext()){
            Map.Entry<Integer,TreeMap<Integer,Integer>> entry = it.next();
            switch(entry.getKey()){
                case 0:{
                    Iterator<Map.Entry<Integer,Integer>> _it = entry.getValue().entrySet().iterator();
                    while(_it.hasNext()){
                        Map.Entry<Integer,Integer> _entry = _it.next();
                        s.setSpan(new StyleSpan(Typeface.BOLD), _entry.getKey(), _entry.getValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                }
                case 1:{
                    Iterator<Map.Entry<Integer,Integer>> _it = entry.getValue().entrySet().iterator();
                    while(_it.hasNext()){
                        Map.Entry<Integer,Integer> _entry = _it.next();
                        s.setSpan(new StyleSpan(Typeface.ITALIC), _entry.getKey(), _entry.getValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                }
                case 2:{
                    Iterator<Map.Entry<Integer,Integer>> _it = entry.getValue().entrySet().iterator();
                    while(_it.hasNext()){
                        Map.Entry<Integer,Integer> _entry = _it.next();
                        s.setSpan(new UnderlineSpan(), _entry.getKey(), _entry.getValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return s;
    }

    /**
     * Adjusts every stored offset for the deletion of len characters at pos. Offsets at or before
     * pos stay put, offsets inside the deleted run collapse to pos, and offsets after it move left
     * by len. With pos 2 and len 4, offset 7 becomes 3 and offset 4 becomes 2. The map is rebuilt
     * from a copy because the keys themselves change.
     */
    private static void shift(TreeMap<Integer,Integer> m, int pos, int len){
        TreeMap<Integer,Integer> copy = new TreeMap<Integer,Integer>(m);
        m.clear();
        for(Map.Entry<Integer,Integer> e : copy.entrySet()){
            int k = e.getKey();
            int v = e.getValue();
            m.put(k > pos ? k - Math.min(len, k - pos) : k, v > pos ? v - Math.min(len, v - pos) : v);
        }
    }

}
