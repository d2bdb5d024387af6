/*
 * Holds app-wide constants: fixed identifiers and tokens for external services, plus a mutable
 * static debug flag.
 */
package com.daltavia.app;

public class AppConfig {
    public static final String ALI_APP_ID = "YOUR_ALI_APP_ID";
    public static final String BOMB_APP_ID = "YOUR_BOMB_APP_ID";
    public static final String YTX_APP_KEY = "YOUR_YTX_APP_KEY";
    public static final String YTX_APP_TOKEN = "YOUR_YTX_APP_TOKEN";
    public static boolean debugMode = true;
}
