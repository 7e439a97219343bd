/*
 * Turns a marked-up passage into styled text for one question. Tags that belong to other questions
 * are removed. This question's p and s tags become symbols, and its h and b tag pairs become a
 * grey background and bold spans. It also records roughly where this question's markup begins, so
 * callers can scroll to it.
 */
package com.alsatia.ielts.ui.tpo.reading;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LogUtil;

public class PassageHighlighter {
    /**
     * Matches an opening or closing ("/") tag of kind b, h, p or s, followed by "TPO-" and seven
     * letters or digits, such as [h:TPO-Q000001].
     */
    public final static String TAG_REGEX = "\\[(b:|/b:|h:|/h:|p:|/p:|s:|/s:)TPO-[a-zA-Z0-9]{7}\\]";
    public static final String BLACK_SQUARE = "\u25A0";
    public static final String PLAY_TRIANGLE = "\u25B6";

    /**
     * Character offset where the first tag of the filtered question was found. Because 0 also
     * means "not found yet", a tag found at offset 0 is not kept as the position.
     */
    private int position;
    private SpannableString text;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SpannableString getText() {
        return text;
    }

    public void setText(SpannableString text) {
        this.text = text;
    }

    /**
     * Strips the markup tags from the passage, keeping and styling only the ones
     * that belong to the given question id.
     */
    public static PassageHighlighter parseHighlights(String raw, String idFilter) {
        PassageHighlighter ph = new PassageHighlighter();
        ph.position = 0;

        String key = "";
        String cutOff = "";
        Pattern pattern = Pattern.compile(TAG_REGEX);
        Matcher matcher = pattern.matcher(raw);
        List<String> filterTags = new ArrayList<>();
        // replace() removes or swaps every copy of a tag at once, and the matcher still scans the
        // original string, so later matches of an already handled tag are handled again with no
        // further effect.
        while (matcher.find()) {
            key = matcher.group(0);
            LogUtil.debug(key);
            if (!key.contains(idFilter)) {
                raw = raw.replace(key, cutOff);
                continue;
            } else if (ph.position == 0) {
                ph.position = raw.indexOf(key);
            }
            if (key.contains("p:")) {
                raw = raw.replace(key, PLAY_TRIANGLE);
            } else if (key.contains("s:")) {
                raw = raw.replace(key, BLACK_SQUARE);
            } else {
                // Only h and b tags are kept, in the order they appear, so the next loop can pair
                // each opening tag with the closing tag after it.
                filterTags.add(key);
            }
        }

        List<SpanRange> ranges = new ArrayList<>();
        SpanRange highlightRange = new SpanRange();
        SpanRange boldRange = new SpanRange();
        for (String tag : filterTags) {
            // "[h:" is tested before "h:" because "/h:" also contains "h:"; this order is what
            // tells opening tags from closing tags. The same holds for b.
            if (tag.contains("[h:")) {
                highlightRange = new SpanRange();
                highlightRange.start = raw.indexOf(tag);
            } else if (tag.contains("h:")) {
                highlightRange.end = raw.indexOf(tag);
                BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#E6E6E6"));
                ranges.add(new SpanRange(highlightRange.start, highlightRange.end, span));
            } else if (tag.contains("[b:")) {
                boldRange = new SpanRange();
                boldRange.start = raw.indexOf(tag);
            } else if (tag.contains("b:")) {
                boldRange.end = raw.indexOf(tag);
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                ranges.add(new SpanRange(boldRange.start, boldRange.end, span));
            }

            // After the first loop, only kept tags remain, in order, so removing the first match
            // removes this tag. Offsets are therefore measured in the stripped text. For
            // "ab[h:TPO-Q000001]cd[/h:TPO-Q000001]e" the span covers "cd", from 2 to 4.
            raw = raw.replaceFirst(TAG_REGEX, "");
        }

        ph.text = new SpannableString(raw);

        int size = raw.length();
        for (SpanRange range : ranges) {
            // Empty or reversed ranges, and ranges that start past the end, are skipped; an end
            // past the text is cut down to its length.
            if (range.start < range.end && range.start < size) {
                if (range.end > size) range.end = size;
                ph.text.setSpan(range.span, range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ph;
    }

    private static class SpanRange {
        ParcelableSpan span;
        int start, end;

        SpanRange(int start, int end, ParcelableSpan span) {
            this.start = start;
            this.end = end;
            this.span = span;
        }

        SpanRange() {
        }
    }
}
