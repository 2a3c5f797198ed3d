/*
 * Geometry helpers that fit an image piece into its layout area using android.graphics.Matrix. The
 * scale and angle readers decode a rotation-plus-uniform-scale matrix. The min/max scale,
 * containment and indent methods rotate the area and drawable corners back by the piece's angle,
 * box them with trapToRect and compare the boxes. The generate methods build the starting
 * center-crop or fit-center matrix for an area. One static Matrix and one static value array are
 * shared, and each method resets or overwrites them before use.
 */
package com.welvelix.photoeditor.layout;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class MatrixUtils {

    private MatrixUtils(){}

    /**
     * Scratch matrix shared by every rotation helper below. Each caller calls reset() first so
     * rotation left over from an earlier call does not leak in.
     */
    private static final Matrix sTempMatrix = new Matrix();

    private static final float[] sMatrixValues = new float[9];

    /**
     * For a matrix built from a rotation by a and a uniform scale s, MSCALE_X is s·cos a and
     * MSKEW_Y is s·sin a, so the root of their squares gives s. For example, scale 2 with a 90
     * degree turn gives sqrt(0²+2²) = 2.
     */
    public static float getMatrixScale(@NonNull Matrix matrix) {
        return (float)Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    /**
     * MSKEW_X holds -s·sin a and MSCALE_X holds s·cos a, so atan2 yields -a in radians. Negating
     * it and converting to degrees returns a, so a 30 degree rotation reads back as 30.
     */
    public static float getMatrixAngle(@NonNull Matrix matrix) {
        return (float)-(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X)) * (180 / Math.PI));
    }


    public static float getMatrixValue(@NonNull Matrix matrix, int valueIndex) {
        float[] values = sMatrixValues;
        matrix.getValues(values);
        return values[valueIndex];
    }


    public static float getMaxMatrixScale(LayoutPiece layoutPiece){
        float pieceScale = 1;
        if (layoutPiece != null){
            Matrix tempMatrix = sTempMatrix;
            tempMatrix.reset();
            tempMatrix.setRotate(-layoutPiece.getMatrixAngle());

            float[] pieceRect = getCornersFromRect(layoutPiece.getArea().getAreaRect());
            tempMatrix.mapPoints(pieceRect);
            RectF pieceRectF = trapToRect(pieceRect);
            float scaleX = pieceRectF.width() / layoutPiece.getWidth();
            float scaleY = pieceRectF.height() / layoutPiece.getHeight();
            // The larger ratio is the scale at which the piece covers the area on both axes. For a
            // 200x100 area and a 100x100 piece, scaleX is 2 and scaleY is 1, so 2 is returned.
            return Math.max(scaleX, scaleY);
        }
        return pieceScale;
    }

    public static float getMinMatrixScale(LayoutPiece layoutPiece){
        float pieceScale = 1;
        if (layoutPiece != null){
            Matrix tempMatrix = sTempMatrix;
            tempMatrix.reset();
            tempMatrix.setRotate(-layoutPiece.getMatrixAngle());

            float[] drawablePoints = getCornersFromRect(layoutPiece.getArea().getAreaRect());
            tempMatrix.mapPoints(drawablePoints);
            RectF drawableRectF = trapToRect(drawablePoints);
            if (drawableRectF.width() / layoutPiece.getWidth() == 0){
                return 1;
            }
            float scaleX = drawableRectF.width() / layoutPiece.getWidth();
            float scaleY = drawableRectF.height() / layoutPiece.getHeight();
            // The smaller ratio is the fit scale, so the same 200x100 area and 100x100 piece give
            // 1.
            return Math.min(scaleX, scaleY);
        }
        return pieceScale;
    }

    static boolean judgeIsImageContainsBorder(LayoutPiece layoutPiece,float angle) {

        Matrix tempMatrix = sTempMatrix;
        tempMatrix.reset();
        tempMatrix.setRotate(-angle);

        float[] currentDrawablePoints = new float[8];
        float[] area = new float[8];
        tempMatrix.mapPoints(currentDrawablePoints, layoutPiece.getCurrentDrawablePoints());
        tempMatrix.mapPoints(area, getCornersFromRect(layoutPiece.getArea().getAreaRect()));

        RectF _drawable = trapToRect(currentDrawablePoints);
        RectF borderRect = trapToRect(area);
        // True only when, in the unrotated frame, the image's box fully encloses the area's box.
        return _drawable.contains(borderRect);
    }

    static float[] calculateImageIndents(LayoutPiece layoutPiece) {
        if (layoutPiece == null) {
            return new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        }

        Matrix tempMatrix = sTempMatrix;
        tempMatrix.reset();
        tempMatrix.setRotate(-layoutPiece.getMatrixAngle());


        float[] currentDrawablePoints = layoutPiece.getCurrentDrawablePoints();
        // The copy is mapped in place instead of the array the piece returned, so the piece's
        // stored points are not rotated by this call.
        float[] drawablePoints = Arrays.copyOf(currentDrawablePoints, currentDrawablePoints.length);
        float[] area = getCornersFromRect(layoutPiece.getArea().getAreaRect());

        tempMatrix.mapPoints(drawablePoints);
        tempMatrix.mapPoints(area);

        RectF drawable = trapToRect(drawablePoints);
        RectF rect = trapToRect(area);

        float deltaLeft = drawable.left - rect.left;
        float deltaTop = drawable.top - rect.top;
        float deltaRight = drawable.right - rect.right;
        float deltaBottom = drawable.bottom - rect.bottom;


        float[] result = new float[4];
        // Only gaps are kept. A positive left or top delta means the image edge lies inside the
        // area, and a negative right or bottom delta means it falls short. For an image box of
        // 10..90 against an area of 0..100 horizontally, result[0] is 10 and result[2] is -10.
        result[0] = deltaLeft > 0 ? deltaLeft : 0;
        result[1] = deltaTop > 0 ? deltaTop : 0;
        result[2] = deltaRight < 0 ? deltaRight : 0;
        result[3] = deltaBottom < 0 ? deltaBottom : 0;

        tempMatrix.reset();
        tempMatrix.setRotate(layoutPiece.getMatrixAngle());
        // The four values are mapped as two vectors, (left, top) and (right, bottom), and rotated
        // back by the piece's angle with no translation, so they become offsets in screen axes.
        tempMatrix.mapPoints(result);

        return result;
    }

    public static RectF trapToRect(float[] array) {
        RectF directedRect = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

        // Walks x,y pairs and rounds each coordinate to one decimal, so 1.26 becomes
        // Math.round(12.6)/10 = 1.3. A trailing unpaired value is ignored.
        for (int i = 1; i < array.length; i = i + 2) {
            float x = round(array[i - 1]);
            float y = round(array[i]);

            directedRect.left = Math.min(x, directedRect.left);
            directedRect.top = Math.min(y, directedRect.top);
            directedRect.right = Math.max(x, directedRect.right);
            directedRect.bottom = Math.max(y, directedRect.bottom);
        }

        directedRect.sort();
        return directedRect;
    }

    public static float[] getCornersFromRect(@NonNull RectF r) {
        return new float[]{
                r.left, r.top,
                r.right, r.top,
                r.right, r.bottom,
                r.left, r.bottom
        };
    }

    private static float round(float value) {
        return Math.round(value * 10) / 10f;
    }


    public static Matrix generateMatrix(LayoutPiece layoutPiece,float borderSpace){
        return generateMatrix(layoutPiece.getArea(),layoutPiece.getDrawable(),borderSpace);
    }

    public static Matrix generateMatrix(Area area,Drawable drawable, float borderSpace){
        Matrix mMatrix;
        if (drawable != null) {
            final float originW = drawable.getIntrinsicWidth();
            final float originH = drawable.getIntrinsicHeight();
            mMatrix = generateCenterCropMatrix(area,(int) originW, (int) originH,borderSpace);
        }else {
            mMatrix = new Matrix();
        }
        return mMatrix;
    }


    private static Matrix generateCenterCropMatrix(Area area, int originW, int originH, float borderSpace) {
        RectF areaRect = area.getAreaRect();
        Matrix matrix = new Matrix();
        matrix.postTranslate(areaRect.centerX() - (float) originW / 2, areaRect.centerY() - (float) originH / 2);
        float scale;
        // The area is relatively taller than the image when areaH·W > areaW·H, so height drives
        // the scale. For a 100x200 area and a 100x100 image, 200·100 > 100·100 and the scale is
        // (200+borderSpace)/100, which is 2 when borderSpace is 0, so the image covers the area.
        if (areaRect.height() * originW > areaRect.width() * originH) {
            scale = (areaRect.height()+borderSpace) / (float) originH;
        } else {
            scale = (areaRect.width()+borderSpace) / (float) originW;
        }
        matrix.postScale(scale, scale, areaRect.centerX(), areaRect.centerY());
        return matrix;
    }


    public static Matrix generateFixCenterMatrix(LayoutPiece layoutPiece,float borderSpace) {
        Area area = layoutPiece.getArea();
        final float originW = layoutPiece.getWidth();
        final float originH = layoutPiece.getHeight();

        RectF areaRect = area.getAreaRect();

        Matrix matrix = new Matrix();
        matrix.setTranslate((-originW / 2), (-originH / 2));
        // Centers the piece on the origin, applies the smaller ratio so the whole piece fits, then
        // moves it to the area center. A 200x100 area with a 100x100 piece gives a scale of 1.
        final float scale = Math.min((areaRect.width()+borderSpace) / originW, (areaRect.height()+borderSpace) / originH);
        matrix.postScale(scale, scale);
        matrix.postTranslate(areaRect.centerX(), areaRect.centerY());

        return matrix;
    }
}
