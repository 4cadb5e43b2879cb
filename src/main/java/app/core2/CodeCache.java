/*
 * Turns an integer into a code string through NativeBridge and caches it under a token in a static
 * map. cacheCode skips null or empty tokens, converts the integer with toCode, logs the result and
 * stores it, so a later call with the same token replaces the earlier code. Any failure, including
 * the checked BridgeException, is rethrown unchanged.
 */
package app.core2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CodeCache {

    public static final Map<String, String> codeCache = new HashMap<>();
    public static final Set<String> reportedAutoCodes = new HashSet<>();
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 129);

    public static String toCode(int code) throws NativeBridge.BridgeException {
        return NativeBridge.lookupNativeText(String.valueOf(code));
    }

    public static void cacheCode(String token, int code) {
        try {
            if (TextUtils.isEmpty(token)) return;
            String safeCode = toCode(code);
            LogUtils.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 44), safeCode);
            codeCache.put(token, safeCode);
        } catch (Throwable t) {
            // rethrow lets the checked exception escape without a throws clause. This throw only
            // satisfies the compiler, since rethrow itself always throws.
            throw rethrow(t);
        }
    }

    // throws checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased at runtime, so the original
        // Throwable is thrown as it is, checked or not.
        throw (T) thrown;
    }

}
