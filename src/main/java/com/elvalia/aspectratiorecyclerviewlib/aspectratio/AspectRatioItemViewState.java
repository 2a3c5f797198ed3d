package com.elvalia.aspectratiorecyclerviewlib.aspectratio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio;
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.utils.ScreenUtil;

/**
 * What one ratio item shows: its label, and a frame drawn in its proportion that is highlighted
 * while the item is selected.
 */
public class AspectRatioItemViewState {

    private static final int COLOR_SELECTED = Color.parseColor("#FF4F7CFF");
    private static final int COLOR_NORMAL = Color.parseColor("#FFB0B0B0");

    private final AspectRatio mAspectRatio;
    private final boolean mSelected;

    public AspectRatioItemViewState(AspectRatio aspectRatio, boolean selected) {
        mAspectRatio = aspectRatio;
        mSelected = selected;
    }

    public AspectRatio getAspectRatio() {
        return mAspectRatio;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public String getItemText(Context context) {
        return mAspectRatio.getLabel();
    }

    public int getItemTextColor() {
        return mSelected ? COLOR_SELECTED : COLOR_NORMAL;
    }

    /**
     * Ratio items carry no brand icon, so the image stays empty.
     */
    public Drawable getSocialMediaImageDrawable(Context context) {
        return null;
    }

    public int getSocialMediaImageColorTint() {
        return getItemTextColor();
    }

    /**
     * A frame 24 dp on its long side in the item's proportion; FREE is shown square.
     */
    public Drawable getItemBackground(Context context) {
        ScreenUtil.getInstance().setContext(context);
        int longSide = ScreenUtil.getInstance().dpToPx(24);
        int w = longSide;
        int h = longSide;
        if (mAspectRatio.getWidthRatio() > mAspectRatio.getHeightRatio()) {
            h = longSide * mAspectRatio.getHeightRatio() / mAspectRatio.getWidthRatio();
        } else if (mAspectRatio.getHeightRatio() > mAspectRatio.getWidthRatio()) {
            w = longSide * mAspectRatio.getWidthRatio() / mAspectRatio.getHeightRatio();
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(w, h);
        drawable.setStroke(ScreenUtil.getInstance().dpToPx(1.5f), getItemTextColor());
        return drawable;
    }
}
