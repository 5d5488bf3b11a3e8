package com.alsalin.TotalClash;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alsalin.TotalClash";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavorUnionPublish";
  public static final int VERSION_CODE = 13267;
  public static final String VERSION_NAME = "0.3.0";
}
