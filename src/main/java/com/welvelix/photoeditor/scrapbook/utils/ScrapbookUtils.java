/*
 * Loads collage style definitions from a bundled JSON asset into static state and serves subsets
 * keyed by photo count from a lazily filled map. parseScrapbookStyleData and
 * preloadParseScrapbookStyle both run initScrapbookStyle when the full list is empty or the map is
 * missing. Filtering then happens on demand, one photo count at a time. getScaleValue is
 * independent of the style data: it returns width and height factors that bring a canvas height
 * into a supported range.
 */
package com.welvelix.photoeditor.scrapbook.utils;

import android.content.Context;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.scrapbook.bean.ScrapbookStyleBean;
import com.welvelix.photoeditor.scrapbook.bean.ScrapbookStyleItemBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class ScrapbookUtils {
    private static final ThLog gDebug = ThLog.createCommonLogger("ScrapbookUtils");
    private static volatile List<ScrapbookStyleItemBean> gAllScrapbookStyles;
    /**
     * Each initialization replaces the map with a new empty one, which drops every cached subset.
     */
    private static volatile Map<Integer/*photoCount*/, List<ScrapbookStyleItemBean>> gCachedScrapbookStyleMap;
    private static final int STYLE_SUPPORT_MAX_HEIGHT = 750;

    // 若尚未缓存，则预先加载全部模版数据
    public static void preloadParseScrapbookStyle() {
        if (!CollectionUtils.isEmpty(gAllScrapbookStyles) && gCachedScrapbookStyleMap != null) {
            return;
        }
        initScrapbookStyle();
    }

    private static void initScrapbookStyle() {
        gDebug.d("==> init map and all scrapbook styles");
        // When reading or parsing fails, the fallback is a freshly constructed bean. If its items
        // come back null or empty, the next call tries the asset again.
        gAllScrapbookStyles = getScrapbookStyleDataFromAssetsJson(AppContext.get()).getItems();
        gCachedScrapbookStyleMap = new ConcurrentHashMap<>();
    }

    public static List<ScrapbookStyleItemBean> parseScrapbookStyleData(int photoCount) {
        if (gCachedScrapbookStyleMap == null || CollectionUtils.isEmpty(gAllScrapbookStyles)) {
            initScrapbookStyle();
        }
        gDebug.d("==> get scrapbook styles from caches");
        // An empty cached list counts as a miss, so a photo count with no matching style is
        // filtered again on every call.
        List<ScrapbookStyleItemBean> scrapbookStyleItemBeans = gCachedScrapbookStyleMap.get(photoCount);
        if (CollectionUtils.isEmpty(scrapbookStyleItemBeans)) {
            gDebug.d("==> cache miss");
            // Keeps asset order and keeps only items whose photo count equals the argument
            // exactly. On later hits the same cached list instance goes to every caller.
            scrapbookStyleItemBeans = gAllScrapbookStyles.stream().filter(scrapbookStyleItemBean -> scrapbookStyleItemBean.getPhotoCount() == photoCount).collect(Collectors.toList());
            gCachedScrapbookStyleMap.put(photoCount, scrapbookStyleItemBeans);
        }

        return scrapbookStyleItemBeans;
    }

    /**
     * Lines are joined without their terminators, which JSON accepts between tokens. IO and syntax
     * errors are only logged, and the default bean is returned.
     */
    private static ScrapbookStyleBean getScrapbookStyleDataFromAssetsJson(Context context) {
        ScrapbookStyleBean scrapbookStyleBean = new ScrapbookStyleBean();
        // 获取新模版数据
        try (
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(context.getResources().getAssets().open("scrapbook_style/all_scrapbook_style.json")))
        ) {
            StringBuilder outputBuffer = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                outputBuffer.append(line);
            }
            Gson gson = new GsonBuilder().create();
            scrapbookStyleBean = gson.fromJson(outputBuffer.toString(), ScrapbookStyleBean.class);
        } catch (IOException | JsonSyntaxException e) {
            gDebug.d("==> parse scrapbook error:" + e.getMessage());
        }

        return scrapbookStyleBean;
    }

    public static float[] getScaleValue(int scrapbookWidth, int scrapbookHeight) {

        int realToShowWidth, realToShowHeight;

        // 高度过小时放大到 512，超过上限时缩小到上限，宽度等比缩放
        if (scrapbookHeight <= STYLE_SUPPORT_MAX_HEIGHT) {
            // Heights from 375 to 750 pass through unchanged, giving factors of 1 and 1.
            if (scrapbookHeight >= 375) {
                realToShowWidth = scrapbookWidth;
                realToShowHeight = scrapbookHeight;
            } else {
                // Small heights scale up to 512 with the same aspect ratio. For example, 600x300
                // becomes 1024x512, and both factors are about 1.707.
                realToShowHeight = 512;
                realToShowWidth = (int) (realToShowHeight * 1.f / scrapbookHeight * scrapbookWidth);
            }
        } else {
            // Tall canvases shrink to 750. For example, 800x1000 becomes 600x750, and both factors
            // are 0.75.
            realToShowHeight = STYLE_SUPPORT_MAX_HEIGHT;
            realToShowWidth = (int) (STYLE_SUPPORT_MAX_HEIGHT * 1.f / scrapbookHeight * scrapbookWidth);
        }

        // The width was truncated to an int, so its factor can fall slightly below the height
        // factor. For example, 333x1001 gives a width of 249, a width factor of about 0.7477 and a
        // height factor of about 0.7493.
        float widthScale = realToShowWidth * 1.f / scrapbookWidth;
        float heightScale = realToShowHeight * 1.f / scrapbookHeight;

        return new float[]{widthScale, heightScale};
    }
}
