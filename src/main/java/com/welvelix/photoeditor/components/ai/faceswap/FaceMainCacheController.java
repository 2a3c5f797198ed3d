/*
 * Maps seven fixed remote image URLs to bundled drawable resource ids, so callers can look up a
 * local image for any of those URLs. A single lazily created instance is handed out, but the map
 * itself is static and shared by every caller. The map is empty until init() fills it, so init()
 * must run before getCachePhotos() returns any entries.
 */
package com.welvelix.photoeditor.components.ai.faceswap;

import com.welmero.photoeditor.R;

import java.util.HashMap;
import java.util.Map;

public class FaceMainCacheController {

    /**
     * Each URL is used verbatim as a map key, query string included, so a lookup only matches on
     * the exact same string.
     */
    private static final String MAIN_CACHE_URL_0 = "https://ai-resource-cdn.example/system_data/upload/Nanoid_fbbZZ0IwoDA8ISWfKg3c__10.png";
    private static final String MAIN_CACHE_URL_1 = "https://ai-resource-cdn.example/system_data/upload/Nanoid_3jKPrTCvw5ZnoJEh_uFSt_8.png?x-oss-process=image/resize,h_320,m_lfit";
    private static final String MAIN_CACHE_URL_2 = "https://ai-resource-cdn.example/system_data/upload/Nanoid_1KFohsUnsc3n8Tlpe-MCp_VintageBoy12.png?x-oss-process=image/resize,h_320,m_lfit";
    private static final String MAIN_CACHE_URL_3 = "https://ai-resource-cdn.example/system_data/upload/Nanoid_Va7Unm4a8HKINixpDc3k6_VintageBoy11.png?x-oss-process=image/resize,h_320,m_lfit";
    private static final String MAIN_CACHE_URL_4 = "https://ai-resource-cdn.example/system_data/upload/Nanoid_yOqe1qKaU7cUMchLH0EzP_yearbook8.png?x-oss-process=image/resize,h_320,m_lfit";
    private static final String MAIN_CACHE_URL_5 = "https://ai-resource-cdn.example/system_data/upload/Nanoid_De1BP5btjtgpFdLgtKJWI_yearbook9.png?x-oss-process=image/resize,h_320,m_lfit";
    private static final String MAIN_CACHE_URL_6 = "https://ai-resource-cdn.example/system_data/upload/Nanoid_5MAdrI_147NTTdoltcHe0_yearbook10.png?x-oss-process=image/resize,h_320,m_lfit";

    /**
     * Static and not synchronized, so it is shared process-wide and concurrent init() and reads
     * are not coordinated.
     */
    private static final Map<String, Integer> mCachePhotos = new HashMap<>();

    private static volatile FaceMainCacheController gInstance = null;

    private FaceMainCacheController() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully
     * constructed instance, and the second check inside the lock stops two threads that both saw
     * null from each creating one.
     */
    public static FaceMainCacheController getInstance() {
        if (gInstance == null) {
            synchronized (FaceMainCacheController.class) {
                if (gInstance == null) {
                    gInstance = new FaceMainCacheController();
                }
            }
        }
        return gInstance;
    }

    /**
     * Calling this again just overwrites the same seven keys with the same ids, so repeated calls
     * leave the map unchanged.
     */
    public void init() {
        mCachePhotos.put(MAIN_CACHE_URL_0, R.drawable.img_main_cache_0);
        mCachePhotos.put(MAIN_CACHE_URL_1, R.drawable.img_main_cache_1);
        mCachePhotos.put(MAIN_CACHE_URL_2, R.drawable.img_main_cache_2);
        mCachePhotos.put(MAIN_CACHE_URL_3, R.drawable.img_main_cache_3);
        mCachePhotos.put(MAIN_CACHE_URL_4, R.drawable.img_main_cache_4);
        mCachePhotos.put(MAIN_CACHE_URL_5, R.drawable.img_main_cache_5);
        mCachePhotos.put(MAIN_CACHE_URL_6, R.drawable.img_main_cache_6);
    }

    /**
     * Returns the live static map itself, so any change a caller makes is seen by every other
     * caller.
     */
    public Map<String, Integer> getCachePhotos() {
        return mCachePhotos;
    }
}
