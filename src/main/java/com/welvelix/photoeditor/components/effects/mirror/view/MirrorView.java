/*
 * Shows one bitmap repeated across 2, 3 or 4 TouchMirrorView panels, with a layout group for each
 * MirrorNumModel, all inflated from one layout and held in two maps keyed by that model.
 * setMirrorModel makes only the chosen group visible, loads the bitmap into each of its panels
 * with Glide, and sets each panel's scaleX/scaleY from a ShowImageScaleModel. Within each group
 * the panels are linked, so a translation reported by one panel is replayed on every other panel
 * in the group. The move methods act only on the first panel of a group.
 */
package com.welvelix.photoeditor.components.effects.mirror.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.effects.mirror.models.MirrorNumModel;
import com.welvelix.photoeditor.components.effects.mirror.models.ShowImageScaleModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MirrorView extends RelativeLayout {
    private static final ThLog gDebug = ThLog.fromClass(MirrorView.class);
    /**
     * Maps each layout model to its container view; setMirrorModel toggles their visibility.
     */
    private final Map<MirrorNumModel, ViewGroup> containerMap = new HashMap<>();
    /**
     * Maps each layout model to its panels in display order; list index i gets the image_(i+1)
     * scale values.
     */
    private final Map<MirrorNumModel, List<TouchMirrorView>> mirrorViewsMap = new HashMap<>();
    private final Context mContext;

    /**
     * Last bitmap given; move(MirrorNumModel) uses its size for the horizontal layouts.
     */
    private Bitmap mBitmap;


    public MirrorView(Context context) {
        this(context, null);
    }

    public MirrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }


    /**
     * The layout must be inflated before any findViewById, and the listeners are attached only
     * after both maps are filled.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_mirror, this);

        // 容器 Containers
        containerMap.put(MirrorNumModel.HorizontalNum_2, findViewById(R.id.img_2_horizontal));
        containerMap.put(MirrorNumModel.VerticalNum_2, findViewById(R.id.img_2_vertical));
        containerMap.put(MirrorNumModel.HorizontalNum_3, findViewById(R.id.img_3_horizontal));
        containerMap.put(MirrorNumModel.VerticalNum_3, findViewById(R.id.img_3_vertical));
        containerMap.put(MirrorNumModel.ShowNum_4, findViewById(R.id.img_4));

        // 初始化PhotoView列表 Initialize the PhotoView list
        mirrorViewsMap.put(MirrorNumModel.HorizontalNum_2, Arrays.asList(
                findViewById(R.id.img_2_horizontal_show_1),
                findViewById(R.id.img_2_horizontal_show_2)
        ));

        mirrorViewsMap.put(MirrorNumModel.VerticalNum_2, Arrays.asList(
                findViewById(R.id.img_2_vertical_show_1),
                findViewById(R.id.img_2_vertical_show_2)
        ));

        mirrorViewsMap.put(MirrorNumModel.HorizontalNum_3, Arrays.asList(
                findViewById(R.id.img_3_horizontal_show_1),
                findViewById(R.id.img_3_horizontal_show_2),
                findViewById(R.id.img_3_horizontal_show_3)
        ));

        mirrorViewsMap.put(MirrorNumModel.VerticalNum_3, Arrays.asList(
                findViewById(R.id.img_3_vertical_show_1),
                findViewById(R.id.img_3_vertical_show_2),
                findViewById(R.id.img_3_vertical_show_3)
        ));

        mirrorViewsMap.put(MirrorNumModel.ShowNum_4, Arrays.asList(
                findViewById(R.id.img_4_show_1),
                findViewById(R.id.img_4_show_2),
                findViewById(R.id.img_4_show_3),
                findViewById(R.id.img_4_show_4)
        ));

        setupTouchListeners();

        gDebug.d("MirrorView init completed");
    }


    /**
     * The size checks make sure each group has its expected panel count before indexing. A
     * translation from any panel is forwarded to the other panels of the same group only.
     */
    private void setupTouchListeners() {
        // 水平2个
        List<TouchMirrorView> h2 = mirrorViewsMap.get(MirrorNumModel.HorizontalNum_2);
        if (h2 != null && h2.size() == 2) {
            h2.get(0).setTransformImageListener(point -> h2.get(1).translationImage(point));
            h2.get(1).setTransformImageListener(point -> h2.get(0).translationImage(point));
        }

        // 垂直2个
        List<TouchMirrorView> v2 = mirrorViewsMap.get(MirrorNumModel.VerticalNum_2);
        if (v2 != null && v2.size() == 2) {
            v2.get(0).setTransformImageListener(point -> v2.get(1).translationImage(point));
            v2.get(1).setTransformImageListener(point -> v2.get(0).translationImage(point));
        }

        // 水平3个
        List<TouchMirrorView> h3 = mirrorViewsMap.get(MirrorNumModel.HorizontalNum_3);
        if (h3 != null && h3.size() == 3) {
            for (int i = 0; i < h3.size(); i++) {
                // Copies the loop counter into an effectively final local so the lambda can
                // capture it.
                int index = i;
                h3.get(i).setTransformImageListener(point -> {
                    for (int j = 0; j < h3.size(); j++) {
                        // Skips the source panel, which already has the translation, so it is not
                        // moved a second time.
                        if (j != index) {
                            h3.get(j).translationImage(point);
                        }
                    }
                });
            }
        }

        // 垂直3个
        List<TouchMirrorView> v3 = mirrorViewsMap.get(MirrorNumModel.VerticalNum_3);
        if (v3 != null && v3.size() == 3) {
            for (int i = 0; i < v3.size(); i++) {
                int index = i;
                v3.get(i).setTransformImageListener(point -> {
                    for (int j = 0; j < v3.size(); j++) {
                        if (j != index) {
                            v3.get(j).translationImage(point);
                        }
                    }
                });
            }
        }

        // 4个
        List<TouchMirrorView> ShowNum4 = mirrorViewsMap.get(MirrorNumModel.ShowNum_4);
        if (ShowNum4 != null && ShowNum4.size() == 4) {
            for (int i = 0; i < ShowNum4.size(); i++) {
                int index = i;
                ShowNum4.get(i).setTransformImageListener(point -> {
                    for (int j = 0; j < ShowNum4.size(); j++) {
                        if (j != index) {
                            ShowNum4.get(j).translationImage(point);
                        }
                    }
                });
            }
        }
    }

    public void setMirrorModel(MirrorNumModel mirrorNumModel, Bitmap bitmap, ShowImageScaleModel mirrorScaleModel) {
        mBitmap = bitmap;
        // Control Visibility
        containerMap.forEach((num, container) -> container.setVisibility(num == mirrorNumModel ? VISIBLE : GONE));
        List<TouchMirrorView> views = mirrorViewsMap.get(mirrorNumModel);
        if (views != null) {
            for (TouchMirrorView view : views) {
                // Load the bitmap into each view
                Glide.with(mContext).load(bitmap).placeholder(view.getDrawable()).into(view);
            }
        }
        // Scaling runs after the loads are queued; mirrorScaleModel must be non-null whenever the
        // model has panels, because its getters are called.
        applyScaleModel(mirrorNumModel, mirrorScaleModel);
    }


    private void applyScaleModel(MirrorNumModel mirrorNumModel, ShowImageScaleModel mirrorScaleModel) {
        List<TouchMirrorView> views = mirrorViewsMap.get(mirrorNumModel);
        if (views != null) {
            for (int i = 0; i < views.size(); i++) {
                float scaleX = 1f;
                float scaleY = 1f;
                // The panel index picks the getter pair; a 3-panel group reads image_1 to image_3,
                // and any panel past the fourth would keep 1f.
                switch (i) {
                    case 0:
                        scaleX = mirrorScaleModel.getImage_1_scaleX();
                        scaleY = mirrorScaleModel.getImage_1_scaleY();
                        break;
                    case 1:
                        scaleX = mirrorScaleModel.getImage_2_scaleX();
                        scaleY = mirrorScaleModel.getImage_2_scaleY();
                        break;
                    case 2:
                        scaleX = mirrorScaleModel.getImage_3_scaleX();
                        scaleY = mirrorScaleModel.getImage_3_scaleY();
                        break;
                    case 3:
                        scaleX = mirrorScaleModel.getImage_4_scaleX();
                        scaleY = mirrorScaleModel.getImage_4_scaleY();
                        break;
                }
                views.get(i).setScaleX(scaleX);
                views.get(i).setScaleY(scaleY);
            }
        }
    }

    /**
     * Only the first panel receives the offset.
     */
    public void move(float x, float y, MirrorNumModel mirrorNumModel) {
        List<TouchMirrorView> touchMirrorViews = mirrorViewsMap.get(mirrorNumModel);
        if (touchMirrorViews != null && !touchMirrorViews.isEmpty()) {
            touchMirrorViews.get(0).move(x, y);
        }
    }

    public void move(MirrorNumModel mirrorNumModel) {
        List<TouchMirrorView> touchMirrorViews = mirrorViewsMap.get(mirrorNumModel);
        if (touchMirrorViews != null && !touchMirrorViews.isEmpty()) {
            TouchMirrorView touchMirrorView = touchMirrorViews.get(0);
            // Vertical and 4-panel layouts offset by half the panel's own size, e.g. a 400x300
            // panel moves by (-200, -150). Horizontal layouts offset by half the bitmap size, e.g.
            // a 1000x800 bitmap moves by (-500, -400).
            switch (mirrorNumModel) {
                case ShowNum_4:
                case VerticalNum_2:
                case VerticalNum_3:
                    // Before layout, the width and height are 0, so the offset is zero.
                    touchMirrorView.move(-touchMirrorView.getWidth() / 2f, -touchMirrorView.getHeight() / 2f);
                    break;
                case HorizontalNum_2:
                case HorizontalNum_3:
                    // Without a stored bitmap, the horizontal layouts are not moved at all.
                    if (mBitmap != null) {
                        touchMirrorView.move(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
                    }
                    break;
            }
        }
    }

    /**
     * Only stores the bitmap for later move(MirrorNumModel) calls; it does not reload any panel.
     */
    public void setBitmap(Bitmap srcBitmap) {
        this.mBitmap = srcBitmap;
    }


}
