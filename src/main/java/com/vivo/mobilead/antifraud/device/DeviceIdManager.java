/*
 * Keeps a device identifier in several stores: SharedPreferences entries and files under external
 * storage. init builds six IdSource objects from the package name and app id; getters read one
 * source or the first non-empty of a fixed priority list, saveToAll writes to two of them, and
 * fillIds hands each source's value to a callback. Each source guards its store with its own fair
 * read-write lock: reads give up after 50 ms and return an empty string, while writes wait. Until
 * init runs every source field is null, so each getter returns an empty string.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.ByteEncoder;
import com.vivo.mobilead.antifraud.codec.StringCodec;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdManager {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static DeviceIdManager instance;
    private static String fallbackValue = "";


    /**
     * Each source field stays null until init assigns it, which is why every accessor below checks
     * for null first.
     */
    private IdSource fileWriteSource;
    private IdSource settingsSource;
    private IdSource fileListSource;
    private IdSource storageFileSource;
    private IdSource packageKeyedSource;
    private IdSource packageHashSource;

    private DeviceIdManager() {
    }

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Scans the sources in list order and returns the first non-empty id, or an empty string when
     * none has one. A Throwable from any single source is swallowed so the remaining sources are
     * still tried.
     */
    private static String firstNonEmpty(List<IdSource> sources) {
        for (IdSource source : sources) {
            try {
                String id = source.getId();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (Throwable ignored) {
            }
        }
        return "";
    }

    /**
     * A source's getId can return null (for instance when its prefs name or key is empty), so a
     * callback value may be null as well as empty; a source that init never created yields an
     * empty string instead.
     */
    public final void fillIds(ResultCallback callback) {
        callback.setHashId(getHashId());
        callback.setFileId(getFileId());
        callback.setSettingsId(settingsSource == null ? "" : settingsSource.getId());
        callback.setFileListId(fileListSource == null ? "" : fileListSource.getId());
        callback.setPackageKeyedId(packageKeyedSource == null ? "" : packageKeyedSource.getId());
        callback.setStorageFileId(storageFileSource == null ? "" : storageFileSource.getId());
        callback.setAnyId(getAnyId());
    }

    /**
     * Only the package-hash prefs and the file-write source receive the id. The prefs source skips
     * an empty id, but FileWriteSource checks emptiness only after wrapping the id with the app
     * id, so that wrapped form is still written.
     */
    public final void saveToAll(String id) {
        if (packageHashSource != null) {
            packageHashSource.saveId(id);
        }
        if (fileWriteSource != null) {
            fileWriteSource.saveId(id);
        }
    }

    /**
     * Fields are assigned in this order and any exception is swallowed, so a constructor that
     * throws leaves every later field unchanged (null on a first call). For example, if
     * FileWriteSource throws, the settings, file-list, package-keyed and storage-file sources stay
     * null. Calling init again replaces the sources.
     */
    public synchronized final void init(String packageName, String appId) {
        try {
            packageHashSource = new PackageHashSource(appId);
            fileWriteSource = new FileWriteSource(appId, packageName);
            settingsSource = new SettingsIdSource();
            fileListSource = new FileListSource();
            packageKeyedSource = new PackageKeyedSource();
            storageFileSource = new StorageFileSource(packageName);
        } catch (Exception ignored) {
        }
    }

    public synchronized final String getFileId() {
        if (fileWriteSource == null) {
            return "";
        }
        // Returns the stored wrapped hex text that FileWriteSource.saveId writes, not the bare id
        // that was saved.
        return fileWriteSource.getId();
    }

    /**
     * Priority order is package hash, then package-keyed prefs, then settings prefs. A null from
     * getId counts as empty, and getId already turns exceptions into an empty string, so no extra
     * catch is needed here.
     */
    public synchronized final String getAnyId() {
        List<IdSource> sources = new ArrayList<>();

        if (packageHashSource != null) {
            sources.add(packageHashSource);
        }
        if (packageKeyedSource != null) {
            sources.add(packageKeyedSource);
        }
        if (settingsSource != null) {
            sources.add(settingsSource);
        }

        for (IdSource source : sources) {
            String id = source.getId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }

        return "";
    }

    public synchronized final String getHashId() {
        if (packageHashSource == null) {
            return "";
        }
        return packageHashSource.getId();
    }

    public interface IdSource {
        String getId();

        void saveId(String sourceFile);
    }

    /**
     * Pairs the abstract readValue/writeValue with one fair ReentrantReadWriteLock per instance,
     * so reads on the same source can overlap while a write excludes them. The private constructor
     * means only the nested classes in this file can extend it.
     */
    public static abstract class IdSourceBase implements IdSource {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private IdSourceBase() {
        }

        public abstract String readValue();

        public abstract void writeValue(String path);

        @Override
        public final String getId() {
            try {
                // 尝试在50ms内获取读锁，超时返回空字符串
                if (!lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    return "";
                }
                try {
                    // The subclass result is returned unchanged and may be null. Interruption
                    // while waiting for the lock lands in the catch below and also yields an empty
                    // string.
                    return readValue();
                } finally {
                    lock.readLock().unlock();
                }
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public void saveId(String value) {
            // An empty value is rejected before the write lock is taken, so nothing is written and
            // no lock is held.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                // 获取写锁，不允许超时
                lock.writeLock().lock();
                // Exceptions from writeValue are discarded; the implementations in this file
                // already catch their own.
                writeValue(value);
            } catch (Exception ignored) {
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    public static final class SharedPrefsBuiltinSource extends SharedPrefsSource {
        private static final String prefsName = StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 151));
        private static final String prefsKey = StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 87));

        @Override
        public final String getPrefsName() {
            return prefsName;
        }

        @Override
        public final String getPrefsKey() {
            return prefsKey;
        }
    }

    /**
     * The prefs file name and the key are the same string: ByteEncoder.hashString applied to the
     * package name plus a fixed suffix. Both are null when no application context is set, and then
     * the base readValue returns null.
     */
    public static final class PackageKeyedSource extends SharedPrefsSource {
        private static final String suffix = StringCodec.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 237));

        private PackageKeyedSource() {
        }

        @Override
        public final String getPrefsName() {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return ByteEncoder.hashString(context.getPackageName() + suffix);
        }

        @Override
        public final String getPrefsKey() {
            return getPrefsName();
        }

        @Override
        public final String readValue() {
            // The raw stored text is passed to SMSDK.xx6 with the prefs name as its second
            // argument; an empty or missing entry short-circuits to an empty string before that
            // call.
            String raw = super.readValue();
            if (TextUtils.isEmpty(raw)) {
                return "";
            }
            String decrypted = SMSDK.xx6(raw, getPrefsName());
            return decrypted;
        }
    }

    public static final class PackageHashSource extends SharedPrefsSource {
        private String hash;

        /**
         * The hash is computed once here from the app id, a fixed separator and the package name.
         * If no context is set yet, or hashing throws, hash stays null, so reads return null and
         * writes are skipped for the life of this object.
         */
        public PackageHashSource(String appId) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return;
            }
            try {
                hash = ByteEncoder.hashString(appId + HexDecryptUtils.decrypt(new byte[]{}, 20) + context.getPackageName());
            } catch (Exception ignored) {
            }
        }

        @Override
        public final String getPrefsName() {
            return hash;
        }

        @Override
        public final String getPrefsKey() {
            return hash;
        }
    }

    /**
     * Holds a single relative path, which FileIdSource resolves against the external storage root.
     */
    public static final class FileListSource extends FileIdSource {
        private static final String path = StringCodec.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 81));
        private List<String> paths;

        public FileListSource() {
            paths = new ArrayList<String>();
            paths.add(path);
        }


        @Override
        public final List<String> getPaths() {
            return paths;
        }
    }

    public static final class SettingsIdSource extends SharedPrefsSource {
        private SettingsIdSource() {
        }

        /**
         * The name and key are recomputed on every call rather than cached in fields.
         */
        @Override
        public final String getPrefsName() {
            return StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 103));
        }

        @Override
        public final String getPrefsKey() {
            return StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 164));
        }
    }

    /**
     * Each candidate path is a root, a separator, then the sub-folder string followed by the
     * package name. For example, root "r" and package "p" give "r" + separator + subFolder + "p",
     * relative to external storage.
     */
    public static final class FileWriteSource extends FileIdSource {
        private static final String subFolder = StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 65));
        private static final String[] roots = new String[]{};
        private String appId;
        private List<String> paths;

        public FileWriteSource(String appId, String packageName) {
            this.appId = appId;
            String fullName = subFolder + packageName;
            paths = new ArrayList<String>();
            for (int i = 0; i < roots.length; i++) {
                paths.add(roots[i] + File.separator + fullName);
            }
        }


        @Override
        public final List<String> getPaths() {
            return paths;
        }

        @Override
        public final void saveId(String value) {
            try {
                // The stored text is the hex form of the bytes of app id + fixed separator +
                // value, taken in the platform default charset. The base saveId then applies its
                // empty check and the write lock to this wrapped string, not to the raw value.
                super.saveId(ByteEncoder.bytesToHex((appId + Base64DecryptUtils.decrypt(new byte[]{}, 126) + value).getBytes()));
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Stores one string under a subclass-supplied prefs file name and key, using
     * Context.MODE_PRIVATE so only the app's own uid can read the file.
     */
    public abstract static class SharedPrefsSource extends IdSourceBase {
        private SharedPrefsSource() {
        }

        /**
         * Returns null when no application context has been set, and both readValue and writeValue
         * then do nothing.
         */
        private static SharedPreferences getPrefs(String name) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public abstract String getPrefsKey();

        public abstract String getPrefsName();

        @Override
        public String readValue() {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();

                // An empty name or key gives null rather than an empty string; callers in this
                // file test the result with TextUtils.isEmpty, which covers both.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return null;
                }

                SharedPreferences prefs = getPrefs(name);
                if (prefs == null) {
                    return null;
                }

                // A missing key yields an empty string.
                return prefs.getString(key, "");
            } catch (Exception ignored) {
                return "";
            }
        }

        @Override
        public final void writeValue(String value) {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();

                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return;
                }

                SharedPreferences prefs = getPrefs(name);
                if (prefs == null) {
                    return;
                }

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so an immediate read sees the new value even before it reaches
                // storage.
                editor.apply();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Looks for the same file name (fixed prefix plus package name) under several roots, and
     * passes the contents to SMSDK.xx6 with that file name as key. The first root is empty, so the
     * first candidate is separator + name; after FileIdSource prepends the storage root,
     * java.io.File collapses the doubled separator and the file sits directly in the storage root.
     */
    public static final class StorageFileSource extends FileIdSource {
        private static final String fileName = StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 5));
        private static final String[] roots = new String[]{"",
                StringCodec.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 53)),
                StringCodec.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 52)),
                StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 236)),
                StringCodec.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 173))
        };
        private String fullFileName;
        private List<String> candidatePaths;

        public StorageFileSource(String packageName) {
            fullFileName = fileName + packageName;
            candidatePaths = new ArrayList<String>();
            for (String root : roots) {
                candidatePaths.add(root + File.separator + fullFileName);
            }
        }


        @Override
        public final List<String> getPaths() {
            return candidatePaths;
        }

        @Override
        public final String readValue() {
            // Candidates are tried in roots order and the first existing file wins; an empty read
            // short-circuits to an empty string before SMSDK.xx6 is called.
            String raw = super.readValue();
            if (TextUtils.isEmpty(raw)) {
                return "";
            }
            String decrypted = SMSDK.xx6(raw, fullFileName);
            return decrypted;
        }
    }

    /**
     * Reads the first existing file among getPaths under the external storage root, and writes a
     * value to every candidate path that has no file yet. Because existing files are never
     * overwritten, the first value saved to a path stays there.
     */
    public abstract static class FileIdSource extends IdSourceBase {
        private FileIdSource() {
        }

        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        @Override
        public String readValue() {
            try {
                // Reading goes ahead only when ByteEncoder.isBlank is true for the value computed
                // here; otherwise the method returns null.
                if (!ByteEncoder.isBlank(
                        HexDecryptUtils.decrypt(new byte[]{
                                -102, -12, -112, -30, -115, -28, -128, -82,
                                -34, -69, -55, -92, -51, -66, -51, -92,
                                -53, -91, -117, -39, -100, -35, -103, -58,
                                -125, -37, -113, -54, -104, -42, -105, -37,
                                -124, -41, -125, -52, -98, -33, -104, -35}, 251))) {
                    return null;
                }
                // When the SDK option's skip-key set contains this particular key, reading returns
                // an empty string without touching storage.
                Set<String> skip = VivoAntiFraud.option.getSkipKeys();
                if (skip != null && skip.contains(StringCodec.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 32))))
                    return "";

                List<String> paths = getPaths();
                // No candidate paths gives null, distinct from the empty string returned when
                // candidates exist but none is present.
                if (paths == null || paths.size() == 0) {
                    return null;
                }

                String root = getExternalRoot();
                // An exception on one path, including a file that exists but cannot be read, is
                // swallowed and the next path is tried.
                for (String path : paths) {
                    File file = new File(root + File.separator + path);
                    try {
                        if (file.exists()) {
                            return ByteEncoder.readFile(file);
                        }
                    } catch (Exception ignored) {
                    }
                }

                return "";
            } catch (Exception ignored) {
            }
            return "";
        }

        @Override
        public final void writeValue(String value) {
            try {
                // Writing uses the same isBlank gate as reading and stops silently when it is
                // false.
                if (!ByteEncoder.isBlank(HexDecryptUtils.decrypt(new byte[]{}, 211))) {
                    return;
                }
                Set<String> skipKeys = VivoAntiFraud.option.getSkipKeys();
                if (skipKeys != null && skipKeys.contains(StringCodec.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 129)))) {
                    return;
                }
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }
                String root = getExternalRoot();
                // Each path is handled independently, so a failure on one candidate does not stop
                // writes to the others.
                for (String path : paths) {
                    File targetFile = new File(root + File.separator + path);
                    try {
                        if (!targetFile.exists()) {
                            // The mkdirs result is not checked; if the folders cannot be created,
                            // FileWriter throws and the per-path catch skips this candidate.
                            targetFile.getParentFile().mkdirs();
                            // write to a temporary file first, then move it into place
                            File tempFile = new File(targetFile.getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 95));
                            Writer writer = null;
                            try {
                                // An empty value throws before any writer is opened, so no temp
                                // file is created for it.
                                if (StringCodec.isNullOrEmpty(value)) {
                                    throw new IOException(HexDecryptUtils.decrypt(new byte[]{95, 54, 90, 63, 31, 112, 2, 34, 64, 57, 77, 40, 91, 123, 30, 115, 3, 119, 14}, 57));
                                }
                                writer = new FileWriter(tempFile);
                                writer.write(value);
                            } finally {
                                if (writer != null) {
                                    writer.close();
                                }
                            }
                            // renameTo signals failure only through its return value. When it
                            // fails, the target is still absent, so a later save retries this path
                            // and FileWriter overwrites the leftover temp file.
                            tempFile.renameTo(targetFile);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
