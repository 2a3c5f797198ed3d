/*
 * Builds the splicing picture from SplicingItemView pieces added to a LinearLayout container,
 * keeps one bitmap per piece in mBitmaps, and renders the scroll view's content to a single bitmap
 * on demand. addPhotos creates the pieces and hands their list to MyScrollView, which tracks the
 * current piece and looks pieces up by index for replace and exchange. Piece clicks and scroll
 * changes reach an OnItemSelectedListener as piece indexes. Padding, radius and edit-mode settings
 * apply to the pieces already built, while setRatio affects only the next addPhotos.
 */
package com.welvelix.photoeditor.tools.splicing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The splicing picture made of pieces.
 */
public class SplicingView extends RelativeLayout {

    private LinearLayout mLLContainer;
    /**
     * Holds the current piece and the index lookups used by selection, replacement and the
     * screenshot.
     */
    private MyScrollView mScrollView;

    private OnItemSelectedListener mOnItemSelectedListener;

    private final List<SplicingItemView> mSplicingItemViewList = new ArrayList<>();
    /**
     * Read only in addPhotos; SQUARE means each piece takes its own bitmap's shape.
     */
    private SplicingRatioType mSplicingRatioType = SplicingRatioType.SQUARE;

    /*
    Bitmap data.
     */
    private final List<Bitmap> mBitmaps = new ArrayList<>();

    public SplicingView(@NonNull Context context) {
        this(context, null);
    }

