/*
 * A singleton that needs init with a context before report is called, because report passes the
 * stored context on to StabilityReporter.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * Records the SDK's exceptions: logs each one and reports it as a stability event.
 */
public class StabilityMonitor {
    private static final StabilityMonitor INSTANCE = new StabilityMonitor();
    private Context context;

    public static StabilityMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context when there is one, so the static instance does not hold on
        // to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** fatal: the exception ended the call that raised it. */
    public void report(Throwable t, boolean fatal) {
        LOG.e("StabilityMonitor", fatal ? "fatal" : "caught", t);
        StabilityReporter.reportException(context, t, fatal);
    }
}
