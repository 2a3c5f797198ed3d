package com.galmerix.editor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "photoeditor.minebex.ai.editor.galmerix";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "global";
  public static final int VERSION_CODE = 1915;
  public static final String VERSION_NAME = "1.9.15";
  public static final long BUILD_TIME = 1784007700160L;
}
