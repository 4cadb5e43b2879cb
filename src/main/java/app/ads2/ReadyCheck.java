/*
 * Pairs attaching a Context with a boolean readiness query.
 */
package app.ads2;

import android.content.Context;

public interface ReadyCheck {

    void attachReady(Context context);

    boolean isReady();
}
