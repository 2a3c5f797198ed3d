/*
 * Opens pro-license upgrade screens through the AppModuleProLicenseListener that AppModuleUtils
 * supplies. When it supplies null, every method here does nothing. Each openProLicensePage
 * overload funnels into the five-argument form, filling in ENHANCE as the banner type, false for
 * openPage and Normal as the SKU type wherever the caller gives none. The single-license and
 * promotion methods build a four-argument ProLicenseParameter with openPage false and call their
 * own listener methods.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;

import com.welvelix.photoeditor.appmodules.prolicense.AppModuleProLicenseListener;
import com.welvelix.photoeditor.appmodules.prolicense.ProLicenseParameter;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.main.model.ProLicenseLoadSkuType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;

public class ShowProLicenseUpgradeUtils {

    /**
     * The from value is passed unchanged into the parameter.
     */
    public static void openProLicensePage(Context context, String from) {
        openProLicensePage(context, ProLicenseBannerType.ENHANCE, from);
    }

    /**
     * The only overload that chooses the SKU type without a banner type; openPage is false.
     */
    public static void openProLicensePage(Context context, String from, ProLicenseLoadSkuType loadSkuType) {
        openProLicensePage(context, ProLicenseBannerType.ENHANCE, from, false, loadSkuType);
    }

    public static void openProLicensePage(Context context, String from, boolean openPage) {
        openProLicensePage(context, ProLicenseBannerType.ENHANCE, from, openPage);
    }

    public static void openProLicensePage(Context context, ProLicenseBannerType proLicenseBannerType, String from) {
        openProLicensePage(context, proLicenseBannerType, from, false);
    }

    public static void openProLicensePage(Context context, ProLicenseBannerType proLicenseBannerType, String from, boolean openPage) {
        openProLicensePage(context, proLicenseBannerType, from, openPage, ProLicenseLoadSkuType.Normal);
    }

    /**
     * The listener is looked up fresh on each call, so a listener registered after startup is
     * still used.
     */
    public static void openProLicensePage(Context context, ProLicenseBannerType proLicenseBannerType, String from, boolean openPage, ProLicenseLoadSkuType loadSkuType) {
        AppModuleProLicenseListener proLicenseListener = AppModuleUtils.getAppModuleProLicenseListener();
        if (proLicenseListener != null) {
            proLicenseListener.openProLicensePage(new ProLicenseParameter(context, proLicenseBannerType, from, openPage, loadSkuType));
        }
    }

    /**
     * Takes no openPage or SKU type; openPage is always false here.
     */
    public static void openSingleProLicensePage(Context context, ProLicenseBannerType proLicenseBannerType, String from) {
        AppModuleProLicenseListener proLicenseListener = AppModuleUtils.getAppModuleProLicenseListener();
        if (proLicenseListener != null) {
            proLicenseListener.openSingleProLicensePage(new ProLicenseParameter(context, proLicenseBannerType, from, false));
        }
    }

    /**
     * Same as the form above, with the banner type fixed to ENHANCE.
     */
    public static void openSingleProLicensePage(Context context, String from) {
        AppModuleProLicenseListener proLicenseListener = AppModuleUtils.getAppModuleProLicenseListener();
        if (proLicenseListener != null) {
            proLicenseListener.openSingleProLicensePage(new ProLicenseParameter(context, ProLicenseBannerType.ENHANCE, from, false));
        }
    }


    /**
     * Promotion page with the ENHANCE banner type and openPage false.
     */
    public static void openProPromotionPage(Context context, String from) {
        AppModuleProLicenseListener proLicenseListener = AppModuleUtils.getAppModuleProLicenseListener();
        if (proLicenseListener != null) {
            proLicenseListener.openProPromotionPage(new ProLicenseParameter(context, ProLicenseBannerType.ENHANCE, from, false));
        }
    }
}
