package com.velvotra.admob;

/**
 * The classes of this package log under plain tags (ThLog.fromClass or createCommonLogger), so
 * there is no encoded tag name to register.
 */
public final class VelvoTraAdmobThLogRegister {
    public static void register() {
    }
}
