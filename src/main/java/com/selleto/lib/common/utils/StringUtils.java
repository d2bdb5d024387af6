/*
 * String helpers for form checks, number parsing, comma lists, URL query lookup and display text,
 * plus two methods that pass through to FileUtils and AppUtils. The text methods accept null and
 * return "", 0, true or an empty list instead of throwing.
 */
package com.selleto.lib.common.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * True if any of the values is null or "" ("null" and blanks are not empty), e.g. for an
     * account and a password both required.
     */
    public static boolean isEmpty(CharSequence... strs) {
        if (strs == null) {
            // A null array, such as from a call with (CharSequence[]) null, counts as empty.
            return true;
        }
        for (CharSequence str : strs) {
            // A blank string has a length, so " " is not empty.
            if (str == null || str.length() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value as an int, trimmed; null, blank or non-numeric text gives 0.
     */
    public static int parseInt(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            // The text is trimmed first, so " 42 " gives 42. A decimal such as "4.5", or a number
            // beyond the int range, fails and gives 0.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Items joined with ",", e.g. [1, 2] gives "1,2".
     */
    public static String listToString(List<?> list) {
        return listToString(list, ',');
    }

    public static String listToString(List<?> list, char separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                // append(Object) writes a null item as "null".
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Splits a "," list into a new modifiable list; null or "" gives an empty list.
     */
    public static List<String> getList(String str) {
        List<String> list = new ArrayList<>();
        if (isEmpty(str)) {
            return list;
        }
        for (String item : str.split(",")) {
            // Blank items are dropped and the rest are trimmed, so "a, ,b," gives [a, b].
            if (item.trim().length() > 0) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /**
     * The value of query parameter name, e.g. "a?x=1&y=2" and "y" give "2"; "" when absent.
     */
    public static String getValueByNameFromUrl(String url, String name) {
        if (isEmpty(url) || isEmpty(name)) {
            return "";
        }
        // Everything after the first '?' is the query. A string without '?' is read as a query
        // itself, such as "x=1".
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        if (query.contains("#")) {
            // Anything after '#' is cut off, so it does not end up in the last value.
            query = query.substring(0, query.indexOf('#'));
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs that have no name or no '='. The first match wins, so "a?y=1&y=2"
            // with "y" gives "1". Values are returned without URL decoding.
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return "";
    }

    /**
     * Line breaks as "<br/>", for text that goes through Html.fromHtml.
     */
    public static String replaceWrap(String str) {
        if (str == null) {
            return "";
        }
        // "\r\n" is replaced first, so a Windows line end becomes one break. Replacing "\n" first
        // would leave a stray "\r" before the break.
        return str.replace("\r\n", "<br/>").replace("\n", "<br/>");
    }

    /**
     * The worksite name without what follows its first space, e.g. "Garden 3-201 Li" gives "Garden".
     */
    public static String subJJNameString(String jjName) {
        if (jjName == null) {
            return "";
        }
        int index = jjName.indexOf(" ");
        // A name with no space is returned whole.
        return index < 0 ? jjName : jjName.substring(0, index);
    }

    /**
     * UTF-8 URL encoding; null gives "".
     */
    public static String URLEncoder(String str) {
        if (str == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, so a space becomes "+" and "a b" gives "a+b".
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch, which returns the text
            // unencoded, is not reached in practice.
            return str;
        }
    }

    public static String encodeBase64File(String path) {
        return FileUtils.encodeBase64File(path);
    }

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }
}
