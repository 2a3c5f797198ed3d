package com.welvelix.common.permissionguide;

import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.permissionutil.VivoPermissionUtil;

public final class PermissionGuideThLogRegister {

    /**
     * Registers the encoded ThLog tag names of the permission guide classes that log through
     * fromClass.
     */
    public static void register() {
        ThLog.addClassEncryptedTagNameMap(VivoPermissionUtil.class, "3106190B0F02040A061C17360818321B0608");
    }
}
