/*
 * Loads a resource by ad type string and prefetches given a Context.
 */
package app.ads2;

import android.content.Context;

public interface ResourceLoader {

    void loadResource(String adType);

    void prefetch(Context context);
}
