/*
 * A RelativeLayout that keeps a list of bitmaps and shows the first one as an EditItemView sized
 * to the screen area left between the two toolbars. Callers fill the list with addPhotos or
 * addPhoto(Bitmap), then call setData, which inflates the layout, measures the area and builds the
 * item. Most other public methods forward to that item. mEditItemPhotoViewMap links list indexes
 * to item views so replace and exchange can update shown bitmaps; only index 0 is ever put in it
 * here. Item callbacks are passed on to an OnEditItemSelectedListener.
 */
package com.welvelix.photoeditor.edit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EditView extends RelativeLayout {


    private final static ThLog gDebug = ThLog.createCommonLogger(EditView.class.getSimpleName());

    /**
     * Read only when an item is built, so changing it after setData leaves the existing item as it
     * was.
     */
    private boolean isBorderWrapPhoto = true;


    public void setOnEditItemSelectedListener(OnEditItemSelectedListener onEditItemSelectedListener) {
        mOnEditItemSelectedListener = onEditItemSelectedListener;
    }

    private OnEditItemSelectedListener mOnEditItemSelectedListener;

    /**
     * Bitmaps in caller order; setData shows only index 0, and replace(position) and exchange
     * rewrite entries by index.
     */
    private final List<Bitmap> mBitmapList = new ArrayList<>();

    /**
     * Items reached by the loops in onUsing, setAllItemUnUsing, setIfCanEnterEditMode and
     * setEnableTouch.
     */
    private final List<EditItemView> mEditItemViewList = new ArrayList<>();

    /**
     * 注意：这里的key是照片在List里面的顺序。不是在View里面的位置。
     */
    private final Map<Integer, EditItemView> mEditItemPhotoViewMap = new ArrayMap<>();


    /**
     * Set in initData: width is the full display width, and height is the display height minus
     * both toolbar dimensions.
     */
    private int mViewWidth, mViewHeight;
    /**
     * 当前进行操作的EditItemView
     */
    private EditItemView mEditItemView;

    /**
     * The item marked in use; replace(Bitmap, AdjustType) looks up its list index through the map
     * and prefers it over mEditItemView.
     */
    private EditItemView mCurrentEditItemView;

    /**
     * 照片容器
     */
    private RelativeLayout mPhotoContainer;

    /**
     * Like isBorderWrapPhoto, this is only handed to an item when addPhoto builds it.
     */
    private boolean mDrawGuideLine;

    /**
     * 图片的长度
     */
    private int mBitmapWidth;
    /**
     * 图片的高度
     */
    private int mBitmapHeight;


    public EditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData() {
        initData();
    }

    /**
     * 计算可用区域大小并添加第一张照片
     */
    private void initData() {
        // Removing old children first keeps a repeated setData from stacking a second inflated
        // layout.
        removeAllViews();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_view, this, true);
        mPhotoContainer = rootView.findViewById(R.id.view_photo_container);

        // Display metrics from Resources.getSystem give sizes before this view is laid out, not
        // its measured size.
        mViewWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
        float topHeightPadding = getResources().getDimension(R.dimen.tool_bar_height);
        float menuHeight = getResources().getDimension(R.dimen.tool_bar_main_height);
        // Example: a 2340 px tall display with toolbar dimensions of 150 and 200 px gives 2340 -
        // 200 - 150 = 1990.
        mViewHeight = (int) (heightPixels - menuHeight - topHeightPadding);
        // addPhoto needs mPhotoContainer and the sizes set above, so it must run last.
        addPhoto();
        invalidate();
    }


    public EditView(Context context) {
        this(context, null);
    }

    public EditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 增加图片，如果当前只出现一张，就需要替换的场景。
     */
    public void replace(Bitmap bitmap, AdjustType adjustType) {
        // Finds the list index of the current item by matching map values; if none matches, the
        // list is left unchanged.
        for (Map.Entry<Integer, EditItemView> entry : mEditItemPhotoViewMap.entrySet()) {
            if (entry.getValue().equals(mCurrentEditItemView)) {
                mBitmapList.set(entry.getKey(), bitmap);
                break;
            }
        }
        int targetHeight;
        int targetWidth;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Fits the longer side: a 1000x2000 bitmap with mViewHeight 1990 gives targetWidth 995. A
        // square bitmap takes the else branch here, while addPhoto sends it to the height branch.
        if (height > width) {
            //height长
            targetHeight = mViewHeight;
            targetWidth = (int) ((1.0f * targetHeight / height) * width);
        } else {
            //width长
            targetWidth = mViewWidth;
            targetHeight = (int) ((1.0f * targetWidth / width) * height);
        }
        // Only the recorded size changes; no margins are recomputed for the new bitmap.
        setCurrentBitmapSize(targetWidth, targetHeight);
        gDebug.d("targetWidth = " + targetWidth + " targetHeight" + targetHeight);
        if (mCurrentEditItemView != null) {
            mCurrentEditItemView.setBitmap(bitmap, adjustType);
        } else if (mEditItemView != null) {
            mEditItemView.setBitmap(bitmap, adjustType);
        }

    }

    public void addPhotos(List<Bitmap> bitmapList) {
        mBitmapList.clear();
        mBitmapList.addAll(bitmapList);
    }

    public void addPhoto(Bitmap bitmap) {
        mBitmapList.add(bitmap);
    }


    /**
     * 替换照片
     */
    public void replace(int position, final Bitmap bitmap, final AdjustType adjustType) {
        // Indexes at or past the end of the list are ignored.
        if (mBitmapList.isEmpty() || position >= mBitmapList.size()) {
            return;
        }
        mBitmapList.set(position, bitmap);
        // The list changes at once, but the view update is posted to the UI queue; an index with
        // no mapped item, which here means any index but 0, changes only the list.
        post(() -> {
            EditItemView editItemView = mEditItemPhotoViewMap.get(position);
            if (editItemView == null) {
                return;
            }
            editItemView.setBitmap(bitmap, adjustType);
        });
    }

    /**
     * 增加图片。
     */
    private void addPhoto() {
        // Nothing is built if the list is empty or its first bitmap is null, leaving mEditItemView
        // unset.
        if (mBitmapList.isEmpty()) {
            return;
        }

        int marginLeft = 0;
        int marginTop = 0;
        Bitmap srcBitmap = mBitmapList.get(0);
        if (srcBitmap == null) {
            return;
        }
        int targetHeight;
        int targetWidth;
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        // Portrait 1000x2000 in a 1080x1990 area: width 995, marginLeft (1080 - 995) / 2 = 42.
        // Landscape 2000x1000: height 540, marginTop (1990 - 540) / 2 = 725.
        if (height >= width) {
            targetWidth = (int) ((1.0f * mViewHeight / height) * width);
            targetHeight = mViewHeight;
            marginLeft = (mViewWidth - targetWidth) / 2;
        } else {
            targetHeight = (int) ((1.0f * mViewWidth / width) * height);
            targetWidth = mViewWidth;
            marginTop = (mViewHeight - targetHeight) / 2;
        }

        setCurrentBitmapSize(targetWidth, targetHeight);
        gDebug.d(String.format(Locale.getDefault(), "==> srcBitmap size: width:%d,height:%d",
                srcBitmap.getWidth(),
                srcBitmap.getHeight()));

        mEditItemView = new EditItemView(getContext(), srcBitmap, marginTop, marginLeft, 0);
        mEditItemView.setBorderWrapPhoto(isBorderWrapPhoto);
        mEditItemView.supportDrawGuideLine(mDrawGuideLine);

        // Only one item is built, so every callback reports and removes index 0.
        final int tempPosition = 0;
        mEditItemView.setOnEditItemClickListener(new OnEditItemClickListener() {
            @Override
            public void onDelete() {
                // Drops the item from both collections, so the loops and replace by index no
                // longer reach it.
                mEditItemViewList.remove(mEditItemView);
                mEditItemPhotoViewMap.remove(tempPosition);
            }

            @Override
            public void onMirror(final Bitmap bitmap) {
                if (mOnEditItemSelectedListener != null) {
                    mOnEditItemSelectedListener.onEditItemMirrored(bitmap);
                }
            }

            @Override
            public void onSingleTap() {
                if (mOnEditItemSelectedListener != null) {
                    mOnEditItemSelectedListener.onEditItemSelected(tempPosition);
                }
            }

            @Override
            public void onTop() {

            }

            @Override
            public void onUsing() {
                // Makes this item current and clears the in-use flag on every other listed item.
                mCurrentEditItemView = mEditItemView;
                for (EditItemView editItemView : mEditItemViewList) {
                    if (editItemView != mEditItemView) {
                        editItemView.setUsing(false);
                    }
                }
            }

            @Override
            public void onEdit() {

            }

            @Override
            public void onOut() {
                // Selection is reported as -1 only when no mapped item is still in use.
                for (Map.Entry<Integer, EditItemView> entry : mEditItemPhotoViewMap.entrySet()) {
                    if (entry.getValue().isUsing()) {
                        return;
                    }
                }
                if (mOnEditItemSelectedListener != null) {
                    mOnEditItemSelectedListener.onEditItemSelected(-1);
                }
            }
        });


        // Registering at index 0 in both collections lets replace(position), exchange and the
        // loops reach this item.
        mEditItemViewList.add(mEditItemView);
        mEditItemPhotoViewMap.put(tempPosition, mEditItemView);
        mCurrentEditItemView = mEditItemView;
        mPhotoContainer.addView(mEditItemView);

    }

    /**
     * 设置当前图片的长宽
     */
    private void setCurrentBitmapSize(int bitmapWidth, int bitmapHeight) {
        mBitmapWidth = bitmapWidth;
        mBitmapHeight = bitmapHeight;
    }

    public int getBitmapWidth() {
        return mBitmapWidth;
    }

    public int getBitmapHeight() {
        return mBitmapHeight;
    }

    /**
     * Empties the bitmap list and both collections after unmarking items; mEditItemView,
     * mCurrentEditItemView and the views in the container are left as they are.
     */
    public void clearHandling() {
        mBitmapList.clear();
        setAllItemUnUsing();
        mEditItemViewList.clear();
        mEditItemPhotoViewMap.clear();
    }

    public void setAllItemUnUsing() {
        for (EditItemView itemView : mEditItemViewList) {
            itemView.setUsing(false);
        }
    }


    public void exchange(final int oldPosition, final int newPosition) {
        if (oldPosition == newPosition) return;
        // The first bitmap is saved before the first replace overwrites its slot; indexes outside
        // the list make List.get throw.
        Bitmap oldBitmap = mBitmapList.get(oldPosition);
        replace(oldPosition, mBitmapList.get(newPosition), AdjustType.REPLACE);
        replace(newPosition, oldBitmap, AdjustType.REPLACE);
    }

    public void moveToLeftTop(int[] bitmapPositionDate) {
        if (mEditItemView != null) {
            mEditItemView.moveToLeftTop(bitmapPositionDate);
        }
    }

    /**
     * 矫正图片到中心点
     */
    public void moveToCenter(int[] bitmapPositionDate) {
        if (mEditItemView != null) {
            mEditItemView.moveToCenter(bitmapPositionDate);
        }
    }

    /**
     * 矫正图片到中心点
     */
    public void moveToCenter() {
        if (mEditItemView != null) {
            mEditItemView.moveToCenter();
        }
    }

    /**
     * 增加设置编辑模式
     */
    public void setIfCanEnterEditMode(boolean can) {
        for (EditItemView editItemView : mEditItemViewList) {
            editItemView.setIfCanEnterEditMode(can);
        }
    }

    /**
     * Tries targets in order: the built item, then every listed item, then the current item.
     */
    public void setEnableTouch(boolean isEnable) {
        if (mEditItemView != null) {
            mEditItemView.setEnableTouch(isEnable);
        } else if (!CollectionUtils.isEmpty(mEditItemViewList)) {
            for (EditItemView editItemView : mEditItemViewList) {
                editItemView.setEnableTouch(isEnable);
            }
        } else if (mCurrentEditItemView != null) {
            mCurrentEditItemView.setEnableTouch(isEnable);
        }
    }

    public void restore() {
        if (mEditItemView != null) {
            mEditItemView.restore();
        }
    }

    public void setFramePadding(float framePadding) {
        EditItemView itemView = getCurrentEditItemView();
        if (itemView != null) {
            itemView.setFramePadding(framePadding);

        }
    }

    public void setFrameBackgroundDrawable(Drawable background) {
        EditItemView itemView = getCurrentEditItemView();
        if (itemView != null) {
            itemView.setFrameBackgroundDrawable(background);
        }
    }

    public Drawable getFrameBackgroundDrawable() {
        EditItemView itemView = getCurrentEditItemView();
        if (itemView != null) {
            return itemView.getFrameBackgroundDrawable();
        }
        return null;
    }

    /**
     * Returns mEditItemView, not mCurrentEditItemView, so the frame setters and getter act on the
     * item built by addPhoto.
     */
    public EditItemView getCurrentEditItemView() {
        return mEditItemView;
    }

    public void setMatrix(float[] values) {
        if (mEditItemView != null) {
            mEditItemView.setMatrixValues(values);
        }
    }

    public void scaleForCenter(float dx, float dy) {
        if (mEditItemView != null) {
            mEditItemView.scaleForCenter(dx, dy);
        }
    }

    /**
     * 控制编辑框是否跟随图片进行缩节
     */
    public void setBorderWrapPhoto(boolean borderWrapPhoto) {
        isBorderWrapPhoto = borderWrapPhoto;
    }

    /**
     * onEditItemSelected receives the item's list index, or -1 when no item is in use.
     */
    public interface OnEditItemSelectedListener {
        void onEditItemMirrored(Bitmap bitmap);

        void onEditItemSelected(int newSelectPosition);
    }

    public void supportDrawGuideLine(boolean supportDrawGuideLine) {
        this.mDrawGuideLine = supportDrawGuideLine;
    }

    /**
     * 设置让ItemView忽略draw
     */
    public void setNeedDraw(boolean needDraw) {
        if (mEditItemView != null) {
            mEditItemView.setNeedDraw(needDraw);
        }
    }

    /**
     * Null until setData has built an item.
     */
    public RectF getBoundingRect() {
        if (mEditItemView == null) {
            return null;
        }
        return mEditItemView.getBoundingRect();
    }


}
