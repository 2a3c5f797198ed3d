package com.welvelix.photoeditor.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Photo slot for the limit layout. It reports PhotoType.LIMIT but otherwise draws exactly like the
 * free slot. The photo goes through mSrcMatrix inside a saved layer, the mask bitmap trims it with
 * DST_IN, and the placeholder is drawn on top using the same transform. Only the border translate
 * and border scale handles are on, and the photo index is stored for callers.
 */
public class PosterLimitPhotoView extends PosterItemPhotoView implements PosterItemView.PhotoPoster {

    /**
     * A field rather than a local, so each frame reuses one instance.
     */
    private final Matrix matrix;
    private int photoIndex;

    public PosterLimitPhotoView(Context context, int photoIndex,
                                Bitmap bitmapSrc, Bitmap bitmapDst,
                                int type,
                                int position,
                                int viewMaxWidth,
                                int viewMaxHeight) {
        super(context, bitmapSrc, bitmapDst, type, position, viewMaxWidth, viewMaxHeight);
        mShowPlaceHolderImage = true;
        this.photoIndex = photoIndex;
        matrix = new Matrix();
    }

    @Override
    protected PhotoType getPhotoType() {
        return PhotoType.LIMIT;

    }

    @Override
    protected void drawBitmapReal(final Canvas canvas) {
        // Guards every later step, so a missing photo leaves the slot blank.
        if (mBitmapSrc == null) {
            return;
        }
        canvas.drawARGB(0, 0, 0, 0); // 屏幕透明

        // A separate layer is needed because DST_IN would otherwise cut into pixels that other
        // items have already drawn.
        int sc = canvas
                .saveLayer(mBorderPs[0],
                        mBorderPs[1],
                        mBorderPs[4],
                        mBorderPs[5], null, Canvas.ALL_SAVE_FLAG);

        canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);

        // The mask drawn next decides which photo pixels remain; a missing mask leaves the whole
        // photo visible.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (mBitmapDst != null) {
            canvas.drawBitmap(mBitmapDst, mBorMatrix, mPaint);
        }
        // Set back to null so later drawing with the shared paint is not masked.
        mPaint.setXfermode(null);
        if (mShowPlaceHolderImage) {
            matrix.reset();
            matrix.postTranslate(-photoOffsetX, -photoOffsetY);
            // This chain matches the photo's current transform, so the placeholder tracks the
            // photo while it is moved.
            matrix.postConcat(mSrcMatrix);
            drawPlaceHolderImage(canvas, matrix);
        }
        // Ends the masked layer and draws its result onto the canvas.
        canvas.restoreToCount(sc);
    }

    @Override
    public int getPhotoIndex() {
        return photoIndex;
    }

    @Override
    public void setPhotoIndex(int photoIndex) {
        this.photoIndex = photoIndex;
    }

    @Override
    protected boolean isNeedDrawEditIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawDeleteIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawScaleIcon() {
        return false;
    }

    /**
     * With border scale below, these are the only handles this slot shows.
     */
    @Override
    protected boolean isNeedDrawBorderTranslateIcon() {
        return true;
    }

    @Override
    protected boolean isNeedDrawBorderScaleIcon() {
        return true;
    }

    @Override
    protected boolean isNeedDrawMirrorIcon() {
        return false;
    }
}
