/*
 * Photo slot of the FREE type. It shows only the border translate and border scale handles and is
 * stacked by its photo index through translationZ. Its drawBitmapReal override paints nothing.
 */
package com.welvelix.photoeditor.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class TemplateFreePhotoView extends TemplateItemPhotoView implements TemplateItemView.PhotoPoster {

    /**
     * Index reported through PhotoPoster. setPhotoIndex changes it, but the translationZ set in
     * the constructor stays as it was.
     */
    private int photoIndex;

    public TemplateFreePhotoView(Context context, int photoIndex, Bitmap bitmap,
                                 int x, int y, int width, int height, float originalDegree) {
        super(context, bitmap, x, y, width, height, originalDegree);
        this.photoIndex = photoIndex;
        setTranslationZ(photoIndex);
    }

    @Override
    protected PhotoType getPhotoType() {
        return PhotoType.FREE;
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
