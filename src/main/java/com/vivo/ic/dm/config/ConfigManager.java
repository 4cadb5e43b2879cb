/*
 * Answers string configuration lookups through a singleton that keeps, for each package name, an
 * ordered list of two sources: a SharedPreferences-backed source and a JSON-file-backed source. A
 * lookup asks each available source in turn and returns the first non-empty value, otherwise the
 * caller's default. On its first availability check, the preferences source imports a file whose
 * name is a CRC32 signature followed by the package name. It does so only if that signature
 * differs from the one stored at the last import and matches the file's checksum. setContext must
 * be called before any lookup, and lookups are synchronized on the instance.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一的配置管理。
 */
public class ConfigManager {
    /**
     * Log tag for this class and its inner sources, returned by getLogTag; like the other
     * constants it is decoded once when the class loads.
     */
    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 247);
    private static final String fallbackText = HexDecryptUtils.decrypt(new byte[]{}, 175);
    private static final String altText = Base64DecryptUtils.decrypt(new byte[]{}, 96);
    private static final String sharedKey = HexDecryptUtils.decrypt(new byte[]{}, 63);
    private static final String dataKey = Base64DecryptUtils.decrypt(new byte[]{}, 217);
    private static final String defaultPackage = Base64DecryptUtils.decrypt(new byte[]{}, 130);
    private static final String cacheKey = Base64DecryptUtils.decrypt(new byte[]{}, 223);
    private static final String fileKey = Base64DecryptUtils.decrypt(new byte[]{}, 160);
    private static final String unsetValue = null;
    /**
     * Lazily created by getInstance under the class lock.
     */
    private static ConfigManager instance = null;

    private ConfigManager() {}

    /**
     * The unlocked test skips locking once the instance exists; the second test inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Per-package cache of ordered sources, created on the first lookup; each list is built once
     * and reused, so every source keeps its loaded state across calls.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;
    /**
     * Stays null until setContext succeeds; while it is null every lookup returns the caller's
     * default.
     */
    private Context context = null;

    /**
     * 设置应用上下文。必须先设置app的Context。
     * @param ctx 调用应用的Context
     */
    public void setContext(Context ctx) {
        // A null context is logged and ignored, leaving any earlier context in place.
        if (ctx == null) {
            Log.e(logTag, HexDecryptUtils.decrypt(new byte[]{}, 167));
            return;
        }

        // 返回ApplicationContext，避免Activity内存泄露问题。
        context = ctx.getApplicationContext();
    }

    /**
     * Static accessor through which the inner source classes reach the stored context.
     */
    public static Context getContext(ConfigManager instance) {
        return instance.context;
    }

    /**
     * 从配置源中获取配置信息字符串。
     * @param key 需要获取的查询关键字
     * @param def 默认值
     * @return 查询到的key对应值字符串。如果没有查询到返回def
     */
    public String getString(String key, String def) {
        // Uses the class's decoded default package constant rather than the app's own package.
        return getStringFromSources(key, def, defaultPackage);
    }

    /**
     * Checks run in a fixed order. A missing context or an empty key gives def, and a null package
     * falls back to the context's package. Only then is the cached source list fetched or built.
     */
    public synchronized String getStringFromSources(String key, String def, String packageName) {
        if (context == null) {
            Log.e(logTag, HexDecryptUtils.decrypt(new byte[]{}, 122));
            return def;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(logTag, HexDecryptUtils.decrypt(new byte[]{}, 79));
            return def;
        }

        // Example: with packageName null in an app whose package is "a.b", both sources look for
        // files tied to "a.b".
        if (packageName == null) {
            packageName = context.getPackageName();
        }

        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap<String, List<ConfigSource>>();
        }

        Log.d(logTag, HexDecryptUtils.decrypt(new byte[]{}, 169) + sourcesByPackage.size());
        List<ConfigSource> configSources = sourcesByPackage.get(packageName);
        // The preferences source comes first, so a value imported from the signed file wins over
        // the same key in the JSON file source.
        if (configSources == null) {
            configSources = new ArrayList<ConfigSource>();
            configSources.add(new PreferencesSource(packageName));
            configSources.add(new JsonFileSource(packageName));
            sourcesByPackage.put(packageName, configSources);
        }

        String result = findValue(key, configSources);
        // findValue reports a miss as "", which becomes def here, so an empty stored value always
        // yields def.
        result = TextUtils.isEmpty(result) || "".equals(result) ? def : result;
        return result;
    }

    /**
     * 如果在配置源中获取值为空，返回空字符串。
     * @param key key which is using for searching the value
     * @param configSources The configuration source list by order.
     * @return value string
     */
    private String findValue(String key, List<ConfigSource> configSources) {
        String result = null;
        // search the sources in order
        for (ConfigSource configSource : configSources) {
            // isAvailable is called before get, which makes the preferences source run its
            // one-time file import. Example: if that source returns "" for "k" and the file source
            // returns "v", the loop moves past the first source and stops with "v".
            if (configSource.isAvailable()) {
                result = configSource.get(key);
                if (!TextUtils.isEmpty(result)) {
                    break;
                }
            }
        }
        // Maps null to "" so the caller only has to test for empty.
        return TextUtils.isEmpty(result) ? "" : result;
    }

    public static Map<String, String> parseConfig(ConfigManager instance, byte[] data)
            throws UnsupportedEncodingException, JSONException {
        return instance.parseJson(data);
    }

    /**
     * Builds the map from an array of objects, each holding a key field and a value field. It
     * returns null when the top-level object lacks the expected member. Pairs with an empty key or
     * value are dropped, a later duplicate key overwrites an earlier one, and a missing field
     * throws JSONException to the caller.
     */
    private Map<String, String> parseJson(byte[] data)
            throws UnsupportedEncodingException, JSONException {
        Map<String, String> result = null;
        // An unsupported charset name here throws UnsupportedEncodingException.
        String dataString = new String(data, Base64DecryptUtils.decrypt(new byte[]{}, 20)).trim();
        JSONObject json = new JSONObject(dataString);
        if (!json.has(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
            return null;
        }

        JSONArray jsonArray = json.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 129));
        result = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            String key = object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 46));
            String value = object.getString(HexDecryptUtils.decrypt(new byte[]{}, 137));
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                result.put(key, value);
            }
        }
        return result;
    }

    public static byte[] readFile(ConfigManager instance, File configFile) {
        return instance.readBytes(configFile);
    }

    /**
     * Reads the whole file into memory through a 1 KB buffer. Any failure, including a missing
     * file, is logged and yields null, which both sources treat as no data.
     */
    private byte[] readBytes(File configFile) {
        byte[] data = null;
        FileInputStream is = null;
        ByteArrayOutputStream bs = null;
        try {
            is = new FileInputStream(configFile);
            byte[] buffer = new byte[1024];
            bs = new ByteArrayOutputStream(1024);
            int ret = 0;
            while ((ret = is.read(buffer)) != -1) {
                bs.write(buffer, 0, ret);
            }
            data = bs.toByteArray();
        } catch (Exception e) {
            Log.e(logTag, HexDecryptUtils.decrypt(new byte[]{}, 47), e);
            data = null;
        } finally {
            // Both streams are closed in finally, so the file handle is released even when reading
            // fails partway.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bs != null) {
                try {
                    bs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * Holds the package name each source uses to locate its file; as inner classes, the sources
     * also use the enclosing manager's context and file helpers.
     */
    public abstract class BaseSource implements ConfigSource {

        String packageName;

        public BaseSource(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * 配置源。
     */
    public interface ConfigSource {
        /**
         * The configuration is available or not. <code>true</code> means available,
         * otherwise not.
         * @return If available return <code>true</code> otherwise <code>false</code>
         */
        boolean isAvailable();

        /**
         * try to get configuration.
         * @param key The key of the configuration.
         * @return value or empty string for not found.
         */
        String get(String key);
    }

    /**
     * 将外部配置文件同步到SharedPreferences并从中读取的配置源。
     */
    public class PreferencesSource extends BaseSource {
        /**
         * Snapshot of all preference entries, taken on the first get and reused afterwards.
         */
        private Map<String, ?> values;
        /**
         * Set before any work, so the import is attempted at most once per source object, even
         * when it returns early or fails.
         */
        private boolean loaded = false;

        public PreferencesSource(String packageName) {
            super(packageName);
        }

        private void syncFromFile() {
            if (loaded) {
                return;
            }

            loaded = true;

            // Lists a decoded directory for entries whose path ends with the package name; only
            // the first entry listFiles returns is used, and that order is not specified.
            File file = new File(Base64DecryptUtils.decrypt(new byte[]{}, 145));
            File configFile = null;
            if (file.exists()) {
                File[] files = file.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        if (file == null) {
                            return false;
                        }
                        String path = file.getPath();
                        return !TextUtils.isEmpty(path) && path.endsWith(packageName);
                    }
                });
                if (files != null && files.length > 0) {
                    configFile = files[0];
                }
            }

            if (configFile == null || !configFile.exists()) {
                return;
            }

            String filename = configFile.getName();
            // The file name must be a signature followed by the package name, and pos must be
            // positive so the signature is non-empty. Example: package "a.b" and file "XYZa.b"
            // give pos 3 and vcode "XYZ".
            int pos = filename.lastIndexOf(packageName);
            if (pos <= 0) {
                return;
            }

            try {
                SharedPreferences prefs = getContext(ConfigManager.this).getSharedPreferences(
                        HexDecryptUtils.decrypt(new byte[]{}, 137),
                        Context.MODE_PRIVATE);
                String vcode = filename.substring(0, pos);
                // Signature stored under a package-specific key at the last successful import; if
                // it equals this file's prefix, the file is not read again.
                String preVer = prefs.getString(HexDecryptUtils.decrypt(new byte[]{}, 66) + packageName, "");
                if (preVer.equals(vcode)) {
                    Log.i(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 232));
                    return;
                }

                byte[] data = readFile(ConfigManager.this, configFile);
                if (data == null) {
                    Log.e(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 45));
                    return;
                }

                // The checksum of the content, formatted with a decoded pattern, must equal the
                // file name prefix; otherwise the mismatch is logged and nothing is imported.
                CRC32 crc = new CRC32();
                crc.update(data);
                String sig = String.format(HexDecryptUtils.decrypt(new byte[]{}, 205), crc.getValue());
                if (!vcode.equals(sig)) {
                    Log.e(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 160));
                    return;
                }

                Map<String, String> cfg = parseConfig(ConfigManager.this, data);
                // A null or empty parse result leaves the preferences and the stored signature
                // unchanged.
                if (cfg != null && cfg.size() > 0) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // The signature and every parsed pair go into one synchronous commit. Keys
                    // already stored but absent from the file are kept.
                    editor.putString(Base64DecryptUtils.decrypt(new byte[]{}, 171) + packageName, sig);
                    for (Map.Entry<String, String> item : cfg.entrySet()) {
                        editor.putString(item.getKey(), item.getValue());
                    }
                    boolean result = editor.commit();
                    if (!result) {
                        Log.e(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 197));
                    }
                }
            } catch (Exception e) {
                Log.e(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 131), e);
            }
        }

        @Override
        public boolean isAvailable() {
            // Always reports available; the import runs on the first call only, because of the
            // loaded flag.
            syncFromFile();
            return true;
        }

        @Override
        public String get(String key) {
            SharedPreferences prefs = getContext(ConfigManager.this).getSharedPreferences(
                    HexDecryptUtils.decrypt(new byte[]{}, 168),
                    Context.MODE_PRIVATE);

            // Because the snapshot is taken once, later changes to the preferences are not seen by
            // this source.
            if (values == null){
                values = prefs.getAll();
            }

            Object result = values.get(key);

            // Non-string preference values are reported as "", the same as a miss.
            return result == null ? "" : result instanceof String ? (String) result : "";
        }
    }

    public class JsonFileSource extends BaseSource {
        /**
         * Null until the first get, then a possibly empty map that stays fixed for the source's
         * life.
         */
        private Map<String, String> entries;

        public JsonFileSource(String packageName) {
            super(packageName);
        }

        private void loadFromFile() {
            // The map is assigned before reading, so a missing or unparsable file leaves it empty
            // and is never read again.
            if (entries == null) {
                entries = new HashMap<String, String>();
                File file = new File(Base64DecryptUtils.decrypt(new byte[]{}, 86) + packageName);
                byte[] data = readFile(ConfigManager.this, file);
                if (data == null) {
                    Log.e(ConfigManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 149));
                    return;
                }

                try {
                    Map<String, String> cfg = parseConfig(ConfigManager.this, data);
                    if (cfg != null) {
                        entries.putAll(cfg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Once loaded, the source stays available even if the file disappears; before that,
            // availability depends on a file path built from a decoded prefix and the package
            // name.
            if (entries != null || new File(Base64DecryptUtils.decrypt(new byte[]{}, 105) + packageName).exists()) {
                return true;
            }

            return false;
        }

        @Override
        public String get(String key) {
            loadFromFile();
            // loadFromFile always leaves entries non-null, so this lookup cannot hit a null map.
            String result = entries.get(key);
            return TextUtils.isEmpty(result) ? "" : result;
        }

    }

    /**
     * Static so the inner sources share the class's log tag.
     */
    public static String getLogTag() {
        return logTag;
    }
}
