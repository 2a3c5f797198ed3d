/*
 * Manages bitmap stickers on the edit canvas. Two async overloads decode an image from a path or a
 * drawable with Glide on a background pool. Back on the UI thread, each wraps the bitmap in a
 * BitmapSticker and hands it to the core addBitmapSticker. That method wires the click callbacks,
 * makes the sticker the current selection, adds its view, registers a layer entry and, for new
 * stickers, records an undo step. One list holds stickers of every group key; template stickers
 * carry a non-empty self resource guid, and the visibility, restore and delete methods filter on
 * that guid and the group key.
 */
package com.welvelix.photoeditor.main.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.OnStickerClickListener;
import com.welvelix.photoeditor.components.sticker.Sticker;
import com.welvelix.photoeditor.components.sticker.StickerList;
import com.welvelix.photoeditor.components.sticker.StickerMode;
import com.welvelix.photoeditor.components.sticker.StickerType;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.hd.utils.AndroidVersionUtils;
import com.welvelix.photoeditor.main.listener.OnLoadBitmapUsingGlideListener;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.revoke.model.common.AddRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.RemoveRevokeData;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class EditBitmapStickerHandler extends EditStickerHandler {
    private static final ThLog gDebug = ThLog.createCommonLogger(EditBitmapStickerHandler.class.getSimpleName());

    private static final int STICKER_DEFAULT_SIZE = 512;

    /**
     * The selected sticker. It is replaced when a sticker is added, tapped or reports onUsing, and
     * cleared by deleteBitmapStickerView and clearSelectedBitmapSticker.
     */
    private BitmapSticker mCurrBitmapSticker;
    /**
     * Holds stickers of all groups; getBitmapStickers narrows this to the current group key.
     */
    private final StickerList<BitmapSticker> mBitmapStickers = new StickerList<>();

    public EditBitmapStickerHandler(Context context, ViewGroup parentView) {
        super(context, parentView);
        // Notify that the pro flag shown on save may need refreshing when stickers change
        mBitmapStickers.setDataChangeListener(() -> EventBus.getDefault().post(new SaveProFlagShowEvent()));
    }

    /**
     * Decodes on the pool thread, and Glide's get() blocks until the decode finishes.
     * skipMemoryCache means each call decodes again. On failure the error is only logged: no
     * sticker is added and the listener is never called.
     */
    public void addBitmapSticker(Context context, String stickerPath, StickerType stickerType, String itemResourceGuid, OnLoadBitmapUsingGlideListener listener) {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                int stickerTargetSize = getStickerTargetSize();
                bitmap = Glide.with(AppContext.get())
                        .asBitmap()
                        .load(stickerPath)
                        .priority(Priority.HIGH)
                        .override(stickerTargetSize, stickerTargetSize)
                        .skipMemoryCache(true)
                        .submit()
                        .get();
            } catch (ExecutionException | InterruptedException e) {
                // Failure leaves bitmap null, and the UI-thread block below then skips both the
                // add and the callback.
                gDebug.d(String.format(Locale.getDefault(), "==> add local bitmap error,error message:%s", e.getMessage()));
            }
            final Bitmap finalBitmap = bitmap;
            ThreadUtils.runOnUiThread(() -> {
                if (finalBitmap != null) {
                    // The parent's size is read here on the UI thread after decoding, so the
                    // sticker is sized against the layout at that moment.
                    addBitmapSticker(new BitmapSticker(context, stickerPath, finalBitmap, stickerType, itemResourceGuid, mParentView.getWidth(), mParentView.getHeight()));
                    if (listener != null) {
                        listener.onLoadCompleted();
                    }
                }
            });
        });
    }

    /**
     * Same flow as the path overload, but for a drawable resource, with no sticker type or
     * resource guid.
     */
    public void addBitmapSticker(Context context, int drawableId, OnLoadBitmapUsingGlideListener listener) {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                int stickerTargetSize = getStickerTargetSize();
                bitmap = Glide.with(AppContext.get())
                        .asBitmap()
                        .load(drawableId)
                        .priority(Priority.HIGH)
                        .override(stickerTargetSize, stickerTargetSize)
                        .skipMemoryCache(true)
                        .submit()
                        .get();
            } catch (ExecutionException | InterruptedException e) {
                gDebug.d(String.format(Locale.getDefault(), "==> add local bitmap error,error message:%s", e.getMessage()));
            }
            final Bitmap finalBitmap = bitmap;
            ThreadUtils.runOnUiThread(() -> {
                if (finalBitmap != null) {
                    addBitmapSticker(new BitmapSticker(context, drawableId, finalBitmap, mParentView.getWidth(), mParentView.getHeight()));
                    if (listener != null) {
                        listener.onLoadCompleted();
                    }
                }
            });
        });
    }

    /**
     * Treats the sticker as new, so it is selected, offset and recorded for undo.
     */
    public void addBitmapSticker(BitmapSticker sticker) {
        addBitmapSticker(sticker, true);
    }

    /**
     * With isNewBitmapSticker false, the sticker is neither selected nor moved, its view id is its
     * own self resource guid, and no undo step is recorded; it still gets callbacks, a layer entry
     * and a view.
     */
    public void addBitmapSticker(BitmapSticker sticker, boolean isNewBitmapSticker) {
        sticker.setOnStickerClickListener(new OnStickerClickListener() {
            @Override
            public void onDelete() {
                // The sticker is taken out of the list and the parent before the listener and the
                // layer model hear of it.
                deleteBitmapStickerView(sticker);
                if (mListener != null) {
                    mListener.onDelete(sticker, StickerMode.BITMAP);
                }
                if (mLayerViewModel != null) {
                    mLayerViewModel.removeLayerItemData(sticker.getCustomViewId());
                }
                // revoke
                if (mEditRevokeViewModel != null && TextUtils.isEmpty(sticker.getSelfResourceGuid())) {
                    mEditRevokeViewModel.recordOperation(RemoveRevokeData.applyRemoveStickerState(sticker.getCustomViewId()));
                }
            }

            @Override
            public void onSingleTap() {
                onSingleTapBitmapSticker(sticker);
            }

            @Override
            public void onDoubleTap() {
                if (mListener != null) {
                    mListener.onDoubleTap(sticker, StickerMode.BITMAP);
                }
            }

            @Override
            public void onEdit() {
                if (mListener != null) {
                    mListener.onEdit(sticker, StickerMode.BITMAP);
                }
            }

            @Override
            public void onTop() {
                if (mListener != null) {
                    mListener.onTop(sticker, StickerMode.BITMAP);
                }
            }

            @Override
            public void onOut() {
                if (mListener != null) {
                    // onUsing callback will high priority than onOutRunnable callback
                    // so wait for double tap timeout, if not call double tap, then run onOutRunnable
                    int delayMillis = Math.max(ViewConfiguration.getDoubleTapTimeout(), ViewConfiguration.getLongPressTimeout());
                    Runnable onOutRunnable = () -> mListener.onOut(sticker, StickerMode.BITMAP);
                    // The delay is the longer of the double-tap and long-press timeouts. If a
                    // single tap arrives first, onSingleTapBitmapSticker clears all pending
                    // handler callbacks, which drops this runnable.
                    mHandler.postDelayed(onOutRunnable, delayMillis);
                }
            }

            @Override
            public void onUsing() {
                // Deselects the previous sticker, so at most one sticker shows as in use.
                if (mCurrBitmapSticker != null && mCurrBitmapSticker != sticker) {
                    mCurrBitmapSticker.setUsing(false);
                }
                mCurrBitmapSticker = sticker;
                if (mListener != null) {
                    mListener.onUsing(sticker, StickerMode.BITMAP);
                }
            }

            @Override
            public void onScale() {
                if (mListener != null) {
                    mListener.onScale();
                }
            }

            @Override
            public void onCopy() {
                if (mListener != null) {
                    mListener.onCopy(sticker);
                }
            }

            @Override
            public void onUnlock() {
                if (mListener != null) {
                    mListener.onUnlock(sticker);
                }
            }
        });
        // The previous selection is cleared even for non-new stickers, but the added one is marked
        // as in use only when it is new.
        if (mCurrBitmapSticker != null) {
            mCurrBitmapSticker.setUsing(false);
        }
        mCurrBitmapSticker = sticker;

        // Gives the sticker the handler's current dividing lines; later changes reach it through
        // updateDividingLines.
        sticker.setDividingLines(mLeftDividingLine, mTopDividingLine, mRightDividingLine, mBottomDividingLine);
        if (isNewBitmapSticker) {
            sticker.setUsing(true);
            sticker.setSelectedState();
        }
        mBitmapStickers.add(sticker);

        // The group key set here is what the filter and delete methods compare against mGroupKey.
        sticker.setGroupKey(mGroupKey);
        addView(sticker);

        if (isNewBitmapSticker ) {
            // If mShowEditViewPositionRectF was never set, computeAdjustedMove falls back to a
            // random offset of up to ±150 on each axis.
            RectF currentBounds = mCurrBitmapSticker.getCurrentBounds();
            float[] adjustedMoves = computeAdjustedMove(currentBounds, mShowEditViewPositionRectF);
            if (mShowEditViewPositionRectF != null) {
                gDebug.d("computeAdjustedMove = " + Arrays.toString(adjustedMoves) + " ==== currentBounds = " + currentBounds + " ==== mShowEditViewPositionRectF = " + mShowEditViewPositionRectF);            }
            sticker.move(adjustedMoves[0], adjustedMoves[1]);
        }

        //add layer and revoke by user add new sticker
        LayerItemData layerItemData = new LayerItemData(LayerResourceType.STICKER, sticker.getBitmap(), false, false, true);
        String viewId = isNewBitmapSticker ? layerItemData.getItemId() : sticker.getSelfResourceGuid();
        sticker.setCustomViewId(viewId);
        // The instanceof test also rules out null; the root then maps the id to this sticker.
        if (mParentView != null && mParentView instanceof EditRootView) {
            ((EditRootView)mParentView).addFloatViewToMap(viewId, sticker);
        }
        if (mLayerViewModel != null) {
            layerItemData.setItemId(viewId);
            mLayerViewModel.addLayerItemData(layerItemData);
        }
        if (mEditRevokeViewModel != null && isNewBitmapSticker) {
            mEditRevokeViewModel.recordOperation(AddRevokeData.applyAddStickerState(sticker.getCustomViewId()));
        }
    }

    /**
     * Case-insensitive match on the self resource guid. The first matching sticker is made visible
     * as a side effect, and an empty guid returns false.
     */
    public boolean viewExistByTemplateGuid(String itemResourceGuid) {

        if (TextUtils.isEmpty(itemResourceGuid)) {
            return false;
        }
        for (Sticker sticker : mBitmapStickers) {
            if (itemResourceGuid.equalsIgnoreCase(sticker.getSelfResourceGuid())) {
                sticker.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }

    /**
     * Note that the guid is compared with each sticker's group key. Only user-added stickers
     * (empty resource guid) outside that group are hidden; templates of other groups stay visible.
     */
    public void hideAllViewsExceptTemplateSelf(String itemResourceGuid) {
        if (TextUtils.isEmpty(itemResourceGuid)) {
            return;
        }

        List<Sticker> stickers = mBitmapStickers.stream().filter(sticker -> !itemResourceGuid.equalsIgnoreCase(sticker.getGroupKey())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(stickers)) {
            return;
        }

        for (Sticker sticker : stickers) {
            if (TextUtils.isEmpty(sticker.getSelfResourceGuid())) {
                sticker.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Undoes hideAllViewsExceptTemplateSelf by making the same set of stickers visible again.
     */
    public void restoreAllViewsExceptTemplateSelf(String itemResourceGuid) {
        if (TextUtils.isEmpty(itemResourceGuid)) {
            return;
        }

        List<Sticker> stickers = mBitmapStickers.stream().filter(sticker -> !itemResourceGuid.equalsIgnoreCase(sticker.getGroupKey())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(stickers)) {
            return;
        }

        for (Sticker sticker : stickers) {
            if (TextUtils.isEmpty(sticker.getSelfResourceGuid())) {
                sticker.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing without a listener. Removing all handler callbacks cancels a pending delayed
     * onOut. A sticker that is not in use becomes the current selection, and the listener is
     * notified either way.
     */
    public void onSingleTapBitmapSticker(Sticker sticker) {
        if (mListener != null) {
            mHandler.removeCallbacksAndMessages(null);
            if (!sticker.isUsing()) {
                mCurrBitmapSticker = (BitmapSticker)sticker;
                sticker.setUsing(true);
                sticker.setSelectedState();
            }
            mListener.onSingleTap(sticker, StickerMode.BITMAP);
        }
    }

    @Override
    protected void updateDividingLines() {
        for (Sticker bitmapSticker : mBitmapStickers) {
            bitmapSticker.setDividingLines(mLeftDividingLine, mTopDividingLine, mRightDividingLine, mBottomDividingLine);
        }
    }

    @Override
    protected void autoRelayoutViews() {
        for (Sticker bitmapSticker : mBitmapStickers) {
            autoLayoutStickerView(bitmapSticker);
        }
    }

    @Override
    protected void updateScaleAndTranslateValue() {
        // Null entries are skipped here, while the other loops over the list do not check for
        // null.
        for (Sticker sticker : mBitmapStickers) {
            if (sticker != null) {
                sticker.setChildViewScaleAndTranslateValue(mScaleX, mScaleY, mTranslateX, mTranslateY);
            }
        }
    }

    @Override
    protected void restoreScaleAndTranslateValue() {
        for (Sticker sticker : mBitmapStickers) {
            sticker.restoreChildViewScaleAndTranslateValue();
        }
    }

    /**
     * In the edit group, every template sticker is removed from the list, the parent and the layer
     * model. In any other group, only templates of other groups are removed. User-added stickers
     * are always kept, and no undo step is recorded. The iterator's remove keeps the list
     * consistent while looping.
     */
    public void restoreFloatViewsByEditType() {
        if (CollectionUtils.isEmpty(mBitmapStickers)) {
            return;
        }
        Iterator<BitmapSticker> iterator = mBitmapStickers.iterator();
        if (mGroupKey.equalsIgnoreCase(EditType.EDIT.name()))  {
            // in edit mode, remove all template stickers
            while (iterator.hasNext()) {
                Sticker bitmapSticker = iterator.next();
                if (!TextUtils.isEmpty(bitmapSticker.getSelfResourceGuid())) {
                    iterator.remove();
                    mParentView.removeView(bitmapSticker);

                    if (mLayerViewModel != null) {
                        mLayerViewModel.removeLayerItemData(bitmapSticker.getCustomViewId());
                    }
                }
            }
        } else {
            // remove template stickers that belong to other groups
            while (iterator.hasNext()) {
                Sticker bitmapSticker = iterator.next();
                if (!bitmapSticker.getGroupKey().equalsIgnoreCase(mGroupKey)) {
                    if (!TextUtils.isEmpty(bitmapSticker.getSelfResourceGuid())) {
                        iterator.remove();
                        mParentView.removeView(bitmapSticker);
                        if (mLayerViewModel != null) {
                            mLayerViewModel.removeLayerItemData(bitmapSticker.getCustomViewId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes only the template stickers of the current group; user-added stickers in that group
     * stay.
     */
    public void deleteFloatViewByGroupKey() {
        if (CollectionUtils.isEmpty(mBitmapStickers)) {
            return;
        }
        Iterator<BitmapSticker> iterator = mBitmapStickers.iterator();
        while (iterator.hasNext()) {
            Sticker bitmapSticker = iterator.next();
            if (bitmapSticker.getGroupKey().equalsIgnoreCase(mGroupKey)) {
                if (!TextUtils.isEmpty(bitmapSticker.getSelfResourceGuid())) {
                    iterator.remove();
                    mParentView.removeView(bitmapSticker);
                    if (mLayerViewModel != null) {
                        mLayerViewModel.removeLayerItemData(bitmapSticker.getCustomViewId());
                    }
                }
            }
        }
    }

    /**
     * Clears the selection even if a different sticker was current. Layer and undo updates are
     * left to the onDelete callback in addBitmapSticker.
     */
    public void deleteBitmapStickerView(BitmapSticker sticker) {
        mBitmapStickers.remove(sticker);
        mParentView.removeView(sticker);
        mCurrBitmapSticker = null;
    }

    public void clearSelectedBitmapSticker() {
        mCurrBitmapSticker = null;
    }

    public BitmapSticker getCurrBitmapSticker() {
        return mCurrBitmapSticker;
    }

    /**
     * Builds a new list of the current group's stickers, so changing the result does not change
     * the handler.
     */
    public List<BitmapSticker> getBitmapStickers() {
        return mBitmapStickers.stream().filter(sticker -> sticker.getGroupKey().equalsIgnoreCase(mGroupKey)).collect(Collectors.toList());
    }

    /**
     * Every user-added sticker, whatever its group.
     */
    public List<BitmapSticker> getBitmapStickersByEditMode() {
        return mBitmapStickers.stream().filter(bitmapSticker -> TextUtils.isEmpty(bitmapSticker.getSelfResourceGuid())).collect(Collectors.toList());
    }

    /**
     * Used as both override dimensions for Glide: 256 on low Android versions, 384 otherwise.
     */
    private int getStickerTargetSize() {
        int defaultSize = 256;
        if (AndroidVersionUtils.isLowVersionAndroid()) {
            defaultSize = 256;
        } else {
            defaultSize = 384;
        }
        return defaultSize;
    }

    /**
     * Applied to stickers of every group, not just the current one.
     */
    public void setEraserWidth(int eraserWidth) {
        for (BitmapSticker sticker : mBitmapStickers) {
            sticker.setEraserWidth(eraserWidth);
        }
    }
}
