/*
 * Returns the text with a ForegroundColorSpan in the color given at construction over each match
 * of the filter. Matching starts at the left and skips past every hit.
 */
package com.rensanix.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the occurrences of a search text in a string.
 */
public class SearchHighlighter {
    private final int color;

    public SearchHighlighter(int color) {
        this.color = color;
    }

    public SpannableString highlight(String text, String filter, boolean caseSensitive) {
        SpannableString result = new SpannableString(text);
        int length = filter.length();
        // An empty filter would match at every index without moving start, so it returns the text
        // unchanged.
        if (length == 0) {
            return result;
        }
        int start = 0;
        // Stops once fewer characters remain than the filter has.
        while (start + length <= text.length()) {
            if (text.regionMatches(!caseSensitive, start, filter, 0, length)) {
                result.setSpan(new ForegroundColorSpan(color), start, start + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Jumps past the match, so matches never overlap: "aaa" with filter "aa" colors
                // only the first two characters.
                start += length;
            } else {
                start++;
            }
        }
        return result;
    }
}
