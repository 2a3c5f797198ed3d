/*
 * Holds int codes used to tell requests apart in the photo editor. Small values 1 to 4 identify
 * content kinds, and the 0x100 and 0x200 groups hold cutout and poster codes. Any new code must
 * not reuse a value that the same handler already checks.
 */
package com.welvelix.photoeditor.common;

public class RequestCode {
    public static final int KEY_REQUEST_CODE_STICKER = 1;
    public static final int KEY_REQUEST_CODE_BACKGROUND = 2;
    public static final int KEY_REQUEST_CODE_FONT = 3;
    public static final int KEY_REQUEST_CODE_FILTERS = 4;


    /**
     * 0x6000 is 24576 in decimal.
     */
    public static final int REQUEST_CODE_PICK_FONT = 0x6000;

    public static final int KEY_FUNC_CUTOUT = 0x100;
    public static final int KEY_REQUEST_CODE_STICKER_CUT = 0x105;
    public static final int KEY_REQUEST_CODE_CUT_PRE = 0x104;
    public static final int KEY_REQUEST_CODE_REMOVE = 0x106;
    // Poster
    public static final int KEY_REQUEST_CODE_SHOW_MORE_LAYOUTS = 0x200;
    public static final int KEY_REQUEST_CODE_CHANGE_BACKGROUND = 0x201;
    public static final int KEY_REQUEST_CODE_ADD_FLOAT_PHOTO = 0x202;
    /**
     * 0x304 is 772, outside the 0x200 poster block above even though it belongs to poster.
     */
    public static final int KEY_REQUEST_CODE_POSTER = 0x304;

    /**
     * Hexadecimal: 0x25 is 37, not 25.
     */
    public static final int KEY_REQUEST_CODE_ONLINE_IMAGE = 0x25;

    public static final int KEY_REQUEST_CODE_CUT_ADJUST_AGAIN= 0x206;
}
