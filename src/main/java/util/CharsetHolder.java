/*
 * Shared UTF-8 Charset constant, so conversions need no charset-name lookup and can't throw
 * UnsupportedEncodingException.
 */
package util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetHolder {

    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
