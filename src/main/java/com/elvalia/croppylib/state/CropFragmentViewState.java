package com.elvalia.croppylib.state;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * The size, in pixels of the source image, that the crop frame currently covers, as shown above
 * the crop view.
 */
public class CropFragmentViewState {

    private final int mWidth;
    private final int mHeight;

    public CropFragmentViewState(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public Spannable getWidth() {
        return new SpannableString(String.valueOf(mWidth));
    }

    public Spannable getHeight() {
        return new SpannableString(String.valueOf(mHeight));
    }

    public Spannable getWidthButtonText(Context context) {
        return new SpannableString("W " + mWidth);
    }

    public Spannable getHeightButtonText(Context context) {
        return new SpannableString("H " + mHeight);
    }
}