    public SplicingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplicingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.splicing_container, this);
        mScrollView = view.findViewById(R.id.scroll_view);
        mLLContainer = view.findViewById(R.id.ll_container);

        // Index changes from scrolling reach the listener as onItemScroll.
        mScrollView.setOnScrollListener((newIndex) -> {
            if (null != mOnItemSelectedListener) {
                mOnItemSelectedListener.onItemScroll(newIndex);
            }
        });
    }

    /**
     * The copies stored in mBitmaps back exchange and replace, while each piece is first shown
     * with the caller's own bitmap. mBitmaps is cleared and refilled, and the piece
     * list is rebuilt.
     */
    public void addPhotos(List<Bitmap> bitmaps) {
        mBitmaps.clear();
        for (Bitmap bitmap : bitmaps) {
            mBitmaps.add(Bitmap.createBitmap(bitmap));
        }
        mSplicingItemViewList.clear();
        for (int i = 0; i < bitmaps.size(); i ++) {
            SplicingItemView view = new SplicingItemView(getContext());
            if (mSplicingRatioType == SplicingRatioType.SQUARE) {
                // SQUARE keeps each bitmap's own shape, e.g. 1200 by 800 gives 1200:800; other
                // types use their fixed pair, such as 16:9.
                view.setRatio(bitmaps.get(i).getWidth(), bitmaps.get(i).getHeight());
            } else {
                view.setRatio(mSplicingRatioType.getWidth(), mSplicingRatioType.getHeight());
            }
            mSplicingItemViewList.add(view);

            view.setBitmapSource(bitmaps.get(i));

            // Copied into an effectively final local so the click lambda reports this piece's
            // index.
            int index = i;
            view.setOnClickListener((v) -> {
                // Marks the tapped piece as current in the scroll view before the listener hears
                // the index.
                mScrollView.setCurrentView(view);

                if (null != mOnItemSelectedListener) {
                    mOnItemSelectedListener.onItemClicked(index);
                }
            });
            // The container's earlier children are removed only by clearBitmapData; addPhotos
            // appends.
            mLLContainer.addView(view);
        }

        // The scroll view gets the rebuilt list, which its index lookups use.
        mScrollView.setSplicingList(mSplicingItemViewList);

        invalidate();
    }

    /**
     * Removes the pieces from the container only; mBitmaps and mSplicingItemViewList keep their
     * entries until the next addPhotos.
     */
    public void clearBitmapData() {
        mLLContainer.removeAllViews();
        invalidate();
    }

    public void cancelSelected() {
        SplicingItemView view = mScrollView.getCurrentSplicingItemView();
        if (null != view) {
            view.setIsSelected(false);
        }
    }

    /*
    Replace the old bitmap with the new bitmap with matrix.
     */
    public void replace(int index, Bitmap bitmap) {
        // The index must be within mBitmaps, or set throws IndexOutOfBoundsException.
        mBitmaps.set(index, bitmap);
        // If the scroll view finds no piece for the index, only mBitmaps changes.
        SplicingItemView view = mScrollView.getSplicingItemViewByIndex(index);
        if (view != null) {
            view.replaceBitmapSource(bitmap);
        }
    }

    /*
    Replace the old bitmap with the new bitmap without matrix.
     */
    public void replaceWithoutMatrix(int index, Bitmap bitmap) {
        mBitmaps.set(index, bitmap);
        SplicingItemView view = mScrollView.getSplicingItemViewByIndex(index);
        if (view != null) {
            view.setBitmapSource(bitmap);
        }
    }

    public Bitmap shotScrollView(int margin) {
        // Expects a current piece, which is deselected before drawing.
        SplicingItemView selectView = mScrollView.getCurrentSplicingItemView();
        selectView.setIsSelected(false);

        int height = 0;
        // The height is the sum of the heights of the scroll view's direct children, with the
        // margin then counted twice.
        for(int i = 0; i < mScrollView.getChildCount(); i ++) {
            height += mScrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap;
        // Below API 26 the bitmap is half size in each dimension and the canvas is scaled by 0.5
        // to match; e.g. width 1080, child height 3000 and margin 20 give 1080 by 3040 on API 26
        // and up, 540 by 1520 below. At 4 bytes per pixel the full size is about 13 MB.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            bitmap = Bitmap.createBitmap(mScrollView.getWidth() / 2,
                    (height + margin * 2) / 2, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(mScrollView.getWidth(),
                    height + margin * 2, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            canvas.scale(0.5f, 0.5f);
        }
        // Draws the scroll view and its children onto the canvas.
        mScrollView.draw(canvas);

        return bitmap;
    }

    public MyScrollView getScrollView() {
        return mScrollView;
    }

    public void setRatio(SplicingRatioType ratio) {
        // Stored for the next addPhotos; existing pieces keep their ratio.
        mSplicingRatioType = ratio;
    }

    public void setPiecePadding(int padding) {
        for (SplicingItemView view : mSplicingItemViewList) {
            view.setPadding(padding, padding, padding, padding);
            view.invalidate();
        }
    }

    public void setPieceRadian(int radius) {
        for (SplicingItemView view : mSplicingItemViewList) {
            view.setRadius(radius);
            view.invalidate();
        }
    }

    public void setMargin(int margin) {
        // The margin is padding on the container around all pieces.
        mLLContainer.setPadding(margin, margin, margin, margin);
    }

    public void setCustomBackgroundDrawable(Drawable drawable) {
        mLLContainer.setBackground(drawable);
    }

    /*
    Exchange two pieces with each other.
     */
    public void exchange(int firstIndex, int secondIndex) {
        // The same index on both sides is a no-op.
        if (firstIndex == secondIndex) {
            return;
        }
        // The first bitmap is held before its slot is overwritten, then each slot gets the other's
        // bitmap through replaceWithoutMatrix, so both pieces show their new bitmap via
        // setBitmapSource.
        Bitmap temp = mBitmaps.get(firstIndex);
        replaceWithoutMatrix(firstIndex, mBitmaps.get(secondIndex));
        replaceWithoutMatrix(secondIndex, temp);
    }

    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        for (SplicingItemView view : mSplicingItemViewList) {
            view.setIfCanEnterEditMode(ifCanEnterEditMode);
        }
    }

    public interface OnItemSelectedListener {
        void onItemClicked(int index);

        void onItemScroll(int newIndex);
    }
}
