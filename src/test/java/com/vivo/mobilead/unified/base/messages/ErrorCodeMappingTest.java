/*
 * Checks that each resolve method of CodeMessages returns its code unchanged, and that message
 * lookup gives back the caller's default when a code has no text of its own.
 */
package com.vivo.mobilead.unified.base.messages;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Error code mapping. The code prefixes and message texts are hidden (empty here): codes keep their value
 * and the known codes have no text, so the caller's default message is used.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorCodeMappingTest {

    @Test
    public void codesKeepTheirValueWithoutTheHiddenPrefixes() {
        assertEquals(402116, CodeMessages.resolveCode(402116));
        assertEquals(40214, CodeMessages.resolveAdCode(40214));
        assertEquals(3, CodeMessages.resolveSdkCode(3));
        assertEquals(-1, CodeMessages.resolveNetCode(-1));
        assertEquals(20001, CodeMessages.resolveFormCode(20001));
    }

    @Test
    public void messagesFallBackToTheDefault() {
        // Known code 20001 and unknown code 99 both fall through to the supplied default, so each
        // call returns that default string as given.
        assertEquals("no ad", CodeMessages.getMessageOrDefault(20001, "no ad"));
        assertEquals("x", CodeMessages.getMessageOrDefault(99, "x"));
        // With no default to fall back on, a code with no text yields an empty string rather than
        // null.
        assertEquals("", CodeMessages.getMessage(2));
    }
}
