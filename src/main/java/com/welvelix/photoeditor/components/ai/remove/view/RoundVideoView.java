/*
 * VideoView that clips its drawing to a rectangle with rounded top corners and, on its first size
 * change, shrinks and centers itself to fit the video's aspect ratio. setVideoPath() reads the
 * video's width, height and rotation first, swapping width and height for 90 or 270 degree
 * rotations, and onSizeChanged() uses those values with getMeasuredRect() to set new LinearLayout
 * parameters. onMeasure() records the clip size and creates the Path that dispatchDraw() relies
 * on, so a measure pass must come before drawing.
 */
package com.welvelix.photoeditor.components.ai.remove.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.welmero.photoeditor.R;

public class RoundVideoView extends VideoView {

    public RoundVideoView(Context context) {
        this(context, null);
    }

    public RoundVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadStyleable(context, attrs, defStyleAttr);
    }

    private void loadStyleable(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundVideoView, defStyleAttr, 0);
        // Falls back to 17 pixels when the attribute is absent.
        mFrameRadius = a.getDimensionPixelSize(0, 17);
        a.recycle();
    }

    private void init() {
        path = new Path();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clipping is skipped while the view is not larger than the radius in both directions,
        // such as before the first measure.
        if (getMeasuredWidth() > mFrameRadius && getMeasuredHeight() > mFrameRadius) {
            // Pairs of x/y radii for top-left, top-right, bottom-right and bottom-left, so only
            // the two top corners are rounded.
            float[] rids = new float[]{mFrameRadius, mFrameRadius, mFrameRadius, mFrameRadius, 0, 0, 0, 0};

            // Uses the size saved by onMeasure() or setWidthAndHeight(), not
            // getWidth()/getHeight().
            RectF rectF = new RectF(0, 0, mWidth, mHeight);
            path.addRoundRect(rectF, rids, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    public void setWidthAndHeight(int w, int h) {
        this.mWidth = w;
        this.mHeight = h;
        invalidate();
    }

    private int mWidth;
    private int mHeight;
    private int mFrameRadius;
    private Path path;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int contentWidth = 0;
    private int contentHeight = 0;

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize() takes the spec size for EXACTLY and AT_MOST modes and the current size
        // only for UNSPECIFIED.
        int width = getDefaultSize(getWidth(), widthMeasureSpec);
        int height = getDefaultSize(getHeight(), heightMeasureSpec);
        mWidth = width;
        mHeight = height;
        setMeasuredDimension(width, height);
        init();
    }

    @Override
    public void setVideoPath(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            videoWidth = Integer.parseInt(width);
            videoHeight = Integer.parseInt(height);
            // Normalizes any rotation into 0..359, so -90 becomes 270 and 450 becomes 90.
            int angle = (Integer.parseInt(rotation) % 360 + 360) % 360;
            if (angle == 90 || angle == 270) {
                int temp = videoWidth;
                videoWidth = videoHeight;
                videoHeight = temp;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception releaseException) {
                releaseException.printStackTrace();
            }
        }
        super.setVideoPath(path);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only for the first size change; because the content size is recorded even when the
        // video size is still unknown, a later change never resizes the view.
        if (contentHeight > 0 || contentWidth > 0) {
            return;
        }
        contentHeight = h;
        contentWidth = w;
        int videoWidth = getVideoWidth();
        int videoHeight = getVideoHeight();
        if (videoWidth > 0 && videoHeight > 0) {
            Rect rect = getMeasuredRect(videoWidth, videoHeight, contentWidth, contentHeight);
            float targetWidth = rect.width();
            float targetHeight = rect.height();
            // The cast requires the view to sit inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            layoutParams.height = (int) targetHeight;
            layoutParams.width = (int) targetWidth;
            // Half of the leftover space on each axis becomes the margin, centering the shrunken
            // view in the space it first received.
            layoutParams.leftMargin = Math.max(0, (contentWidth - layoutParams.width) / 2);
            layoutParams.topMargin = Math.max(0, (contentHeight - layoutParams.height) / 2);
            setLayoutParams(layoutParams);
            requestLayout();
        }
    }

    /**
     * Video 1920x1080 in 1080x1500: width overflows, so width 1080 and height 1080/1920*1080 =
     * 607.5, truncated to 607; a video that already fits keeps its own size.
     */
    private Rect getMeasuredRect(int videoWidth, int videoHeight, int contentWidth, int contentHeight) {
        float targetWidth = 0;
        float targetHeight = 0;
        if(videoWidth <= contentWidth && videoHeight <= contentHeight){
            targetWidth = videoWidth;
            targetHeight = videoHeight;
        }
        // 宽用满，根据视频比例确认高
        if(videoWidth > contentWidth && videoHeight <= contentHeight){
            targetWidth = contentWidth;
            targetHeight = (float) videoHeight / videoWidth * targetWidth;
        }
        // 高用满，根据视频比例确认宽
        if(videoHeight > contentHeight && videoWidth <= contentWidth){
            targetHeight = contentHeight;
            targetWidth = (float) videoWidth / videoHeight * targetHeight;
        }
        // 宽高都超出，先按宽缩放，再递归计算
        if(videoHeight > contentHeight && videoWidth > contentWidth){
            targetWidth = contentWidth;
            targetHeight = videoHeight * targetWidth / videoWidth;
            return getMeasuredRect((int) targetWidth, (int) targetHeight, contentWidth,  contentHeight);
        }
        // Only right and bottom are set, so the Rect starts at 0,0 and width()/height() equal the
        // target size.
        Rect result = new Rect();
        result.right = (int) targetWidth;
        result.bottom = (int) targetHeight;
        return result;
    }
}
