/*
 * Asks a content provider for an identifier through ContentProviderClient.call. The returned
 * bundle's string is accepted only when its integer status entry equals 0. The client is acquired
 * for one call and freed straight after it, and any exception leaves the result as the empty
 * string.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class ProviderIdReader extends IdReader {

    private final Context context;

    public ProviderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        String id = "";
        Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 126));
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            BaseBundle bundle = null;
            ContentResolver contentResolver = this.context.getContentResolver();
            ContentProviderClient contentProviderClient = contentResolver.acquireContentProviderClient(uri);
            if (contentProviderClient != null) {
                bundle = contentProviderClient.call(Base64DecryptUtils.decrypt(new byte[]{}, 193), null, null);
                // close() exists only from API 24, so older releases free the client with
                // release() instead.
                if (sdkInt >= 24) {
                    contentProviderClient.close();
                } else {
                    contentProviderClient.release();
                }
            }

            // Starting at -1 means that a missing bundle, or a bundle without the status key, is
            // never taken as a success code of 0.
            int code = -1;
            if (bundle != null) {
                code = bundle.getInt(HexDecryptUtils.decrypt(new byte[]{}, 211), -1);
            }

            // The bundle is non-null here, because code can only become 0 when a bundle was read.
            if (code == 0) {
                id = bundle.getString(HexDecryptUtils.decrypt(new byte[]{}, 138));
            }
        } catch (Exception ignored) {
        }
        return id;
    }
}
