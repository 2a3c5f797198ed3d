package com.minebex.editor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "photoeditor.minebex.ai.editor.galmerix";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "global";
  public static final int VERSION_CODE = 1725;
  public static final String VERSION_NAME = "1.7.25";
  // Fields from build type: release
  public static final long BUILD_TIME = 1760150508137L;
}
