/*
 * Reads an identifier string from a content provider. It queries a URI with one selection argument
 * and takes a named column from the first row. It returns the empty string when no cursor comes
 * back, when the column is missing, or when anything is thrown.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class CursorIdReader extends IdReader {
    private Context context;

    public CursorIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        String id = "";
        try {
            Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 227));
            Cursor cursor = this.context.getContentResolver().query(uri, null,
                    null, new String[]{
                            HexDecryptUtils.decrypt(new byte[]{}, 6)}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 110));
                // A negative index means the column is absent, so the result falls back to the
                // empty string instead of reading an invalid index.
                id = columnIndex >= 0 ? cursor.getString(columnIndex) : "";
                cursor.close();
                return id;
            } else {
                return id;
            }
        } catch (Throwable ignored) {
            return "";
        }
    }
}
