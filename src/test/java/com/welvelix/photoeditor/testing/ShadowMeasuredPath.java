package com.welvelix.photoeditor.testing;

import android.graphics.Path;
import android.graphics.PathMeasure;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPathMeasure;

/**
 * Robolectric's legacy graphics measure a path only when it is given to the PathMeasure's
 * constructor; the brushes reuse one PathMeasure through setPath, which this measures the same way.
 */
@Implements(PathMeasure.class)
public class ShadowMeasuredPath extends ShadowPathMeasure {
    @Implementation
    protected void setPath(Path path, boolean forceClosed) {
        __constructor__(path, forceClosed);
    }
}
