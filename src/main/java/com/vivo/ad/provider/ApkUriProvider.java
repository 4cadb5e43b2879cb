/*
 * Maps files in the app's cache folder to content URIs and back, so the package installer can read
 * a downloaded APK through this provider. getUri cuts the cache-folder prefix off the file's path
 * to form the URI path. openFile resolves that path against the cache folder again and opens the
 * file read only. Only reading is served: query returns null and every write operation throws.
 */
package com.vivo.ad.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Hands downloaded APK files of the app's cache folder to the package installer as content:// URIs
 * (read only). Declared in the manifest with the authority that AppDownloadTask passes to getUri.
 */
public class ApkUriProvider extends ContentProvider {

    /** content://authority/path-of-file-under-the-cache-folder */
    public static Uri getUri(Context context, String authority, File file) {
        String base = context.getCacheDir().getAbsolutePath();
        String path = file.getAbsolutePath();
        // With cache folder C and file C/apk/a.apk, the URI path becomes /apk/a.apk.
        if (path.startsWith(base)) {
            path = path.substring(base.length());
        }
        return new Uri.Builder().scheme("content").authority(authority).path(path).build();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // Both sides are made canonical so that ".." segments and symlinks are resolved before
            // the prefix check.
            File base = getContext().getCacheDir().getCanonicalFile();
            File file = new File(base, uri.getPath()).getCanonicalFile();
            // Appending the separator rejects the cache folder itself and any sibling folder whose
            // name merely begins with the cache folder's name.
            if (!file.getPath().startsWith(base.getPath() + File.separator)) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            // A failed canonicalisation is reported as a missing file, the only checked exception
            // openFile declares.
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is typed as an APK archive, whatever the file behind it.
        return "application/vnd.android.package-archive";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
