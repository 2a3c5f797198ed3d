/*
 * Blurs a bitmap with a one-shot builder: with() creates it, bitmap, radius and scale are set in
 * any order, and blur() reads them once. blur() downsizes the source, converts it to ARGB_8888 if
 * needed, and hands it to RenderScript's intrinsic blur. Each run creates its own RenderScript
 * context and destroys it afterwards.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap: it is first scaled down by the scale factor, which makes the blur both cheaper
 * and wider, then blurred with the radius (RenderScript takes 1 to 25). The result keeps the small
 * size; callers draw it scaled up.
 */
public class EasyBlur {

    public enum BlurPolicy {
        RS_BLUR
    }

    private final Context mContext;
    private Bitmap mBitmap;
    private int mRadius = 1;
    private int mScale = 1;
    private BlurPolicy mPolicy = BlurPolicy.RS_BLUR;

    /**
     * Only the application context is kept, so a builder that outlives an activity doesn't hold
     * that activity.
     */
    private EasyBlur(Context context) {
        mContext = context.getApplicationContext();
    }

    public static EasyBlur with(Context context) {
        return new EasyBlur(context);
    }

    public EasyBlur bitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public EasyBlur radius(int radius) {
        mRadius = radius;
        return this;
    }

    public EasyBlur scale(int scale) {
        // A scale below 1 becomes 1, which also keeps the division in blur() from dividing by
        // zero.
        mScale = Math.max(1, scale);
        return this;
    }

    public EasyBlur policy(BlurPolicy policy) {
        mPolicy = policy;
        return this;
    }

    public Bitmap blur() {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return null;
        }
        // A 1080x720 bitmap at scale 4 becomes 270x180. The floor of 1 keeps tiny images valid: a
        // width of 3 at scale 4 would give 0.
        int width = Math.max(1, mBitmap.getWidth() / mScale);
        int height = Math.max(1, mBitmap.getHeight() / mScale);
        Bitmap input = Bitmap.createScaledBitmap(mBitmap, width, height, true);
        // The U8_4 blur element works on four 8-bit channels, which matches only ARGB_8888.
        if (input.getConfig() != Bitmap.Config.ARGB_8888) {
            input = input.copy(Bitmap.Config.ARGB_8888, true);
        }
        // The intrinsic blur needs a positive radius, so a radius of 0 or less returns the scaled
        // copy unblurred.
        if (mRadius <= 0) {
            return input;
        }
        // A radius of 40 is passed as 25.
        return renderScriptBlur(input, Math.min(mRadius, 25));
    }

    private Bitmap renderScriptBlur(Bitmap input, int radius) {
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(mContext);
        try {
            Allocation in = Allocation.createFromBitmap(rs, input);
            Allocation out = Allocation.createFromBitmap(rs, output);
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(radius);
            script.setInput(in);
            script.forEach(out);
            out.copyTo(output);
        } finally {
            // Destroying the context in finally frees its native resources even when an allocation
            // or the script fails.
            rs.destroy();
        }
        return output;
    }
}
