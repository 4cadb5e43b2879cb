/*
 * Reads single string values from, and bulk-inserts rows into, content providers whose URIs come
 * from decrypted strings chosen by an integer type. Query types 1, 2 and 4 append subUrl to a base
 * URI, while types 0, 3 and 5 use a fixed URI. Insert types 6 and 7 append the authority. Failures
 * are logged and reported as null or false rather than thrown.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.device.LogUtil;

public class ProviderHelper {
    private Context context;

    public ProviderHelper(Context context) {
        this.context = context;
    }

    /**
     * Unknown types return null without touching the resolver; with type 2 and subUrl "a", the
     * queried URI is the decrypted base followed by "a".
     */
    public String queryStringByType(int type, String subUrl) {
        Uri uri = null;
        switch (type) {
            case 0:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 135));
                break;
            case 1:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 67) + subUrl);
                break;
            case 2:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 179) + subUrl);
                break;
            case 3:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 18));
                break;
            case 4:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 7) + subUrl);
                break;
            case 5:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 71));
                break;
            default:
                break;
        }
        if (uri == null) {
            return null;
        }

        String result = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read, from the column named by a decrypted string; an
                // empty cursor leaves result null.
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 224)));
                }
            } else {
                LogUtil.debug(Base64DecryptUtils.decrypt(new byte[]{}, 11),
                        Base64DecryptUtils.decrypt(new byte[]{}, 78));
            }
        } catch (Exception e) {
            LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 222),
                    Base64DecryptUtils.decrypt(new byte[]{}, 144));
        } finally {
            // Closing in finally releases the cursor both after a normal read and after a caught
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Types other than 6 and 7 return false without calling the resolver.
     */
    public boolean bulkInsertByType(int type, String authority, ContentValues[] values) {
        Uri uri = null;
        switch (type) {
            case 6:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 21) + authority);
                break;
            case 7:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 32) + authority);
                break;
            default:
                break;
        }
        if (uri == null) {
            return false;
        }

        try {
            int rows = context.getContentResolver().bulkInsert(uri, values);
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 239);
            LogUtil.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 250) + rows);

            // True only when the provider reports at least one inserted row; zero rows or a caught
            // exception give false.
            return rows != 0;
        } catch (Exception e) {
            LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 28),
                    HexDecryptUtils.decrypt(new byte[]{}, 120));
        }
        return false;
    }
}
