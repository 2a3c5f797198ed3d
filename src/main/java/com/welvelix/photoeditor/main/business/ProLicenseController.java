package com.welvelix.photoeditor.main.business;

import android.content.Context;

import com.welvelix.license.business.ThinkLicenseController;

/**
 * Tells the app whether the user is Pro. The answer is read from the licence state on every call,
 * so a purchase or a downgrade shows at once.
 */
public class ProLicenseController {

    public static final ProLicenseController gInstance = new ProLicenseController();

    private ProLicenseController() {
    }

    /**
     * The context is taken for the callers' convenience; the licence state is process-wide.
     */
    public static ProLicenseController getInstance(Context context) {
        return gInstance;
    }

    public boolean isPro() {
        return ThinkLicenseController.getInstance().isProLicense();
    }
}
