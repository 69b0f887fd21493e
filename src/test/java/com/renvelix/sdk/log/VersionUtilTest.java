/*
 * Checks two helpers of VersionUtil. isVersionAtLeast compares the second dotted version against
 * the first part by part as numbers. validateIdCard returns an empty string for an ID number it
 * accepts and a non-empty message for one it rejects.
 */
package com.renvelix.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionUtilTest {

    @Test
    public void versionsCompareByNumberPartByPart() {
        // The first argument is the lower bound, and the result is true when the second argument
        // reaches it.
        assertTrue(VersionUtil.isVersionAtLeast("1.5.1", "1.5.2"));
        assertTrue(VersionUtil.isVersionAtLeast("1.5.1", "1.5.1"));
        // Parts are compared as numbers: 10 beats 5, where a string comparison of "10" against "5"
        // would put it first.
        assertTrue(VersionUtil.isVersionAtLeast("1.5.1", "1.10.0"));
        // A missing part counts as zero, so "1.5" and "1.5.0" are equal and the check passes.
        assertTrue(VersionUtil.isVersionAtLeast("1.5", "1.5.0"));
        assertTrue(VersionUtil.isVersionAtLeast("1.5.1", "2.0"));
        assertFalse(VersionUtil.isVersionAtLeast("1.5.1", "1.5.0"));
        // Read the other way round, "1.5" is "1.5.0", which is below "1.5.1".
        assertFalse(VersionUtil.isVersionAtLeast("1.5.1", "1.5"));
        assertFalse(VersionUtil.isVersionAtLeast("1.5.1", "1.4.9"));
    }

    @Test
    public void idCardNeeds18CharsARealPastBirthDateAndTheCheckDigit() {
        // The empty string means valid, and the final check character may be an upper- or
        // lower-case X.
        assertEquals("", VersionUtil.validateIdCard("11010519491231002X"));
        assertEquals("", VersionUtil.validateIdCard("11010519491231002x"));
        // A 29 February birth date is accepted in a leap year.
        assertEquals("", VersionUtil.validateIdCard("440304200002291236"));

        // Null and empty input both get the same prompt message instead of a format error.
        assertEquals("请输入身份证号", VersionUtil.validateIdCard(""));
        assertEquals("请输入身份证号", VersionUtil.validateIdCard(null));
        String[] invalid = {
                "11010519491231002",    // 17 characters
                "1101051949123100201",  // 19 characters
                "11010519491231002A",   // last character neither digit nor X
                "1101051949X231002X",   // X inside
                "110105194912310021",   // check digit should be X
                "440304199902301238",   // 30 February, check digit right
                "440304199913011236",   // month 13, check digit right
                "110105209901010012",   // born in 2099
        };
        // Only non-emptiness is checked, because each case may fail with a different message and
        // the test does not pin those messages down.
        for (String id : invalid) {
            assertFalse(id, VersionUtil.validateIdCard(id).isEmpty());
        }
    }
}
