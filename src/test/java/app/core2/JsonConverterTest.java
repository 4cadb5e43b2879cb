/*
 * Checks that JsonConverter.toMap turns a JSONObject into plain Java maps and lists, at any depth,
 * and that isEmpty tells an object with keys from one without.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {

    @Test
    public void nestedObjectsAndArraysBecomeMapsAndLists() throws Exception {
        // Arrays nested inside arrays, and objects inside arrays, are converted as well, not only
        // the top level.
        Map<String, Object> map = JsonConverter.toMap(new JSONObject("{\"a\":1,\"o\":{\"b\":\"x\"},\"l\":[1,[2],{\"c\":true}]}"));
        assertEquals(1, map.get("a"));
        assertEquals("x", ((Map<?, ?>) map.get("o")).get("b"));
        List<?> list = (List<?>) map.get("l");
        assertEquals(1, list.get(0));
        assertEquals(Arrays.asList(2), list.get(1));
        assertEquals(true, ((Map<?, ?>) list.get(2)).get("c"));
        // A null input gives null instead of an empty map.
        assertNull(JsonConverter.toMap(null));
        assertTrue(JsonConverter.isEmpty(new JSONObject()));
        assertFalse(JsonConverter.isEmpty(new JSONObject("{\"a\":1}")));
    }
}
