/*
 * Builds a sort key one character at a time. ASCII characters stay as they are. Any other
 * character is encoded in GB2312, and its two-byte code is looked up among the letter starts.
 * getSelling only joins the per-character results, and the shared instance keeps no state beyond
 * constant tables.
 */
package com.selleto.communicate.group.utils;

import java.io.UnsupportedEncodingException;

/**
 * Spells names for sorting and search: a common Chinese character (GB2312 level 1) gives the
 * initial of its pinyin in lower case, other characters stay as they are.
 */
public class CharacterParser {

    /**
     * First GB2312 code of each initial, a to z (i, u and v start no pinyin).
     */
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCDDA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1};
    private static final int END = 0xD7FA;

    private static CharacterParser sInstance = new CharacterParser();

    public static CharacterParser getInstance() {
        return sInstance;
    }

    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        if (chs == null) {
            return "";
        }
        for (char c : chs.toCharArray()) {
            sb.append(spell(c));
        }
        return sb.toString();
    }

    private String spell(char c) {
        if (c < 0x80) {
            return String.valueOf(c);
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(c);
        }
        if (bytes.length < 2) {
            return String.valueOf(c);
        }
        // Joins the two bytes with the high byte first, masking each one because Java bytes are
        // signed.
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < STARTS[0] || code >= END) {
            return String.valueOf(c);
        }
        // Scans from z down for the last start that is not above code. Equal starts make the later
        // letter win: codes from 0xBBF7 give j and never i, and the three equal entries give w.
        for (int i = STARTS.length - 1; i >= 0; i--) {
            if (code >= STARTS[i]) {
                return String.valueOf((char) ('a' + i));
            }
        }
        return String.valueOf(c);
    }
}
