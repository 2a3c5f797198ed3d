/*
 * Base for editable canvas views: it caches the view's size, holds selection, lock, opacity and
 * grouping state, and draws centered guide lines. Guide lines appear only after initGuidePaint has
 * built both paints and a guide flag is set; drawGuideLines then places each line at the view's
 * center. Each line is a faint gradient shadow with a thin white stroke on top. hasMatrixChanged
 * decides whether a transform moved enough to count, and calScaleValue damps raw pinch factors.
 * The state setters repaint the view after changing their flags.
 */
package com.welvelix.photoeditor.common.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.blankj.utilcode.util.SizeUtils;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.revoke.viewmodel.EditRevokeViewModel;
import com.welvelix.photoeditor.main.utils.GetViewModelUtils;
import com.welvelix.photoeditor.main.utils.Utils;

public class BaseView extends HasCustomIdBaseView {
    private static final ThLog gDebug = ThLog.createCommonLogger("BaseView");

    protected static final float ROTATE_SENSITIVITY = 0.75f;
    /**
     * Fraction of a pinch factor's distance from 1 that calScaleValue keeps; 0.5 halves the
     * effect.
     */
    protected static final float SCALE_SENSITIVITY = 0.5f;

    protected static final int NORMAL_BORDER_SIZE = Utils.dpToPx(2);
    protected static final float INTERVALS_SOLID_LINE_WIDTH = Utils.dpToPx(5);
    protected static final float INTERVALS_DOTTED_LINE_WIDTH = Utils.dpToPx(3);
    protected static final float SNAP_THRESHOLD = Utils.dpToPx(2);
    /**
     * Paint alpha, out of 255, for the shadow under each guide line, which keeps it faint.
     */
    protected static final int SHADOW_ALPHA = 20;
    /**
     * Width in px of the shadow stroke and of the gradient band across it, centered on the guide
     * line.
     */
    protected static final float GLOW_THICKNESS = SizeUtils.dp2px(4);

    public enum RotateAngle {
        ANGLE_NONE,
        ANGLE_0,
        ANGLE_90,
        ANGLE_180,
        ANGLE_270
    }

    protected final EditRevokeViewModel mEditRevokeViewModel;
    /**
     * Set by onSizeChanged and 0 until the first layout; drawGuideLines uses it to find the
     * center.
     */
    protected int mWidth;
    protected int mHeight;

    /**
     * Read by drawGuideLines: the vertical flag draws at mWidth / 2 and the horizontal flag at
     * mHeight / 2.
     */
    protected boolean mDrawVerticalGuideLine = false;
    protected boolean mDrawHorizontalGuideLine = false;
    protected boolean mSnapToVerticalCenter = false;
    protected boolean mSnapToHorizontalCenter = false;

    protected Paint mReferenceLinePaint;
    protected boolean isEraserMode;

    protected boolean isLock = false;
    protected boolean mIsUsing = false;
    protected boolean mSelected = false;
    /**
     * Thresholds for hasMatrixChanged: translation in matrix units, rotation in degrees, and scale
     * as an absolute difference.
     */
    private static final float MIN_TRANSLATE_CHANGED_VALUE = 16f;
    private static final float MIN_ROTATE_CHANGED_DEGREE = 5f;
    private static final float MIN_SCALE_CHANGED_VALUE = 0.1f;

    /**
     * 1.0 is fully opaque; setOpacity stores the value exactly as given.
     */
    protected float mOpacity = 1.0f;

    protected float mLeftDividingLine;
    protected float mTopDividingLine;
    protected float mRightDividingLine;
    protected float mBottomDividingLine;

    protected Paint mGradientPaint = null;

    protected String mGroupKey = EditType.EDIT.name();
    protected String mSelfResourceGuid = "";

    public BaseView(Context context) {
        super(context);
        mEditRevokeViewModel = GetViewModelUtils.getViewModel(context, EditRevokeViewModel.class);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.mWidth = w;
        this.mHeight = h;
    }

