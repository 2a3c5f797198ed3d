/*
 * A ring progress bar configured from XML attributes. It draws a background ring, a round-capped
 * progress arc starting at the top, and optional centered text. setProgress clamps its value and
 * uses postInvalidate, so it can be called from any thread. The color, width and size setters only
 * store values, which show on the next redraw. All geometry comes from the width, so the view is
 * laid out as a square.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.welmero.photoeditor.R;

public class CircleProgressBar extends View {
    private Paint paint;
    private int roundColor; // 圆环颜色
    private int roundProgressColor; // 圆环进度颜色
    private float roundWidth; // 圆环宽度
    private String drawText; // 中间显示文字
    private int textColor; // 文字颜色
    private float textSize;
    private float textWidth;
    private int max; // 最大进度
    private int progress; // 当前进度
    private float margin; // 圆环margin
    private int bgColor; // 背景颜色


    /**
     * Only an attribute-set constructor exists. Unset attributes fall back to max 100, a red ring,
     * a gray arc, a width of 10 px and a margin of 0.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        max = typedArray.getInteger(R.styleable.CircleProgressBar_circle_pb_max, 100);
        bgColor = typedArray.getColor(R.styleable.CircleProgressBar_circle_pb_bg_color, 0);
        roundColor = typedArray.getColor(R.styleable.CircleProgressBar_circle_pb_round_color, Color.RED);
        roundProgressColor = typedArray.getColor(R.styleable.CircleProgressBar_circle_pb_round_progress_color, Color.GRAY);
        roundWidth = typedArray.getDimension(R.styleable.CircleProgressBar_circle_pb_round_width, 10);
        margin = typedArray.getDimension(R.styleable.CircleProgressBar_circle_pb_margin, 0);
        drawText = typedArray.getString(R.styleable.CircleProgressBar_circle_pb_text);
        textColor = typedArray.getColor(R.styleable.CircleProgressBar_circle_pb_text_color, Color.RED);
        textSize = typedArray.getDimension(R.styleable.CircleProgressBar_circle_pb_text_size, 10);
        textWidth = typedArray.getDimension(R.styleable.CircleProgressBar_circle_pb_text_width, 10);
        typedArray.recycle();
        init();
    }

    private void init(){
        paint = new Paint();
        paint.setAntiAlias(true); //消除锯齿
        // Set again on every draw, so later setTextSize calls still apply.
        paint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取圆心的x坐标
        int centre = getWidth() / 2;
        // 圆环的半径
        float radius = centre - roundWidth / 2;
        // 画圆圈
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        // The radius is half the width minus half the stroke, and then minus the margin. For a
        // width of 200, a stroke of 10 and a margin of 5: center 100, radius 95, circle radius 90.
        canvas.drawCircle(centre, centre, radius - margin, paint); // 画出圆环

        // 画圆弧
        paint.setColor(roundProgressColor); // 设置进度的颜色
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setStrokeCap(Paint.Cap.ROUND);// 设置为圆角
        paint.setStyle(Paint.Style.STROKE); //设置为空心
        // Inset by the margin to match the ring: for the example above, 10 to 190, a radius of 90.
        RectF oval = new RectF(centre - radius + margin, centre - radius + margin
                , centre + radius - margin, centre + radius - margin); // 用于定义的圆弧的形状和大小的界限

        // The percentage is truncated before it becomes the sweep, so the arc moves in steps of
        // 3.6 degrees; 1 of 300 gives 0 and draws no arc. A max of 0 with progress 0 gives NaN,
        // which casts to 0. The arc starts at -90 (the top) and sweeps clockwise.
        int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0

        // 根据进度画圆弧
        canvas.drawArc(oval, -90, 360 * percent / 100f, false, paint);

        //画中间文字
        paint.setColor(textColor); // 设置字体颜色
        paint.setTextSize(textSize); // 设置字体大小
        paint.setStrokeWidth(textWidth);
        paint.setStyle(Paint.Style.FILL);
        String drawText = getDrawText();
        if (!TextUtils.isEmpty(drawText)){
            // ascent is negative, so the sum is minus the glyph height around the baseline. With
            // an ascent of -30, a descent of 8 and a width of 200, the baseline is (200 + 22) / 2
            // = 111, which centers the text vertically.
            float height = (paint.descent() + paint.ascent());
            // The leftover horizontal space is halved to center the text; the width is also used
            // as the height above.
            float length = getWidth() - paint.measureText(drawText);
            canvas.drawText(drawText, length/2, (getWidth() - height) / 2, paint);
        }
    }

    public void setTextWidth(float textWidth) {
        this.textWidth = textWidth;
    }

    public float getTextWidth() {
        return textWidth;
    }

    /**
     * Calls invalidate, so this must run on the UI thread, unlike setProgress.
     */
    public void setDrawText(String drawText) {
        this.drawText = drawText;
        invalidate();
    }

    private String getDrawText(){
        return drawText;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度最大值
     */
    public synchronized void setMax(int max) {

        // Zero is accepted; the new max is not redrawn until progress or something else triggers a
        // draw.
        if (max < 0) {
            throw new IllegalArgumentException("max can not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度
     */
    public synchronized void setProgress(int progress) {

        if (progress < 0) {
            throw new IllegalArgumentException("progress can not less than 0");
        }
        // Values above max are clamped; for example, setProgress(150) with a max of 100 stores
        // 100.
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        // 刷新画面
        postInvalidate();
    }

    public int getRoundColor() {
        return roundColor;
    }

    /**
     * Stored only; the ring keeps its old color until the next redraw.
     */
    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public int getRoundProgressColor() {
        return roundProgressColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
