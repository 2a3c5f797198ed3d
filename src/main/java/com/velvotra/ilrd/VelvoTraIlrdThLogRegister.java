/*
 * Registers five classes with ThLog, each paired with an already-encoded tag-name string, by
 * calling ThLog.addClassEncryptedTagNameMap once per class inside the static register method.
 */
package com.velvotra.ilrd;

import com.welvelix.common.ThLog;

public final class VelvoTraIlrdThLogRegister {
    public static void register() {
ThLog.addClassEncryptedTagNameMap(AROEventDelegate.class, "263D2021290218132B0A083A0017130A");
ThLog.addClassEncryptedTagNameMap(Taichi3Delegate.class, "330E0607370E45230A030138060202");
ThLog.addClassEncryptedTagNameMap(Taichi5Delegate.class, "330E0607370E43230A030138060202");
ThLog.addClassEncryptedTagNameMap(ILRDReporter.class, "2E233D200D0206081D1B012D");
ThLog.addClassEncryptedTagNameMap(Taichi4Delegate.class, "330E0607370E42230A030138060202");
    }
}
