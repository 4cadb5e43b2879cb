/*
 * A dex class loader that can defer to a second loader. Once a fallback loader is set, names
 * starting with a fixed prefix go straight to it. All other names use normal DexClassLoader
 * loading and are retried through the fallback loader if that throws.
 */
package com.vivo.unionsdk.client.provider;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class DynamicClassLoader extends DexClassLoader {
    private ClassLoader fallbackLoader;

    public DynamicClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // The prefix rule applies only when a fallback is set and the name is non-empty; otherwise
        // loading goes through super first.
        if (fallbackLoader != null && !TextUtils.isEmpty(name) && name.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 0))) {
            // 指定前缀的类直接交给 fallbackLoader 加载
            return fallbackLoader.loadClass(name);
        }
        try {
            return super.loadClass(name, resolve);
        } catch (Throwable throwable) {
            StringBuffer desp = new StringBuffer(Base64DecryptUtils.decrypt(new byte[]{}, 212));
            desp = desp.append(name);
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 186), desp.toString());
            return fallbackLoader.loadClass(name);
        }
    }

    public void setFallbackLoader(ClassLoader loader) {
        this.fallbackLoader = loader;
    }
}
