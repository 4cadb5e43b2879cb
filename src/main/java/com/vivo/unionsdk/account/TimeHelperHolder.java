/*
 * Limits an action to once every N days, keeping the last accepted time in the "union_launch"
 * preferences file.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers when the launch was last reported; check() tells whether the given number of days has passed since. */
class TimeHelperHolder {
    private static final TimeHelperHolder INSTANCE = new TimeHelperHolder();
    /**
     * Milliseconds in one day, as a long so days * DAY cannot overflow int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    static TimeHelperHolder getInstance() {
        return INSTANCE;
    }

    /** True (and the time kept) when at least {@code days} days have passed since the last true answer. */
    synchronized boolean check(Context context, int days) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("union_launch", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = prefs.getLong("last", 0L);
        // A stored 0 means never answered, so the first call is true. Example: days = 1, last at
        // 10:00, a call at 09:00 next day gives a 23-hour gap, so false. A clock set back gives a
        // negative gap, also false.
        if (last != 0L && now - last < days * DAY) {
            return false;
        }
        prefs.edit().putLong("last", now).apply();
        return true;
    }
}
