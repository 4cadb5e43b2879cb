/*
 * Queries one content provider URI with no projection, selection or sort and returns one named
 * column from the first row, or an empty string when the resolver, cursor, row or column is
 * absent.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class ContentProviderOaidReader extends OaidReader {

    private Context context;

    public ContentProviderOaidReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readOaid() {
        Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 125));
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return "";
        }
        Cursor cursor = contentResolver.query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
        String oaid = "";
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 131));
            // Only the first row is read, and getColumnIndex gives -1 for a missing column, so
            // that case also keeps the empty default.
            if (cursor.moveToNext() && columnIndex >= 0) {
                oaid = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return oaid;
    }
}
