/*
 * Pairs a local cache path with a time string; both fields are package-private.
 */
package com.selleto.communicate.group.chat;

public class ImageCacheBean {
    String LocalCachepath;
    String time;
}
