/*
 * Checks ErrorMessages lookups. getMessage maps known codes such as 2 and 20001 to their own
 * messages and gives the message from entry 94 for an unknown code. getMessageOrDefault returns
 * the caller's default only for an unknown code. parseCodeBase and parseCodeHuge return the code
 * they were given when the prefixed form does not parse as a number.
 */
package com.vivo.mobilead.unified.base.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import obfuscation.strings.strings.decode.decode.StringDecoder;
import obfuscation.strings.strings.decode.decode.StringUnpacker;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {

    @Test
    public void mapsCodesToTheirMessagesAndFallsBack() {
        assertEquals(StringUnpacker.decode(new byte[]{}, 180), ErrorMessages.getMessage(2));
        assertEquals(StringDecoder.decode(new byte[]{}, 34), ErrorMessages.getMessage(20001));
        // 12345 has no message of its own. getMessage falls back to entry 94, where
        // getMessageOrDefault below falls back to the caller's "fallback".
        assertEquals(StringUnpacker.decode(new byte[]{}, 94), ErrorMessages.getMessage(12345));
        assertEquals(StringUnpacker.decode(new byte[]{}, 249), ErrorMessages.getMessageOrDefault(5, "fallback"));
        assertEquals("fallback", ErrorMessages.getMessageOrDefault(12345, "fallback"));
    }

    @Test
    public void keepsTheCodeWhenThePrefixedCodeIsNoNumber() {
        // the prefix is a hidden string: its stand-in token is no number
        assertEquals(402, ErrorMessages.parseCodeBase(402));
        // Both parse variants must return the same 402 unchanged.
        assertEquals(402, ErrorMessages.parseCodeHuge(402));
    }
}
