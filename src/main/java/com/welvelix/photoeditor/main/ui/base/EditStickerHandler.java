/*
 * Keeps a sticker inside the inherited dividing lines and hands sticker clicks to one stored
 * listener, which subclasses use when they wire up their stickers.
 */
package com.welvelix.photoeditor.main.ui.base;

import android.content.Context;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.sticker.Sticker;
import com.welvelix.photoeditor.main.listener.OnStickerItemClickListener;

public class EditStickerHandler extends BaseEditFloatItemHandler {

    private static final ThLog gDebug = ThLog.createCommonLogger("EditStickerHandler");

    protected OnStickerItemClickListener mListener;

    public EditStickerHandler(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void setOnStickerClickListener(OnStickerItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Pulls a sticker back when its center lies outside the inherited dividing lines, so that the
     * center lands exactly on the line it crossed, for example bounds 0 to 100 give centerX 50,
     * and with a left line of 80 the sticker moves 30 to the right. Each axis is checked and moved
     * on its own, a null sticker is ignored, and postInvalidate requests a redraw.
     */
    protected void autoLayoutStickerView(Sticker stickerView) {
        if (stickerView == null) {
            return;
        }
        RectF rect = stickerView.getStickerBoundsRect();
        float centerX = rect.left + (rect.right - rect.left) / 2f;
        if (centerX < mLeftDividingLine || centerX > mRightDividingLine) {
            float targetX = centerX < mLeftDividingLine ? mLeftDividingLine : mRightDividingLine;
            float tanslateX = targetX - centerX;
            gDebug.d("==> auto horizontal layout,move: " + tanslateX);
            stickerView.move(tanslateX, 0);
        }

        // The vertical center comes from the bounds read before the horizontal move, which changes
        // only x, so both axes use one snapshot.
        float centerY = rect.top + (rect.bottom - rect.top) / 2f;
        if (centerY < mTopDividingLine || centerY > mBottomDividingLine) {
            float targetY = centerY < mTopDividingLine ? mTopDividingLine : mBottomDividingLine;
            float translateY = targetY - centerY;
            gDebug.d("==> auto vertical layout,move: " + translateY);
            stickerView.move(0, translateY);
        }
        stickerView.postInvalidate();
    }

}
