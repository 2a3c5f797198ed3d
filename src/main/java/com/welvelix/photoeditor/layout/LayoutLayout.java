package com.welvelix.photoeditor.layout;

import android.graphics.RectF;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutThemeType;

import java.io.Serializable;
import java.util.List;

/**
 * A collage layout: areas cut out of the outer bounds by dividing lines. setOuterBounds builds the
 * geometry for a view size; layout() adds the template's lines and areas.
 */
public interface LayoutLayout {

    void setOuterBounds(RectF bounds);

    /**
     * The bounds the areas were last built for; null before setOuterBounds.
     */
    RectF getOuterBounds();

    void layout();

    int getAreaCount();

    Area getArea(int position);

    List<Line> getLines();

    /**
     * Recomputes every area from the current line positions.
     */
    void update();

    void setPadding(float padding);

    float getPadding();

    void setRadian(float radian);

    float getRadian();

    String getId();

    boolean isLocked();

    boolean isHot();

    LayoutInfo getLayoutInfo();

    TrackInfo getTrackInfo();

    /**
     * Which layout this is: its photo count, its theme and its kind, plus the list order.
     */
    class LayoutInfo implements Serializable {
        public int count;
        public int theme;
        public LayoutThemeType themeType;
        private int order;

        public LayoutInfo(int count, int theme, LayoutThemeType themeType) {
            this.count = count;
            this.theme = theme;
            this.themeType = themeType;
        }

        public int getCount() {
            return count;
        }

        public int getTheme() {
            return theme;
        }

        public LayoutThemeType getThemeType() {
            return themeType;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }

    /**
     * The tracking label of a layout, "count_theme".
     */
    class TrackInfo {
        private final int count;
        private final int theme;

        public TrackInfo(int count, int theme) {
            this.count = count;
            this.theme = theme;
        }

        public String parseData() {
            return count + "_" + theme;
        }
    }
}
