/*
 * Decoration icon the user can change. It shows scale, delete and mirror handles but no edit or
 * border handles, and its frame is drawn dashed. The bitmap is painted through the source matrix
 * with no clipping or extra rotation, and the view size is logged on every draw.
 */
package com.welvelix.photoeditor.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.utils.Utils;

public class TemplateIconModifyView extends TemplateItemPhotoView {

    private static final ThLog gDebug = ThLog.createCommonLogger(TemplateIconModifyView.class.getSimpleName());

    public TemplateIconModifyView(Context context, int photoIndex, Bitmap bitmap,
                                  int x, int y, int width, int height, float originalDegree) {
        super(context, bitmap, x, y, width, height, originalDegree);
        // The index only sets the stacking depth. Unlike the photo slot classes, this class does
        // not store it.
        setTranslationZ(photoIndex);
    }

    @Override
    protected PhotoType getPhotoType() {
        return PhotoType.ICON_MODIFY;
    }

    @Override
    protected boolean isNeedDrawEditIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawScaleIcon() {
        return true;
    }

    @Override
    protected boolean isNeedDrawDeleteIcon() {
        return true;
    }

    @Override
    protected boolean isNeedDrawMirrorIcon() {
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
    protected void drawBitmapReal(Canvas canvas) {
        // Logs at debug level on every draw call, including the current view width and height.
        gDebug.d("==> draw bitmap use matrix,view width:" + getWidth() + ",height:" + getHeight());
        canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
    }

    @Override
    protected void initPaints() {
        // The parent sets up the paints first. The frame paint then gets a dash of 4 dp on and 2
        // dp off, starting at phase 0.
        super.initPaints();
        // Dashed frame
        mFramePaint.setPathEffect(new DashPathEffect(new float[]{Utils.dpToPx(4.0f), Utils.dpToPx(2.0f)}, 0));
    }


}
