/*
 * Stacks light-effect item views inside an inflated container and forwards editing commands to the
 * most recently added one. These commands cover opacity, eraser mode and brush settings,
 * undo/redo, visibility and teardown. initView must run before addFloatImage, because addItemView
 * adds children to the container that initView inflates. Each added bitmap gets matching entries
 * in an original list and a current list at the same index, becomes the selected index, and causes
 * the entry's filter info to be posted on the EventBus. Eraser-draw callbacks from item views are
 * relayed to the OnLightFxListener.
 */
package com.welvelix.photoeditor.components.effects.lightfx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.lightfx.data.EraserBrushType;
import com.welvelix.photoeditor.main.business.event.UpdateFilterAndAdjustInfoEvent;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewLightFxView extends FrameLayout {

    private final List<Photo> mPhotos = new ArrayList<>();
    /**
     * Filled in step with mDataCurrentList, so index i of both lists refers to the same added
     * image; both entries start with the same bitmap object.
     */
    private final List<BitmapWithFilterData> mDataOriginalList = new ArrayList<>();
    private final List<BitmapWithFilterData> mDataCurrentList = new ArrayList<>();
    private final static int INVALID_POSITION = -1;
    private final List<NewLightFxItemView> mNewLightFxItemViewList = new ArrayList<>();
    private ViewGroup mPhotoContainer;
    /**
     * Keyed by the entity index given in addItemView; getFloatImageHasDeleted reports any key
     * absent here as deleted, so after release every id reads as deleted.
     */
    private final Map<Integer, NewLightFxItemView> mFloatImageItemPhotoViewMap = new ArrayMap<>();
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Target of every forwarding method below; only addItemView sets it and
     * clearSelectedFloatPhoto clears it, so setSelectIndex does not change which item view
     * receives commands.
     */
    private NewLightFxItemView mCurrentNewLightFxItemView;
    /**
     * Only stored and returned by its accessors here; nothing in this view reads it to gate
     * editing.
     */
    private boolean ifCanEnterEditMode = true;
    /**
     * Set to the new index by each add, changed by setSelectIndex and reset to INVALID_POSITION by
     * clearSelectedFloatPhoto.
     */
    private int mSelectedIndex = INVALID_POSITION;

    private OnLightFxListener onListener;

    public interface OnLightFxListener {
        void onDrawEraser();
    }

    public NewLightFxView(Context context) {
        this(context, null);
    }

    public NewLightFxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLightFxView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Recycled or null bitmaps are ignored entirely, leaving lists, map, container and selection
     * unchanged.
     */
    private void addItemView(Bitmap bitmap, int viewWidth, int viewHeight, float initialScale) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The index equals the list size before adding, so the first image gets 0, the second 1,
        // and so on.
        int entityIndex = mDataOriginalList.size();
        NewLightFxItemView newLightFxItemView = new NewLightFxItemView(getContext(), bitmap, viewWidth, viewHeight, initialScale);
        mDataOriginalList.add(new BitmapWithFilterData(entityIndex, bitmap));
        mDataCurrentList.add(new BitmapWithFilterData(entityIndex, bitmap));
        mNewLightFxItemViewList.add(newLightFxItemView);
        mFloatImageItemPhotoViewMap.put(entityIndex, newLightFxItemView);
        // mPhotoContainer is only assigned by initView, so calling this earlier would dereference
        // null.
        mPhotoContainer.addView(newLightFxItemView);
        mSelectedIndex = entityIndex;
        mCurrentNewLightFxItemView = newLightFxItemView;
        // The listener field is read when the callback fires, so a listener set after adding still
        // receives events.
        newLightFxItemView.setOnListener(() -> {
            if (onListener != null) {
                onListener.onDrawEraser();
            }
        });

        // Right after the adds above, mSelectedIndex equals size minus one, so this check passes
        // in the add path.
        int currentDataSize = mDataCurrentList.size();
        if (!(mSelectedIndex >= 0 && mSelectedIndex < currentDataSize)){
            return;
        }
        FilterData currentData = mDataCurrentList.get(mSelectedIndex).getFilterData();
        FilterItemInfo filterItemInfo = currentData.getFilterItemInfo();
        // Announces the new entry's filter item and adjust value with a true flag, so subscribers
        // can refresh their filter state.
        EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(true, filterItemInfo, currentData.getFilterAdjustValue()));
    }

    /**
     * Stores the size that later addFloatImage calls use to compute the initial scale.
     */
    public void initView(int viewWidth, int viewHeight) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        // Clears earlier children so repeated calls do not stack containers; the data lists and
        // map are not cleared here, only by release.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.view_float_image_container, this, true);
        mPhotoContainer = contentView.findViewById(R.id.view_photo_container);
        invalidate();
    }

    /**
     * Example: a 1000x2000 view and a 500x400 bitmap give scaleX 1000/500 = 2 and scaleY
     * 2000/400 = 5, so initialScale is 5. A null bitmap keeps 1.0, and addItemView then adds
     * nothing.
     */
    public void addFloatImage(Bitmap bitmap) {
        float initialScale = 1.0f;
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            float scaleX = (mViewWidth * 1.0f) / bitmapWidth;
            float scaleY = (mViewHeight * 1.0f) / bitmapHeight;
            // The larger ratio scales the bitmap so it covers the view on both axes, overflowing
            // on the other axis.
            initialScale = Math.max(scaleX, scaleY);
        }
        addItemView(bitmap, mViewWidth, mViewHeight, initialScale);
    }

    /**
     * Swaps only the item view's bitmap; the data lists keep their old bitmap unless
     * setFloatImageItemBitmap is also called.
     */
    public void replace(Bitmap bitmap) {
        if (mCurrentNewLightFxItemView != null) {
            mCurrentNewLightFxItemView.setBitmap(bitmap);
        }
    }

    public void setPhotos(Photo photo) {
        // Only replaces an existing slot; with an empty list the photo is dropped.
        if (!CollectionUtils.isEmpty(mPhotos)) {
            if (mSelectedIndex < mPhotos.size()) {
                mPhotos.set(mSelectedIndex, photo);
            }
        }
    }

    public Bitmap getSelectedImage() {
        // Reads from the current data list, not from the item view, so a bitmap passed to replace
        // is not returned here.
        if (mSelectedIndex != INVALID_POSITION && mSelectedIndex < mDataCurrentList.size()) {
            return mDataCurrentList.get(mSelectedIndex).getBitmap();
        }
        return null;
    }

    public BitmapWithFilterData getCurrentData() {
        if (mSelectedIndex != INVALID_POSITION && mSelectedIndex < mDataCurrentList.size()) {
            return mDataCurrentList.get(mSelectedIndex);
        }
        return null;
    }

    /**
     * Returns the live list, so callers' changes alter this view's state.
     */
    public List<BitmapWithFilterData> getDataOriginalList() {
        return mDataOriginalList;
    }

    public List<BitmapWithFilterData> getDataCurrentList() {
        return mDataCurrentList;
    }

    public void setFloatImageItemBitmap(Bitmap bitmap) {
        // Using the smaller size keeps both get calls below in range.
        int minListSize = Math.min(mDataCurrentList.size(), mDataOriginalList.size());

        // With no selection or an out-of-range index nothing is written.
        if (mSelectedIndex == INVALID_POSITION || mSelectedIndex >= minListSize) {
            return;
        }
        mDataCurrentList.get(mSelectedIndex).setBitmap(bitmap);
        mDataOriginalList.get(mSelectedIndex).setBitmap(bitmap);
    }

    /**
     * Bounds are checked against the item view list, which grows in step with the data lists.
     */
    public void setSelectIndex(int index) {
        if (index < 0 || index >= mNewLightFxItemViewList.size()) {
            return;
        }
        mSelectedIndex = index;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * After this, the forwarding methods become no-ops and the selection getters return null,
     * while the item views stay in the container.
     */
    public void clearSelectedFloatPhoto() {
        mCurrentNewLightFxItemView = null;
        mSelectedIndex = INVALID_POSITION;
    }

    public NewLightFxItemView getCurrentNewLightFxItemView() {
        return mCurrentNewLightFxItemView;
    }


    public boolean getFloatImageHasDeleted(int floatItemId) {
        return !mFloatImageItemPhotoViewMap.containsKey(floatItemId);
    }

    public void setFloatImageItemOpacity(float opacity) {
        if (mCurrentNewLightFxItemView == null) {
            return;
        }
        mCurrentNewLightFxItemView.setOpacity(opacity);
    }

    public void enterEraserMode(boolean erase, int saturateValue, boolean clearRemovePath) {
        if (mCurrentNewLightFxItemView == null) {
            return;
        }
        mCurrentNewLightFxItemView.setEraserMode(erase, saturateValue, clearRemovePath);
    }

    public void setDrawCircle(boolean drawCircle) {
        if (mCurrentNewLightFxItemView != null) {
            mCurrentNewLightFxItemView.setDrawCircle(drawCircle);
        }
    }

    public float getFloatImageItemOpacity() {
        // Falls back to 255 when no item view is selected.
        return mCurrentNewLightFxItemView == null ? 255 : mCurrentNewLightFxItemView.getOpacity();
    }

    public void unDoEraser() {
        if (mCurrentNewLightFxItemView == null) {
            return;
        }
        mCurrentNewLightFxItemView.undoEraser();
    }

    public void reDoEraser() {
        if (mCurrentNewLightFxItemView == null) {
            return;
        }
        mCurrentNewLightFxItemView.redoEraser();
    }

    public boolean isIfCanEnterEditMode() {
        return ifCanEnterEditMode;
    }

    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        this.ifCanEnterEditMode = ifCanEnterEditMode;
    }

    /**
     * Acts on the current item view only, not on every child in the container.
     */
    public void showAllFloatImages() {
        if (mCurrentNewLightFxItemView == null) {
            return;
        }
        mCurrentNewLightFxItemView.setVisibility(View.VISIBLE);
    }

    public void hideAllFloatImages() {
        if (mCurrentNewLightFxItemView == null) {
            return;
        }
       mCurrentNewLightFxItemView.setVisibility(View.GONE);
    }

    /**
     * Item views stay in the container, and mCurrentNewLightFxItemView and mSelectedIndex are
     * kept; the size checks then make getSelectedImage and getCurrentData return null.
     */
    public void release() {
        mNewLightFxItemViewList.clear();
        mDataOriginalList.clear();
        mDataCurrentList.clear();
        mFloatImageItemPhotoViewMap.clear();
    }

    public boolean isCanUndo() {
        // Without a current item view, undo and redo both report unavailable.
        return mCurrentNewLightFxItemView == null ? false : mCurrentNewLightFxItemView.isCanUndo();
    }

    public boolean isCanRedo() {
        return mCurrentNewLightFxItemView == null ? false : mCurrentNewLightFxItemView.isCanRedo();
    }

    public void setOnListener(OnLightFxListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Only the current item view is destroyed; other added item views are left as they are.
     */
    public void destroyInstance() {
        if (mCurrentNewLightFxItemView == null) {
            return;
        }
        mCurrentNewLightFxItemView.destroyInstance();
    }

    /**
     * Forwarded to the current item view; does nothing when none is selected.
     */
    public void applyEraser() {
        if (mCurrentNewLightFxItemView == null) {
            return;
        }
        mCurrentNewLightFxItemView.applyEraserMode();
    }

    /**
     * Forwarded to the current item view, like applyEraser, and a no-op without one.
     */
    public void exitEraser() {
        if (mCurrentNewLightFxItemView == null) {
            return;
        }
        mCurrentNewLightFxItemView.exitEraserMode();
    }

    /**
     * The brush type is set on the current item view only; views added later do not inherit it.
     */
    public void setEraserBrushType(EraserBrushType brushType) {
        if (mCurrentNewLightFxItemView == null) {
            return;
        }
        mCurrentNewLightFxItemView.setEraserBrushType(brushType);
    }

    public void setBrushHardness(int hardness) {
        if (mCurrentNewLightFxItemView == null) {
            return;
        }
        mCurrentNewLightFxItemView.setBrushHardness(hardness);
    }

    public void setDrawTouchCircle(boolean show) {
        if (mCurrentNewLightFxItemView == null) {
            return;
        }
        mCurrentNewLightFxItemView.setDrawTouchCircle(show);
    }

    /**
     * Forwarded only when an item view is selected; otherwise the hide flag is dropped.
     */
    public void setHideDrawPath(boolean hide) {
        if (mCurrentNewLightFxItemView != null) {
            mCurrentNewLightFxItemView.setIsHideDrawPath(hide);
        }
    }
}
