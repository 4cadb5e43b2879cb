/*
 * Stores, reads, checks, lists, removes and clears typed values in private-mode SharedPreferences
 * files, and each method decodes its file name at call time. put and get branch on the runtime
 * type of the value or default, so the default passed to get must match the type that was stored.
 * Writes go through EditorCompat. It invokes a no-argument Editor method resolved once by
 * reflection, and otherwise calls commit.
 */
package com.galdavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * detail：A tool for caching data based on SharedPreferences
 */
public class PrefsUtils {

  /**
   * SharedPreference数据存储
   *
   * @param context 上下文
   * @param key     存入到SharedPreference中文件对应的key名
   * @param object  存入到SharedPreference中文件对应的key值
   */
  public static void put(Context context, String key, Object object) {
    SharedPreferences.Editor editor = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 254), Context.MODE_PRIVATE).edit();
    if (object instanceof String) {
      editor.putString(key, (String) object);
    } else if (object instanceof Integer) {
      editor.putInt(key, (Integer) object);
    } else if (object instanceof Boolean) {
      editor.putBoolean(key, (Boolean) object);
    } else if (object instanceof Float) {
      editor.putFloat(key, (Float) object);
    } else if (object instanceof Long) {
      editor.putLong(key, (Long) object);
    } else if (object != null) {
      editor.putString(key, object.toString());
    }
    EditorCompat.apply(editor);
  }

  /**
   * SharedPreferences数据读取
   *
   * @param context 方法接收上下文信息
   * @param key     key名称
   */
  public static Object get(Context context, String key, Object defaultObject) {
    SharedPreferences sp = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 176), Context.MODE_PRIVATE);

    // The default's runtime type picks the getter. For example, get(ctx, k, 0) reads an int. A
    // null or unsupported default returns null without reading. If a different type is stored
    // under the key, SharedPreferences throws ClassCastException.
    if (defaultObject instanceof String) {
      return sp.getString(key, (String) defaultObject);
    } else if (defaultObject instanceof Integer) {
      return sp.getInt(key, (Integer) defaultObject);
    } else if (defaultObject instanceof Boolean) {
      return sp.getBoolean(key, (Boolean) defaultObject);
    } else if (defaultObject instanceof Float) {
      return sp.getFloat(key, (Float) defaultObject);
    } else if (defaultObject instanceof Long) {
      return sp.getLong(key, (Long) defaultObject);
    } else {
      return null;
    }
  }


  public static final String FILE_NAME = null;

  public static void clear(Context context) {
    SharedPreferences sp = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 151), Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sp.edit();
    edit.clear();
    EditorCompat.apply(edit);
  }

  /**
   * 查询某个key是否存在
   */
  public static boolean contains(Context context, String key) {
    SharedPreferences sp = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 193), Context.MODE_PRIVATE);
    return sp.contains(key);
  }

  /**
   * 返回所有的键值对
   */
  public static Map<String, ?> getAll(Context context) {
    SharedPreferences sp = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 149), Context.MODE_PRIVATE);
    return sp.getAll();
  }

  /**
   * 移除某个key值已经对应的值
   */
  public static void remove(Context context, String key) {
    SharedPreferences sp = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 42), Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sp.edit();
    edit.remove(key);
    EditorCompat.apply(edit);
  }

  public static class EditorCompat {

    /**
     * Resolved once when the class loads. It is null when Editor has no public no-argument method
     * with the decoded name.
     */
    private static final Method sApplyMethod = findApplyMethod();

    private EditorCompat() {
    }

    private static Method findApplyMethod() {
      try {
        Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
        return cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 28));
      } catch (NoSuchMethodException unused) {
        // fall through
      }
      return null;
    }

    public static void apply(SharedPreferences.Editor editor) {
      try {
        if (sApplyMethod != null) {
          // Invoked on the given editor. Any ReflectiveOperationException, including one wrapping
          // an exception from the call, falls through to commit below.
          sApplyMethod.invoke(editor);
          return;
        }
      } catch (ReflectiveOperationException unused) {
        // fall through
      }
      // Synchronous write. It is reached when the method was not resolved or its invocation
      // failed.
      editor.commit();
    }

  }
}
