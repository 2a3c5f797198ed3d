/*
 * Photo slot of the LIMIT type. It shows only the border translate and border scale handles, and
 * its drawBitmapReal is empty. Unlike the free and fixed slots, its constructor sets no
 * translationZ, so its stacking is not tied to the photo index.
 */
package com.welvelix.photoeditor.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class TemplateLimitPhotoView extends TemplateItemPhotoView implements TemplateItemView.PhotoPoster {

    /**
     * Index reported through PhotoPoster, set in the constructor and by setPhotoIndex.
     */
    private int photoIndex;

    public TemplateLimitPhotoView(Context context, int photoIndex, Bitmap bitmap,
                                  int x, int y, int width, int height, float originalDegree) {
        super(context, bitmap, x, y, width, height, originalDegree);
        this.photoIndex = photoIndex;
    }

    @Override
    protected PhotoType getPhotoType() {
        return PhotoType.LIMIT;
    }

    @Override
    protected boolean isNeedDrawEditIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawScaleIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawDeleteIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawMirrorIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawBorderTranslateIcon() {
        return true;
    }

    @Override
    protected boolean isNeedDrawBorderScaleIcon() {
        return true;
    }

    @Override
    protected void drawBitmapReal(Canvas canvas) {

    }

    @Override
    public int getPhotoIndex() {
        return photoIndex;
    }

    @Override
    public void setPhotoIndex(int photoIndex) {
        this.photoIndex = photoIndex;
    }
}
