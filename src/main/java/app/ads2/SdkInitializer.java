/*
 * SDK setup: attach a Context, and initialize with a Context and app id.
 */
package app.ads2;

import android.content.Context;

public interface SdkInitializer {

    void attach(Context context);

    void initSdk(Context context, String appId);
}
