/*
 * Fixes which phone numbers and names the forms accept.
 */
package com.selleto.lib.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormValidationUtilsTest {

    @Test
    public void mobileNumbersAndNames() {
        // Both 11-digit numbers pass. The one whose second digit is 2 fails, as do inputs of 10 or
        // 12 digits, a letter, a leading space, empty and null.
        assertTrue(FormValidationUtils.isMobile("13800138000"));
        assertTrue(FormValidationUtils.isMobile("19912345678"));
        assertFalse(FormValidationUtils.isMobile("12800138000"));
        assertFalse(FormValidationUtils.isMobile("1380013800"));
        assertFalse(FormValidationUtils.isMobile("138001380001"));
        assertFalse(FormValidationUtils.isMobile("1380013800a"));
        assertFalse(FormValidationUtils.isMobile(" 13800138000"));
        assertFalse(FormValidationUtils.isMobile(""));
        assertFalse(FormValidationUtils.isMobile(null));

        // Chinese and Latin letters, spaces and digits count as plain; "!", the full-width comma
        // and "@" are reported as special characters.
        assertFalse(FormValidationUtils.isIncludeCharacter("张三"));
        assertFalse(FormValidationUtils.isIncludeCharacter("Li Lei2"));
        assertTrue(FormValidationUtils.isIncludeCharacter("张三!"));
        assertTrue(FormValidationUtils.isIncludeCharacter("张三，李四"));
        assertTrue(FormValidationUtils.isIncludeCharacter("a@b"));
    }
}