    /**
     * Until this runs, mGradientPaint is null and drawGuideLineWithGradient draws nothing. Calling
     * it again replaces both paints.
     */
    protected void initGuidePaint() {
        // init mReferenceLinePaint
        mReferenceLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A 1dp white stroke drawn over the shadow, so the line stays visible on any background.
        mReferenceLinePaint.setColor(Color.WHITE);
        mReferenceLinePaint.setStyle(Paint.Style.STROKE);
        mReferenceLinePaint.setStrokeWidth(SizeUtils.dp2px(1));


        // Only style and width are fixed here; drawGuideLineWithGradient sets a new shader for
        // each line.
        mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGradientPaint.setStyle(Paint.Style.STROKE);
        mGradientPaint.setStrokeWidth(GLOW_THICKNESS);
    }

    public void setGroupKey(String groupKey) {
        this.mGroupKey = groupKey;
    }

    public String getGroupKey() {
        return mGroupKey;
    }

    public String getSelfResourceGuid() {
        return mSelfResourceGuid;
    }

    public void setSelfResourceGuid(String selfResourceGuid) {
        this.mSelfResourceGuid = selfResourceGuid;
    }

    public void setDividingLines(float left, float top, float right, float bottom) {
        mLeftDividingLine = left;
        mTopDividingLine = top;
        mRightDividingLine = right;
        mBottomDividingLine = bottom;
    }

    protected void drawGuideLines(Canvas canvas) {
        if (!mDrawHorizontalGuideLine && !mDrawVerticalGuideLine) {
            return;
        }
        // Both sizes are 0 before onSizeChanged first runs, which would put every line at the
        // origin.
        if (mWidth == 0 || mHeight == 0) {
            return;
        }

        if (mDrawHorizontalGuideLine) {
            // The line spans the full width at mid-height; for example, a 1080x1920 view gets y =
            // 960.
            float y = mHeight / 2f;
            drawGuideLineWithGradient(canvas, 0, y, mWidth, y, true);
        }

        if (mDrawVerticalGuideLine) {
            float x = mWidth / 2f;
            drawGuideLineWithGradient(canvas, x, 0, x, mHeight, false);
        }
    }

    /**
     * Returns true as soon as one check passes, in the order translation, scale, rotation. Indices
     * 2 and 5 are read as x and y translation, the length of (0, 3) as the scale, and atan2 of (1,
     * 0) as the angle. If all three fail it returns false, so small jitter does not count as a
     * change.
     */
    protected boolean hasMatrixChanged(final float[] oldValues, final float[] newValues) {
        final float oldXTranslate = oldValues[2];
        final float oldYTranslate = oldValues[5];
        final float newXTranslate = newValues[2];
        final float newYTranslate = newValues[5];

        final float xTranslateDiff = Math.abs(oldXTranslate - newXTranslate);
        final float yTranslateDiff = Math.abs(oldYTranslate - newYTranslate);
        // For example, x moving from 100 to 112 (a difference of 12) and y from 50 to 70 (a
        // difference of 20) passes on y, because 20 >= 16.
        boolean isTranslatedChanged = xTranslateDiff >= MIN_TRANSLATE_CHANGED_VALUE
                || yTranslateDiff >= MIN_TRANSLATE_CHANGED_VALUE;
        if (isTranslatedChanged) {
            return true;
        }

        // For example, values 0.6 and 0.8 give a scale of 1.0; a new scale of 1.05 differs by only
        // 0.05 and does not count.
        float oldScale = (float) Math.hypot(oldValues[0], oldValues[3]);
        float newScale = (float) Math.hypot(newValues[0], newValues[3]);
        boolean isScaleChanged = Math.abs(oldScale - newScale) >= MIN_SCALE_CHANGED_VALUE;
        if (isScaleChanged) {
            return true;
        }

        float oldAngle = (float) Math.toDegrees(Math.atan2(oldValues[1], oldValues[0]));
        float newAngle = (float) Math.toDegrees(Math.atan2(newValues[1], newValues[0]));
        // For example, going from 3 to 7 degrees is a 4-degree difference, which is below the
        // 5-degree threshold.
        boolean isAngleChanged = Math.abs(oldAngle - newAngle) >= MIN_ROTATE_CHANGED_DEGREE;
        if (isAngleChanged) {
            return true;
        }

        return false;
    }

