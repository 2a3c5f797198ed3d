/*
 * Hosts a ColorfulBgView inside an inflated photo container. Bitmaps are decoded on a background
 * thread by setImageResource or setImageData, or set directly with setOriginalBgBitmap, and each
 * path then calls initData. initData rebuilds the child views and creates the inner view from the
 * background bitmap. The size, stroke, item, path and draw methods forward to the inner view and
 * do nothing before initData has run. Save and move events from the inner view are relayed to the
 * listener set on this layout.
 */
package com.welvelix.photoeditor.components.effects.colorfulBg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.List;

/**
 * @Description 炫彩根布局
 */

public class ColorfulBgRootView extends RelativeLayout {
    private static final ThLog gDebug = ThLog.createCommonLogger("ColorfulBgRootView");
    /**
     * create passes only the background bitmap to the inner view.
     */
    protected Bitmap mBgOriginalBitmap, mFgOriginalBitmap;
    private RelativeLayout mPhotoContainer;
    /**
     * Null until initData runs, which is why every forwarding method checks it first.
     */
    private ColorfulBgView mColorfulBgView;
    private ColorfulBgRootView.OnColorfulBgListener onColorfulBgListener;

    /**
     * Clears existing children first, so repeated calls replace the content instead of stacking
     * it. The container must be found before create, because create adds the inner view to it.
     */
    public void initData() {
        removeAllViews();
        mPhotoContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_edit_view, this, true).findViewById(R.id.view_photo_container);
        create();
        invalidate();
    }

    public ColorfulBgRootView(Context context) {
        this(context, null);
    }

    public ColorfulBgRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulBgRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The constructors add no children, so the view stays empty until initData.
        super(context, attrs, defStyleAttr);
    }

    private void create() {
        // Uses whatever background bitmap is set when this runs, and that bitmap is null if
        // initData is called before any bitmap has been set.
        mColorfulBgView = new ColorfulBgView(getContext(), mBgOriginalBitmap);
        // The outer listener is read when each event arrives, so it can be set before or after
        // initData.
        mColorfulBgView.setOnMotionListener(new ColorfulBgView.OnMotListener() {

            @Override
            public void onSaveSuccessfully(Bitmap bitmap) {
                if (onColorfulBgListener != null) {
                    onColorfulBgListener.onSaveSuccessfully(bitmap);
                }
            }

            @Override
            public void onSaveFailed() {
                if (onColorfulBgListener != null) {
                    onColorfulBgListener.onSaveFailed();
                }
            }

            @Override
            public void onMoving() {
                if (onColorfulBgListener != null) {
                    onColorfulBgListener.onMoving();
                }
            }
        });
        mPhotoContainer.addView(mColorfulBgView);
    }


    public void setImageResource(final Context context, final int fgResId, final int bgResId) {
        // Decoding runs on a single background thread, and onSuccess then rebuilds the view.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                // The fields are written on the background thread as soon as each decode returns,
                // so a failed decode still replaces the field with null.
                mFgOriginalBitmap = BitmapFactory.decodeResource(context.getResources(), fgResId);
                mBgOriginalBitmap = BitmapFactory.decodeResource(context.getResources(), bgResId);
                return (mFgOriginalBitmap != null && mBgOriginalBitmap != null);
            }

            @Override
            public void onSuccess(Boolean result) {
                // When either decode fails, nothing is rebuilt and no callback fires.
                if (result) {
                    initData();
                }
            }
        });
    }

    public void setImageData(final Context context,
                             final String fgPath, final String fgPreviewPath,
                             final String bgPath, final String bgPreviewPath) {
        // Results stay in a local array, so the fields change only after both scaled decodes
        // succeed.
        final Bitmap[] decoded = new Bitmap[2];
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                decoded[0] = BitmapUtils.getScaleBitmap(context, fgPath);
                decoded[1] = BitmapUtils.getScaleBitmap(context, bgPath);
                return (decoded[0] != null && decoded[1] != null);
            }

            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    mFgOriginalBitmap = decoded[0];
                    mBgOriginalBitmap = decoded[1];
                    initData();
                }
            }
        });
    }

    /**
     * Rebuilds at once with the given background; the foreground bitmap is left as it was.
     */
    public void setOriginalBgBitmap(Bitmap originalBgBitmap) {
        this.mBgOriginalBitmap = originalBgBitmap;
        initData();
    }

    public void setContainerViewSize(int containerViewWidth, int containerViewHeight) {
        if (mColorfulBgView != null) {
            mColorfulBgView.setContainerSize(containerViewWidth, containerViewHeight);

        }
    }

    public void startDrawContent() {
        if (mColorfulBgView != null) {
            mColorfulBgView.startDrawContent();

        }

    }

    /**
     * Returns null when the inner view has not been created yet.
     */
    public RectF getViewRect() {
        if (mColorfulBgView != null) {
            return mColorfulBgView.getViewRect();
        }
        return null;
    }

    public void setStrokeWidth(int strokeWidth) {
        if (mColorfulBgView != null) {
            mColorfulBgView.setStrokeWidth(strokeWidth);
        }
    }

    public void setColorfulBgItem(final ColorfulBgItem colorfulBgItem) {
        if (mColorfulBgView != null) {
            mColorfulBgView.setColorfulBgItem(colorfulBgItem);
        }
    }

    public void setPathList(List<Path> pathList) {
        if (mColorfulBgView != null) {
            mColorfulBgView.setPathList(pathList);
        }
    }

    public Bitmap getBgOriginalBitmap() {
        return mBgOriginalBitmap;
    }

    public void setOnColorfulBgListener(ColorfulBgRootView.OnColorfulBgListener onColorfulBgListener) {
        this.onColorfulBgListener = onColorfulBgListener;
    }

    /**
     * Receives the save outcome and move events that create relays from the inner ColorfulBgView.
     */
    public interface OnColorfulBgListener {
        void onSaveSuccessfully(Bitmap bitmap);

        void onSaveFailed();

        void onMoving();

    }
}
