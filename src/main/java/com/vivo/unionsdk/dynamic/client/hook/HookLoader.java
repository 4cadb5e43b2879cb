/*
 * Logs the dynamic config, then runs the init's completion task on the UI thread.
 */
package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Applies the dynamic hooks named by the init params, then finishes the init. The project carries no hooks:
 * the config is logged and the init goes on.
 */
public class HookLoader {
    public static void load(Context context, String dynamicConfig, SafetyTask onDone) {
        LOG.d("HookLoader", "dynamic config: " + dynamicConfig);
        // onDone always runs, and always on the UI thread, so the rest of the init goes on there
        // whatever the config holds.
        ThreadUtils.runOnUiThread(onDone);
    }
}
