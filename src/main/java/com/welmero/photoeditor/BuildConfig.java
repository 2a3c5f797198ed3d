package com.welmero.photoeditor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.welmero.photoeditor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "global";
  public static final long BUILD_TIME = 1784007700393L;
}
