/*
 * Unpacks a zip stream into a target directory and deletes directory trees, either directly or on
 * a background thread. extract creates any missing directories with mkdirs, copies each file entry
 * through one shared buffer, and reports the outcome as a boolean: every exception is logged and
 * turned into false. deleteAsync hands deleteRecursively to ThreadUtils2 and holds the class lock
 * so its deletions do not interleave; extract does not take that lock.
 */
package com.vivo.mobilead.cache3;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static boolean extract(String targetPath, InputStream inputStream) {
        File target = new File(targetPath);
        OutputStream out = null;
        ZipInputStream zip = null;
        try {

            if (!target.exists()) {
                mkdirs(target);
            }

            // Each entry's file path is this prefix followed by the entry name exactly as stored
            // in the archive.
            String absolutePath = target.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 162);
            // The ZipInputStream constructor that takes a Charset exists only from API 24, so
            // older devices decode entry names with the default UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset customCharset = Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 62));
                zip = new ZipInputStream(inputStream, customCharset);
            } else {
                zip = new ZipInputStream(inputStream);
            }

            ZipEntry zipEntry;
            // The buffer holds 20480 bytes, but each read below fills at most its first 4096.
            byte[] buffer = new byte[4096 * 5];
            while ((zipEntry = zip.getNextEntry()) != null) {
                File newFile = new File(absolutePath + zipEntry.getName());

                // Any entry whose name contains this marker aborts the whole extraction with
                // false; files already written stay on disk, and the finally block still closes
                // the streams.
                if (zipEntry.getName().contains(Base64DecryptUtils.decrypt(new byte[]{}, 134))) {
                    return false;
                }

                // Directory entries only create the directory. File entries create their own
                // parents through createFile, so archives without directory entries still extract.
                if (zipEntry.isDirectory()) {
                    mkdirs(newFile);
                    continue;
                }
                // A failed delete is ignored: createNewFile then returns false, and
                // FileOutputStream truncates the existing file anyway.
                try {
                    if (newFile.exists()) {
                        newFile.delete();
                    }
                } catch (Exception e) {
                }
                createFile(newFile);

                out = new FileOutputStream(newFile);
                int count;
                while (true) {
                    count = zip.read(buffer, 0, 4096);
                    // a single empty read is retried once before it is treated as an error
                    if (count == 0) {
                        count = zip.read(buffer, 0, 4096);
                    }
                    // A negative count marks the end of the current entry, not of the archive.
                    if (count < 0) {
                        break;
                    }
                    // Two empty reads in a row abort the entry; the IOException is caught below,
                    // so extract returns false.
                    if (count == 0) {
                        closeQuietly(out);
                        throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 62));
                    }
                    out.write(buffer, 0, count);
                }
                // Each entry's stream is closed before the next entry opens; the finally block may
                // close it again, which has no effect on a FileOutputStream.
                out.close();
            }
            return true;
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 218), message);
            return false;
        } finally {
            // out is still open here only if an exception interrupted a write.
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception e) {
                }

                closeQuietly(out);
            }
            if (zip != null) {
                closeQuietly(zip);
            }
        }
    }

    /**
     * Returns false when the file already exists; a parent that mkdirs cannot create makes
     * createNewFile throw.
     */
    private static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            mkdirs(parent);
        }
        return file.createNewFile();
    }

    /**
     * A null or empty path is ignored, and any Throwable is logged rather than reaching the
     * executing thread.
     */
    public static void deleteAsync(final String path) {
        ThreadUtils2.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {

                        synchronized (ZipUtils.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable throwable) {
                    String message = throwable.getMessage();
                    LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 115), message);
                }
            }
        });
    }

    /**
     * Children go first so each directory is empty by the time it is deleted; failed deletes are
     * ignored, and a null or missing path does nothing.
     */
    public static void deleteRecursively(File path) {
        if (path != null && path.exists()) {
            if (path.isDirectory()) {
                File[] childs = path.listFiles();
                if (childs != null && childs.length > 0) {
                    for (File child : childs) {
                        deleteRecursively(child);
                    }
                }
            }
            path.delete();
        }
    }

    /**
     * Pushes each missing ancestor, deepest first, then pops to create them from the top down; for
     * example, with /a present and target /a/b/c, it creates b and then c. After the first failed
     * mkdir, the short-circuit skips the remaining mkdir calls. The result is true when nothing
     * was missing.
     */
    private static boolean mkdirs(File dir) {
        boolean success = false;
        try {
            Stack<File> stack = new Stack<>();
            while (dir != null && !dir.exists()) {
                stack.push(dir);
                dir = dir.getParentFile();
            }
            success = true;
            while (stack.size() > 0) {
                File e = stack.pop();
                if (!success || !e.mkdir()) {
                    success = false;
                }
            }
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Closes 'closeable', ignoring anything it throws. Does nothing if 'closeable' is null.
     */
    private static void closeQuietly(Closeable closeable) {
        // Unlike IoUtils.closeQuietly, this swallows every Throwable, RuntimeExceptions included.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }


}
