/*
 * When register is called, it registers an encoded log tag name for AROEventDelegate with ThLog.
 */
package com.velvotra.events;

import com.welvelix.common.ThLog;

public final class VelvoTraEventsThLogRegister {

    public static void register() {
        ThLog.addClassEncryptedTagNameMap(AROEventDelegate.class, "263D2021290218132B0A083A0017130A");
    }
}