    /**
     * Moves a raw factor halfway toward 1 but keeps it on the same side of 1: above 1 the result
     * is at least 1.001, otherwise it is at most 0.999, so it never returns exactly 1.
     */
    protected float calScaleValue(float valueOfScale) {
        if (valueOfScale > 1) {
            int standard = 1;
            // For example, 1.4 becomes 1 + 0.4 * 0.5 = 1.2, while 1.0001 becomes 1.00005 and is
            // raised to 1.001.
            valueOfScale = standard + (valueOfScale - standard) * SCALE_SENSITIVITY;
            valueOfScale = Math.max(valueOfScale, 1.001f);
        } else {
            int standard = 1;
            // For example, 0.6 becomes 1 - 0.4 * 0.5 = 0.8.
            valueOfScale = standard - (standard - valueOfScale) * SCALE_SENSITIVITY;
            valueOfScale = Math.min(valueOfScale, 0.999f);
        }
        return valueOfScale;
    }

    /**
     * Sets only the selected flag and leaves mIsUsing as it is; postInvalidate lets this be called
     * off the UI thread.
     */
    public void setSelectedState() {
        mSelected = true;
        postInvalidate();
    }

    /**
     * Using and selected change together, so clearing use also deselects the view.
     */
    public void setUsing(boolean isUsing) {
        mIsUsing = isUsing;
        mSelected = isUsing;
        postInvalidate();
    }

    public boolean isUsing() {
        return mIsUsing;
    }

    /**
     * This uses invalidate rather than postInvalidate, so it must be called on the UI thread.
     */
    public void setLock(boolean isLock) {
        this.isLock = isLock;
        gDebug.d("==> lock state:" + this.isLock);
        invalidate();
    }

    public boolean isLock() {
        return isLock;
    }

    public float getOpacity() {
        return mOpacity;
    }

    /**
     * Setting opacity also turns off eraser mode.
     */
    public void setOpacity(float opacity) {
        isEraserMode = false;
        mOpacity = opacity;
        postInvalidate();
    }

    /**
     * Draws each line twice: first a GLOW_THICKNESS-wide stroke at alpha 20 whose shader fades
     * from transparent at both edges to black in the middle, then the 1dp white line over it.
     */
    private void drawGuideLineWithGradient(Canvas canvas, float startX, float startY, float stopX, float stopY, boolean isHorizontal) {
        LinearGradient gradient;
        // The gradient runs across the line, vertically for a horizontal line and horizontally for
        // a vertical one, and reaches half the glow thickness on each side.
        if (isHorizontal) {
            gradient = new LinearGradient(0f, startY - GLOW_THICKNESS / 2f,
                    0f, stopY + GLOW_THICKNESS / 2f,
                    new int[]{0, Color.BLACK, 0},
                    new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(startX - GLOW_THICKNESS / 2f, 0f,
                    stopX + GLOW_THICKNESS / 2f,
                    0f,
                    new int[]{0, Color.BLACK, 0},
                    new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        }

        // initGuidePaint creates both paints together, so a non-null gradient paint means the
        // white paint exists too.
        if (mGradientPaint != null) {
            mGradientPaint.setShader(gradient);
            mGradientPaint.setAlpha(SHADOW_ALPHA);

            canvas.drawLine(startX, startY, stopX, stopY, mGradientPaint);
            canvas.drawLine(startX, startY, stopX, stopY, mReferenceLinePaint);
        }
    }
}
