/*
 * Fits a layout's cell paths into a view rectangle with one uniform scale, centered, and wraps
 * each transformed path as an IrregularArea.
 */
package com.welvelix.photoeditor.layout.irregular;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.welvelix.photoeditor.layout.ServerLayoutExtraData;

import java.util.ArrayList;
import java.util.List;

public class IrregularUtils {
    private static final String TAG = "IrregularUtils";

    public static List<IrregularArea> cutPathArea(ServerLayoutExtraData data, RectF viewRect) {
        List<IrregularArea> areaList = new ArrayList<>();
        RectF sourceRect = data.getRectF();
        // Without a view rect, the source rect is used, which gives scale 1 and zero offsets, so
        // the paths keep their coordinates.
        if (viewRect == null)
            viewRect = sourceRect;
        // Takes the smaller of the two ratios so the shape fits both ways. A 100x200 source
        // centered at (50,100) in a 300x300 view gives min(3, 1.5) = 1.5, then dx = 150 - 75 = 75
        // and dy = 150 - 150 = 0, so the shape spans x 75 to 225.
        float scale = Math.min(viewRect.width() / (float) sourceRect.width(), viewRect.height() / (float) sourceRect.height());
        float dx = viewRect.centerX() - sourceRect.centerX() * scale;
        float dy = viewRect.centerY() - sourceRect.centerY() * scale;
        if (Math.abs(scale) < 1e-5f) {
            scale = 1;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, 0f, 0f);
        matrix.postTranslate(dx, dy);
        List<Path> originalPathList = data.getPathList();
        for (Path originalPath : originalPathList) {
            // Copies each source path before transforming it, so the data object's paths stay in
            // source coordinates.
            Path path = new Path(originalPath);
            path.transform(matrix);
            IrregularArea area = new IrregularArea(path);
            areaList.add(area);
        }
        return areaList;
    }

    public static boolean contains(IrregularLine line, float bottom, float x, float y) {
        return false;
    }
}
