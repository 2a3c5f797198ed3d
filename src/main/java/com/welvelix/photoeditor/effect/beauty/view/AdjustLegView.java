/*
 * Overlays two draggable horizontal lines that bound a band, used to choose a vertical area. A
 * touch-down within 30 px of a line selects that line. Moves then shift it inside the shared
 * static limits while keeping the band at least twice the tip text's height, and a move inside the
 * band drags both lines together. While a drag is active, onDraw recomputes rect and shades the
 * band; on release the listener receives rect. The band starts at 60%–80% of the view's height
 * once layout has run.
 */
package com.welvelix.photoeditor.effect.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.utils.Utils;

public class AdjustLegView extends View {
    /**
     * Static, so every instance shares the same limits; they stay 0 until updateLineLimit sets
     * them.
     */
    private static int TOP_LIMIT;
    private static int BOTTOM_LIMIT;
    private static final int LINE_HEIGHT = 5;
    private static final int OFFSET_Y = 30;
    private static final float DEFAULT_AREA_PERCENT = 0.2f;

    private final Context mContext;
    private final Paint paint = new Paint();
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint();

    private float topLine = 0;
    private float bottomLine = 0;

    private int measuredHeight = 0;

    private float lastY;
    private String tipString;
    private Rect textRect;

    private AdjustType adjustType = AdjustType.Adjust_None;
    private Bitmap mAdjustBitmap;
    private Listener listener;
    private Rect rect;
    private boolean mNeedDrawLegView = true;

    public AdjustLegView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AdjustLegView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public AdjustLegView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Rect getRect() {
        return rect;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initHeight();
    }

    private void initHeight() {
        // Runs only while measuredHeight is 0; setLineLimit zeroes it and posts this method so the
        // default band is recomputed. E.g. a 1000-px-high view gets lines at 600 and 800, and rect
        // starts below the top line's 5-px stroke.
        if (measuredHeight == 0) {
            measuredHeight = getMeasuredHeight();
            float totalTop = measuredHeight * 0.6f;
            float totalBottom = totalTop + measuredHeight * DEFAULT_AREA_PERCENT;
            topLine = totalTop;
            bottomLine = totalBottom;
            rect = new Rect(0, (int) (topLine + LINE_HEIGHT), getWidth(), (int) bottomLine);
            if (listener != null) {
                listener.up(rect);
            }
            invalidate();
        }
    }

    public void setLineLimit(int limit) {
        measuredHeight = 0;
        this.post(this::initHeight);
        updateLineLimit(limit);
    }

    public void updateLineLimit(int limit) {
        TOP_LIMIT = limit;
        // The bottom limit mirrors the top margin from the current height, e.g. height 1000 and
        // limit 100 give BOTTOM_LIMIT 900.
        BOTTOM_LIMIT = getHeight() - TOP_LIMIT;
    }

