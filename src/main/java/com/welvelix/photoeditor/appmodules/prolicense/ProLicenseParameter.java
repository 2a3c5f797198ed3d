/*
 * Carries what a pro-license page needs: a context, a banner type, a media string, a night-mode
 * flag and an SKU load type, all read through getters.
 */
package com.welvelix.photoeditor.appmodules.prolicense;

import android.content.Context;

import com.welvelix.photoeditor.main.model.ProLicenseLoadSkuType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;

public class ProLicenseParameter {
    private final Context context;
    private final ProLicenseBannerType bannerType;
    private final String media;
    private final boolean isNightMode;
    private ProLicenseLoadSkuType licenseLoadSkuType;

    public ProLicenseParameter(Context context, ProLicenseBannerType bannerType, String media, boolean isNightMode,
                               ProLicenseLoadSkuType licenseLoadSkuType) {
        this.licenseLoadSkuType = ProLicenseLoadSkuType.Normal;
        this.context = context;
        this.bannerType = bannerType;
        this.media = media;
        this.isNightMode = isNightMode;
        // This later assignment replaces the Normal set at the start, so the argument alone
        // decides the stored load type.
        this.licenseLoadSkuType = licenseLoadSkuType;
    }

    /**
     * Shorter form for callers with no special SKU handling; it passes Normal as the load type.
     */
    public ProLicenseParameter(Context context, ProLicenseBannerType bannerType, String media, boolean isNightMode) {
        this(context, bannerType, media, isNightMode, ProLicenseLoadSkuType.Normal);
    }

    public Context getContext() {
        return context;
    }

    public ProLicenseBannerType getBannerType() {
        return bannerType;
    }

    public String getMedia() {
        return media;
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    public ProLicenseLoadSkuType getLicenseLoadSkuType() {
        return licenseLoadSkuType;
    }
}
