/*
 * Hosts floating photos as item views inside an inflated container and keeps per-item state in
 * parallel lists, with each item's add index as its slot. An item is added either from a draft,
 * with separate original and result bitmaps, or by decoding a Photo off the UI thread and placing
 * it on the UI thread. Gestures on an item reach this class through the listener built in
 * addFloatPhotoListener, which updates the selection, tells the outer
 * OnFloatImageItemSelectedListener and posts UpdateFilterAndAdjustInfoEvent on EventBus. Most
 * filter, adjust and bitmap getters and setters act on the slot in mSelectedIndex, while opacity,
 * eraser and replace act on mCurrentFloatImageItemView. initView must run before any item is
 * added, because it creates the container, the handler and the placement data.
 */
package com.welvelix.photoeditor.floatphoto;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.adjust.bean.AdjustData;
import com.welvelix.photoeditor.components.adjust.bean.AdjustItemInfo;
import com.welvelix.photoeditor.draft.bean.draft.FloatImageDraftInfo;
import com.welvelix.photoeditor.layout.OnFloatImageItemClickListener;
import com.welvelix.photoeditor.main.business.event.UpdateFilterAndAdjustInfoEvent;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.hd.LoadScaleBitmapFactory;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.scrapbook.NumberLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FloatImageView extends FrameLayout {
    /**
     * Used by initView as the default x percent, y percent and scale for new photos, so a new
     * photo is centred at half the view width.
     */
    private static final float PERCENT = 0.5f;
    /**
     * Marks that no item is selected; the index guards below test for this value specifically.
     */
    private static final int INVALID_POSITION = -1;
    /**
     * Parallel per-item lists: an item's add index is mDataOriginalList.size() at the time it is
     * added, and deleting an item never removes entries here, so the indexes of the other items
     * stay valid.
     */
    private final List<Photo> mPhotos = new ArrayList<>();
    private final List<Bitmap> mBitmapList = new ArrayList<>();
    /**
     * The original list holds each item's baseline bitmap and filter data, and the current list
     * holds the edited state; clearAllData copies the baseline back into the current entry.
     */
    private final List<BitmapWithFilterData> mDataOriginalList = new ArrayList<>();
    private final List<BitmapWithFilterData> mDataCurrentList = new ArrayList<>();
    private final List<FloatImageItemView> mFloatImageItemViewList = new ArrayList<>();
    /**
     * Keyed by add index; deleting an item removes its key, which is how getFloatImageHasDeleted
     * tells a deleted slot from a live one.
     */
    private final Map<Integer, FloatImageItemView> mFloatImageItemPhotoViewMap = new ArrayMap<>();


    private ViewGroup mPhotoContainer;

    /**
     * Passed to each item only when it is created; setDividingLines just stores new values, so
     * items already shown keep the old lines.
     */
    private float mLeftDividingLine;
    private float mTopDividingLine;
    private float mRightDividingLine;
    private float mBottomDividingLine;

    /**
     * When false, taps and the "using" callback from items are ignored, so selection cannot move.
     */
    private boolean ifCanEnterEditMode = true;
    private OnFloatImageItemSelectedListener mOnFloatImageItemSelectedListener;

    /**
     * The item currently in "using" state; opacity, eraser and replace act on it, and it can
     * differ from mSelectedIndex because onDrag moves the selection without changing it.
     */
    private FloatImageItemView mCurrentFloatImageItemView;

    /**
     * Set by initView and used only to place new photos; container sizes given to items come from
     * getWidth and getHeight instead.
     */
    private int mViewWidth;
    private int mViewHeight;

    private NumberLocation.Data mData;

    /**
     * Scale and translation handed to each new item; setTranslateAndScaleValue stores them, while
     * setScaleValue pushes values to existing items without storing them.
     */
    private float mTranslateX = 0;
    private float mTranslateY = 0;
    private float mScaleX = 1.0f;
    private float mScaleY = 1.0f;
    private int mSelectedIndex = INVALID_POSITION;

    /**
     * Created in initView; carries the delayed unselect posted by onOut, which onSingleTap
     * cancels.
     */
    private Handler mHandler;

    public FloatImageView(Context context) {
        this(context, null);
    }

    public FloatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 把当前画布的大小传递给每个浮动图片项。
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getWidth and getHeight are 0 before the first layout, so items created earlier get their
        // real container size from this loop.
        for (FloatImageItemView view : mFloatImageItemViewList) {
            view.setContainerSize(getWidth(), getHeight());
        }
    }

    /**
     * Removes every child, including any earlier container, but leaves the item lists untouched;
     * call release to clear them.
     */
    public void initView(int width, int height, LayoutTransition layoutTransition) {
        mViewWidth = width;
        mViewHeight = height;
        // Supplies the 0.5 values that addFloatImage reads through getXPercent, getYPercent and
        // getScale.
        mData = new NumberLocation.Data(PERCENT, PERCENT, PERCENT, 0);
        this.removeAllViews();
        // With attachToRoot true, inflate returns this view, so the findViewById below searches
        // the newly attached layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_float_image_container, FloatImageView.this, true);
        mPhotoContainer = view.findViewById(R.id.view_photo_container);
        mPhotoContainer.setLayoutTransition(layoutTransition);
        // The no-argument Handler binds to the looper of the calling thread, so initView must run
        // on a thread with a looper, such as the UI thread.
        mHandler = new Handler();
        invalidate();
    }

    /**
     * Restores a saved item: the view shows the result bitmap, the original list gets the original
     * bitmap with its filter and adjust data, and the current list gets the result with its data;
     * the item becomes selected but is not put in "using" state.
     */
    public void addItemViewFromDraft(FloatImageDraftInfo floatImageDraftInfo) {
        Bitmap originalBitmap = floatImageDraftInfo.getOriginalBitmap();
        Bitmap resultBitmap = floatImageDraftInfo.getResultBitmap();

        // A draft missing either bitmap is skipped entirely, so no slot is taken and no listener
        // call is made.
        if (originalBitmap == null || resultBitmap == null) {
            return;
        }

        // The slot index is taken before any list grows, so for two existing items the new one
        // gets index 2 in every list and in the map.
        final int addIndex = mDataOriginalList.size();
        final Photo photo = floatImageDraftInfo.getPhoto();

        final FloatImageItemView itemView = new FloatImageItemView(getContext(), addIndex, resultBitmap, 0, 0, 0, 0.f);
        itemView.setContainerSize(getWidth(), getHeight());
        addFloatPhotoListener(itemView, addIndex);

        mBitmapList.add(originalBitmap);
        mPhotos.add(photo);


        // 注意！！！这里添加原始图片数据和滤镜调整后的图片数据
        BitmapWithFilterData originData = new BitmapWithFilterData(addIndex, originalBitmap);
        originData.setFilterData(floatImageDraftInfo.getOriginalFilterData());
        originData.setAdjustData(floatImageDraftInfo.getOriginalAdjustData());
        mDataOriginalList.add(originData);

        BitmapWithFilterData currentData = new BitmapWithFilterData(addIndex, resultBitmap);
        currentData.setFilterData(floatImageDraftInfo.getResultFilterData());
        currentData.setAdjustData(floatImageDraftInfo.getResultAdjustData());
        mDataCurrentList.add(currentData);

        mFloatImageItemViewList.add(itemView);
        mFloatImageItemPhotoViewMap.put(addIndex, itemView);
        mPhotoContainer.addView(itemView);

        mSelectedIndex = addIndex;
        mCurrentFloatImageItemView = itemView;

        itemView.setUsing(false);


        // New items pick up the last stored canvas transform and dividing lines so they line up
        // with the existing ones.
        itemView.setChildViewScaleAndTranslateValue(mScaleX, mScaleY, mTranslateX, mTranslateY);
        itemView.setDividingLines(mLeftDividingLine, mTopDividingLine, mRightDividingLine, mBottomDividingLine);

        //通知监听者已添加浮动图片
        if (mOnFloatImageItemSelectedListener != null) {
            mOnFloatImageItemSelectedListener.onFloatImageItemAdded(addIndex);
        }
        //滤镜调整
        int size = mDataCurrentList.size();
        int currentIndex = mSelectedIndex;
        // Keeps the get in range if the current list is ever shorter than the original list that
        // gave the index.
        if (currentIndex >= 0 && currentIndex < size) {
            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(currentIndex);
            // The event carries the filter's default item info and no adjust value, unlike
            // addItemView, which sends the current filter and its value.
            FilterItemInfo filterItemInfo = bitmapWithFilterData.getFilterData().getDefaultFilterItemInfo();
            //发送更新滤镜调整通知
            EventBus.getDefault()
                    .post(new UpdateFilterAndAdjustInfoEvent(true, filterItemInfo));
        }

    }

    /**
     * The bitmap is decoded on the shared thread pool. The photo and view are added on the UI
     * thread only when decoding returns a bitmap.
     */
    public void addFloatImage(Photo photo) {
        // Decoding runs on the shared pool; a null bitmap ends the task silently, so no photo,
        // view or listener call is added for it.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap bitmap = LoadScaleBitmapFactory.getInstance().getBitmapForFloatPhoto(photo);
            if (bitmap != null) {
                ThreadUtils.runOnUiThread(() -> {
                    final int width = bitmap.getWidth();
                    final int height = bitmap.getHeight();
                    // With the initView defaults of 0.5, a 1080x1920 view and an 800x600 bitmap:
                    // scaledWidth is 540, ratio 0.675 and scaledHeight 405. x = 540 - 270 = 270
                    // and y = (int)(960 - 202.5) = 757, which centres the scaled image. The item
                    // then gets ratio 0.675, so it is centred at its final size.
                    final float scaledWidth = (int) (mViewWidth * mData.getScale());
                    final float ratio = scaledWidth * 1.0f / width;
                    final int scaledHeight = (int) (height * ratio);
                    final int x = (int) (mViewWidth * mData.getXPercent() - scaledWidth / 2);
                    final int y = (int) (mViewHeight * mData.getYPercent() - scaledHeight / 2.0f);
                    // The photo is added here rather than in addItemView, so each add path adds
                    // exactly one photo for its item.
                    mPhotos.add(photo);
                    addItemView(bitmap, x, y, ratio);
                });
            }
        });
    }

    /**
     * Adds a decoded photo at pixel position x, y with the given scale ratio; a null or recycled
     * bitmap is ignored.
     */
    private void addItemView(Bitmap bitmap, int x, int y, float ratio) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        final int addIndex = mDataOriginalList.size();

        final FloatImageItemView itemView = new FloatImageItemView(getContext(), addIndex, bitmap, x, y, ratio, 0f);
        itemView.setContainerSize(getWidth(), getHeight());
        addFloatPhotoListener(itemView, addIndex);

        // The same bitmap object backs the bitmap list, the original entry and the current entry
        // until an edit replaces one of them.
        mBitmapList.add(bitmap);

        // 注意！！！这里添加原始图片数据和滤镜调整后的图片数据
        mDataOriginalList.add(new BitmapWithFilterData(addIndex, bitmap));

        mDataCurrentList.add(new BitmapWithFilterData(addIndex, bitmap));

        mFloatImageItemViewList.add(itemView);
        mFloatImageItemPhotoViewMap.put(addIndex, itemView);
        mPhotoContainer.addView(itemView);

        mSelectedIndex = addIndex;
        mCurrentFloatImageItemView = itemView;

        // Unlike the draft path, a newly added photo is put in "using" state and drawn as
        // selected.
        itemView.setUsing(true);
        itemView.setSelectedState();


        itemView.setChildViewScaleAndTranslateValue(mScaleX, mScaleY, mTranslateX, mTranslateY);
        itemView.setDividingLines(mLeftDividingLine, mTopDividingLine, mRightDividingLine, mBottomDividingLine);

        //通知监听者已添加浮动图片
        if (mOnFloatImageItemSelectedListener != null) {
            mOnFloatImageItemSelectedListener.onFloatImageItemAdded(addIndex);
        }
        //滤镜调整
        int size = mDataCurrentList.size();
        int currentIndex = mSelectedIndex;
        if (currentIndex >= 0 && currentIndex < size) {
            FilterData filterData = mDataCurrentList.get(currentIndex).getFilterData();
            // The event carries the current filter and its adjust value so the toolbar shows this
            // item's state.
            FilterItemInfo filterItemInfo = filterData.getFilterItemInfo();
            //发送更新滤镜调整通知
            EventBus.getDefault()
                    .post(new UpdateFilterAndAdjustInfoEvent(true, filterItemInfo,
                            filterData.getFilterAdjustValue()));
        }
    }

    /**
     * Wires one item's gestures to this view; addIndex is captured, so every callback refers to
     * the item's fixed slot even after other items are deleted.
     */
    private void addFloatPhotoListener(final FloatImageItemView itemView, final int addIndex) {
        itemView.setOnFloatImageItemClickListener(new OnFloatImageItemClickListener() {
            @Override
            public void onDelete() {
                // The item's data entries stay in the lists; only the view and its map key go.
                deleteFloatPhotoView(itemView, addIndex);
                EasyTracker.getInstance().sendEvent("CLK_DeleteAddedPhoto", null);
            }

            @Override
            public void onReplace(Bitmap bitmap) {
                if (mOnFloatImageItemSelectedListener != null) {
                    mOnFloatImageItemSelectedListener.onFloatImageItemReplace(bitmap);
                }
            }

            @Override
            public void onTop() {
            }

            @Override
            public void onEdit() {
            }

            @Override
            public void onSingleTap(boolean overlay) {
                if (ifCanEnterEditMode) {
                    // Removes every pending message, including an unselect posted by onOut, so a
                    // tap within the delay keeps the item selected.
                    mHandler.removeCallbacksAndMessages(null);
                    mSelectedIndex = addIndex;
                    if (mOnFloatImageItemSelectedListener != null) {
                        mOnFloatImageItemSelectedListener.onFloatImageItemSelected(addIndex, overlay);
                    }
                    // Sends the tapped item's filter info and adjust value so the toolbar matches
                    // the new selection.
                    if (mSelectedIndex != INVALID_POSITION && mSelectedIndex < mDataCurrentList.size()) {
                        BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(mSelectedIndex);
                        //发送更新滤镜调整通知
                        FilterData filterData = bitmapWithFilterData.getFilterData();
                        EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(true, filterData.getFilterItemInfo(),
                                filterData.getFilterAdjustValue()));
                    }
                }
            }

            @Override
            public void onUsing() {
                if (!ifCanEnterEditMode) {
                    return;
                }
                // Only one item is in "using" state at a time: the previous one is switched off
                // before this one takes its place.
                if (mCurrentFloatImageItemView != null && mCurrentFloatImageItemView != itemView) {
                    mCurrentFloatImageItemView.setUsing(false);
                }
                mCurrentFloatImageItemView = itemView;

            }

            @Override
            public void onOut() {
                if (mOnFloatImageItemSelectedListener != null) {
                    // The unselect waits for the longer of the double-tap and long-press timeouts,
                    // which gives a following tap time to cancel it.
                    int delayDuration = Math.max(ViewConfiguration.getDoubleTapTimeout(), ViewConfiguration.getLongPressTimeout());
                    mHandler.postDelayed(() -> mOnFloatImageItemSelectedListener.onFloatImageItemUnSelected(), delayDuration);
                }
            }

            @Override
            public void onDrag() {
                // Moves the selection to the dragged item without posting a filter event or
                // changing mCurrentFloatImageItemView.
                mSelectedIndex = addIndex;
                if (mOnFloatImageItemSelectedListener != null) {
                    mOnFloatImageItemSelectedListener.onFloatImageItemDragged(addIndex);
                }
            }

            @Override
            public void onUnlock() {
                if (mOnFloatImageItemSelectedListener != null) {
                    mOnFloatImageItemSelectedListener.onFloatImageItemUnLock();
                }
            }
        });
    }

    /**
     * Removes the item from the view list, the map and the container; bitmap, photo and data lists
     * keep their entries so other slots keep their indexes.
     */
    private void deleteFloatPhotoView(FloatImageItemView itemView, int addIndex) {
        mFloatImageItemViewList.remove(itemView);
        mFloatImageItemPhotoViewMap.remove(addIndex);
        mPhotoContainer.removeView(itemView);
        if (mCurrentFloatImageItemView == itemView) {
            mCurrentFloatImageItemView = null;
        }

        if (mOnFloatImageItemSelectedListener != null) {
            mOnFloatImageItemSelectedListener.onFloatImageItemDelete();
        }

        // The selection is cleared on any delete, even when the deleted item was not the selected
        // one.
        mSelectedIndex = INVALID_POSITION;
    }

    /**
     * Writes progress values by list position: 0 brightness, 1 contrast, 2 warmth, 3 saturation, 4
     * hue, and every position from 5 on sharpen. A list of 7 writes sharpen twice, so the last
     * value wins.
     */
    public void updateCurrentAdjustData(List<AdjustItemInfo> adjustItemInfoList) {
        // Does nothing when there is no selection or the slot is past the current list.
        if (mSelectedIndex == INVALID_POSITION || mSelectedIndex >= mDataCurrentList.size()) {
            return;
        }
        AdjustData adjustData = mDataCurrentList.get(mSelectedIndex).getAdjustData();
        for (int i = 0; i < adjustItemInfoList.size(); i++) {
            AdjustItemInfo adjustItemInfo = adjustItemInfoList.get(i);
            switch (i) {
                case 0:
                    adjustData.setBrightnessProgress(adjustItemInfo.getProgress());
                    break;
                case 1:
                    adjustData.setContrastProgress(adjustItemInfo.getProgress());
                    break;
                case 2:
                    adjustData.setWarmthProgress(adjustItemInfo.getProgress());
                    break;
                case 3:
                    adjustData.setSaturationProgress(adjustItemInfo.getProgress());
                    break;
                case 4:
                    adjustData.setHueProgress(adjustItemInfo.getProgress());
                    break;
                default:
                    adjustData.setSharpenProgress(adjustItemInfo.getProgress());
                    break;
            }
        }
    }

    /**
     * Walks every current entry, including those of deleted items.
     */
    public void clearAllAdjustData() {
        for (int i = 0; i < mDataCurrentList.size(); i++) {
            mDataCurrentList.get(i).getAdjustData().clearAdjustData();
        }
    }

    /**
     * Despite the name, only the selected slot is reset; taking the smaller list size keeps both
     * gets in range.
     */
    public void clearAllData() {
        //如果发生数组越界，则不进行回退
        int max = Math.min(mDataCurrentList.size(), mDataOriginalList.size());

        // The current entry gets the original bitmap back, the default filter, filter value 0 and
        // cleared adjustments, and the original entry gets the same values, so the reset becomes
        // the new baseline.
        if (mSelectedIndex != INVALID_POSITION && mSelectedIndex < max) {
            BitmapWithFilterData originalData = mDataOriginalList.get(mSelectedIndex);
            FilterItemInfo filterItemInfo = originalData.getFilterData().getDefaultFilterItemInfo();
            Bitmap bitmap = originalData.getBitmap();
            BitmapWithFilterData currentData = mDataCurrentList.get(mSelectedIndex);
            currentData.setBitmap(bitmap);
            currentData.getFilterData().setFilterItemInfo(filterItemInfo);
            currentData.getFilterData().setFilterAdjustValue(0);
            currentData.getAdjustData().clearAdjustData();

            BitmapWithFilterData originData = mDataOriginalList.get(mSelectedIndex);
            originData.setBitmap(bitmap);
            originData.getFilterData().setFilterItemInfo(filterItemInfo);
            originData.getFilterData().setFilterAdjustValue(0);
            originData.getAdjustData().clearAdjustData();

        }
    }

    /**
     * Clears adjustments only for the selected item; its filter and bitmap are kept.
     */
    public void clearCurrentAdjustData() {
        if (mSelectedIndex != INVALID_POSITION && mSelectedIndex < mDataCurrentList.size()) {
            mDataCurrentList.get(mSelectedIndex).getAdjustData().clearAdjustData();
        }
    }

    /**
     * Sets only the filter item info of the selected entry; its adjust value and bitmap are left
     * as they are.
     */
    public void cleanSelectedFilterData(FilterItemInfo filterItemInfo) {
        if (mSelectedIndex != INVALID_POSITION && mSelectedIndex < mDataCurrentList.size()) {
            mDataCurrentList.get(mSelectedIndex).getFilterData().setFilterItemInfo(filterItemInfo);
        }
    }

    /**
     * Writes the new bitmap into the bitmap-list slot found by looking up the current view in the
     * map, then on a later UI pass updates that view and the current entry of the selected slot.
     */
    public void replace(final Bitmap bitmap, final AdjustType adjustType) {
        if (mSelectedIndex == INVALID_POSITION || mSelectedIndex >= mBitmapList.size()) {
            return;
        }
        // The slot comes from the current view, not mSelectedIndex, so the bitmap list follows the
        // item in "using" state.
        for (Map.Entry<Integer, FloatImageItemView> entry : mFloatImageItemPhotoViewMap.entrySet()) {
            if (entry.getValue().equals(mCurrentFloatImageItemView)) {
                mBitmapList.set(entry.getKey(), bitmap);
                break;
            }
        }
        // post queues the block on the UI thread, so the view and data change after this method
        // returns.
        post(() -> {
            if (mCurrentFloatImageItemView != null) {
                mCurrentFloatImageItemView.setBitmap(bitmap, adjustType);
            }
            mDataCurrentList.get(mSelectedIndex).setBitmap(bitmap);
        });
    }

    /**
     * Updates the bitmap list and the view for replaceIndex only; the current data entry is not
     * changed.
     */
    public void replace(final int replaceIndex, final Bitmap bitmap, final AdjustType adjustType) {
        if (mSelectedIndex == INVALID_POSITION || mSelectedIndex >= mBitmapList.size()) {
            return;
        }

        mBitmapList.set(replaceIndex, bitmap);

        post(() -> {
            // A deleted slot has no map entry, so only the bitmap list is updated for it.
            FloatImageItemView currentFloatImageItemView = mFloatImageItemPhotoViewMap.get(replaceIndex);
            if (currentFloatImageItemView != null) {
                currentFloatImageItemView.setBitmap(bitmap, adjustType);
            }
        });
    }

    /**
     * Loads a new scaled bitmap from the selected photo's uri through BitmapUtils each call, on
     * the calling thread, rather than returning a stored bitmap.
     */
    public Bitmap getCurrentPhoto() {
        if (mSelectedIndex == INVALID_POSITION) {
            return null;
        }
        if (CollectionUtils.isEmpty(mPhotos) || mSelectedIndex >= mPhotos.size()) {
            return null;
        }
        Photo photo = mPhotos.get(mSelectedIndex);
        if (photo != null) {
            return BitmapUtils.getScaleBitmap(getContext(), photo.uri);
        }

        return null;
    }

    /**
     * Replaces the photo in the selected slot and ignores the call when no valid slot is selected.
     */
    public void setPhotos(Photo photo) {
        if (mSelectedIndex == INVALID_POSITION || CollectionUtils.isEmpty(mPhotos) || mSelectedIndex >= mPhotos.size()) {
            return;
        }

        mPhotos.set(mSelectedIndex, photo);
    }

    /**
     * Only INVALID_POSITION is screened at the low end, so callers must pass -1 or a non-negative
     * index.
     */
    public Photo getCurrentPhoto(int index) {
        if (index == INVALID_POSITION || index >= mPhotos.size()) {
            return null;
        }
        return mPhotos.get(index);
    }

    /**
     * Returns the baseline bitmap of a slot, which setFloatImageItemBitmap and clearAllData can
     * rewrite.
     */
    public Bitmap getOriginalBitmap(int index) {
        if (index == INVALID_POSITION || index >= mDataOriginalList.size()) {
            return null;
        }
        return mDataOriginalList.get(index).getBitmap();
    }

    public FilterData getOriginalFilterData(int index) {
        if (index == INVALID_POSITION || index >= mDataOriginalList.size()) {
            return null;
        }
        return mDataOriginalList.get(index).getFilterData();
    }

    public AdjustData getOriginalAdjustData(int index) {
        if (index == INVALID_POSITION || index >= mDataOriginalList.size()) {
            return null;
        }
        return mDataOriginalList.get(index).getAdjustData();
    }

    public Bitmap getCurrentBitmap(int index) {
        if (index == INVALID_POSITION || index >= mDataCurrentList.size()) {
            return null;
        }
        return mDataCurrentList.get(index).getBitmap();
    }

    public FilterData getCurrentFilterData(int index) {
        if (index == INVALID_POSITION || index >= mDataCurrentList.size()) {
            return null;
        }
        return mDataCurrentList.get(index).getFilterData();
    }

    public AdjustData getCurrentAdjustData(int index) {
        if (index == INVALID_POSITION || index >= mDataCurrentList.size()) {
            return null;
        }
        return mDataCurrentList.get(index).getAdjustData();
    }

    /**
     * Returns the edited bitmap of the selected slot, or null with no valid selection.
     */
    public Bitmap getSelectedImage() {
        if (mSelectedIndex != INVALID_POSITION && mSelectedIndex < mDataCurrentList.size()) {
            return mDataCurrentList.get(mSelectedIndex).getBitmap();
        }
        return null;
    }

    /**
     * Returns the live entry, so changes made by the caller act on this view's state.
     */
    public BitmapWithFilterData getCurrentData() {
        if (mSelectedIndex != INVALID_POSITION && mSelectedIndex < mDataCurrentList.size()) {
            return mDataCurrentList.get(mSelectedIndex);
        }
        return null;
    }

    public BitmapWithFilterData getOriginalData() {
        if (mSelectedIndex != INVALID_POSITION && mSelectedIndex < mDataOriginalList.size()) {
            return mDataOriginalList.get(mSelectedIndex);
        }
        return null;
    }

    /**
     * 设置当前选中项的图片、滤镜和滤镜数值
     *
     * @param bitmap            生成的bitMap
     * @param filterItemInfo    滤镜信息
     * @param filterAdjustValue 滤镜的调整参数
     */
    public void setFloatImageItemData(Bitmap bitmap, FilterItemInfo filterItemInfo, int filterAdjustValue) {
        // Only the current entry changes, so clearAllData can still return to the baseline.
        if (mSelectedIndex != INVALID_POSITION && mSelectedIndex < mDataCurrentList.size()) {
            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(mSelectedIndex);
            bitmapWithFilterData.setBitmap(bitmap);
            bitmapWithFilterData.getFilterData().setFilterItemInfo(filterItemInfo);
            bitmapWithFilterData.getFilterData().setFilterAdjustValue(filterAdjustValue);
        }
    }

    /**
     * Writes the bitmap into both the current and original entries of the selected slot, making it
     * the new baseline.
     */
    public void setFloatImageItemBitmap(Bitmap bitmap) {
        //如果发生数组越界，则不进行回退
        int max = Math.min(mDataCurrentList.size(), mDataOriginalList.size());

        if (mSelectedIndex != INVALID_POSITION && mSelectedIndex < max) {
            //设置图片
            mDataCurrentList.get(mSelectedIndex).setBitmap(bitmap);
            mDataOriginalList.get(mSelectedIndex).setBitmap(bitmap);
        }
    }

    /**
     * Accepts only indexes within the data lists. Out-of-range values leave the selection
     * unchanged.
     */
    public void setSelectIndex(int index) {
        if (index >= 0 && index < mDataCurrentList.size()) {
            mSelectedIndex = index;
        }
    }

    /**
     * Also returns true for an index that was never added, since that key is missing from the map
     * too.
     */
    public boolean getFloatImageHasDeleted(int index) {
        return !mFloatImageItemPhotoViewMap.containsKey(index);
    }

    /**
     * Acts on the item in "using" state, which is not necessarily the slot in mSelectedIndex.
     */
    public void setFloatImageItemOpacity(float alpha) {
        FloatImageItemView itemView = getCurrentFloatImageItemView();
        if (itemView == null) {
            return;
        }
        itemView.setOpacity(alpha);
    }

    public void enterEraserMode(boolean enter, int size, boolean ifHardMode) {
        FloatImageItemView itemView = getCurrentFloatImageItemView();
        if (itemView == null) {
            return;
        }
        itemView.setEraserMode(enter, size, ifHardMode);
    }

    public void setDrawCircle(boolean isDraw) {
        for (FloatImageItemView itemView : mFloatImageItemViewList) {
            if (itemView != null) {
                itemView.setDrawCircle(isDraw);
            }
        }
    }

    /**
     * Falls back to 255.0f when no item is in "using" state.
     */
    public float getFloatImageItemOpacity() {
        FloatImageItemView itemView = getCurrentFloatImageItemView();
        if (itemView == null) {
            return 255.0f;
        }
        return itemView.getOpacity();
    }

    public void unDoEraser() {
        FloatImageItemView itemView = getCurrentFloatImageItemView();
        if (itemView == null) {
            return;
        }
        itemView.undoEraser();
    }

    /**
     * Applies the transform to every existing item but does not store it, so items added later use
     * the values from setTranslateAndScaleValue.
     */
    public void setScaleValue(float scaleX, float scaleY, float translateX, float translateY) {
        final List<FloatImageItemView> floatImageItemViewList = mFloatImageItemViewList;
        if (CollectionUtils.isEmpty(floatImageItemViewList)) {
            return;
        }
        for (FloatImageItemView floatImageItemView : floatImageItemViewList) {
            if (floatImageItemView == null) {
                continue;
            }
            floatImageItemView.setChildViewScaleAndTranslateValue(scaleX, scaleY, translateX, translateY);
        }
    }

    /**
     * Clears the lists and the map but leaves mPhotos, the selection, the current view and the
     * container's children as they are.
     */
    public void release() {
        mFloatImageItemViewList.clear();
        mBitmapList.clear();
        mDataOriginalList.clear();
        mDataCurrentList.clear();
        mFloatImageItemPhotoViewMap.clear();
    }

    /**
     * Drops the selection without calling setUsing(false) on the view.
     */
    public void clearSelectedFloatPhoto() {
        mCurrentFloatImageItemView = null;
        mSelectedIndex = INVALID_POSITION;
    }

    public FloatImageItemView getCurrentFloatImageItemView() {
        return mCurrentFloatImageItemView;
    }

    /**
     * Returns the backing list itself, so callers see and can change the live data.
     */
    public List<BitmapWithFilterData> getDataCurrentList() {
        return mDataCurrentList;
    }

    public List<BitmapWithFilterData> getDataOriginalList() {
        return mDataOriginalList;
    }

    public List<FloatImageItemView> getFloatImageViewList() {
        return mFloatImageItemViewList;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public boolean isIfCanEnterEditMode() {
        return ifCanEnterEditMode;
    }

    /**
     * Stores the lines for items added later; existing items are not updated.
     */
    public void setDividingLines(float mLeftDividingLine, float mTopDividingLine, float mRightDividingLine, float mBottomDividingLine) {
        this.mLeftDividingLine = mLeftDividingLine;
        this.mTopDividingLine = mTopDividingLine;
        this.mRightDividingLine = mRightDividingLine;
        this.mBottomDividingLine = mBottomDividingLine;
    }

    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        this.ifCanEnterEditMode = ifCanEnterEditMode;
    }

    public void setOnFloatImageItemSelectedListener(OnFloatImageItemSelectedListener mOnFloatImageItemSelectedListener) {
        this.mOnFloatImageItemSelectedListener = mOnFloatImageItemSelectedListener;
    }

    /**
     * Takes scale before translation, matching the order of setScaleValue despite the method name.
     */
    public void setTranslateAndScaleValue(float mScaleX, float mScaleY, float mTranslateX, float mTranslateY) {
        this.mScaleX = mScaleX;
        this.mScaleY = mScaleY;
        this.mTranslateX = mTranslateX;
        this.mTranslateY = mTranslateY;
    }


    /**
     * Receives item events; onFloatImageItemUnSelected arrives after the delay set in onOut and
     * can be cancelled by a tap.
     */
    public interface OnFloatImageItemSelectedListener {
        void onFloatImageItemSelected(int index, boolean overlay);

        void onFloatImageItemUnSelected();

        void onFloatImageItemDelete();

        void onFloatImageItemReplace(Bitmap bitmap);

        void onFloatImageItemAdded(int index);

        void onFloatImageItemDragged(int index);

        void onFloatImageItemUnLock();
    }
}
