/*
 * Supplies the secondary-cache lookup for MemoryOnlyBitmapLoader. Keys present in the given map
 * are turned into a URL, and the bitmap is then decoded through BitmapUtils.getBitmapByCacheUrl.
 */
package com.welvelix.photoeditor.ai.aifilter.loader;

import android.graphics.Bitmap;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.lru.BaseBitmapCache;
import com.welvelix.photoeditor.lru.MemoryOnlyBitmapLoader;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.Map;

public class AIFilterBitmapLoader extends MemoryOnlyBitmapLoader {
    private final Map<String, String> mUrlMap;

    public AIFilterBitmapLoader(BaseBitmapCache memoryCache, Map<String, String> urlMap) {
        super(memoryCache);
        mUrlMap = urlMap;
    }

    @Override
    protected Bitmap loadFromSecondaryCache(String key) {
        // A null map, or a key that is not in it, yields null.
        if (mUrlMap != null && mUrlMap.containsKey(key)) {
            String url = mUrlMap.get(key);
            return BitmapUtils.getBitmapByCacheUrl(AppContext.get(), url);
        }
        return null;
    }
}
