/*
 * Describes a repeated span laid out as an offset, a block size and a stride between repeats. It
 * copies these from its Builder and derives end, last and total once, in the constructor. It also
 * keeps the raw JSON array alongside its string form.
 */
package app.config;

import org.json.JSONArray;

public class Segment {
    public static final String placeholder = null;
    public final int index;
    public final String type;
    public final String rawText;
    public final JSONArray raw;
    public final int gap;
    public final int offset;
    public final int size;
    public final int stride;
    public final int end;
    public final int last;
    public final int repeat;
    public final int total;
    public final int padding;
    public final JSONArray rawList;

    public Segment(Builder builder) {
        index = builder.index;
        type = builder.type;
        raw = builder.raw;
        // rawText is the JSON text of raw, or null when raw is absent.
        rawText = raw != null ? raw.toString() : placeholder;
        offset = builder.offset;
        size = builder.size;
        stride = builder.stride;
        repeat = builder.repeat;
        padding = builder.padding;
        gap = builder.gap;
        rawList = builder.rawList;

        // With offset 2, size 3, stride 1 and repeat 2, total is 2 + 3 + 2 * (1 + 3) = 13; any
        // negative repeat yields -1 instead.
        total = repeat < 0
            ? -1
            : offset + size + (repeat * (stride + size));
        // For the same numbers, end is 2 + 3 = 5 and last is 1 + 3 = 4.
        end = offset + size;
        last = stride + size;
    }

    public static class Builder {
        public String type;
        public int index;
        public int offset;
        public int size;
        public JSONArray raw;
        public int stride;
        public int repeat;
        /**
         * padding is the only numeric field with a non-zero default.
         */
        public int padding = 1;
        public int gap;
        public JSONArray rawList;

        public Segment build() {
            return new Segment(this);
        }
    }
}
