/*
 * Lists the filters offered in the edit toolbar, each pairing a preview drawable with a label, a
 * preset adjust value and a pro flag. The label comes from one of two sources: NO_FILTER uses a
 * string resource id and every other entry a literal name, so a caller must check which of
 * getTextRes and getTextName is filled. Entries with no preset strength carry 0, while others
 * carry a number such as 48 for GAMMA. All values are fixed once the constants are constructed.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import com.welmero.photoeditor.R;

/**
 * 可选的滤镜种类
 */
public enum FilterType {

    /**
     * NO_FILTER is the only entry labelled by a string resource, so its textName stays null.
     */
    NO_FILTER(R.drawable.filter_original, R.string.original, 0),

    /**
     * These lookup entries go through the three-argument constructor, so they are non-pro with an
     * adjust value of 0.
     */
    LOOKUP_BS01(R.drawable.filter_bs01_lookup_bright, "BRIGHT", 0),
    LOOKUP_BS02(R.drawable.filter_bs02_lookup_warm, "WARM", 0),
    LOOKUP_BS03(R.drawable.filter_bs03_lookup_cool, "COOl", 0),
    LOOKUP_BS04(R.drawable.filter_bs04_lookup_dramatic, "DRAMATIC", 0),
    LOOKUP_BS05(R.drawable.filter_bs05_lookup_dramatic_warm, "DM-WARM", 0),
    LOOKUP_BS06(R.drawable.filter_bs06_lookup_dramatic_cool, "DM-COOl", 0),
    LOOKUP_BS07(R.drawable.filter_bs07_lookup_moon, "MOON", 0),
    LOOKUP_BS08(R.drawable.filter_bs08_lookup_silver_tone, "SILVER", 0),
    LOOKUP_BS09(R.drawable.filter_bs09_lookup_noir, "NOIR", 0),

    // 48
    GAMMA(R.drawable.filter_mk01_gamma_48, "MK01",48),
    // 64
    CONTRAST(R.drawable.filter_mk02_contrast_64, "MK02",64),
    // 47
    POSTERIZE(R.drawable.filter_mk03_posterize_47, "MK03",47),
    // 44
    WHITE_BALANCE(R.drawable.filter_mk04_white_balance_44, "MK04", 44,true),
    // 20
    SATURATION(R.drawable.filter_mk05_saturation_20, "MK05", 20,true),
    // 27
    SEPIA(R.drawable.filter_mk06_sepia_27, "MK06", 27,true),

    LOOKUP_AMATORKA(R.drawable.filter_og01_lookup_amatorka, "OG01", 0),
    BLEND_CHROMA_KEY(R.drawable.filter_og02_blend_chroma_key, "OG02", 0),
    BLEND_LIGHTEN(R.drawable.filter_og03_blend_lighten, "OG03", 0),
    BLEND_OVERLAY(R.drawable.filter_og04_blend_overlay, "OG04", 0),
    BLEND_EXCLUSION(R.drawable.filter_og05_blend_exclusion, "OG05", 0),
    BLEND_SCREEN(R.drawable.filter_og06_blend_screen, "OG06", 0),
    /**
     * Passing true as the fourth argument marks an entry as pro; entries without it get false from
     * the shorter constructors.
     */
    LOOKUP_FD1(R.drawable.filter_fd01_lookup,  "FD01", 0,true),
    LOOKUP_FD2(R.drawable.filter_fd02_lookup,  "FD02", 0,true),
    LOOKUP_FD3(R.drawable.filter_fd03_lookup,  "FD03", 0,true),
    LOOKUP_FD4(R.drawable.filter_fd04_lookup,  "FD04", 0,true),
    LOOKUP_FD5(R.drawable.filter_fd05_lookup,  "FD05", 0,true),

    // 50
    BILATERAL_BLUR(R.drawable.filter_hs01_bilateral_blur_50, "HS01", 50),
    // 63
    VIBRANCE(R.drawable.filter_hs02_vibrance_63, "HS02", 63),
    // 60
    BULGE_DISTORTION(R.drawable.filter_hs03_bulge_distortion_60, "HS03", 60),
    // 80
    GAUSSIAN_BLUR(R.drawable.filter_hs04_gaussian_blur_80, "HS04", 80),
    // 10
    PIXELATION(R.drawable.filter_hs05_pixelation_10, "HS05", 10),
    /**
     * ZOOM_BLUR carries 0, unlike the other HS entries, so it has no preset adjust value.
     */
    ZOOM_BLUR(R.drawable.filter_hs06_zoom_blur, "HS06", 0),

    // 20
    TOON(R.drawable.filter_dw01_toon_20, "DW01", 20),
    BLEND_ADD(R.drawable.filter_dw03_blend_add, "DW03", 0),
    BLEND_COLOR(R.drawable.filter_dw04_blend_color, "DW04", 0),
    SKETCH(R.drawable.filter_dw05_sketch, "DW05", 0),
    CGA_COLORSPACE(R.drawable.filter_dw06_cga_color_space, "DW06", 0);

    /**
     * Only textRes is assigned here, so textName stays null for entries built this way.
     */
    FilterType(int imageRes, int textRes, int adjustValue, boolean isProResource) {
        this.imageRes = imageRes;
        this.textRes = textRes;
        this.adjustValue = adjustValue;
        this.isProResource = isProResource;
    }

    /**
     * Only textName is assigned here, so textRes keeps its default of 0.
     */
    FilterType(int imageRes, String textName, int adjustValue, boolean isProResource) {
        this.imageRes = imageRes;
        this.textName = textName;
        this.adjustValue = adjustValue;
        this.isProResource = isProResource;
    }

    /**
     * Both short constructors delegate with isProResource set to false.
     */
    FilterType(int imageRes, int textRes, int adjustValue) {
        this(imageRes, textRes, adjustValue, false);
    }

    FilterType(int imageRes, String textName, int adjustValue) {
        this(imageRes, textName, adjustValue, false);
    }

    private final int imageRes;
    /**
     * textRes and textName are not final because each constructor assigns only one of them.
     */
    private int textRes;
    private String textName;
    private final int adjustValue;
    private final boolean isProResource;

    public int getImageRes() {
        return imageRes;
    }

    /**
     * Returns 0 for every entry built with a literal name.
     */
    public int getTextRes() {
        return textRes;
    }

    /**
     * Returns null for NO_FILTER, the one entry built with a resource id.
     */
    public String getTextName() {
        return textName;
    }

    public int getAdjustValue() {
        return adjustValue;
    }

    public boolean isProResource() {
        return isProResource;
    }
}
