/*
 * Wraps one SharedPreferences instance and reads and writes the cached request id, its last
 * timestamp, and the two age limits that IdentifierCache compares against. The limits are counted
 * in seconds, while the timestamps are the millisecond values the caller passes in. Every write
 * uses apply, so it is queued rather than finished when the method returns.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

class PrefStore {
    @NonNull
    private SharedPreferences preferences;

    private PrefStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * 创建PrefStore对象
     *
     * @param context     Context
     * @param preferences SharedPreferences
     * @return PrefStore对象
     */
    public static PrefStore create(Context context, @Nullable SharedPreferences preferences) {
        // A null argument falls back to the one process-wide preferences instance, so callers may
        // pass null.
        if (preferences == null) {
            preferences = PreferencesHolder.getPreferences(context);
        }
        return new PrefStore(preferences);
    }

    /**
     * 获取保存的id
     *
     * @return ID
     */
    @Nullable
    public String getRequestId() {
        return getPrefs().getString(Base64DecryptUtils.decrypt(new byte[]{}, 81), null);
    }

    /**
     * save maxAge and refreshInterval
     *
     * @param maxAge          maxAge
     * @param refreshInterval refreshInterval
     */
    public void saveTimes(long maxAge, long refreshInterval) {
        // Only positive values are stored, so the -1 defaults for a missing JSON field keep the
        // earlier value. When both values are non-positive, no editor is opened.
        if (maxAge > 0 || refreshInterval > 0) {
            SharedPreferences.Editor edit = getPrefs().edit();
            if (maxAge > 0) {
                edit.putLong(HexDecryptUtils.decrypt(new byte[]{}, 34), maxAge);
            }
            if (refreshInterval > 0) {
                edit.putLong(HexDecryptUtils.decrypt(new byte[]{}, 165), refreshInterval);
            }
            edit.apply();
        }
    }

    /**
     * save last timestamp
     *
     * @param lastTimestamp lastTimestamp
     */
    public void saveTimestamp(long lastTimestamp) {
        getPrefs().edit().putLong(Base64DecryptUtils.decrypt(new byte[]{}, 103), lastTimestamp).apply();
    }

    public long getMaxAge() {
        // When nothing has been saved, this defaults to 8 * 60 * 60 = 28800 seconds, which is
        // eight hours.
        return getPrefs().getLong(HexDecryptUtils.decrypt(new byte[]{}, 251), 8 * 60 * 60);
    }

    /**
     * save request id and time to sp
     *
     * @param id  id
     * @param now now
     */
    public void saveRequest(String id, long now) {
        // The id and the timestamp go through one editor, so they are applied together.
        getPrefs()
                .edit()
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 232), id)
                .putLong(HexDecryptUtils.decrypt(new byte[]{}, 245), now)
                .apply();
    }

    private SharedPreferences getPrefs() {
        return preferences;
    }

    public long getRefreshInterval() {
        // When nothing has been saved, this defaults to 4 * 60 * 60 = 14400 seconds, which is four
        // hours.
        return getPrefs().getLong(Base64DecryptUtils.decrypt(new byte[]{}, 29), 4 * 60 * 60);
    }

    public long getLastTimestamp() {
        // Zero means no timestamp was saved, which makes the age offset large enough to start a
        // new request.
        return getPrefs().getLong(HexDecryptUtils.decrypt(new byte[]{}, 246), 0);
    }
}
