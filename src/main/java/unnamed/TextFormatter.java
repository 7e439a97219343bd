/*
 * Turns text with inline markup into a SpannableString. Marks like [*1 2*] become one space, with
 * underline or border spans over a number of characters before and after it. [*w*] and [*j*]
 * become a three-character word with a box, and [b]...[/b] and [c=n]...[/c] lose their tags and
 * get a foreground colour. parseSpan finds the leftmost token and reports its type and range.
 * buildSpannable removes that token, shifts earlier ranges with shiftEarlier and parses again
 * until none is found, then applies all spans to the final text.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.alsatia.phonetic.model.SpanStrEntity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {
    /**
     * Returned by parseSpan when no token is found or the first match fits no known kind; it ends
     * the loop in buildSpannable.
     */
    public static final int SPAN_TYPE_NONE = -1;
    /**
     * For the digit marks the two digits give the characters to decorate before and after the
     * mark, stored by parseSpan as preCount and nextCount.
     */
    public static final int SPAN_TYPE_0_1 = 1;
    public static final int SPAN_TYPE_1_0 = 2;
    public static final int SPAN_TYPE_0_2 = 3;
    public static final int SPAN_TYPE_2_0 = 4;
    public static final int SPAN_TYPE_1_1 = 5;
    public static final int SPAN_TYPE_1_2 = 6;
    public static final int SPAN_TYPE_2_1 = 7;
    public static final int SPAN_TYPE_2_2 = 8;
    public static final int SPAN_TYPE_WORD = 9;
    public static final int SPAN_TYPE_JUMP = 10;
    public static final int SPAN_TYPE_BOLD = 11;
    public static final int SPAN_TYPE_COLOR_1 = 12;
    public static final int SPAN_TYPE_COLOR_2 = 13;
    public static final int SPAN_TYPE_COLOR_3 = 14;

    /**
     * Seven-character marks; buildSpannable relies on that length when it moves regularEnd back by
     * 7.
     */
    private static String MARK_0_1 = "[*0 1*]";
    private static String MARK_1_0 = "[*1 0*]";
    private static String MARK_0_2 = "[*0 2*]";
    private static String MARK_2_0 = "[*2 0*]";
    private static String MARK_1_1 = "[*1 1*]";
    private static String MARK_1_2 = "[*1 2*]";
    private static String MARK_2_1 = "[*2 1*]";
    private static String MARK_2_2 = "[*2 2*]";
    /**
     * Five-character marks, each replaced by a three-character word, a net change of -2.
     */
    private static String MARK_WORD = "[*w*]";
    private static String MARK_JUMP = "[*j*]";

    /**
     * Three and four characters long, matching the +3 and +4 offsets in buildSpannable.
     */
    private static String TAG_BOLD_OPEN = "[b]";
    private static String TAG_BOLD_CLOSE = "[/b]";

    /**
     * Opening colour tags are five characters and the close tag four, matching the +5 and +4
     * offsets in buildSpannable.
     */
    private static String TAG_COLOR_1_OPEN = "[c=1]";
    private static String TAG_COLOR_2_OPEN = "[c=2]";
    private static String TAG_COLOR_3_OPEN = "[c=3]";
    private static String TAG_COLOR_CLOSE = "[/c]";

    /**
     * Finds only the leftmost token. The first alternative matches a digit mark, group 1 any other
     * [*...*] token, group 2 a bold run and group 3 a colour run; the lazy .*? ends a run at its
     * first close tag. A match that no branch below handles, such as [*3 4*] or [c=4]...[/c],
     * gives SPAN_TYPE_NONE, so it and later tokens stay in the text.
     */
    public static SpanStrEntity parseSpan(String s) {
        Pattern pattern = Pattern.compile("\\[\\*[0-9] [0-9]\\*\\]|(\\[\\*.*?\\*\\])|(\\[b\\].*?\\[/b\\])|(\\[c=[0-9]\\].*?\\[/c\\])");
        final Matcher matcher = pattern.matcher(s);
        SpanStrEntity entity = new SpanStrEntity();
        if (matcher.find()) {
            LogUtil.debug("StringSpecialStyle spanStrEntity s= " + s);
            LogUtil.debug("StringSpecialStyle spanStrEntity = " + matcher.group());
            // Digit marks match the first alternative, which has no group, so they are told apart
            // by group(0).
            if (matcher.group(0).startsWith(MARK_0_1)) {
                entity.setRegularStart(matcher.start());
                entity.setRegularEnd(matcher.end());
                entity.setPreCount(0);
                entity.setNextCount(1);
                entity.setSpanType(SPAN_TYPE_0_1);
                return entity;
            } else if (matcher.group(0).startsWith(MARK_1_0)) {
                entity.setRegularStart(matcher.start());
                entity.setRegularEnd(matcher.end());
                entity.setPreCount(1);
                entity.setNextCount(0);
                entity.setSpanType(SPAN_TYPE_1_0);
                return entity;
            } else if (matcher.group(0).startsWith(MARK_0_2)) {
                entity.setRegularStart(matcher.start());
                entity.setRegularEnd(matcher.end());
                entity.setPreCount(0);
                entity.setNextCount(2);
                entity.setSpanType(SPAN_TYPE_0_2);
                return entity;
            } else if (matcher.group(0).startsWith(MARK_2_0)) {
                entity.setRegularStart(matcher.start());
                entity.setRegularEnd(matcher.end());
                entity.setPreCount(2);
                entity.setNextCount(0);
                entity.setSpanType(SPAN_TYPE_2_0);
                return entity;
            } else if (matcher.group(0).startsWith(MARK_1_1)) {
                entity.setRegularStart(matcher.start());
                entity.setRegularEnd(matcher.end());
                entity.setPreCount(1);
                entity.setNextCount(1);
                entity.setSpanType(SPAN_TYPE_1_1);
                return entity;
            } else if (matcher.group(0).startsWith(MARK_1_2)) {
                entity.setRegularStart(matcher.start());
                entity.setRegularEnd(matcher.end());
                entity.setPreCount(1);
                entity.setNextCount(2);
                entity.setSpanType(SPAN_TYPE_1_2);
                return entity;
            } else if (matcher.group(0).startsWith(MARK_2_1)) {
                entity.setRegularStart(matcher.start());
                entity.setRegularEnd(matcher.end());
                entity.setPreCount(2);
                entity.setNextCount(1);
                entity.setSpanType(SPAN_TYPE_2_1);
                return entity;
            } else if (matcher.group(0).startsWith(MARK_2_2)) {
                entity.setRegularStart(matcher.start());
                entity.setRegularEnd(matcher.end());
                entity.setPreCount(2);
                entity.setNextCount(2);
                entity.setSpanType(SPAN_TYPE_2_2);
                return entity;
            } else if (matcher.group(0).startsWith(MARK_WORD)) {
                entity.setRegularStart(matcher.start());
                entity.setRegularEnd(matcher.end());
                entity.setPreCount(0);
                entity.setNextCount(0);
                // The three-character text that buildSpannable puts in place of the five-character
                // mark.
                entity.setWord(" w ");
                entity.setSpanType(SPAN_TYPE_WORD);
                return entity;
            } else if (matcher.group(0).startsWith(MARK_JUMP)) {
                entity.setRegularStart(matcher.start());
                entity.setRegularEnd(matcher.end());
                entity.setPreCount(0);
                entity.setNextCount(0);
                entity.setWord(" j ");
                entity.setSpanType(SPAN_TYPE_JUMP);
                return entity;
            } else if(matcher.group(2) != null){
                // Bold runs are group 2 and colour runs group 3; start and end are taken from the
                // match, end where its close tag begins.
                entity.setRegularStart(matcher.start());
                // For "ab[b]cd[/b]e" the match runs from 2 to 11, so regularEnd is 11 - 4 = 7,
                // where "[/b]" starts.
                entity.setRegularEnd(matcher.end() - TAG_BOLD_CLOSE.length());
                entity.setSpanType(SPAN_TYPE_BOLD);
                return entity;
            } else if(matcher.group(3) != null && matcher.group(3).startsWith(TAG_COLOR_1_OPEN)){
                entity.setRegularStart(matcher.start());
                entity.setRegularEnd(matcher.end() - TAG_COLOR_CLOSE.length());
                entity.setSpanType(SPAN_TYPE_COLOR_1);
                return entity;
            } else if(matcher.group(3) != null && matcher.group(3).startsWith(TAG_COLOR_2_OPEN)){
                entity.setRegularStart(matcher.start());
                entity.setRegularEnd(matcher.end() - TAG_COLOR_CLOSE.length());
                entity.setSpanType(SPAN_TYPE_COLOR_2);
                return entity;
            } else if(matcher.group(3) != null && matcher.group(3).startsWith(TAG_COLOR_3_OPEN)){
                entity.setRegularStart(matcher.start());
                entity.setRegularEnd(matcher.end() - TAG_COLOR_CLOSE.length());
                entity.setSpanType(SPAN_TYPE_COLOR_3);
                return entity;
            }
        }
        entity.setSpanType(SPAN_TYPE_NONE);
        return entity;
    }

    /**
     * Strips every markup token from str, one at a time, and then colours or underlines the
     * resulting plain text. Entities recorded earlier are moved as later tokens are replaced, so
     * their offsets are in the coordinates of the final text.
     */
    public static CharSequence buildSpannable(String str) {
        // Entities are added in the order their tokens are removed, each found leftmost in the
        // text as rewritten so far.
        ArrayList<SpanStrEntity> spanStrEntityList = new ArrayList<>();
        SpanStrEntity spanStrEntity = parseSpan(str);
        while (spanStrEntity.getSpanType() != SPAN_TYPE_NONE) {
            spanStrEntityList.add(spanStrEntity);
            StringBuffer tempStrBuffer = new StringBuffer();
            // A word token is swapped for its three-character word: "a[*w*]b" has the mark at 1 to
            // 6 and becomes "a w b". The end is set to 6 - 4 = 2, but only regularStart is used
            // later, boxing "w" at 2 to 3.
            if (spanStrEntity.getSpanType() == SPAN_TYPE_WORD || spanStrEntity.getSpanType() == SPAN_TYPE_JUMP) {
                tempStrBuffer.append(str.substring(0, spanStrEntity.getRegularStart()));
                tempStrBuffer.append(spanStrEntity.getWord());
                tempStrBuffer.append(str.substring(spanStrEntity.getRegularEnd(), str.length()));
                shiftEarlier(spanStrEntityList, spanStrEntity.getRegularEnd(), spanStrEntity.getWord().length() - (spanStrEntity.getRegularEnd() - spanStrEntity.getRegularStart()));
                spanStrEntity.setRegularEnd(spanStrEntity.getRegularEnd() - 4);
            }else if(spanStrEntity.getSpanType() == SPAN_TYPE_BOLD){
                tempStrBuffer.append(str.substring(0, spanStrEntity.getRegularStart()));
                tempStrBuffer.append(str.substring(spanStrEntity.getRegularStart()+3, spanStrEntity.getRegularEnd()));
                tempStrBuffer.append(str.substring(spanStrEntity.getRegularEnd()+4, str.length()));
                shiftEarlier(spanStrEntityList, spanStrEntity.getRegularEnd() + 4, -4);
                shiftEarlier(spanStrEntityList, spanStrEntity.getRegularStart() + 3, -3);
                spanStrEntity.setRegularEnd(spanStrEntity.getRegularEnd() - 3);
            }else if(spanStrEntity.getSpanType() == SPAN_TYPE_COLOR_1 || spanStrEntity.getSpanType() == SPAN_TYPE_COLOR_2 || spanStrEntity.getSpanType() == SPAN_TYPE_COLOR_3){
                tempStrBuffer.append(str.substring(0, spanStrEntity.getRegularStart()));
                tempStrBuffer.append(str.substring(spanStrEntity.getRegularStart()+5, spanStrEntity.getRegularEnd()));
                tempStrBuffer.append(str.substring(spanStrEntity.getRegularEnd()+4, str.length()));
                shiftEarlier(spanStrEntityList, spanStrEntity.getRegularEnd() + 4, -4);
                shiftEarlier(spanStrEntityList, spanStrEntity.getRegularStart() + 5, -5);
                spanStrEntity.setRegularEnd(spanStrEntity.getRegularEnd() - 5);
            }else {
                tempStrBuffer.append(str.substring(0, spanStrEntity.getRegularStart()));
                tempStrBuffer.append(" ");
                tempStrBuffer.append(str.substring(spanStrEntity.getRegularEnd(), str.length()));
                shiftEarlier(spanStrEntityList, spanStrEntity.getRegularEnd(), 1 - (spanStrEntity.getRegularEnd() - spanStrEntity.getRegularStart()));
                spanStrEntity.setRegularEnd(spanStrEntity.getRegularEnd() - 7);
            }
            // The next pass parses the rewritten string, so every newly found position is in the
            // current text.
            str = tempStrBuffer.toString();
            Log.i("TAG","tempStr = " + str);
            spanStrEntity = parseSpan(str);
        }
        SpannableString spanStr = new SpannableString(str);
        for (SpanStrEntity spanStrEntity1 : spanStrEntityList) {
            // Skips entities whose stored range is reversed or out of bounds for the final text.
            if(spanStrEntity1.getRegularStart() > spanStrEntity1.getRegularEnd() || spanStrEntity1.getRegularEnd() > str.length()) continue;

            // A failing setSpan is logged here so the other spans still apply.
            try {
                    switch (spanStrEntity1.getSpanType()) {
                        case SPAN_TYPE_0_1:
                        case SPAN_TYPE_0_2:
                            // The mark left a space at regularStart, so the highlighted characters
                            // start at +1 and run for next count characters.
                            spanStr.setSpan(new LineUnderlineSpan(Color.parseColor("#FF8800"), 4), spanStrEntity1.getRegularStart() + 1, spanStrEntity1.getRegularStart() + spanStrEntity1.getNextCount() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case SPAN_TYPE_1_0:
                        case SPAN_TYPE_2_0:
                            // Marks only the preCount characters just before the space; for [*1
                            // 0*] in "ab cd" that is "b" at 1 to 2. A negative start makes setSpan
                            // throw.
                            spanStr.setSpan(new LineUnderlineSpan(Color.parseColor("#FF8800"), 4), spanStrEntity1.getRegularStart() - spanStrEntity1.getPreCount(), spanStrEntity1.getRegularStart(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case SPAN_TYPE_1_1:
                        case SPAN_TYPE_1_2:
                        case SPAN_TYPE_2_1:
                        case SPAN_TYPE_2_2:
                            // Covers preCount characters, the space and nextCount characters; for
                            // [*1 1*] in "ab cd" that is 1 to 4, "b c".
                            spanStr.setSpan(new ArcBorderSpan(Color.parseColor("#FF8800"), 4), spanStrEntity1.getRegularStart() - spanStrEntity1.getPreCount(), spanStrEntity1.getRegularStart() + spanStrEntity1.getNextCount() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case SPAN_TYPE_WORD:
                        case SPAN_TYPE_JUMP:
                            // Boxes only the middle letter of the three-character word.
                            spanStr.setSpan(new RectBorderSpan(Color.parseColor("#FF8800"), 2), spanStrEntity1.getRegularStart() + 1, spanStrEntity1.getRegularStart() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        // Tagged [b] runs get the same foreground colour as [c=1]; no bold style
                        // is applied.
                        case SPAN_TYPE_BOLD:
                            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FDA900")), spanStrEntity1.getRegularStart(), spanStrEntity1.getRegularEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case SPAN_TYPE_COLOR_1:
                            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FDA900")), spanStrEntity1.getRegularStart(), spanStrEntity1.getRegularEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case SPAN_TYPE_COLOR_2:
                            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#6FA8FF")), spanStrEntity1.getRegularStart(), spanStrEntity1.getRegularEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        case SPAN_TYPE_COLOR_3:
                            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5883")), spanStrEntity1.getRegularStart(), spanStrEntity1.getRegularEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                    }
            } catch (Exception e) {
                LogUtil.error(e.getMessage() + "StringSpaceUtile数组越界异常");
            }
        }

        return spanStr;
    }

    /**
     * Moves the bounds of the entities recorded before the last one that lie at or after pos by
     * delta, after a token ending at pos changed length by delta.
     */
    private static void shiftEarlier(ArrayList<SpanStrEntity> list, int pos, int delta) {
        // Stops before the last index, which holds the entity just added. Example: "[b]x[*0
        // 1*]y[/b]" first yields a bold run 0 to 9 in "x[*0 1*]y". Removing the mark at 1 to 8
        // then calls this with pos 8 and delta -6, so the run's end becomes 3 and covers "x y".
        for (int k = 0; k < list.size() - 1; k++) {
            SpanStrEntity e = list.get(k);
            // A boundary exactly at pos is moved as well.
            if (e.getRegularStart() >= pos) e.setRegularStart(e.getRegularStart() + delta);
            if (e.getRegularEnd() >= pos) e.setRegularEnd(e.getRegularEnd() + delta);
        }
    }

}
