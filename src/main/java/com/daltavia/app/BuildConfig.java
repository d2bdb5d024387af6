package com.daltavia.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "com.daltavia.app";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "arm";

  public static final int VERSION_CODE = 178;

  public static final String VERSION_NAME = "178";
}
