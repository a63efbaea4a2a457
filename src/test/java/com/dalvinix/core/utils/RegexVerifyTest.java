/*
 * Checks the three RegexVerify rules by example. checkMobile takes 11 digits starting with 13 or
 * 18 here. checkDate takes year-month-day with or without zero padding. checkString gives true,
 * meaning flagged, for text holding a symbol beyond letters, digits, Chinese characters,
 * underscore and space.
 */
package com.dalvinix.core.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone, birthday and nickname rules of the sign-up and profile screens. */
@RunWith(RobolectricTestRunner.class)
public class RegexVerifyTest {

    @Test
    public void mobileNeedsElevenDigitsWithAMobilePrefix() {
        assertTrue(RegexVerify.checkMobile("13800138000"));
        assertTrue(RegexVerify.checkMobile("18912345678"));
        // Ten digits.
        assertFalse(RegexVerify.checkMobile("1380013800"));
        // Twelve digits.
        assertFalse(RegexVerify.checkMobile("138001380001"));
        // Second digit 2 is not a mobile prefix.
        assertFalse(RegexVerify.checkMobile("12800138000"));
        // Must start with 1.
        assertFalse(RegexVerify.checkMobile("23800138000"));
        assertFalse(RegexVerify.checkMobile("1380013800a"));
    }

    @Test
    public void birthdayMustBeARealYearMonthDay() {
        // The picker writes "Y-M-D" without padding; third-party logins send padded dates.
        assertTrue(RegexVerify.checkDate("1990-1-5"));
        assertTrue(RegexVerify.checkDate("1990-12-31"));
        assertTrue(RegexVerify.checkDate("2004-06-15"));
        // Month 13 is out of range.
        assertFalse(RegexVerify.checkDate("1990-13-1"));
        assertFalse(RegexVerify.checkDate("1990-1-32"));
        assertFalse(RegexVerify.checkDate("--"));
        // Only hyphens separate the parts.
        assertFalse(RegexVerify.checkDate("1990/1/5"));
    }

    @Test
    public void nicknameWithSymbolsIsFlagged() {
        // False means the nickname passes.
        assertFalse(RegexVerify.checkString("张三"));
        assertFalse(RegexVerify.checkString("Tom_Lee 2"));
        assertTrue(RegexVerify.checkString("tom@home"));
        // A full-width exclamation mark counts as a symbol.
        assertTrue(RegexVerify.checkString("你好！"));
        assertTrue(RegexVerify.checkString("a<b>"));
    }
}
