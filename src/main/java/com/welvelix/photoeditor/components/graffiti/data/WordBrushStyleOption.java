/*
 * Describes one immutable text-brush style preset: a display name, a font family chosen by one of
 * the FONT_ constants, a bold flag, letter spacing and an offset along the drawing path.
 * defaultOptions builds the standard set of presets.
 */
package com.welvelix.photoeditor.components.graffiti.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字笔刷可调选项集合。
 */
public class WordBrushStyleOption {
    /**
     * Values stored in fontType; the presets use only these three.
     */
    public static final int FONT_SANS = 0;
    public static final int FONT_SERIF = 1;
    public static final int FONT_MONOSPACE = 2;

    private final String name;
    private final int fontType;
    private final boolean bold;
    private final float letterSpacing;
    private final float pathOffset;

    public WordBrushStyleOption(String name, int fontType, boolean bold,
                                float letterSpacing, float pathOffset) {
        this.name = name;
        this.fontType = fontType;
        this.bold = bold;
        this.letterSpacing = letterSpacing;
        this.pathOffset = pathOffset;
    }

    public String getName() {
        return name;
    }

    public int getFontType() {
        return fontType;
    }

    public boolean isBold() {
        return bold;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public float getPathOffset() {
        return pathOffset;
    }

    /**
     * Returns a new mutable list on each call, so a caller may change it without affecting later
     * calls. The presets come in a fixed order, with letter spacing running from 0 up to 0.12.
     */
    public static List<WordBrushStyleOption> defaultOptions() {
        List<WordBrushStyleOption> list = new ArrayList<>();
        list.add(new WordBrushStyleOption("默认", FONT_SANS, false, 0f, 0f));
        list.add(new WordBrushStyleOption("加粗", FONT_SANS, true, 0f, 0f));
        list.add(new WordBrushStyleOption("衬线", FONT_SERIF, false, 0.02f, 0f));
        list.add(new WordBrushStyleOption("等宽", FONT_MONOSPACE, false, 0.05f, 0f));
        list.add(new WordBrushStyleOption("宽距", FONT_SANS, false, 0.12f, 0f));
        // These last two presets differ only in path offset, -8 and 8, mirroring each other around
        // zero.
        list.add(new WordBrushStyleOption("上移", FONT_SANS, false, 0.02f, -8f));
        list.add(new WordBrushStyleOption("下移", FONT_SANS, false, 0.02f, 8f));
        return list;
    }
}