    private void init() {
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        bgPaint.setAntiAlias(true);
        bgPaint.setColor(0x50000000);

        mAdjustBitmap = Utils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_vector_adjust_heighten);

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(dipToPixels(getContext(), 16));
        tipString = mContext.getString(R.string.text_beauty_height_area);
        textRect = new Rect();
        // The tip text is measured once; its height also sets the minimum band gap used in
        // onTouchEvent.
        textPaint.getTextBounds(tipString, 0, tipString.length(), textRect);
    }

    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                checkSelect(y);
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                switch (adjustType) {
                    case Adjust_Top:
                        // When the line is at a limit and moving further into it, the move is
                        // refused with false. lastY still advances, so the next delta starts from
                        // the current finger position.
                        if (topLine <= TOP_LIMIT && y - lastY <= 0) {
                            lastY = y;
                            return false;
                        } else if (topLine >= bottomLine - textRect.height() * 2 && y - lastY >= 0) {
                            lastY = y;
                            return false;
                        }
                        topLine += checkLimit(y - lastY);
                        // Clamping keeps the top line between TOP_LIMIT and two text heights above
                        // the bottom line, so the tip text always fits in the band.
                        topLine = Math.max(TOP_LIMIT, Math.min(topLine, bottomLine - textRect.height() * 2));
                        invalidate();
                        break;
                    case Adjust_Bottom:
                        if (bottomLine >= BOTTOM_LIMIT && y - lastY >= 0) {
                            lastY = y;
                            return false;
                        } else if (bottomLine <= topLine + textRect.height() * 2 && y - lastY <= 0) {
                            lastY = y;
                            return false;
                        }
                        bottomLine += checkLimit(y - lastY);
                        bottomLine = Math.min(BOTTOM_LIMIT, Math.max(bottomLine, topLine + textRect.height() * 2));
                        invalidate();
                        break;
                    default:
                        if ((topLine <= TOP_LIMIT && y - lastY <= 0)
                                || (bottomLine >= BOTTOM_LIMIT
                                && y - lastY >= 0)) {
                            lastY = y;
                            return false;
                        }

                        // A drag that begins away from both lines moves nothing until the finger
                        // is inside the band. It then switches to Adjust_Area and shifts both
                        // lines by the same delta, each clamped to its own limit.
                        if (y >= topLine && y <= bottomLine) {
                            adjustType = AdjustType.Adjust_Area;

                            topLine += (y - lastY);
                            topLine = Math.max(topLine, TOP_LIMIT);

                            bottomLine += (y - lastY);
                            bottomLine = Math.min(bottomLine, BOTTOM_LIMIT);

                            postInvalidate();
                        }
                        break;
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // rect holds the band from the last onDraw that ran while adjusting, since onDraw
                // only refreshes it in that state.
                adjustType = AdjustType.Adjust_None;
                invalidate();

                if (listener != null) {
                    listener.up(rect);
                }
                break;
        }
        // Returning true after ACTION_DOWN keeps the rest of the gesture coming to this view.
        return true;
    }

    private float checkLimit(float delta) {
        // Passes the delta through only for single-line drags; other modes yield 0.
        if (adjustType == AdjustType.Adjust_Top || adjustType == AdjustType.Adjust_Bottom) {
            return delta;
        }
        return 0;
    }

    private void checkSelect(float y) {
        // Only the vertical extent is used: a 60-px band centred on the touch. When both lines
        // fall inside it, pos > pos2 means the touch is below their midpoint, so the bottom line
        // wins. E.g. lines at 100 and 140 with a touch at 125 give pos 55 and pos2 45, selecting
        // the bottom line. If neither line is near, adjustType keeps its value.
        RectF targetRect = new RectF(0, y - OFFSET_Y, 0, y + OFFSET_Y);
        float pos = -1;
        if (topLine >= targetRect.top && topLine <= targetRect.bottom) {
            adjustType = AdjustType.Adjust_Top;
            pos = targetRect.bottom - topLine;
        }
        if (bottomLine >= targetRect.top && bottomLine <= targetRect.bottom) {
            float pos2 = bottomLine - targetRect.top;
            if (pos > pos2 || pos == -1) {
                adjustType = AdjustType.Adjust_Bottom;
            }
        }
    }

    public void adjustTopLine(int y) {
        // Moves the top line up by y pixels, stopping at TOP_LIMIT; neither rect nor the listener
        // is updated here.
        topLine -= y;
        topLine = Math.max(TOP_LIMIT, topLine);
        postInvalidate();
    }

    public void setNeedDrawLegView(boolean isNeedDraw) {
        mNeedDrawLegView = isNeedDraw;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!mNeedDrawLegView) {
            return;
        }
        if (adjustType != AdjustType.Adjust_None) {
            rect.set(0, (int) (topLine + LINE_HEIGHT), getWidth(), (int) bottomLine);
            canvas.drawRect(rect, bgPaint);

            if (tipString != null) {
                float textLeft = rect.width() / 2.0f - textRect.width() / 2.0f;
                // The baseline sits half the text height below the band's middle, centring the
                // text vertically; e.g. lines at 100 and 200 with 40-px text give a baseline at
                // 170.
                float textTop = topLine + ((bottomLine - topLine + textRect.height()) / 2.0f);
                canvas.drawText(tipString, textLeft, textTop, textPaint);
            }
        }

        canvas.drawRect(0, topLine, getWidth(), topLine + LINE_HEIGHT, paint);
        // The handle is right-aligned and vertically centred on the line's top edge.
        canvas.drawBitmap(mAdjustBitmap, getWidth() - mAdjustBitmap.getWidth(), topLine - mAdjustBitmap.getHeight() / 2.0f, null);

        canvas.drawRect(0, bottomLine, getWidth(), bottomLine + LINE_HEIGHT, paint);
        canvas.drawBitmap(mAdjustBitmap, getWidth() - mAdjustBitmap.getWidth(), bottomLine - mAdjustBitmap.getHeight() / 2.0f, null);
    }

    private enum AdjustType {
        Adjust_None,
        Adjust_Area,
        Adjust_Top,
        Adjust_Bottom
    }

    public interface Listener {
        void up(Rect result);
    }
}
