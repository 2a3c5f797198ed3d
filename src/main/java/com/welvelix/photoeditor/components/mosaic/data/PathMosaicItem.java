/*
 * Holds one painted mosaic stroke: its style, traced path, paint and image, fixed at construction
 * and read back through getters.
 */
package com.welvelix.photoeditor.components.mosaic.data;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * <p>
 * 描述：路径的马赛克
 */
public class PathMosaicItem {
    private final MosaicType mosaicType;
    private final Path path;
    private final Paint paint;
    private final Bitmap mosaicImage;

    /**
     * Keeps the passed references without copying, so later changes to that Path, Paint or Bitmap
     * show through the getters.
     */
    public PathMosaicItem(MosaicType mosaicType, Path path, Bitmap mosaicImage, Paint paint) {
        this.mosaicType = mosaicType;
        this.path = path;
        this.paint = paint;
        this.mosaicImage = mosaicImage;
    }

    public Paint getPaint() {
        return paint;
    }

    public Path getPath() {
        return path;
    }

    public Bitmap getMosaicImage() {
        return mosaicImage;
    }

    public MosaicType getMosaicType() {
        return mosaicType;
    }
}
