/*
 * Lifecycle callbacks plus two event sinks: one takes a Context and string parameters, the other
 * object values.
 */
package app.ads2;

import android.content.Context;

import java.util.HashMap;

public interface AnalyticsReporter extends ActivityCallbacks {

    void reportEvent(Context context, String eventName, HashMap<String, String> params);

    void logEvent(String key, HashMap<String, Object> values);
}
