/*
 * Creates module classes named in a key-to-class-name map, hands them to the shared registry, and
 * then starts every registered module. An entry is skipped when its key is empty, its key lacks
 * the decrypted prefix, or it maps to an empty class name.
 */
package com.vivo.unionsdk.module.load;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ModuleLoader {

    public static void loadModules(Context context, Map<String, String> modules) {
        for (String moduleKey : modules.keySet()) {  // 可能有多个模块的key
            if (TextUtils.isEmpty(moduleKey)
                    || !moduleKey.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 23))) {
                continue;
            }

            String className = modules.get(moduleKey);
            if (TextUtils.isEmpty(className)) {
                continue;
            }
            Module module = null;
            try {
                // Reflection needs an accessible no-argument constructor. A class that is not a
                // Module fails the cast and lands in the catch, just like a missing class.
                module = (Module) Class.forName(className).newInstance();
            } catch (Exception e) {
                // A failed class is logged and reported as non-fatal, and the loop moves on to the
                // next entry.
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 117) + className + Base64DecryptUtils.decrypt(new byte[]{}, 231);
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 129), msg, e);

                StabilityMonitor.getInstance().report(e, false);
            }

            if (module != null) {
                ModuleRegistry.getInstance().addModule(module);
            }
        }

        // Starting happens once, after the loop, and covers the whole registry, so modules added
        // by an earlier call are started again.
        ModuleRegistry.getInstance().startModules(context);
    }
}
