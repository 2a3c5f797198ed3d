/*
 * Holds the text stickers of the editor in one list and routes each sticker's callbacks to the
 * click listener, the layer view model and the revoke history, tagging every callback with
 * StickerMode.TEXT. One sticker at a time is tracked as current; adding a sticker, a single tap or
 * onUsing switches it, and a delete clears it. Each sticker is stamped with the handler's group
 * key, and the sticker's self resource guid separates template stickers (non-empty) from
 * user-added ones (empty). Most removal, hide and query methods filter on these two values, and
 * the overridden base hooks apply layout, dividing lines and scale to every sticker in the list.
 */
package com.welvelix.photoeditor.main.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.sticker.OnStickerClickListener;
import com.welvelix.photoeditor.components.sticker.Sticker;
import com.welvelix.photoeditor.components.sticker.StickerList;
import com.welvelix.photoeditor.components.sticker.StickerMode;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.revoke.model.common.AddRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.RemoveRevokeData;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class EditTextStickerHandler extends EditStickerHandler {
    private static final ThLog gDebug = ThLog.createCommonLogger("EditBitmapStickerHandler");

    /**
     * The sticker in the "using" state, or null after a delete or clearSelectedTextState.
     */
    private TextSticker mCurrTextSticker;
    /**
     * Holds the stickers of every group key, so the public methods filter by group key or guid
     * themselves.
     */
    private final StickerList<TextSticker> mTextStickers = new StickerList<>();

    public EditTextStickerHandler(Context context, ViewGroup parentView) {
        super(context, parentView);
        // Every data change of the list posts a SaveProFlagShowEvent on the default EventBus.
        mTextStickers.setDataChangeListener(() -> EventBus.getDefault().post(new SaveProFlagShowEvent()));
    }

    @Override
    protected void updateDividingLines() {
        // Gives every sticker the same bounds that autoLayoutStickerView clamps against.
        for (Sticker stickerView : mTextStickers) {
            stickerView.setDividingLines(mLeftDividingLine, mTopDividingLine,
                    mRightDividingLine, mBottomDividingLine);
        }
    }

    @Override
    protected void autoRelayoutViews() {
        for (Sticker stickerView : mTextStickers) {
            autoLayoutStickerView(stickerView);
        }
    }

    @Override
    protected void updateScaleAndTranslateValue() {
        // This hook is the only loop here that skips null entries.
        for (Sticker stickerView : mTextStickers) {
            if (stickerView != null) {
                stickerView.setChildViewScaleAndTranslateValue(mScaleX, mScaleY, mTranslateX, mTranslateY);
            }
        }
    }

    @Override
    protected void restoreScaleAndTranslateValue() {
        for (Sticker stickerView : mTextStickers) {
            stickerView.restoreChildViewScaleAndTranslateValue();
        }
    }

    /**
     * Treats the sticker as new, so it is selected, offset at random and recorded as an add in the
     * revoke history.
     */
    public void addTextSticker(TextSticker sticker) {
        addTextSticker(sticker, true);
    }

    public void addTextSticker(TextSticker sticker, boolean isNew) {
        // Each callback captures this sticker, so events always refer to the sticker they came
        // from.
        sticker.setOnStickerClickListener(new OnStickerClickListener() {
            @Override
            public void onDelete() {
                gDebug.d("==> set current text from delete");
                // Removes the sticker from the list and parent first, then notifies the listener,
                // drops its layer entry and records a remove operation under its custom view id.
                deleteTextStickerView(sticker, mParentView);
                if (mListener != null) {
                    mListener.onDelete(sticker, StickerMode.TEXT);
                }

                if (mLayerViewModel != null) {
                    mLayerViewModel.removeLayerItemData(sticker.getCustomViewId());
                }

                if (mEditRevokeViewModel != null) {
                    mEditRevokeViewModel.recordOperation(RemoveRevokeData.applyRemoveTextState(sticker.getCustomViewId()));
                }
            }

            @Override
            public void onSingleTap() {
                onSingleTapTextSticker(sticker);
            }

            @Override
            public void onDoubleTap() {
                if (mListener != null) {
                    mListener.onDoubleTap(sticker, StickerMode.TEXT);
                }
            }

            @Override
            public void onEdit() {
                // Fires at most once per sticker, because isEdit stays set after the first call;
                // with no listener, nothing is marked.
                if (mListener != null && !sticker.isIsEdit()) {
                    mListener.onEdit(sticker, StickerMode.TEXT);
                    sticker.setIsEdit(true);
                }
            }

            @Override
            public void onTop() {
                if (mListener != null) {
                    mListener.onTop(sticker, StickerMode.TEXT);
                }
            }

            @Override
            public void onOut() {
                if (mListener != null) {
                    // The delay is the longer of the double-tap and long-press timeouts.
                    // onSingleTapTextSticker clears every pending message on mHandler, so a tap
                    // within that window cancels this onOut.
                    int delayMillis = Math.max(ViewConfiguration.getDoubleTapTimeout(),
                            ViewConfiguration.getLongPressTimeout());
                    mHandler.postDelayed(() -> mListener.onOut(sticker, StickerMode.TEXT), delayMillis);
                }
            }

            @Override
            public void onUsing() {
                // Deselects the previous current sticker only when it is a different one.
                if (mCurrTextSticker != null && mCurrTextSticker != sticker) {
                    mCurrTextSticker.setUsing(false);
                }
                mCurrTextSticker = sticker;
                if (mListener != null) {
                    mListener.onUsing(sticker, StickerMode.TEXT);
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

            @Override
            public void refreshLayerBitmap(Sticker sticker, Bitmap bitmap) {
                if (mListener != null) {
                    mListener.refreshLayerBitmap(sticker, bitmap);
                }
            }
        });
        // Any previous current sticker is deselected whether or not the new one is new.
        if (mCurrTextSticker != null) {
            mCurrTextSticker.setUsing(false);
        }
        mCurrTextSticker = sticker;
        gDebug.d("==> set current text from add:" + mCurrTextSticker);
        sticker.setDividingLines(mLeftDividingLine, mTopDividingLine,
                mRightDividingLine, mBottomDividingLine);
        mTextStickers.add(sticker);
        if (isNew) {
            sticker.setUsing(true);
            sticker.setSelectedState();
        }
        // Stamps the handler's current group key, which getTextStickers and the removal methods
        // later match against.
        sticker.setGroupKey(mGroupKey);
        addView(sticker);
        if (isNew){
            // Shifts a new sticker by 0 to 149 on each axis, so that several stickers added in a
            // row do not stack exactly.
            Random random = new Random();
            sticker.move(random.nextInt(150), random.nextInt(150));
        }

        // A new sticker keeps its own custom view id, while a restored one takes its self resource
        // guid as the id.
        String customViewId = sticker.getCustomViewId();
        if (isNew) {
            sticker.setCustomViewId(customViewId);
        }else {
            customViewId = sticker.getSelfResourceGuid();
            sticker.setCustomViewId(customViewId);
        }

        // Only new stickers are recorded as adds. Restored ones return here, and with no revoke
        // model nothing is recorded at all.
        if (mEditRevokeViewModel != null && !isNew){
            return;
        }
        if (mEditRevokeViewModel != null) {
            mEditRevokeViewModel.recordOperation(AddRevokeData.applyAddTextState(sticker.getCustomViewId()));
        }
    }

    /**
     * In the EDIT group it removes every template sticker; in any other group it removes template
     * stickers from other groups. Each removed sticker leaves the list, the parent view and the
     * layer data.
     */
    public void restoreFloatViewsByEditType() {
        if (CollectionUtils.isEmpty(mTextStickers)) {
            return;
        }

        Iterator<TextSticker> iterator = mTextStickers.iterator();
        // The group key is compared with EditType.EDIT's name without regard to case.
        if (mGroupKey.equalsIgnoreCase(EditType.EDIT.name())) {
            while (iterator.hasNext()) {
                Sticker item = iterator.next();
                if (!TextUtils.isEmpty(item.getSelfResourceGuid())) {
                    iterator.remove();
                    mParentView.removeView(item);
                    if (mLayerViewModel != null) {
                        mLayerViewModel.removeLayerItemData(item.getCustomViewId());
                    }
                }
            }
        } else {
            while (iterator.hasNext()) {
                Sticker item = iterator.next();
                if (!item.getGroupKey().equalsIgnoreCase(mGroupKey)
                        && !TextUtils.isEmpty(item.getSelfResourceGuid())) {
                    iterator.remove();
                    mParentView.removeView(item);
                    if (mLayerViewModel != null) {
                        mLayerViewModel.removeLayerItemData(item.getCustomViewId());
                    }
                }
            }
        }
    }

    /**
     * Returns true on the first sticker whose guid matches, ignoring case, and makes only that one
     * visible; an empty guid returns false.
     */
    public boolean viewExistByTemplateGuid(String templateGuid) {
        if (TextUtils.isEmpty(templateGuid)) {
            return false;
        }
        for (Sticker item : mTextStickers) {
            if (templateGuid.equalsIgnoreCase(item.getSelfResourceGuid())) {
                item.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }

    /**
     * Picks stickers whose group key differs from the given guid and hides only the user-added
     * ones among them, for example a user sticker from group "EDIT" is hidden for guid "abc",
     * while its template stickers stay.
     */
    public void hideAllViewsExceptTemplateSelf(String templateGuid) {
        if (TextUtils.isEmpty(templateGuid)) {
            return;
        }
        List<Sticker> list = mTextStickers.stream()
                .filter(it -> !templateGuid.equalsIgnoreCase(it.getGroupKey())).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(list)) {
            for (Sticker item : list) {
                if (TextUtils.isEmpty(item.getSelfResourceGuid())) {
                    item.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Mirrors hideAllViewsExceptTemplateSelf with the same filter, making the same user-added
     * stickers visible again.
     */
    public void restoreAllViewsExceptTemplateSelf(String templateGuid) {
        if (TextUtils.isEmpty(templateGuid)) {
            return;
        }
        List<Sticker> list = mTextStickers.stream()
                .filter(it -> !templateGuid.equalsIgnoreCase(it.getGroupKey())).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(list)) {
            for (Sticker item : list) {
                if (TextUtils.isEmpty(item.getSelfResourceGuid())) {
                    item.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Removes the template stickers of the current group only; user-added stickers in the group
     * stay.
     */
    public void deleteFloatViewByGroupKey() {
        if (CollectionUtils.isEmpty(mTextStickers)) {
            return;
        }
        Iterator<TextSticker> iterator = mTextStickers.iterator();
        while (iterator.hasNext()) {
            Sticker item = iterator.next();
            if (item.getGroupKey().equalsIgnoreCase(mGroupKey)
                    && !TextUtils.isEmpty(item.getSelfResourceGuid())) {
                iterator.remove();
                mParentView.removeView(item);
                if (mLayerViewModel != null) {
                    mLayerViewModel.removeLayerItemData(item.getCustomViewId());
                }
            }
        }
    }

    /**
     * Does nothing without a listener. Otherwise it first cancels every pending message on
     * mHandler, including a delayed onOut, then makes the sticker current and selected.
     */
    public void onSingleTapTextSticker(Sticker sticker) {
        if (mListener != null) {
            mHandler.removeCallbacksAndMessages(null);
            // The argument must be a TextSticker, or the cast throws.
            mCurrTextSticker = (TextSticker) sticker;
            sticker.setUsing(true);
            sticker.setSelectedState();
            mListener.onSingleTap(sticker, StickerMode.TEXT);
        }
    }

    private void deleteTextStickerView(TextSticker textView, ViewGroup parentView) {
        mTextStickers.remove(textView);
        parentView.removeView(textView);
        // The current sticker is cleared even when the deleted sticker was not the current one.
        mCurrTextSticker = null;
    }

    /**
     * Only drops the reference; the sticker's using state is not reset.
     */
    public void clearSelectedTextState() {
        mCurrTextSticker = null;
    }

    public TextSticker getCurrTextSticker() {
        return mCurrTextSticker;
    }

    /**
     * Returns a new list with only the current group's stickers, matched without regard to case.
     */
    public List<TextSticker> getTextStickers() {
        return mTextStickers.stream().filter(it -> it.getGroupKey().equalsIgnoreCase(mGroupKey)).collect(Collectors.toList());
    }

    /**
     * Returns the user-added stickers of every group, meaning those with an empty self resource
     * guid.
     */
    public List<TextSticker> getTextStickersByEditMode() {
        return mTextStickers.stream().filter(it -> TextUtils.isEmpty(it.getSelfResourceGuid())).collect(Collectors.toList());
    }

}
