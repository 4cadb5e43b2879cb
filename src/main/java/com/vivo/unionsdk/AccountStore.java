/*
 * Keeps account values in one private SharedPreferences file behind a lazily created, synchronized
 * singleton.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The account values the SDK keeps between runs: last account, uid, assist view size, last pay failure time. */
public class AccountStore {
    private static AccountStore instance;
    private final SharedPreferences prefs;

    private AccountStore(Context context) {
        // Uses the application context, so the singleton holds no Activity; only the first
        // caller's context is used.
        prefs = context.getApplicationContext().getSharedPreferences("union_account", Context.MODE_PRIVATE);
    }

    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore(context);
        }
        return instance;
    }

    /** Keeps the last logged-in account; {@link #getToken()} hands it to the next login. */
    public void save(String account) {
        // apply() writes to disk in the background, while reads in this process see the value at
        // once.
        prefs.edit().putString("account", account).apply();
    }

    public String getToken() {
        // Reads the key that save() writes; null before any save.
        return prefs.getString("account", null);
    }

    /** Keeps the uid of the account logged in through the service. */
    public void saveUid(String uid) {
        prefs.edit().putString("uid", uid).apply();
    }

    public String getUid() {
        return prefs.getString("uid", null);
    }

    public void saveTimestamp(long time) {
        prefs.edit().putLong("timestamp", time).apply();
    }

    public void saveAssistViewSize(int width, int height) {
        prefs.edit().putInt("assist_w", width).putInt("assist_h", height).apply();
    }

    public int[] getAssistViewSize() {
        // {0, 0} when no size was ever saved.
        return new int[]{prefs.getInt("assist_w", 0), prefs.getInt("assist_h", 0)};
    }
}
