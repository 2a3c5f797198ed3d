/*
 * Formats an Android Matrix's nine values as three bracketed rows for logging, or returns a fixed
 * text when the matrix is null.
 */
package com.welvelix.photoeditor.template.utils;

import android.graphics.Matrix;

public class DumpUtils {

    public static String dumpMatrix(Matrix matrix) {
        if (matrix == null) {
            return "matrix = null";
        }
        // getValues fills the array row by row, so indices 0-2, 3-5 and 6-8 become the three
        // printed rows.
        float[] mValues = new float[9];
        matrix.getValues(mValues);
        return String.format("[%f, %f, %f]\n[%f, %f, %f]\n[%f, %f, %f]", mValues[0], mValues[1]
                , mValues[2], mValues[3], mValues[4], mValues[5], mValues[6], mValues[7], mValues[8]);
    }
}
