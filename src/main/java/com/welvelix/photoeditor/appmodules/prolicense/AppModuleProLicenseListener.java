/*
 * Opens the paid-license screens from one shared parameter object. Each method defaults to a
 * no-op, so a page an app does not support simply does nothing.
 */
package com.welvelix.photoeditor.appmodules.prolicense;

/**
 * 付费界面
 */
public interface AppModuleProLicenseListener {

    default void openProLicensePage(ProLicenseParameter proLicenseParameter) {

    }

    default void openSingleProLicensePage(ProLicenseParameter proLicenseParameter) {

    }

    default void openProPromotionPage(ProLicenseParameter proLicenseParameter) {

    }
}
