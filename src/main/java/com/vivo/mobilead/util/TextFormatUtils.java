/*
 * Builds one spannable string from three parts and colours the middle one.
 */
package com.vivo.mobilead.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** A text of three parts whose middle part is shown in a colour. */
public final class TextFormatUtils {
    private TextFormatUtils() {
    }

    /** prefix + highlight + suffix, the highlight in color (left plain when color does not parse). */
    public static CharSequence format(String prefix, String highlight, String suffix, String color) {
        // Null parts count as empty, so the span offsets below stay valid.
        String p = prefix == null ? "" : prefix, h = highlight == null ? "" : highlight;
        SpannableString text = new SpannableString(p + h + (suffix == null ? "" : suffix));
        int c = ColorUtils.parseColor(color);
        if (c != 0 && h.length() > 0) {
            // The span covers exactly the highlight: prefix "Get " with highlight "50%" gives
            // start 4 and end 7. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
            // uncoloured.
            text.setSpan(new ForegroundColorSpan(c), p.length(), p.length() + h.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static CharSequence formatText(String prefix, String highlight, String suffix, String color) {
        return format(prefix, highlight, suffix, color);
    }
}
