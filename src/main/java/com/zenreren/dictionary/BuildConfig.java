package com.zenreren.dictionary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.zenreren.dictionary";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "5.2.89";

  public static final int VERSION_CODE = 363;
}
