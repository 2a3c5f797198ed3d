package com.google.ads.mediation.thgoogleadmanager;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "com.google.ads.mediation.thgoogleadmanager";
    public static final String BUILD_TYPE = "release";
    public static final String GAM_SDK_VERSION_NAME = "24.9.0";
    public static final String GAM_ADAPTER_VERSION_NAME = "24.9.0.0";
}
