/*
 * Keeps the photos floating over an editing canvas, each shown by a FloatImageItemView and tracked
 * by one index. That index is the size of mDataOriginalList when the photo is added. Both add
 * paths append the photo, the bitmap, an original and a current filter-and-adjust record, the view
 * and a map slot together, so one index reaches them all. Most setters and getters act on
 * mSelectedIndex, which is set by adding, tapping or dragging, and do nothing or return null when
 * it is out of range. Deleting or group-based removal detaches views from the parent and the layer
 * model but leaves every list entry in place. The inherited dividing lines and scale/translate
 * values are pushed to each view so all views share one frame.
 */
package com.welvelix.photoeditor.main.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.adjust.bean.AdjustData;
import com.welvelix.photoeditor.components.adjust.bean.AdjustItemInfo;
import com.welvelix.photoeditor.draft.bean.draft.FloatImageDraftInfo;
import com.welvelix.photoeditor.floatphoto.FloatImageItemView;
import com.welvelix.photoeditor.layout.OnFloatImageItemClickListener;
import com.welvelix.photoeditor.main.business.event.UpdateFilterAndAdjustInfoEvent;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.hd.LoadScaleBitmapFactory;
import com.welvelix.photoeditor.main.listener.OnFloatImageItemSelectedListener;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.revoke.model.common.AddRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.RemoveRevokeData;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.scrapbook.NumberLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class EditFloatPhotoHandler  extends BaseEditFloatItemHandler {

    /**
     * Source photos, appended by addFloatImage and addItemViewFromDraft and overwritten at the
     * selected index by setPhotos.
     */
    private final List<Photo> mPhotos = new ArrayList<>();

    /**
     * Bitmap per index. addItemView stores the shown bitmap, the draft path stores the original
     * one, and replace and setData overwrite entries in place.
     */
    private final List<Bitmap> mBitmapList = new ArrayList<>();

    /**
     * Untouched state per item. Its size is read as the next free index by both add methods, so
     * entries here must never be removed one by one.
     */
    private final List<BitmapWithFilterData> mDataOriginalList = new ArrayList<>();

    /**
     * Edited bitmap and filter/adjust state per item, read when the filter panel is refreshed.
     * Each entry is a separate object from the one at the same position in mDataOriginalList.
     */
    private final List<BitmapWithFilterData> mDataCurrentList = new ArrayList<>();

    /**
     * Views in add order. onSingleTapFloatPhoto uses a position in this list as the item index.
     */
    private final List<FloatImageItemView> mFloatFloatImageItemViewList = new ArrayList<>();

    /**
     * Index-to-view lookup, filled by both add methods and emptied only by release, so deleted
     * views keep their key.
     */
    private final Map<Integer, FloatImageItemView> mFloatImageItemPhotoViewMap = new ArrayMap<>();

    private static final ThLog gDebug = ThLog.createCommonLogger("EditFloatPhotoHandler");

    /**
     * View currently in use. It is set on add, by onUsing and by a tap, and cleared only by
     * clearSelectedFloatPhoto.
     */
    private FloatImageItemView mCurrentFloatFloatImageItemView;

    /**
     * When false, taps, onUsing and the selection half of onDrag are ignored.
     */
    private boolean ifCanEnterEditMode = true;

    private OnFloatImageItemSelectedListener mOnFloatImageItemSelectedListener;

    private int mSelectedIndex = INVALID_POSITION;

    private static final int INVALID_POSITION = -1;

    /**
     * Used as the x percent, the y percent and the scale in mData, so a new photo is centred in
     * the parent and sized to half its width.
     */
    private static final float PERCENT = 0.5f;

    private final NumberLocation.Data mData;

    public EditFloatPhotoHandler(Context context, ViewGroup parentView) {
        super(context, parentView);
        // addFloatImage reads the three 0.5 values back through getXPercent, getYPercent and
        // getScale.
        mData = new NumberLocation.Data(PERCENT, PERCENT,PERCENT,0);
    }

    @Override
    protected void updateDividingLines() {
        // Passes the inherited bounds to every view so each can limit its own movement. An empty
        // list makes this a no-op.
        if (!CollectionUtils.isEmpty(mFloatFloatImageItemViewList)) {
            for (FloatImageItemView floatPhotoView : mFloatFloatImageItemViewList) {
                floatPhotoView.setDividingLines(
                    mLeftDividingLine,
                    mTopDividingLine,
                    mRightDividingLine,
                    mBottomDividingLine
                );
            }
        }
    }

    @Override
    protected void autoRelayoutViews() {
        if (!CollectionUtils.isEmpty(mFloatFloatImageItemViewList)) {
            for (FloatImageItemView floatPhotoView : mFloatFloatImageItemViewList) {
                // Clamps each view's centre back inside the dividing lines, for example after the
                // lines have moved.
                autoLayoutFloatView(floatPhotoView);
            }
        }
    }

    @Override
    protected void updateScaleAndTranslateValue() {
        if (!CollectionUtils.isEmpty(mFloatFloatImageItemViewList)) {
            for (FloatImageItemView floatPhotoView : mFloatFloatImageItemViewList) {
                // Gives every view the canvas's current zoom and pan so touch handling and drawing
                // match what is on screen.
                floatPhotoView.setChildViewScaleAndTranslateValue(
                    mScaleX,
                    mScaleY,
                    mTranslateX,
                    mTranslateY
                );
            }
        }
    }

    @Override
    protected void restoreScaleAndTranslateValue() {
        if (!CollectionUtils.isEmpty(mFloatFloatImageItemViewList)) {
            for (FloatImageItemView floatPhotoView : mFloatFloatImageItemViewList) {
                // Skips null entries here, although the other loops in this class do not check for
                // null.
                if (floatPhotoView != null) {
                    floatPhotoView.restoreChildViewScaleAndTranslateValue();
                }
            }
        }
    }

    /**
     * 自适应放置旋转缩放的view
     *
     * @param view 可旋转缩放的view
     */
    protected void autoLayoutFloatView(FloatImageItemView view) {
        if (view == null) {
            return;
        }
        // The bounds are read once, so the vertical check below uses the rectangle from before the
        // horizontal move. This works because that move changes only x.
        RectF rectF = view.getStickerBoundsRect();

        // Only the centre is pulled onto the nearest line, so part of the view may still stick
        // out. Example: left 0 and right 200 give a centre of 100. With the left line at 150, the
        // view moves by +50.
        float w = rectF.right - rectF.left;
        float centerX = rectF.left + w / 2;
        if (centerX < mLeftDividingLine || centerX > mRightDividingLine) {
            float x;
            if (centerX < mLeftDividingLine) {
                x = mLeftDividingLine;
            } else {
                x = mRightDividingLine;
            }
            gDebug.d("==> auto horizontal layout,move: " + (x - centerX));
            view.move(x - centerX, 0);
        }

        float h = rectF.bottom - rectF.top;
        float centerY = rectF.top + h / 2;
        if (centerY < mTopDividingLine || centerY > mBottomDividingLine) {
            float y;
            if (centerY < mTopDividingLine) {
                y = mTopDividingLine;
            } else {
                y = mBottomDividingLine;
            }
            gDebug.d("==> auto vertical layout,move: " + (y - centerY));
            view.move(0, y - centerY);
        }
        // postInvalidate queues a redraw and can be called from any thread.
        view.postInvalidate();
    }

    /**
     * The listener is told first, then the layer entry keyed by the view's custom id goes, then
     * the view leaves the parent. The lists and the map keep the item, so other indices stay
     * valid. The current view field is not cleared.
     */
    private void deleteFloatPhotoView(final FloatImageItemView floatPhotoView) {
        if (mOnFloatImageItemSelectedListener != null) {
            mOnFloatImageItemSelectedListener.onFloatImageItemDelete();
        }
        if (mLayerViewModel != null) {
            mLayerViewModel.removeLayerItemData(floatPhotoView.getCustomViewId());
        }
        if (mParentView != null) {
            mParentView.removeView(floatPhotoView);
        }
        // Resets to the same -1 as INVALID_POSITION, so selection-based setters stop acting until
        // something is selected again.
        mSelectedIndex = -1;
    }

    private void addItemView(Bitmap bitmap, int x, int y, float scale) {
        // A null or recycled bitmap adds nothing, and no listener or event fires.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Taken before any list grows, so it becomes the position of every entry added below.
        final int index = mDataOriginalList.size();
        final FloatImageItemView floatPhotoItemView = new FloatImageItemView(mContext, index, bitmap, x, y, scale, 0.0f);
        // The listener captures this index for tap and drag callbacks, so the item keeps it for
        // its whole life.
        addFloatPhotoListener(floatPhotoItemView, index);
        mBitmapList.add(bitmap);
        mDataOriginalList.add(new BitmapWithFilterData(index, bitmap));
        mDataCurrentList.add(new BitmapWithFilterData(index, bitmap));

        mFloatFloatImageItemViewList.add(floatPhotoItemView);
        mFloatImageItemPhotoViewMap.put(index, floatPhotoItemView);
        mSelectedIndex = index;
        mCurrentFloatFloatImageItemView = floatPhotoItemView;
        floatPhotoItemView.setUsing(true);
        floatPhotoItemView.setSelectedState();
        // The zoom/pan and the dividing lines are set before addView, so the first layout already
        // uses the canvas frame.
        floatPhotoItemView.setChildViewScaleAndTranslateValue(
            mScaleX,
            mScaleY,
            mTranslateX,
            mTranslateY
        );
        floatPhotoItemView.setDividingLines(
            mLeftDividingLine,
            mTopDividingLine,
            mRightDividingLine,
            mBottomDividingLine
        );
        floatPhotoItemView.setGroupKey(mGroupKey);
        addView(floatPhotoItemView);
        if (mOnFloatImageItemSelectedListener != null) {
            mOnFloatImageItemSelectedListener.onFloatImageItemAdded(index);
        }
        // The layer item is created from the view's bitmap. Its id becomes the view's custom id,
        // which later layer removal, undo records and findTargetIndexByView all use.
        LayerItemData layerItemData = new LayerItemData(
                LayerResourceType.FLOAT_PHOTO,
                floatPhotoItemView.mBitmap,
                false,
                false,
                true
        );
        floatPhotoItemView.setCustomViewId(layerItemData.getItemId());
        // EditRootView also keeps an id-to-view map, so other code can find this view by its layer
        // id.
        if(mParentView != null && mParentView instanceof EditRootView){
            ((EditRootView)mParentView).addFloatViewToMap(layerItemData.getItemId(),floatPhotoItemView);
        }
        if (mLayerViewModel != null) {
            mLayerViewModel.addLayerItemData(layerItemData);
        }
        if(mEditRevokeViewModel != null) {
            // The custom id must be set above before this undo record is made, or the record would
            // carry no id.
            mEditRevokeViewModel.recordOperation(AddRevokeData.applyAddFloatPhotoState(floatPhotoItemView.getCustomViewId()));
        }
        final int dataSize = mDataCurrentList.size();
        // The new item was just appended and selected, so this check passes here. The event tells
        // the filter panel to show this item's filter and strength.
        if (mSelectedIndex >= 0 && mSelectedIndex < dataSize) {
            FilterData filterData = mDataCurrentList.get(mSelectedIndex).getFilterData();
            FilterItemInfo filterItemInfo = filterData.getFilterItemInfo();
            // 切换滤镜数据，更新调控界面
            EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(true,filterItemInfo,filterData.getFilterAdjustValue()));
        }
    }

    private void addFloatPhotoListener(final FloatImageItemView itemView, final int addIndex) {
        itemView.setOnFloatImageItemClickListener(new OnFloatImageItemClickListener() {
            @Override
            public void onDelete() {
                // deleteFloatPhotoView leaves the custom id alone, so the undo record below still
                // names the removed view.
                deleteFloatPhotoView(itemView);
                if(mEditRevokeViewModel != null){
                    mEditRevokeViewModel.recordOperation(
                            RemoveRevokeData.applyRemoveStickerState(itemView.getCustomViewId()));
                }
                EasyTracker.getInstance().sendEvent("CLK_DeleteAddedPhoto",null);
            }

            @Override
            public void onSingleTap(boolean repeat) {
                onSingleTapFloatPhoto(addIndex,repeat);
            }

            @Override
            public void onEdit() {
            }

            @Override
            public void onReplace(Bitmap downloadBitmap) {
                if (mOnFloatImageItemSelectedListener != null) {
                    mOnFloatImageItemSelectedListener.onFloatImageItemReplace(downloadBitmap);
                }
            }

            @Override
            public void onTop() {
                if (mOnFloatImageItemSelectedListener != null) {
                    mOnFloatImageItemSelectedListener.onFloatImageItemTop(itemView);
                }
            }

            @Override
            public void onUsing() {
                // In-use switching is blocked together with taps when edit mode is disabled.
                if(!ifCanEnterEditMode){
                    return;
                }
                // Only one view is in use at a time, so the previous view is released before this
                // one takes over.
                if (mCurrentFloatFloatImageItemView != null && mCurrentFloatFloatImageItemView != itemView ) {
                    mCurrentFloatFloatImageItemView.setUsing(false);
                }
                mCurrentFloatFloatImageItemView = itemView;
            }

            @Override
            public void onOut() {
                if (mOnFloatImageItemSelectedListener != null) {
                    // The unselect call waits for the longer of the double-tap and long-press
                    // timeouts. onSingleTapFloatPhoto clears every pending mHandler message, so a
                    // tap in that window cancels the unselect.
                    final int timeout = Math.max(
                            ViewConfiguration.getDoubleTapTimeout(),
                            ViewConfiguration.getLongPressTimeout()
                    );
                    mHandler.postDelayed(() -> mOnFloatImageItemSelectedListener.onFloatImageItemUnSelected(), timeout);
                }
            }

            @Override
            public void onDrag() {
                // Dragging selects the dragged item even though no tap happened, unless edit
                // mode is disabled.
                if (ifCanEnterEditMode) {
                    mSelectedIndex = addIndex;
                }
              // The listener hears about the drag even when edit mode is off and the selection did
              // not change.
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

    public void setOnFloatImageItemSelectedListener(final OnFloatImageItemSelectedListener onFloatImageItemSelectedListener) {
        mOnFloatImageItemSelectedListener = onFloatImageItemSelectedListener;
    }

    public void addItemViewFromDraft(FloatImageDraftInfo floatImageItemDraftInfo) {

        // A draft item needs both its original and result bitmaps, or nothing is restored.
        final Bitmap originalBitmap = floatImageItemDraftInfo.getOriginalBitmap();

        final Bitmap resultBitmap = floatImageItemDraftInfo.getResultBitmap();

        if (originalBitmap == null || resultBitmap == null) {
            return;
        }
        final int index = mDataOriginalList.size();

        final Photo photo = floatImageItemDraftInfo.getPhoto();

        // The view shows the result bitmap, with position and scale passed as 0 and no further
        // adjustment.
        final FloatImageItemView floatPhotoItemView = new FloatImageItemView(mContext, index, resultBitmap, 0, 0, 0.0f, 0.0f);
        addFloatPhotoListener(floatPhotoItemView, index);

        // Unlike addItemView, the bitmap list gets the original bitmap and both data records take
        // their filter and adjust state from the draft.
        mBitmapList.add(originalBitmap);
        mPhotos.add(photo);
        BitmapWithFilterData originalFloatImageItemData = new BitmapWithFilterData(index, originalBitmap);
        originalFloatImageItemData.setFilterData(floatImageItemDraftInfo.getOriginalFilterData());
        originalFloatImageItemData.setAdjustData(floatImageItemDraftInfo.getOriginalAdjustData());
        mDataOriginalList.add(originalFloatImageItemData);
        BitmapWithFilterData currentFloatImageItemData = new BitmapWithFilterData(index, resultBitmap);
        currentFloatImageItemData.setFilterData(floatImageItemDraftInfo.getResultFilterData());
        currentFloatImageItemData.setAdjustData(floatImageItemDraftInfo.getResultAdjustData());
        mDataCurrentList.add(currentFloatImageItemData);
        mFloatFloatImageItemViewList.add(floatPhotoItemView);
        mFloatImageItemPhotoViewMap.put(index, floatPhotoItemView);
        mSelectedIndex = index;
        mCurrentFloatFloatImageItemView = floatPhotoItemView;
        // The restored view is added without in-use or selected state. It also gets no group key,
        // no layer item and no undo record, which differs from addItemView.
        floatPhotoItemView.setUsing(false);
        floatPhotoItemView.setChildViewScaleAndTranslateValue(
            mScaleX,
            mScaleY,
            mTranslateX,
            mTranslateY
        );
        floatPhotoItemView.setDividingLines(
            mLeftDividingLine,
            mTopDividingLine,
            mRightDividingLine,
            mBottomDividingLine
        );
        addView(floatPhotoItemView);

        if (mOnFloatImageItemSelectedListener != null) {
            mOnFloatImageItemSelectedListener.onFloatImageItemAdded(index);
        }
        final int dataSize = mDataCurrentList.size();
        if (mSelectedIndex >= 0 && mSelectedIndex < dataSize) {
            FilterData filterData = mDataCurrentList.get(mSelectedIndex).getFilterData();
            // The event carries the default filter info and no strength value, unlike the event
            // posted after a fresh add or a tap.
            FilterItemInfo filterItemInfo = filterData.getDefaultFilterItemInfo();
            // 切换滤镜数据，更新调控界面
            EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(true,filterItemInfo));
        }
    }

    public void addFloatImage(Photo photo) {
        // The photo is appended on the UI thread together with its item, so its position in
        // mPhotos matches the item's index.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(
                ()->{
                    // Decoding runs on the pool thread. A null result means no photo is recorded,
                    // no view is added and no callback fires.
                    Bitmap bitmapForFloatPhoto = LoadScaleBitmapFactory.getInstance().getBitmapForFloatPhoto(photo);
                    if(bitmapForFloatPhoto != null) {
                        ThreadUtils.runOnUiThread(() -> {
                            int photoWidth = bitmapForFloatPhoto.getWidth();
                            int photoHeight = bitmapForFloatPhoto.getHeight();
                            // The parent size is read on the UI thread at add time. If the parent
                            // has not been laid out yet, a width of 0 gives a zero target width
                            // and scale.
                            final int parentWidth = mParentView.getWidth();
                            final int parentHeight = mParentView.getHeight();
                            int scaleTargetWidth = (int) (parentWidth * mData.getScale());
                            float scale = 1.0f * scaleTargetWidth / photoWidth;
                            int x = (int) (parentWidth * mData.getXPercent() - scaleTargetWidth / 2f);
                            int y = (int) (parentHeight * mData.getYPercent() - (int) (photoHeight * scale) / 2f);
                            // Position and scale example for a 1080x1920 parent and an 800x600
                            // photo: the target width is 540 and the scale is 0.675. That gives x
                            // = 540 - 270 = 270 and y = 960 - 405/2 = 757. The view then gets
                            // 0.675, so it is centred at its final size.
                            mPhotos.add(photo);
                            addItemView(bitmapForFloatPhoto, x, y, scale);
                        });
                    }
                }
        );
    }

    /**
     * The list position picks the setting: 0 brightness, 1 contrast, 2 warmth, 3 saturation, 4
     * hue, and every later position sharpen. With seven entries, positions 5 and 6 both write
     * sharpen and position 6 wins. An empty list changes nothing.
     */
    public void updateCurrentAdjustData(List<AdjustItemInfo> dataList) {
        if (INVALID_POSITION != mSelectedIndex && mSelectedIndex < mDataCurrentList.size()) {
            AdjustData adjustData = mDataCurrentList.get(mSelectedIndex).getAdjustData();
            for (int i = 0; i < dataList.size(); i++) {
                AdjustItemInfo adjustItemInfo = dataList.get(i);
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

    }

    /**
     * Resets adjustments on every item's current record only. The original records keep their
     * adjust data.
     */
    public void clearAllAdjustData() {
        for (int i = 0; i < mDataCurrentList.size(); i++) {
            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(i);
            AdjustData adjustData = bitmapWithFilterData.getAdjustData();
            adjustData.clearAdjustData();
        }
    }

    /**
     * In the EDIT group, every view that carries a resource guid is removed. In other groups, only
     * views from a different group that carry a guid are removed. Views without a guid always
     * stay. Removed views keep their list entries, so the indices of the other items do not shift.
     */
    public void restoreFloatViewsByEditType() {
        if(CollectionUtils.isEmpty(mFloatFloatImageItemViewList)){
            return;
        }
        Iterator<FloatImageItemView> iterator = mFloatFloatImageItemViewList.iterator();
        // The group key is compared case-insensitively with the enum constant's name.
        if (mGroupKey.equalsIgnoreCase(EditType.EDIT.name())) {
            // The iterator only reads, so no entry leaves mFloatFloatImageItemViewList.
            while (iterator.hasNext()) {
                FloatImageItemView floatImageItemView = iterator.next();
                if(!TextUtils.isEmpty(floatImageItemView.getSelfResourceGuid())){
                    mParentView.removeView(floatImageItemView);
                    if (mLayerViewModel != null) {
                        mLayerViewModel.removeLayerItemData(floatImageItemView.getCustomViewId());
                    }
                }
            }
        } else {
            while (iterator.hasNext()) {
                FloatImageItemView floatImageItemView = iterator.next();
                if (!floatImageItemView.getGroupKey().equalsIgnoreCase(mGroupKey)) {
                    if(!TextUtils.isEmpty(floatImageItemView.getSelfResourceGuid())){
                        mParentView.removeView(floatImageItemView);
                        if (mLayerViewModel != null) {
                            mLayerViewModel.removeLayerItemData(floatImageItemView.getCustomViewId());

                        }
                    }
                }

            }
        }

    }

    /**
     * Removes the current group's views that carry a resource guid, from the parent and the layer
     * model. Their list entries stay in place, so the indices of the other items do not shift.
     */
    public void deleteFloatViewByGroupKey() {
        if(CollectionUtils.isEmpty(mFloatFloatImageItemViewList)){
            return;
        }
        Iterator<FloatImageItemView> iterator = mFloatFloatImageItemViewList.iterator();
        while (iterator.hasNext()) {
            FloatImageItemView floatImageItemView = iterator.next();
            if (floatImageItemView.getGroupKey().equalsIgnoreCase(mGroupKey)) {
                if(!TextUtils.isEmpty(floatImageItemView.getSelfResourceGuid())){
                    mParentView.removeView(floatImageItemView);
                    if (mLayerViewModel != null) {
                        mLayerViewModel.removeLayerItemData(floatImageItemView.getCustomViewId());
                    }
                }
            }
        }
    }

    public void hideAllViewsExceptTemplateSelf(String groupKey) {
        if (TextUtils.isEmpty(groupKey)) {
            return;
        }
        // The filter calls equalsIgnoreCase on the argument, so views with a null group key also
        // pass into the list.
        List<FloatImageItemView> resourceList = mFloatFloatImageItemViewList.stream().filter(s -> !groupKey.equalsIgnoreCase(s.getGroupKey())).collect(Collectors.toList());

        if (!CollectionUtils.isEmpty(resourceList)) {
            for (FloatImageItemView freedomPhotoViewSafely : resourceList) {
                // Only views of other groups that have no resource guid are hidden. Views of the
                // given group and views with a guid stay visible.
                if(TextUtils.isEmpty(freedomPhotoViewSafely.getSelfResourceGuid())){
                    freedomPhotoViewSafely.setVisibility(View.GONE);
                }
            }
        }
    }

    public void restoreAllViewsExceptTemplateSelf(String groupKey) {

        if (TextUtils.isEmpty(groupKey)) {
            return;
        }
        // Picks exactly the views that hideAllViewsExceptTemplateSelf hides, so calling the two in
        // turn makes those views visible again.
        List<FloatImageItemView> resourceList = mFloatFloatImageItemViewList.stream().filter(s -> !groupKey.equalsIgnoreCase(s.getGroupKey())).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(resourceList)) {
            for (FloatImageItemView freedomPhotoViewSafely : resourceList) {
                if(TextUtils.isEmpty(freedomPhotoViewSafely.getSelfResourceGuid())){
                    freedomPhotoViewSafely.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Resets the selected item in both the current and original records. It sets the original
     * bitmap, the default filter, strength 0 and cleared adjustments.
     */
    public void clearAllData() {
        // Both lists are read at the selected index, so the guard uses the shorter length.
        int min = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
        if (INVALID_POSITION != mSelectedIndex && mSelectedIndex < min) {
            BitmapWithFilterData bitmapWithFilterDataOriginal = mDataOriginalList.get(mSelectedIndex);
            // The default filter info and original bitmap are read before anything changes, so
            // both records end up with the same values.
            FilterItemInfo defaultFilterItemInfo = bitmapWithFilterDataOriginal.getFilterData().getDefaultFilterItemInfo();
            Bitmap originalBitmap = bitmapWithFilterDataOriginal.getBitmap();


            BitmapWithFilterData bitmapWithFilterDataCurrent = mDataCurrentList.get(mSelectedIndex);
            bitmapWithFilterDataCurrent.setBitmap(originalBitmap);
            bitmapWithFilterDataCurrent.getFilterData().setFilterItemInfo(defaultFilterItemInfo);
            bitmapWithFilterDataCurrent.getFilterData().setFilterAdjustValue(0);
            bitmapWithFilterDataCurrent.getAdjustData().clearAdjustData();


            BitmapWithFilterData bitmapWithFilterDataOriginal1 = mDataOriginalList.get(mSelectedIndex);
            bitmapWithFilterDataOriginal1.setBitmap(originalBitmap);
            bitmapWithFilterDataOriginal1.getFilterData().setFilterItemInfo(defaultFilterItemInfo);
            bitmapWithFilterDataOriginal1.getFilterData().setFilterAdjustValue(0);
            bitmapWithFilterDataOriginal1.getAdjustData().clearAdjustData();
        }

    }

    /**
     * Only the selected item's current adjustments are cleared. Its filter and bitmap stay.
     */
    public void clearCurrentAdjustData() {
        if (INVALID_POSITION != mSelectedIndex && mSelectedIndex < mDataCurrentList.size()) {
            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(mSelectedIndex);
            bitmapWithFilterData.getAdjustData().clearAdjustData();
        }
    }

    /**
     * Replaces only the filter choice. The current strength value is left as it was.
     */
    public  void cleanSelectedFilterData(FilterItemInfo filterItemInfo){
        if (INVALID_POSITION != mSelectedIndex && mSelectedIndex < mDataCurrentList.size()) {
            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(mSelectedIndex);
            bitmapWithFilterData.getFilterData().setFilterItemInfo(filterItemInfo);
        }
    }

    public void replace(Bitmap bitmap,AdjustType type) {
        if (INVALID_POSITION != mSelectedIndex
                && mSelectedIndex < mBitmapList.size()) {
            // The bitmap list slot is found through the map key whose view equals the current
            // view, by equals rather than by index. The current-data slot below comes from
            // mSelectedIndex.
            for (Map.Entry<Integer, FloatImageItemView> entry : mFloatImageItemPhotoViewMap.entrySet()) {
                FloatImageItemView imagePhotoView = entry.getValue();
                if (imagePhotoView.equals(mCurrentFloatFloatImageItemView)) {
                    mBitmapList.set(entry.getKey(), bitmap);
                    break;
                }
            }
            if (null != mCurrentFloatFloatImageItemView) {
                mCurrentFloatFloatImageItemView.setBitmap(bitmap,type);
            }
            // The original record is not touched, so clearAllData can still bring back the earlier
            // bitmap.
            mDataCurrentList.get(mSelectedIndex).setBitmap(bitmap);
        }


    }

    public void replace(int selectedIndex,Bitmap bitmap,AdjustType type) {
        // The guard checks the stored selection, while setData checks the given index again.
        if (INVALID_POSITION != mSelectedIndex
                && mSelectedIndex < mBitmapList.size()) {
            setData(selectedIndex,bitmap,type);
        }


    }

    /**
     * Updates the bitmap list, the current record and the view at the given index. The original
     * record keeps its bitmap.
     */
    public void setData(int selectedIndex,Bitmap bitmap,AdjustType type) {
        if (INVALID_POSITION != selectedIndex
                && selectedIndex < mBitmapList.size()) {
            mBitmapList.set(selectedIndex, bitmap);
            mDataCurrentList.get(selectedIndex).setBitmap(bitmap);
            FloatImageItemView imagePhotoView = mFloatImageItemPhotoViewMap.get(selectedIndex);
            if (null != imagePhotoView) {
                imagePhotoView.setBitmap(bitmap,type);
            }
        }
    }


    public void setPhotos(final Photo photo) {
        // Does nothing until at least one photo has been added, or when no item is selected.
        if (!CollectionUtils.isEmpty(mPhotos) && INVALID_POSITION != mSelectedIndex && mSelectedIndex < mPhotos.size()) {

            mPhotos.set(mSelectedIndex, photo);
        }
    }


    /**
     * Matches by layer custom id, not by reference, and returns -1 when the view is null or not
     * found.
     */
    public int findTargetIndexByView(FloatImageItemView freedomPhotoViewSafely) {
        int index = INVALID_POSITION;
        if (freedomPhotoViewSafely == null) {
            return index;
        }
        for (Map.Entry<Integer, FloatImageItemView> entry : mFloatImageItemPhotoViewMap.entrySet()) {
            FloatImageItemView value = entry.getValue();
            if (value != null) {
                // Each map entry must have a custom id here, because equals is called on the value
                // from the map.
                if (value.getCustomViewId().equals(freedomPhotoViewSafely.getCustomViewId())) {
                    return entry.getKey();
                }
            }
        }
        return index;
    }

    public Photo getCurrentPhoto(final int index) {
        // Only -1 is filtered out, so callers must pass -1 or a non-negative index. Any other
        // negative number reaches List.get and throws. The getters below follow the same rule.
        if (index != INVALID_POSITION
                && index < mPhotos.size()) {
            return mPhotos.get(index);
        }
        return null;
    }

    public Bitmap getOriginalBitmap(final int index) {
        if (index != INVALID_POSITION
                && index < mDataOriginalList.size()) {
            // Returns the item's untouched bitmap, which clearAllData and setFloatImageItemBitmap
            // can overwrite.
            return mDataOriginalList.get(index).getBitmap();
        }
        return null;
    }

    public FilterData getOriginalFilterData(final int index) {
        if (index != INVALID_POSITION
                && index < mDataOriginalList.size()) {
            return mDataOriginalList.get(index).getFilterData();
        }
        return null;
    }

    public AdjustData getOriginalAdjustData(final int index) {
        if (index != INVALID_POSITION
                && index < mDataOriginalList.size()) {
            return mDataOriginalList.get(index).getAdjustData();
        }
        return null;
    }

    public Bitmap getCurrentBitmap(final int index) {
        if (index != INVALID_POSITION
                && index < mDataCurrentList.size()) {
            return mDataCurrentList.get(index).getBitmap();
        }
        return null;
    }

    public FilterData getCurrentFilterData(final int index) {
        if (index != INVALID_POSITION
                && index < mDataCurrentList.size()) {
            return mDataCurrentList.get(index).getFilterData();
        }
        return null;
    }

    public AdjustData getCurrentAdjustData(final int index) {
        if (index != INVALID_POSITION
                && index < mDataCurrentList.size()) {
            return mDataCurrentList.get(index).getAdjustData();
        }
        return null;
    }

    /**
     * Gives the selected item's edited bitmap, or null when nothing is selected.
     */
    public Bitmap getSelectedImage() {
        if (INVALID_POSITION != mSelectedIndex
                && mSelectedIndex < mDataCurrentList.size()) {
            return mDataCurrentList.get(mSelectedIndex).getBitmap();
        }
        return null;
    }

    public BitmapWithFilterData getCurrentData() {
        if (INVALID_POSITION != mSelectedIndex
                && mSelectedIndex < mDataCurrentList.size()) {
            // The live record is returned, not a copy, so a caller's changes alter this handler's
            // state.
            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(mSelectedIndex);
            return bitmapWithFilterData;
        }
        return null;
    }

    public BitmapWithFilterData getOriginalData() {
        if (INVALID_POSITION != mSelectedIndex
                && mSelectedIndex < mDataOriginalList.size()) {
            // Also a live record. Editing it changes what clearAllData restores.
            return mDataOriginalList.get(mSelectedIndex);
        }
        return null;
    }

    public List<FloatImageItemView> getFloatImageViewList() {
        // Builds a new list of views in the current group. The filter calls getGroupKey on each
        // view.
        return mFloatFloatImageItemViewList.stream().filter(s -> s.getGroupKey().equalsIgnoreCase(mGroupKey)).collect(Collectors.toList());
    }

    public List<FloatImageItemView> getFloatImageViewListByEditMode() {
        // Views without a resource guid, from any group.
        return mFloatFloatImageItemViewList.stream().filter(s -> TextUtils.isEmpty(s.getSelfResourceGuid())).collect(Collectors.toList());

    }

    public List<BitmapWithFilterData> getDataOriginalList() {
        // The handler's own list, not a copy, so an add or remove through it moves the next index
        // in both add methods.
        return mDataOriginalList;
    }

    public List<BitmapWithFilterData> getDataCurrentList() {
        return mDataCurrentList;
    }

    public void setFloatImageItemData(Bitmap bitmap, FilterItemInfo filterItemInfo, int filterAdjustValue) {
        if (INVALID_POSITION != mSelectedIndex
                && mSelectedIndex < mDataCurrentList.size()) {
            // Only the current record changes, so the original keeps the state that clearAllData
            // resets to.
            final BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(mSelectedIndex);
            bitmapWithFilterData.setBitmap(bitmap);
            bitmapWithFilterData.getFilterData().setFilterItemInfo(filterItemInfo);
            bitmapWithFilterData.getFilterData().setFilterAdjustValue(filterAdjustValue);
        }
    }

    public void setFloatImageItemBitmap(Bitmap bitmap) {
        // Both records are updated at the selected index, so the new bitmap becomes the baseline
        // as well. Filters and adjustments stay as they were.
        int min = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
        if (INVALID_POSITION != mSelectedIndex
                && mSelectedIndex < min) {
            BitmapWithFilterData bitmapWithFilterDataCurrent = mDataCurrentList.get(mSelectedIndex);
            bitmapWithFilterDataCurrent.setBitmap(bitmap);
            BitmapWithFilterData bitmapWithFilterDataOriginal = mDataOriginalList.get(mSelectedIndex);
            bitmapWithFilterDataOriginal.setBitmap(bitmap);
        }
    }


    public void setSelectIndex(final int index) {
        // The bound is the view list size, and out-of-range values are ignored.
        // clearSelectedFloatPhoto is the only way to reset the selection to -1.
        if (index < 0 || index >= mFloatFloatImageItemViewList.size()) {
            return;
        }
        mSelectedIndex = index;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void clearSelectedFloatPhoto() {
        mCurrentFloatFloatImageItemView = null;
        mSelectedIndex = INVALID_POSITION;
    }

    public void onSingleTapFloatPhoto(final int selectedIndex,boolean isSelected) {
        if (!ifCanEnterEditMode) {
            return;
        }
        final int count = mFloatFloatImageItemViewList.size();
        if (selectedIndex == INVALID_POSITION || selectedIndex >= count) {
            return;
        }

        // Drops any unselect posted by onOut, so a quick tap on the same or another item keeps a
        // selection.
        mHandler.removeCallbacksAndMessages(null);
        mSelectedIndex = selectedIndex;
        // The index is used as a position in the view list, which matches the add order.
        mCurrentFloatFloatImageItemView = mFloatFloatImageItemViewList.get(selectedIndex);
        if (mOnFloatImageItemSelectedListener != null) {
            // The repeat flag from the view is passed on as isSelected.
            mOnFloatImageItemSelectedListener.onFloatImageItemSelected(selectedIndex,isSelected);
        }

        if (INVALID_POSITION != mSelectedIndex
                && mSelectedIndex < mDataCurrentList.size()) {
            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(mSelectedIndex);
            FilterData filterData = bitmapWithFilterData.getFilterData();
            FilterItemInfo filterItemInfo = filterData.getFilterItemInfo();
            // 切换滤镜数据，更新调控界面
            EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(true,filterItemInfo,filterData.getFilterAdjustValue()));
        }

    }

    public FloatImageItemView getCurrentFloatImageItemView() {
        return mCurrentFloatFloatImageItemView;
    }


    public boolean getFloatImageHasDeleted(int selectedIndex) {
        // True only for an index that was never added, or after release. Deleting through the view
        // keeps the map key.
        return !mFloatImageItemPhotoViewMap.containsKey(selectedIndex);
    }

    public void setDrawCircle(boolean drawCircle) {
        for (FloatImageItemView floatImageView : mFloatFloatImageItemViewList) {
            if (floatImageView != null) {
                floatImageView.setDrawCircle(drawCircle);
            }
        }
    }
    public boolean isIfCanEnterEditMode() {
        return ifCanEnterEditMode;
    }

    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        this.ifCanEnterEditMode = ifCanEnterEditMode;
    }

    @Override
    public void release() {
        // Only the lists and the map are emptied. mPhotos, the selection, the current view and the
        // views in the parent stay as they are.
        mFloatFloatImageItemViewList.clear();
        mBitmapList.clear();
        mDataOriginalList.clear();
        mDataCurrentList.clear();
        mFloatImageItemPhotoViewMap.clear();
    }
}
