/*
 * Process-wide singleton that prepares a small sample of layouts plus decoded placeholder bitmaps
 * on a background thread and exposes both through getters. loadLayoutData groups layouts by
 * picture count, keeps up to two per count, and decodes as many bitmaps as the largest count. Only
 * then does it publish both lists to volatile fields. Until that task finishes the getters return
 * null. release empties the lists and drops the singleton, so the next getInstance builds a new
 * one.
 */
package com.welvelix.photoeditor.layout.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.main.model.recommend.RecommendFeedModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 预加载模版数据的控制类
 *
 */
public class PreloadResourceController {

    private static volatile PreloadResourceController gInstance;
    /**
     * Ten drawables, cycled by index when more bitmaps are needed than there are images.
     */
    private final int[] mLayoutResImages = {R.drawable.img_home_layout_1, R.drawable.img_home_layout_2,
            R.drawable.img_home_layout_3, R.drawable.img_home_layout_4, R.drawable.img_home_layout_5,
            R.drawable.img_home_layout_6, R.drawable.img_home_layout_7, R.drawable.img_home_layout_8,
            R.drawable.img_home_layout_9, R.drawable.img_home_layout_10};
    private static final ThLog gDebug = ThLog.fromClass(PreloadResourceController.class);

    private volatile List<LayoutLayout> mCopyLayoutList;
    private volatile List<Bitmap> mCopyBitmapList;
    private volatile List<RecommendFeedModel> mRecommendFeedModelList;

    private PreloadResourceController() {
        gDebug.d("==> create");
    }

    /**
     * Double-checked locking: because the field is volatile, a thread that sees a non-null
     * instance also sees it fully constructed.
     */
    public static PreloadResourceController getInstance() {
        if (gInstance == null) {
            synchronized (PreloadResourceController.class) {
                if (gInstance == null) {
                    gInstance = new PreloadResourceController();
                }
            }
        }
        return gInstance;
    }

    private void loadLayoutData(List<LayoutLayout> layoutLayoutList) {
        if (CollectionUtils.isEmpty(layoutLayoutList)) {
            return;
        }
        // Excludes layouts with a count of 1 or less before grouping by count.
        Map<Integer, List<LayoutLayout>> layoutsByCountMap = layoutLayoutList.stream()
                .filter(layoutLayout -> {
                    int pictureCount = layoutLayout.getLayoutInfo().count;
                    return pictureCount > 1;
                })
                .collect(Collectors.groupingBy(layoutLayout -> layoutLayout.getLayoutInfo().count));
        //处理缓存模版
        List<LayoutLayout> resultLayoutList = new ArrayList<>();
        // Each count contributes at most its first two layouts. With counts 2, 3 and 4 holding 5,
        // 1 and 3 layouts, the result holds 2 + 1 + 2 = 5. The order across counts follows the
        // map's iteration order, which groupingBy does not guarantee.
        for (Integer key : layoutsByCountMap.keySet()) {
            List<LayoutLayout> layoutLayouts = layoutsByCountMap.get(key);
            if (layoutLayouts != null) {
                if (layoutLayouts.size() > 2) {
                    layoutLayouts = layoutLayouts.subList(0, 2);
                }
                resultLayoutList.addAll(layoutLayouts);
            }
        }
        if (CollectionUtils.isEmpty(resultLayoutList)) {
            return;
        }
        //以当前最大值为准
        LayoutLayout maxCountLayout = layoutLayoutList.stream()
                .max(Comparator.comparingInt(o -> o.getLayoutInfo().count))
                .orElse(null);
        int maxSize = 16;
        if (maxCountLayout != null) {
            maxSize = maxCountLayout.getLayoutInfo().count;
        }
        int finalMaxSize = maxSize;
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            List<Bitmap> bitmapList = new ArrayList<>();
            int arrayLength = mLayoutResImages.length;
            for (int i = 0; i < finalMaxSize; i++) {
                // The modulo wraps around the ten drawables: for a maximum count of 12, indices
                // run 0 to 9 and then 0, 1.
                int index = i % arrayLength;
                Bitmap bitmap = BitmapFactory.decodeResource(AppContext.get().getResources(), mLayoutResImages[index]);
                if (bitmap != null) {
                    bitmapList.add(bitmap);
                }
            }
            if (CollectionUtils.isEmpty(bitmapList) || CollectionUtils.isEmpty(resultLayoutList)) {
                return;
            }
            // Assigns both fields only when both lists are non-empty, and each gets a fresh copy,
            // so a reader sees either null or a complete list in each field.
            mCopyLayoutList = new ArrayList<>(resultLayoutList);
            mCopyBitmapList = new ArrayList<>(bitmapList);
        });
    }

    public List<LayoutLayout> getResultLayoutList() {
        return mCopyLayoutList;
    }

    public List<Bitmap> getResultBitmapList() {
        return mCopyBitmapList;
    }

    public List<RecommendFeedModel> getRecommendFeedModelList() {
        return mRecommendFeedModelList;
    }

    /**
     * Clears the published lists in place, so any list a caller got from a getter becomes empty
     * too. It then nulls the fields and the singleton reference.
     */
    public void release() {
        if (mCopyLayoutList != null) {
            mCopyLayoutList.clear();
            mCopyLayoutList = null;
        }
        if (mCopyBitmapList != null) {
            mCopyBitmapList.clear();
            mCopyBitmapList = null;
        }
        if (mRecommendFeedModelList != null) {
            mRecommendFeedModelList.clear();
            mRecommendFeedModelList = null;
        }
        gInstance = null;
    }
}
