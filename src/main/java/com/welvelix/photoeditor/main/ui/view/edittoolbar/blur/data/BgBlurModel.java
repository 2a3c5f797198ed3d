/*
 * Enum of background blur modes listed by the adapter. Each carries a string id, a label string
 * resource, an icon drawable resource and a flag for whether a seek bar is shown. The adapter
 * reads only the label and icon. All four constants share the same icon and set the flag to true.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.data;

import com.welmero.photoeditor.R;

public enum BgBlurModel {

    BLUR("blur", R.string.text_blur, R.drawable.img_bg_blur_normal, true),
    ZOOM("zoom", R.string.text_blur_zoom, R.drawable.img_bg_blur_normal, true),
    BILATERAL("bilateral", R.string.text_blur_bilateral, R.drawable.img_bg_blur_normal, true),
    BOX("box", R.string.text_blur_box, R.drawable.img_bg_blur_normal, true),
    ;


    private final String blurId;
    private final int blurTextRes;
    private final int blurIconRes;
    private final boolean isNeedShowSeekbar;

    BgBlurModel(String blurId, int blurTextRes, int blurIconRes, boolean isNeedShowSeekbar) {
        this.blurId = blurId;
        this.blurTextRes = blurTextRes;
        this.blurIconRes = blurIconRes;
        this.isNeedShowSeekbar = isNeedShowSeekbar;
    }

    public String getBlurId() {
        return blurId;
    }

    public int getBlurTextRes() {
        return blurTextRes;
    }

    public int getBlurIconRes() {
        return blurIconRes;
    }

    public boolean isNeedShowSeekbar() {
        return isNeedShowSeekbar;
    }

}
