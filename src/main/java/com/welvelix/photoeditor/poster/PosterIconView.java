/*
 * Fixed decorative icon. It is drawn through mStartMatrix, the starting placement, rather than the
 * gesture-driven mSrcMatrix. Touch and in-use state are switched off in the constructor, and every
 * handle check returns false.
 */
package com.welvelix.photoeditor.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 图标
 */
public class PosterIconView extends PosterItemPhotoView {

    public PosterIconView(Context context,
                          Bitmap bitmapSrc, Bitmap bitmapDst,
                          int type,
                          int position,
                          int maxWidth,
                          int maxHeight) {
        super(context, bitmapSrc, bitmapDst, type, position, maxWidth, maxHeight);
        mShowPlaceHolderImage = false;
        // Starting out not in use, and with touch disabled in the next line, keeps the icon from
        // being selected or moved.
        setUsing(false);
        setEnableTouch(false);
    }

    @Override
    protected PhotoType getPhotoType() {
        return PhotoType.ICON;
    }

    @Override
    protected void drawBitmapReal(final Canvas canvas) {
        // mStartMatrix is used so the icon stays where it was first placed, whatever gesture state
        // the base class holds.
        canvas.drawBitmap(mBitmapSrc, mStartMatrix, mPaint);
    }

    /**
     * All six handle checks return false, so no handle is ever drawn for an icon.
     */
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
        return false;
    }
}
