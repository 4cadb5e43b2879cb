/*
 * Checks that PluginRegistry keeps an account record and its parent only when they are registered
 * for the running app's own package. A sub-account resolves its shown values through that parent.
 * init must come before register and the lookups. Records registered for any other package are
 * dropped, so neither the package lookup nor the id lookup finds them.
 */
package com.vivo.sdkplugin.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountRecordLookupTest {
    /**
     * The title carries the token and the description the name, matching how the assertions read
     * them back.
     */
    private static PluginRecord record(String id, String token, String name) {
        PluginRecord record = new PluginRecord();
        record.setId(id);
        record.setTitle(token);
        record.setDescription(name);
        return record;
    }

    @Test
    public void theAccountOfThisPackageIsFoundAndASubAccountShowsItsParent() {
        Context context = RuntimeEnvironment.getApplication();
        PluginRegistry registry = PluginRegistry.getInstance();
        registry.init(context);
        PluginRecord parent = record("parent-1", "parent-token", "Parent");
        PluginRecord child = record("child-1", "child-token", "child");
        child.setParentId("parent-1");
        // Registered with the parent passed alongside, which also makes the parent findable by its
        // id.
        registry.register(context.getPackageName(), child, parent);

        assertSame(child, registry.findRecordByPackage(context.getPackageName()));
        assertSame(parent, registry.getRecord("parent-1"));
        // A child with a parent id shows the parent's id, token and name; a record without one
        // shows its own id.
        assertEquals("parent-1", child.getDisplayName());
        assertEquals("parent-token", child.resolveTitle());
        assertEquals("Parent", child.resolveDescription());
        assertEquals("child-1", record("child-1", null, null).getDisplayName());
    }

    @Test
    public void anotherPackagesAccountIsNotKept() {
        PluginRegistry registry = PluginRegistry.getInstance();
        registry.init(RuntimeEnvironment.getApplication());
        registry.register("other.game", record("other-1", "t", "n"), null);
        assertNull(registry.findRecordByPackage("other.game"));
        assertNull(registry.getRecord("other-1"));
        // A null package is a miss, not an exception.
        assertNull(registry.findRecordByPackage(null));
    }
}
