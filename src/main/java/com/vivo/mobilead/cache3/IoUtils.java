/*
 * Holds the charset shared by the cache code, a helper that closes streams quietly, and a routine
 * that empties a directory tree; LineReader rejects any charset other than the one held here.
 */
package com.vivo.mobilead.cache3;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

final class IoUtils {

    static final Charset charset = Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 253));

    static {
        Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 68));
    }

    /**
     * Checked exceptions from close are swallowed, but RuntimeExceptions are rethrown so
     * programming errors still surface; a null argument does nothing.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes everything under dir depth-first but leaves dir itself; it throws on the first entry
     * it cannot delete, so later siblings remain.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 156) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 255) + file);
            }
        }
    }

}
