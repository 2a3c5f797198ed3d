package com.welvelix.photoeditor.tools.splicing;

import com.welmero.photoeditor.R;

/**
 * The ratio type of splicing picture.
 * <p>
 * Square - The ratio of the splicing picture equals its original ratio.
 * <p>
 * ONE2ONE - Ratio 1:1.
 * <p>
 * FOUR2THREE -  Ratio 4:3.
 * <p>
 * SIXTEEN2NINE - Ratio 16:9.
 */
public enum SplicingRatioType {

    /**
     * SQUARE and ONE2ONE hold the same 1:1 values. The adapters and SplicingView treat SQUARE
     * specially and use each bitmap's own size instead of these numbers.
     */
    SQUARE(R.drawable.ic_vector_ratio_square, 1, 1),
    ONE2ONE(R.drawable.ic_vector_splice_ratio_1_1, 1, 1),
    FOUR2THREE(R.drawable.ic_vector_splice_ratio_4_3, 4, 3),
    SIXTEEN2NINE(R.drawable.ic_vector_splice_ratio_16_9, 16, 9);

    /**
     * The drawable for displaying on the view.
     */
    private int drawableRes;
    private int width;
    private int height;

    /**
     * width and height become the "W:H" ratio string, for example 4 and 3 give "4:3".
     */
    SplicingRatioType(int drawableRes, int width, int height) {
        this.drawableRes = drawableRes;
        this.width = width;
        this.height = height;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
