package com.alsatia.feedback;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.alsatia.feedback";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10001;
  public static final String VERSION_NAME = "1.0.1";
  // Fields from default config.
  public static final boolean TEST_MODE = false;
}
