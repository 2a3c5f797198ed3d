/*
 * Enumerates the kinds of home banner, each pairing a lowercase string name with an ARGB color
 * int. AD uses white, and the other six use hex strings parsed when the enum is initialised.
 */
package com.welvelix.photoeditor.main.ui.view.homebanner;

import android.graphics.Color;

public enum BannerType {

    AD("ad", Color.WHITE),
    BACKGROUND("background", Color.parseColor("#FF87AF")),
    POSTER("poster", Color.parseColor("#FFAF00")),
    FONT("font", Color.parseColor("#FFAF00")),
    STICKER("sticker", Color.parseColor("#4E43C2")),
    CUTOUT("cutout", Color.parseColor("#FFAF00")),
    FOTOWEB("fotoweb", Color.parseColor("#FB9B30"));

    /**
     * Separate from Enum.name(): getName returns this string, for example "fotoweb" for FOTOWEB.
     */
    private final String name;
    /**
     * An ARGB int ready for Android color setters.
     */
    private final int color;

    BannerType(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }
}
