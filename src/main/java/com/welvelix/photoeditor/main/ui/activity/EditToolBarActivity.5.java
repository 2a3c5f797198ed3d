package com.welvelix.photoeditor.main.ui.activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.RewardedResourceType;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.components.sticker.Sticker;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.floatphoto.FloatImageItemView;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.AddTextStickerEvent;
import com.welvelix.photoeditor.main.business.event.CancelFilterEvent;
import com.welvelix.photoeditor.main.business.event.InputShowAndHideEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSelectedChangeEvent;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.business.event.UpdateFilterAndAdjustInfoEvent;
import com.welvelix.photoeditor.main.business.source.ResourceInfo;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.Watermark;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditMode;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;
import com.welvelix.photoeditor.pro.promotion.ui.activity.ProPromotionActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

/**
 * Abstract base for the editor screens. It owns the main edit toolbar, the stack of open secondary
 * toolbars, the watermark and the save flow. An empty mEditToolBarItemStack means only the main
 * toolbar is showing.
 */
public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P> implements View.OnClickListener, IKeyboardHeightAware {

    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);

    private FrameLayout mBottomAdContainer;
    private View mBottomAdPadding;
    protected RecyclerView mEditToolBarRecyclerView;
    protected EditToolBarAdapter mEditToolBarAdapter;
    protected View mEditToolBarExtra;
    private EditToolBarItem<AdjustModelItem> stickerAdjustModelItem;
    private View mTitleBarCover;

    protected Watermark mWatermark;
    protected boolean mIsClickTextEdit = false;
    private float mEditToolBarHeight; //main工具条高度
    private boolean mHasShownProLicense;

    protected EditType mEditType = EditType.EDIT;

    private void startShowFloatAdjustItem(int index) {
        mEditToolBarExtra.setVisibility(View.GONE);
        if (mEditRootView != null) {
            FloatImageItemView floatImageItemView = mEditRootView.getCurrentFloatImageItemView();
            if (floatImageItemView != null) {
                floatImageItemView.setUsing(true);
                floatImageItemView.setSelectedState();
                moveViewToTopLayer(floatImageItemView);
            }

            onPhotoSelectedForFloatPhoto(index);

            // Selection and top-layer placement are already done here. Only the opacity and lock
            // sync are skipped when there is no float adjust item.
            if (isNull(mFloatImageAdjustModelItem)) {
                return;
            }

            float mCurrentOpacity = mEditRootView.getFloatImageItemOpacity();

            AdjustModelItem mAdjustModelItem = mFloatImageAdjustModelItem.getView();
            if (nonNull(mAdjustModelItem)) {
                if (nonNull(mEditRootView.getCurrentFloatImageItemView())) {
                    // The lock state is posted to mHandler, so it is applied after this method
                    // returns. The current float view is looked up again at that point, because it
                    // may have changed by then.
                    mHandler.post(() -> {
                        AdjustModelItem stickerAdjustModelLayer = stickerAdjustModelItem.getView();
                        if (nonNull(stickerAdjustModelLayer)) {
                            stickerAdjustModelLayer.setIsLock(
                                    mEditRootView.getCurrentFloatImageItemView().isLock());
                        }
                    });
                }
                mAdjustModelItem.setOpacityStrength(mCurrentOpacity);
            }
        }
    }

    /**
     * There are three cases. With no secondary toolbar open, text editing opens directly. If a
     * different secondary toolbar is open, it is closed and text editing reopens after a delay. If
     * the text toolbar is already open, clicking the current sticker opens the keyboard and
     * clicking another sticker swaps the content.
     */
    private void handlerTextStickerClick(Sticker sticker) {
        EditToolBarItem lastToolBarItem;
        if (mEditToolBarItemStack.empty()) { // 当前处于非buff编辑状态下
            mTextEditHideExtraContainer = false;
            mHasClickTextView = true;
            mCurrentTextSticker = (TextSticker) sticker;
            sticker.setUsing(true);
            enterEditToolBar(EditMode.EDIT_TEXT);
        } else {
            lastToolBarItem = mEditToolBarItemStack.peek();
            if (isNull(lastToolBarItem)) {
                return;
            }

            EditToolBarType currentBuffItemType = lastToolBarItem.getToolBarType();
            gDebug.d("==> click text sticker, toolbar type:" + currentBuffItemType);
            if (currentBuffItemType != EditToolBarType.TEXT) {
                sticker.setUsing(false);
                exitEditToolBar();
                // The 200 ms delay gives exitEditToolBar time to finish before EDIT_TEXT is
                // entered again. The sticker stays unmarked as in use until then. This branch
                // returns early, so the style copy below is not reached here.
                mHandler.postDelayed(() -> {
                    mTextEditHideExtraContainer = false;
                    mHasClickTextView = true;
                    sticker.setUsing(true);
                    mCurrentTextSticker = (TextSticker) sticker;
                    enterEditToolBar(EditMode.EDIT_TEXT);
                }, 200L);

                return;
            }

            EditToolBarItem.ItemView itemView = lastToolBarItem.getView();
            if (Objects.equals(mCurrentTextSticker, sticker)) {
                if (nonNull(itemView)) {
                    mTextItem.showContentDirectlyForTextSticker((TextSticker) sticker);
                    showTextKeyboard(sticker);
                }
            } else {
                mHasClickTextView = true;
                mTextItem.showContentDirectlyForTextSticker((TextSticker) sticker);
            }
            mCurrentTextSticker = (TextSticker) sticker;
        }
        // The sticker's direction, alignment, scale and capitalize settings are copied into the
        // text panel so its controls match the sticker just picked.
        if (nonNull(mCurrentTextSticker) && nonNull(mTextItem)) {
            mTextItem.setTextDirectionType(mCurrentTextSticker.getTextArrangeType());
            mTextItem.setTextAlignType(mCurrentTextSticker.getTextAlign());
            mTextItem.setTextStickerScale(mCurrentTextSticker.getTextScaleValue());
            mTextItem.setTextCapitalizeType(mCurrentTextSticker.getTextCapitalizeType());
        }
    }

    private void showTextKeyboard(Sticker sticker) {
        // mIsClickTextEdit is set below and never cleared here, so repeated clicks do not enter
        // text editing again until other code resets it.
        if (mIsClickTextEdit) {
            return;
        }
        mTextItem.setIsNeedRespondClicks(false);
        TextSticker textSticker = mCurrentTextSticker = (TextSticker) sticker;
        mIsClickTextEdit = true;
        mClickPosterTextView = false;

        EditMode editMode = EditMode.EDIT_TEXT;
        enterEditToolBar(editMode);
        mTextItem.setEditTextColor(textSticker.getTextColor());
    }

    /**
     * Splicing gets no watermark. EDIT places a new one at the bottom-end of mEditContainer. Other
     * types reuse any Watermark already inside mEditRootView, so repeated calls do not stack a
     * second one.
     */
    private void addWatermark() {
        if (getMainItemType() == MainItemType.SPLICING) {
            return;
        }
        if (getMainItemType() == MainItemType.EDIT) {
            mWatermark = new Watermark(getContext());
            mWatermark.setListener(() -> showProLicensePage(this, "save_page_remove_watermark"));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            mEditContainer.addView(mWatermark, layoutParams);
        } else {
            for (int i = 0; i < mEditRootView.getChildCount(); i++) {
                View childView = mEditRootView.getChildAt(i);
                if (childView instanceof Watermark) {
                    mWatermark = (Watermark) childView;
                    return;
                }
            }
            mWatermark = new Watermark(getContext());
            mWatermark.setListener(() -> showProLicensePage(this, "save_page_remove_watermark"));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            mEditRootView.addView(mWatermark, layoutParams);
        }
    }

    @Override
    protected EditMode getCurrentEditMode() {
        // Returns null while no secondary toolbar is open. Otherwise it returns the edit mode of
        // the top item.
        if (mEditToolBarItemStack.empty()) { // 当前不是二级栏状态
            return null;
        } else { // 当前处于二级栏状态
            EditToolBarItem editToolBarItem = mEditToolBarItemStack.peek();
            EditToolBarType toolBarType = editToolBarItem.getToolBarType();
            return toolBarType.getEditMode();
        }
    }

    private void initEditToolBar() {
        mEditToolBarHeight = getResources().getDimension(R.dimen.tool_bar_main_height);
        mEditToolBarRecyclerView.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Fixed size and stable ids let the horizontal list keep its item views when data changes.
        mEditToolBarRecyclerView.setHasFixedSize(true);
        mEditToolBarAdapter = new EditToolBarAdapter();
        mEditToolBarAdapter.setHasStableIds(true);
        mEditToolBarAdapter.setOnToolBarItemClickListener(this::startShowFeatureByEditToolBarType);
        mEditToolBarRecyclerView.setAdapter(mEditToolBarAdapter);
    }

    /**
     * The enter-edit permission is taken from the item's view before the click action runs. The
     * "show tip" flag is cleared on first use and the whole list is refreshed. Switching to any
     * non-text tool releases the current text sticker. SaveProFlagShowEvent is posted on every
     * click.
     */
    private void startShowFeatureByEditToolBarType(EditToolBarItem<?> editToolBarItem) {
        setIfCanEnterEdit(editToolBarItem.getView().getIfCanEnterEdit());
        clickEditToolBarAction(editToolBarItem);
        onEditToolBarClicked(editToolBarItem);
        if (editToolBarItem.getToolBarType().isShowTip()) {
            editToolBarItem.getToolBarType().setShowTip(false);
            mEditToolBarAdapter.notifyDataSetChanged();
        }
        if (editToolBarItem.getToolBarType() != EditToolBarType.TEXT) {
            if (nonNull(mCurrentTextSticker)) {
                mCurrentTextSticker.setUsing(false);
            }
        }
        EventBus.getDefault().post(new SaveProFlagShowEvent());
    }

    @Override
    protected void onFilterChangeStart() {
        mProgressContentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFilterChangeEnd() {
        mProgressContentContainer.setVisibility(View.GONE);
    }

    @Override
    protected FrameLayout getBottomAdFrameLayoutContainer() {
        // Fetching the container also makes the padding above it visible.
        mBottomAdPadding.setVisibility(View.VISIBLE);
        return mBottomAdContainer;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_left_back) {
            // With mFileSaveOpAgain set, back first closes an open secondary toolbar. Otherwise it
            // either leaves edit mode, when resourcePriorityDownload is on, or resets the
            // selection to -1 and shows the exit fragment. The exit tracking event is then sent
            // per item type. Without the flag, back closes any toolbar and finishes.
            if (mFileSaveOpAgain) { // 点击返回退出
                if (!mEditToolBarItemStack.empty()) {
                    exitPhotoEditMode();
                    exitEditAndClearStatus();
                } else {
                    if (AbTestUtils.resourcePriorityDownload()) {
                        hiddenSingleModeFilterMenu();
                        exitEditMode(true);
                    } else if (!mEditToolBarItemStack.isEmpty()) {
                        if (shownTwoStageMenu() && !shownFilterMenu()) {
                            exitEditAndClearStatus();
                            return;
                        }
                        return;
                    }
                    mCurrentSelectedIndex = -1;
                    showExitFragment();

                }
                switch (getMainItemType()) {
                    case EDIT:
                        EasyTracker.getInstance().sendEvent("CLK_ExitEdit", null);
                        break;
                    case LAYOUT:
                        EasyTracker.getInstance().sendEvent("CLK_ExitLayout", null);
                        break;
                    case POSTER:
                        EasyTracker.getInstance().sendEvent("CLK_ExitPoster", null);
                        break;
                    default:
                        break;
                }
            } else {
                if (!mEditToolBarItemStack.empty()) {
                    exitPhotoEditMode();
                    exitEditAndClearStatus();
                }
                finish();
            }
        } else if (vid == R.id.view_save_container) {
            // Saving a poster is blocked while any default placeholder is still unreplaced. The
            // count is reported in the tracking event.
            if (getMainItemType() == MainItemType.POSTER && mPosterView.getUnReplaceDefaultCount() != 0) {
                EasyTracker.getInstance().sendEvent("CLK_SavePosterNotReady", new EasyTracker.EventParamBuilder()
                        .add("unreplace_count", mPosterView.getUnReplaceDefaultCount()).build());
                ToastUtils.showToast(getContext(), getResources().getString(R.string.text_show_poster_save_info));
                return;
            }
            // Every secondary toolbar is closed so no half-applied edit stays open when saving
            // starts.
            while (!mEditToolBarItemStack.empty()) {
                exitEditToolBar();
            }
            if (mEditType == EditType.EDIT) {
                showAllSticker();

                showFloatPhotos();
            }

            MainItemType mainItemType = getMainItemType();
            // The deferred check waits 300 ms for EDIT and 360 ms for other types before deciding
            // how to save.
            int waitTimeToCheckWaterMark;
            if (mainItemType == MainItemType.EDIT) {
                waitTimeToCheckWaterMark = 300;
            } else {
                waitTimeToCheckWaterMark = 360;
            }
            // Order of precedence: the pro prompt first, then the rewarded video for the
            // watermark, then a plain save. The continue-IAP remote flag picks the promotion
            // activity instead of the pro page. Poster bitmaps are cleared only after a poster
            // save starts.
            mHandler.postDelayed(() -> {
                if (isShownProLicense()) {
                    // 免费用户在高级资源列表内，可显示高级版提示弹窗
                    mHasShownProLicense = true;
                    if (!MainRemoteConfigHelper.isOpenContinueIapPageEnabled()) {
                        showProLicensePage(getContext(), "free_save");
                        return;
                    }
                    ProPromotionActivity.startIfNeeded(getContext(), "free_save_continue");
                } else if (needDisplayRewardDialog()) { // 显示试用水印弹窗
                    mRewardedResourceType = RewardedResourceType.CONTAINS_VIP_RESOURCE;
                    String fromThingId = "contains_vip_resource";
                    showWatchRewardedForWatermarkVideo(fromThingId,
                            "NA",
                            new ArrayList<>(mResourceContainsVipList));
                } else {
                    startSavePhoto();
                    if (mainItemType == MainItemType.POSTER && nonNull(mPosterBitmapsForThisSelected)) {
                        mPosterBitmapsForThisSelected.clear();
                    }
                }


            }, waitTimeToCheckWaterMark);
        } else if (vid == R.id.reward_vip_tip) {
            EasyTracker.getInstance().sendEvent("click_edit_crown", null);
            mRewardedResourceType = RewardedResourceType.REWARD_VIP_TIP;
            onViewRewardVideoButtonClicked("edit_page_reward_tip", null);
        } else if (vid == R.id.lottie_animation_view) {
            EasyTracker.getInstance().sendEvent("CLK_EnterEditPromotion", null);
            showProLicensePage(getContext(), "edit_top_pro");
        } else if (vid == R.id.view_func_extra) {
            showProLicensePage(getContext(), "edit_bar");
        }
    }

    /**
     * Runs the same decision as the save button, with differences. It always restores stickers and
     * float photos, sets the watermark state, waits a fixed 600 ms, and clears poster bitmaps for
     * any item type.
     */
    private void doStartSaveEditPhoto() {
        while (!mEditToolBarItemStack.empty()) {
            exitEditToolBar();
        }
        showAllSticker();

        showFloatPhotos();
        setWaterMarkVisibleState();

        mHandler.postDelayed(() -> {
            if (isShownProLicense()) {
                // 免费用户在高级资源列表内，可显示高级版提示弹窗
                mHasShownProLicense = true;
                if (!MainRemoteConfigHelper.isOpenContinueIapPageEnabled()) {
                    showProLicensePage(getContext(), "free_save");
                    return;
                }
                ProPromotionActivity.startIfNeeded(getContext(), "free_save_continue");
            } else if (needDisplayRewardDialog()) { // 显示试用水印弹窗
                mRewardedResourceType = RewardedResourceType.CONTAINS_VIP_RESOURCE;
                String fromThingId = "contains_vip_resource";
                showWatchRewardedForWatermarkVideo(fromThingId,
                        "NA",
                        new ArrayList<>(mResourceContainsVipList));
            } else {
                startSavePhoto();
                if (nonNull(mPosterBitmapsForThisSelected)) {
                    mPosterBitmapsForThisSelected.clear();
                }
            }
        }, 600L);
    }

    /**
     * Pro users are never prompted. For CollagePro, any VIP resource in use triggers the prompt.
     * Other app types also need the remote-config flag enabled.
     */
    protected boolean isShownProLicense() {
        if (mAppType == AppType.CollagePro) {
            if (ProLicenseController.getInstance(getContext()).isPro()) {
                return false;
            }
            return !findResourceContainsVipList(false).isEmpty();
        } else {
            final boolean pro = ProLicenseController.getInstance(getContext()).isPro();
            if (!pro && MainRemoteConfigHelper.isOpenFreeResourceShowProLicenseEnabled()) {
                List<ResourceInfo> vipList = findResourceContainsVipList(false);
                return !vipList.isEmpty();
            }
            return false;
        }
    }

    @Override
    public void addPhoto(Photo willNewPhoto) {
        mPhotos.add(willNewPhoto);
        com.welvelix.photoeditor.photopicker.result.Result.addPhoto(willNewPhoto);
        // Only the first 16 photos are decoded, even if mPhotos holds more. For example, 18 photos
        // give fileCount 16.
        fileCount = Math.min(mPhotos != null ? mPhotos.size() : 0, 16);
        EventBus.getDefault().post(new PhotoSelectedChangeEvent());
        // With no executor, the selection event is still posted but nothing is decoded.
        if (mEditExecutor != null) {
            mEditExecutor.execute(() -> {
                // Both lists are rebuilt from scratch on the executor. The original and current
                // entries for one index share the same Bitmap object. A photo that fails to decode
                // is skipped, so list positions can fall behind the index i stored in each entry.
                mDataOriginalList.clear();
                mDataCurrentList.clear();
                Bitmap originalBitmap = null;
                for (int i = 0 ; i < fileCount ;i++) {
                    originalBitmap = BitmapUtils.getScaleBitmap(getContext(), mPhotos.get(i).uri);
                    if (originalBitmap != null) {
                        mDataOriginalList.add(new BitmapWithFilterData(i, originalBitmap));
                        mDataCurrentList.add(new BitmapWithFilterData(i, originalBitmap));
                    }
                }

                runOnUiThread(() -> {
                    if (fileCount > 0) {
                        onPhotoAdd();

                        if (!CollectionUtils.isEmpty(mDataCurrentList)) {
                            // The default filter of the first decoded photo is broadcast so the
                            // filter and adjust panels start from it.
                            FilterItemInfo defaultFilter = mDataCurrentList.get(0).getFilterData().getDefaultFilterItemInfo();
                            EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(false,
                                    defaultFilter));
                        }
                    }
                });
            });
        }
    }

    @Override
    protected void addPhotoList(List<Photo> photoList) {
        for (int i = 0, size = photoList.size(); i < size; i++) {
            // Adding stops once mPhotos.size() exceeds 16. fileCount below still limits decoding
            // to 16.
            if (mPhotos.size() > 16) {
                break;
            }
            mPhotos.add(photoList.get(i));
            com.welvelix.photoeditor.photopicker.result.Result.addPhoto(photoList.get(i));
        }
        fileCount = Math.min(mPhotos != null ? mPhotos.size() : 0, 16);
        EventBus.getDefault().post(new PhotoSelectedChangeEvent());

        if (mEditExecutor != null) {

            mEditExecutor.execute(() -> {
                mDataOriginalList.clear();
                mDataCurrentList.clear();
                Bitmap originalBitmap = null;
                for (int i = 0 ; i < fileCount ;i++) {
                    originalBitmap = BitmapUtils.getScaleBitmap(getContext(), mPhotos.get(i).uri);
                    if (originalBitmap != null) {
                        mDataOriginalList.add(new BitmapWithFilterData(i, originalBitmap));
                        mDataCurrentList.add(new BitmapWithFilterData(i, originalBitmap));
                    }
                }

                runOnUiThread(() -> {
                    if (fileCount > 0) {
                        onPhotoAdd();

                        if (!mDataCurrentList.isEmpty()) {
                            FilterItemInfo defaultFilter = mDataCurrentList.get(0).getFilterData().getDefaultFilterItemInfo();
                            EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(false,
                                    defaultFilter));
                        }
                    }
                });
            });

        }
    }

    @Override
    protected void addFloatPhoto(Photo photo) {
       onFloatPhotoAdd(photo);
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTitleContentVisibility(InputShowAndHideEvent event) {
        if (event.isInputShow()){
            // The title bar cover is shown only while the soft input is up.
            mTitleBarCover.setVisibility(View.VISIBLE);
        } else {
            mTitleBarCover.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cleanAllFilter(CancelFilterEvent event) {
        // The cancelled filter's info is written to every current entry. The original list is left
        // untouched.
        if (nonNull(mDataCurrentList) && !mDataCurrentList.isEmpty()) {
            for (int i = 0; i < mDataCurrentList.size(); i++) {
                mDataCurrentList.get(i).getFilterData().setFilterItemInfo(event.getFilterItemInfo());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent event) {
        gDebug.d("==> onSubscribeSuccess");
        // After a subscription succeeds, pro status is refreshed and the first-save flag is
        // cleared.
        updateProStatusSuccessfully(event.getSource());
        ConfigHost.setPhotoSaveSuccessFirstTime(this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTextSticker(AddTextStickerEvent event) {
        // Bounds are set even for a null event. Only the sticker add is skipped.
        setCurrentEditViewBounds();
        if (null != event) {
            mEditRootView.addTextSticker(getContext(), event.getText());
        }
    }

}
