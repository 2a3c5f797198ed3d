package com.welvelix.common;

import com.welvelix.common.runtimepermissionguide.business.RuntimePermissionHelper;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;
import com.welvelix.common.util.Ping;

public final class CoreLibThLogRegister {

    /**
     * Registers the encoded ThLog tag names of the framework classes that log through fromClass.
     */
    public static void register() {
        ThLog.addClassEncryptedTagNameMap(Ping.class, "37060103");
        ThLog.addClassEncryptedTagNameMap(RuntimePermissionGuideActivity.class, "351A0110360A13370A1D093614050E0001232A0E12022E0C1036111F1316");
        ThLog.addClassEncryptedTagNameMap(RuntimePermissionHelper.class, "351A0110360A13370A1D093614050E00012C3A0B06021D");
    }
}
