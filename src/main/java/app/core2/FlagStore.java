/*
 * Two process-wide atomic flags, both false at start; only the first has a read helper.
 */
package app.core2;

import java.util.concurrent.atomic.AtomicBoolean;

public class FlagStore {

    public static final AtomicBoolean firstFlag = new AtomicBoolean(false);
    public static final AtomicBoolean secondFlag = new AtomicBoolean(false);

    public static boolean isFirstFlagSet() {
        return firstFlag.get();
    }
}
