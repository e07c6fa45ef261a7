package com.galsania;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.galsania";
    public static final String BUILD_TYPE = "release";

    // Field from build type: release
    public static final String APPID = "YOUR_APP_ID";
    // Field from default config.
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
