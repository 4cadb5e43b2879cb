/*
 * Keeps one process-wide list of modules that loaders append to and later start in insertion
 * order. Each module's start failure is isolated, so the remaining modules still start.
 */
package com.vivo.unionsdk.module.load;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class ModuleRegistry {

    /**
     * 已注册的模块
     */
    private List<Module> modules = new ArrayList<>();

    public static ModuleRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    private ModuleRegistry() {
    }

    public void addModule(Module module) {
        modules.add(module);
    }

    public void startModules(Context context) {
        for (Module module : modules) {
            try {
                module.start(context);
            } catch (Throwable t) {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 74), t);

                StabilityMonitor.getInstance().report(t, false);
            }
        }
    }

    // 获取已注册的模块
    public List<Module> getModules() {
        // Returns the registry's own list, not a copy, so changes made through it alter what
        // startModules iterates.
        return modules;
    }

    /**
     * The holder's static field is created when the holder class is first used, which the JVM does
     * exactly once.
     */
    public static class InstanceHolder {
        private static final ModuleRegistry INSTANCE = new ModuleRegistry();

        public static ModuleRegistry getInstance() {
            return INSTANCE;
        }
    }
}
