/*
 * Draws a row of filled dots for a paged banner, one dot per page, spaced a fixed distance apart
 * and centred horizontally. It then redraws the dot for the current page in the selected color.
 * The page count and current position come from the base indicator view. An odd count puts a dot
 * on the centre line. An even count places dots half a spacing either side of centre and records
 * each dot's step count in two maps, which the selected-dot pass reads back.
 */
package com.welvelix.photoeditor.main.ui.view.homebanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.welvelix.photoeditor.main.utils.Utils;
import com.zhpan.indicator.base.BaseIndicatorView;

import java.util.HashMap;
import java.util.Map;

public class BannerIndicatorView extends BaseIndicatorView {

    /**
     * Dot radius in pixels, 3dp by default; it also fixes the measured height.
     */
    private int radius = Utils.dpToPx(3.0F);
    private String unselectedColor = "#E5E5E5";//默认未选中颜色
    private String selectedColor = "#D0D0D5";//默认选中颜色
    /**
     * Centre-to-centre spacing between neighbouring dots.
     */
    private final int distance = Utils.dpToPx(10.0F);

    private final Paint mPaint;
    /**
     * Maps a right-half page index to the number of whole spacings beyond the first half spacing;
     * refilled on each even-count draw.
     */
    private final Map<Integer, Integer> mOffsetRightCountMap = new HashMap<>();
    private final Map<Integer, Integer> mOffsetLeftCountMap = new HashMap<>();

    public BannerIndicatorView(Context context) {
        this(context, null);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is exactly one dot diameter, so it follows any radius change at the next
        // measure.
        int height = radius * 2;//取决于radius
        setMeasuredDimension(widthMeasureSpec, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.parseColor(unselectedColor));
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // Odd count: with 5 pages, half is 2, so the dots sit at centreX plus -2d, -d, 0, d and
        // 2d, and position 3 lands at +d.
        if (getPageSize() % 2 != 0) {
            int half = getPageSize() / 2;
            for (int i = 0; i < getPageSize(); i++) {
                canvas.drawCircle(centerX + (i - half) * distance, centerY, radius, mPaint);
            }
            mPaint.setColor(Color.parseColor(selectedColor));
            canvas.drawCircle(centerX + (getCurrentPosition() - (getPageSize() / 2)) * distance,
                    centerY, radius, mPaint);
        } else {
            // Even count: with 4 pages, indices 2 and 3 are drawn at +d/2 and +3d/2, then indices
            // 1 and 0 at -d/2 and -3d/2.
            int rightOffsetCount = 0;
            for (int i = getPageSize() / 2; i < getPageSize(); i++) {
                mOffsetRightCountMap.put(i, rightOffsetCount);
                canvas.drawCircle(centerX + (distance / 2f + distance * rightOffsetCount++), centerY,
                        radius, mPaint);
            }
            int leftOffsetCount = 0;
            for (int i = getPageSize() / 2 - 1; i >= 0; i--) {
                mOffsetLeftCountMap.put(i, leftOffsetCount);
                canvas.drawCircle(centerX - (distance / 2f + distance * leftOffsetCount++), centerY,
                        radius, mPaint);
            }
            mPaint.setColor(Color.parseColor(selectedColor));
            float offset = 0;
            // Positions below half read the left map. With 4 pages, position 0 has count 1, giving
            // an offset of -(d/2 + d).
            if (getCurrentPosition() < getPageSize() / 2) {
                Integer offsetCount = mOffsetLeftCountMap.get(
                        getCurrentPosition());
                if (offsetCount != null) {
                    offset = 0 - (distance / 2f + offsetCount * distance);
                } else {
                    // With no recorded count, the selected dot falls on the innermost left dot.
                    offset =
                            0 - distance / 2f;
                }
            } else {
                Integer offsetCount = mOffsetRightCountMap.get(
                        getCurrentPosition());
                if (offsetCount != null) {
                    offset = distance / 2f + offsetCount * distance;
                } else {
                    // With no recorded count, the selected dot falls on the innermost right dot.
                    offset = distance / 2f;
                }
            }
            canvas.drawCircle(centerX + offset, centerY, radius, mPaint);
        }
        // Restores the unselected color so the paint starts the next draw in that state.
        mPaint.setColor(Color.parseColor(unselectedColor));
    }

    /**
     * Unlike the color setters, this does not call invalidate, so the new radius only shows at the
     * next measure and draw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * The string is only parsed by Color.parseColor inside onDraw, so a malformed value throws
     * there rather than here.
     */
    public void setUnselectedColorString(String unselectedColor) {
        this.unselectedColor = unselectedColor;
        invalidate();
    }

    public void setSelectedColorString(String selectedColor) {
        //设置选中的颜色
        this.selectedColor = selectedColor;
        invalidate();
    }

}
