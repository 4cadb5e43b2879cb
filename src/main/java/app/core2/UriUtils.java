/*
 * Checks a url's host against a whitelist of host names.
 */
package app.core2;

import android.net.Uri;

import java.util.Set;

public class UriUtils {

    /**
     * Whether the url's host is in the whitelist, or is a subdomain of a host in it. No whitelist
     * allows nothing.
     */
    public static boolean isHostAllowed(String url, Set<String> whitelist) {
        if (url == null || whitelist == null || whitelist.isEmpty()) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String allowed : whitelist) {
            // Exact matches ignore case. The suffix test needs the dot, so ads.example.com passes
            // for example.com but myexample.com does not.
            if (host.equalsIgnoreCase(allowed) || host.toLowerCase().endsWith("." + allowed.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
