/*
 * Pins the null-tolerant string helpers: int parsing, emptiness checks, reading values from URLs,
 * joining and splitting id lists, name cutting, line-break replacement and URL encoding.
 */
package com.selleto.lib.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void numbersAndEmptiness() {
        // Spaces around the number are trimmed. Anything that doesn't parse, including null, gives
        // 0.
        assertEquals(12, StringUtils.parseInt(" 12 "));
        assertEquals(0, StringUtils.parseInt(""));
        assertEquals(0, StringUtils.parseInt("12a"));
        assertEquals(0, StringUtils.parseInt(null));
        // An Integer object is accepted as well as a string.
        assertEquals(7, StringUtils.parseInt(Integer.valueOf(7)));
        // Callers test the literal "null" on their own.
        assertTrue(StringUtils.isEmpty(""));
        assertTrue(StringUtils.isEmpty(null));
        assertFalse(StringUtils.isEmpty("null"));
        // A blank string is not empty; only null and "" are.
        assertFalse(StringUtils.isEmpty(" "));
        // Several values: any empty one makes the form incomplete.
        assertTrue(StringUtils.isEmpty("user", ""));
        assertFalse(StringUtils.isEmpty("user", "pwd"));
        // A delta of 0 requires the exact value.
        assertEquals(0.4, Arith.sub(0.5, 0.1), 0);
        assertEquals(1.3, Arith.add(0.3, 1), 0);
    }

    @Test
    public void urlListsAndNames() {
        String url = "http://h.example/a.aspx?BrandModelid=15&zuid=3#top";
        assertEquals(15, StringUtils.parseInt(StringUtils.getValueByNameFromUrl(url, "BrandModelid")));
        // The value ends at "&" or "#", so "3#top" gives "3".
        assertEquals("3", StringUtils.getValueByNameFromUrl(url, "zuid"));
        assertEquals("", StringUtils.getValueByNameFromUrl("a.aspx?userids=&x=1", "userids"));
        // An empty value and a missing name both give "", never null.
        assertEquals("", StringUtils.getValueByNameFromUrl("a.aspx?x=1", "userids"));

        List<String> ids = StringUtils.getList("4,5,6");
        // The returned list can grow, so callers may add ids before joining it back.
        ids.add("7");
        assertEquals("4,5,6,7", StringUtils.listToString(ids));
        assertEquals(0, StringUtils.getList(null).size());
        assertEquals("A，B", StringUtils.listToString(Arrays.asList("A", "B"), '，'));

        // The name is cut at the first space; a name without a space is returned whole.
        assertEquals("花园小区", StringUtils.subJJNameString("花园小区 3-201 张三"));
        assertEquals("花园小区", StringUtils.subJJNameString("花园小区"));
        // Both "\r\n" and "\n" become "<br/>".
        assertEquals("a<br/>b<br/>c", StringUtils.replaceWrap("a\r\nb\nc"));
        // Form encoding: the space becomes "+", and the Chinese character is sent as its UTF-8
        // bytes in percent form.
        assertEquals("%E6%A5%BC+1", StringUtils.URLEncoder("楼 1"));
    }
}
