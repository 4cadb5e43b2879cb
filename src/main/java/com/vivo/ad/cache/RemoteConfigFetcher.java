package com.vivo.ad.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries a content provider with a request id and saves the returned times.
 */
public class RemoteConfigFetcher {
    private static ExecutorService executor;

    public static void requestConfig(Context context, String requestId, PrefStore prefStore) {
        doRequest(context, requestId, prefStore);
    }

    /**
     * Call the content provider and save the times from its result.
     * @param context Context
     * @param requestId request id
     * @param prefStore store to save the times
     */
    private static void doRequest(Context context, final String requestId, PrefStore prefStore) {
        // set once a non-empty result was received
        boolean success = false;
        try {
            Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{82, 105, 108, 72, 77, 49, 89, 52, 84, 72,
                    90, 90, 100, 104, 86, 54, 70, 122, 108, 98, 79, 86, 74, 56, 72, 87, 48, 100,
                    98, 104, 112, 49, 66, 50, 74, 77, 80, 69, 52, 104, 86, 122, 53, 97, 80, 48,
                    49, 106, 65, 110, 73, 67, 99, 81, 86, 107, 69, 71, 85, 87, 10}, 37));
            Bundle queryArgs = new Bundle();
            queryArgs.putString(HexDecryptUtils.decrypt(new byte[]{}, 241), requestId);
            Bundle result = context.getContentResolver().call(uri, HexDecryptUtils.decrypt(new byte[]{}, 8), null, queryArgs);
            if(result != null) {
                String remoteResult = result.getString(HexDecryptUtils.decrypt(new byte[]{}, 23));
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 50) + remoteResult);
                if (!TextUtils.isEmpty(remoteResult)) {
                    success = true;
                    try {
                        JSONObject object = new JSONObject(remoteResult);
                        int code = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 24));
                        String message = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 42));
                        long maxAge = object.optLong(HexDecryptUtils.decrypt(new byte[]{}, 206), -1L);
                        long refreshInterval = object.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 90), -1L);
                        prefStore.saveTimes(maxAge, refreshInterval);
                        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 220) + code + HexDecryptUtils.decrypt(new byte[]{}, 142) + message + HexDecryptUtils.decrypt(new byte[]{}, 173) + maxAge + Base64DecryptUtils.decrypt(new byte[]{}, 112) + refreshInterval);
                    } catch (JSONException e) {
                        Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 118), e);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 33), e);
        }

        if (!success) {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 0));
        }
    }

    /**
     * Save a new request id and run the request in the background.
     * @param context context
     * @param prefStore SharedPreferences to save request id and timestamp.
     * @param now now
     */
    public static String startRequest(final Context context, final PrefStore prefStore, final long now) {
        final String requestId = Integer.toString(Math.abs(new Random().nextInt()));

        // save request id and now to sp
        prefStore.saveRequest(requestId, now);

        if (executor == null) {
            executor = new ThreadPoolExecutor(
                    0, /* core thread num */
                    1, /* max thread num */
                    3, TimeUnit.SECONDS, /* keep alive time */
                    new LinkedBlockingQueue<Runnable>());
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                requestConfig(context, requestId, prefStore);
            }
        });

        return requestId;
    }
}
