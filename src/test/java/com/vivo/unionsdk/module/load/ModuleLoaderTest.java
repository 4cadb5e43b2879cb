/*
 * Checks that ModuleLoader.loadModules creates each init-param value as a Module by its class name
 * and starts it with the given context. A name with no class behind it must not stop later
 * entries.
 */
package com.vivo.unionsdk.module.load;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** Extension modules named in the init params are built and started; a name that is no class is skipped. */
@RunWith(RobolectricTestRunner.class)
public class ModuleLoaderTest {
    /**
     * Static because the loader makes the instance, so only the context it recorded comes back to
     * the test.
     */
    static Context started;

    public static class RecordingModule implements Module {
        @Override
        public void start(Context context) {
            started = context;
        }
    }

    @Test
    public void namedModuleIsStartedWithTheContext() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> params = new LinkedHashMap<>();
        // Insertion order puts the missing class first, so the recording module starts only if
        // that failure is passed over.
        params.put("module.missing", "no.such.Module");
        params.put("module.recording", RecordingModule.class.getName());
        ModuleLoader.loadModules(app, params);
        assertSame(app, started);
    }
}
