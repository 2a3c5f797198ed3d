/*
 * Movable icon that the user can edit. The source bitmap is drawn plainly through mSrcMatrix, with
 * no mask or placeholder. Its frame is drawn dashed, and it turns on the delete, scale and mirror
 * handles while leaving edit and border handles off.
 */
package com.welvelix.photoeditor.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;

import com.welvelix.photoeditor.main.utils.Utils;

/**
 * 替换图标
 */
public class PosterIconModifyView extends PosterItemPhotoView {

    public PosterIconModifyView(Context context,
                                Bitmap bitmapSrc, Bitmap bitmapDst,
                                int type,
                                int position,
                                int maxWidth,
                                int maxHeight) {
        super(context, bitmapSrc, bitmapDst, type, position, maxWidth, maxHeight);
        // Set after the parent constructor, which had set it to true.
        mShowPlaceHolderImage = false;
    }

    @Override
    protected boolean isNeedDrawEditIcon() {
        return false;
    }

    /**
     * Delete, scale and mirror are the three handles enabled for this view.
     */
    @Override
    protected boolean isNeedDrawDeleteIcon() {
        return true;
    }

    @Override
    protected boolean isNeedDrawScaleIcon() {
        return true;
    }

    @Override
    protected boolean isNeedDrawBorderTranslateIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawBorderScaleIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawMirrorIcon() {
        return true;
    }

    @Override
    protected PhotoType getPhotoType() {
        return PhotoType.ICON_MODIFY;
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        // Dash pattern of 4dp drawn and 2dp gap, converted to pixels so it looks the same on every
        // screen density.
        mFramePaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4.0f), Utils.dpToPx(2.0f)}, 0.0f));
    }

    @Override
    protected void drawBitmapReal(final Canvas canvas) {
        // There is no layer, mask or null check here. The constructor has already scaled
        // mBitmapSrc, which fails for a null source.
        canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
    }
}
