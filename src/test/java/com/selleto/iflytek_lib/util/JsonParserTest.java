/*
 * Checks that the result parser joins, in order, the w of the first cw candidate in each ws entry
 * and ignores later candidates. Text that is not JSON gives an empty string instead of an
 * exception.
 */
package com.selleto.iflytek_lib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void theFirstCandidateOfEachWordIsJoinedAndBadJsonGivesNothing() {
        String json = "{\"sn\":1,\"ls\":true,\"ws\":[{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":\"今天\"},{\"sc\":0,\"w\":\"金天\"}]},"
                + "{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":\"验收\"}]},{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":\"。\"}]}]}";
        assertEquals("今天验收。", JsonParser.parseIatResult(json));
        assertEquals("", JsonParser.parseIatResult("oops"));
    }
}
