package com.welvelix.photoeditor.main.utils;

import com.welmero.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji stickers bundled as drawables. Recently used emojis are remembered by their index in
 * this list.
 */
public class DrawableUtils {

    private static final int[] EMOJI_DRAWABLE_IDS = {
            R.drawable.emoji_p001
    };

    public static List<Integer> getEmojiDrawableIdList() {
        List<Integer> list = new ArrayList<>();
        for (int id : EMOJI_DRAWABLE_IDS) {
            list.add(id);
        }
        return list;
    }

    /**
     * Indexes outside the list (e.g. from an older, longer list) are skipped.
     */
    public static List<Integer> getEmojiDrawableIdListByIndex(List<Integer> indexList) {
        List<Integer> list = new ArrayList<>();
        for (Integer index : indexList) {
            if (index != null && index >= 0 && index < EMOJI_DRAWABLE_IDS.length) {
                list.add(EMOJI_DRAWABLE_IDS[index]);
            }
        }
        return list;
    }
}
