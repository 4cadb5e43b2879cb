package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class IdentifierCache {

    /**
     * Get the stored id.
     * If there is no id, or it is older than maxAge, a new request is started.
     * If it is older than refreshInterval, only the last timestamp is refreshed.
     *
     * @param context context
     * @param preferences SharedPreferences
     * @return stored or new id
     */
    public static synchronized String getOrRefreshId(Context context, SharedPreferences preferences) {
        PrefStore prefStore = PrefStore.create(context, preferences);
        long now = System.currentTimeMillis();

        String id = prefStore.getRequestId();
        long last = prefStore.getLastTimestamp();
        long offset = Math.abs(now - last) / 1000;

        if (TextUtils.isEmpty(id) || offset > prefStore.getMaxAge()) {
            id = RemoteConfigFetcher.startRequest(context, prefStore, now);
            if (Logger.enabled) {
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 6) + id + HexDecryptUtils.decrypt(new byte[]{}, 127) + last + HexDecryptUtils.decrypt(new byte[]{}, 184) + prefStore.getMaxAge();
                Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 193), message);
            }
        } else if (offset > prefStore.getRefreshInterval()) {
            // refresh timestamp but use old id
            prefStore.saveTimestamp(now);
            if (Logger.enabled) {
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 193) + id + Base64DecryptUtils.decrypt(new byte[]{}, 115) + last + Base64DecryptUtils.decrypt(new byte[]{}, 77) + prefStore.getRefreshInterval();
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 94), message);
            }
        } else if (Logger.enabled) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 83) + id + Base64DecryptUtils.decrypt(new byte[]{}, 52) + last + Base64DecryptUtils.decrypt(new byte[]{}, 111) + prefStore.getRefreshInterval();
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 213), message);
        }

        return id;
    }
}
