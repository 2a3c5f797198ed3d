package com.velvotra.core;

/**
 * The classes of this package log under plain tags (ThLog.fromClass or createCommonLogger), so
 * there is no encoded tag name to register.
 */
public final class VelvoTraCoreThLogRegister {
    public static void register() {
    }
}
