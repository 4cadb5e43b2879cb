/*
 * Tests PrefsUtils as a typed wrapper over SharedPreferences: put stores by the runtime type of
 * the value, get picks the reader from the type of the default, and remove, clear, contains and
 * getAll manage the stored keys.
 */
package com.galdavik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilsStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachValueTypeIsStoredAndReadBack() {
        PrefsUtils.put(context, "s", "text");
        PrefsUtils.put(context, "i", 7);
        PrefsUtils.put(context, "b", true);
        PrefsUtils.put(context, "f", 1.5f);
        // 1 shifted left by 40 needs more than 32 bits, so it is stored and read as a long.
        PrefsUtils.put(context, "l", 1L << 40);
        // A value of another type is stored by its toString, so it reads back as the string other.
        PrefsUtils.put(context, "o", new StringBuilder("other"));

        assertEquals("text", PrefsUtils.get(context, "s", ""));
        assertEquals(7, PrefsUtils.get(context, "i", 0));
        assertEquals(true, PrefsUtils.get(context, "b", false));
        assertEquals(1.5f, PrefsUtils.get(context, "f", 0f));
        assertEquals(1L << 40, PrefsUtils.get(context, "l", 0L));
        assertEquals("other", PrefsUtils.get(context, "o", ""));
        // Each of the six puts adds one key.
        assertEquals(6, PrefsUtils.getAll(context).size());
    }

    @Test
    public void missingKeysGiveTheDefaultAndAnUnknownDefaultTypeGivesNull() {
        // An absent key returns the given default unchanged.
        assertEquals(3L, PrefsUtils.get(context, "absent", 3L));
        PrefsUtils.put(context, "x", "y");
        // A default whose type has no reader gives null, even though the key exists.
        assertNull(PrefsUtils.get(context, "x", new Object()));
    }

    @Test
    public void removeAndClearDropStoredValues() {
        PrefsUtils.put(context, "a", 1);
        PrefsUtils.put(context, "b", 2);
        PrefsUtils.remove(context, "a");
        assertFalse(PrefsUtils.contains(context, "a"));
        assertTrue(PrefsUtils.contains(context, "b"));

        // clear removes every key, so getAll is empty afterwards.
        PrefsUtils.clear(context);
        assertFalse(PrefsUtils.contains(context, "b"));
        assertTrue(PrefsUtils.getAll(context).isEmpty());
    }
}
