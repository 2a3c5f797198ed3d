package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.RewardedResourceType;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.network.TrackManager;
import com.welvelix.photoeditor.main.business.source.ResourceUnlockController;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.data.BackgroundData;
import com.welvelix.photoeditor.main.ui.dialog.UnlockBGVipGradResDialogFragment;
import com.welvelix.photoeditor.main.ui.view.colorpicker.PickerView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import com.welvelix.photoeditor.photopicker.ui.dialog.OnlineImageSearchVipTipDialog;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.greenrobot.eventbus.EventBus;

public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P> implements View.OnClickListener, IKeyboardHeightAware {
    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);
    /**
     * Each call replaces mCurrentBackgroundData with a fresh object, and every callback below
     * mutates that shared instance rather than creating its own.
     */
    protected BackgroundModelItem getBackgroundItem(BackgroundListener listener) {
        mCurrentBackgroundData = new BackgroundData();
        BackgroundModelItem backgroundItem = new BackgroundModelItem(getContext());
        backgroundItem.setOnBackgroundItemListener(new BackgroundModelItem.OnBackgroundItemListener() {
            @Override
            public void onBackgroundHeaderClicked() {
                // The colour picker overlay is hidden before leaving for the store so it is not
                // left showing over the editor.
                findViewById(R.id.pv_pick_view).setVisibility(View.INVISIBLE);
                EasyTracker.getInstance().sendEvent("click_tool_bg_store", null);
                StoreCenterActivity.start(EditToolBarActivity.this, StoreCenterType.BACKGROUND, 2);
            }

            @Override
            public void onBackgroundCloseClicked() {
                gDebug.d("===> onBackgroundCloseClicked");
                // The picker is hidden first so it cannot stay visible whichever way the close
                // branches end.
                findViewById(R.id.pv_pick_view).setVisibility(View.INVISIBLE);
                try {
                    if (mCurrentBackgroundData != null) {

                        // 上报使用的背景资源类型
                        Map<String, String> backgroundMap = new HashMap<>();
                        // The resource type is lower-cased for the event value. A null type would
                        // be reported as "null".
                        backgroundMap.put("background_type", String.valueOf(mCurrentBackgroundData.getResourceType()).toLowerCase());
                        EasyTracker.getInstance().sendEvent("ACT_UseBackground", backgroundMap);
                    }
                    // Closing only ends in the unlock dialog when the user is not pro, priority
                    // download is off, and a pro gradient is selected that the unlock controller
                    // does not report for "backgrounds_grid". Every other path exits straight
                    // away.
                    if (ProLicenseController.getInstance(getContext()).isPro() || AbTestUtils.resourcePriorityDownload()) {
                        exitEditAndClearStatus();
                    } else {
                        if (mCurrentBackgroundData == null) {
                            exitEditAndClearStatus();
                        } else {
                            if (mGradientBackground == null) {
                                exitEditAndClearStatus();
                            } else {
                                if (!mGradientBackground.isPro()) {
                                    exitEditAndClearStatus();
                                } else {
                                    // If the controller reports this gradient id under
                                    // "backgrounds_grid", the user exits without being prompted.
                                    if (ResourceUnlockController.getInstance().containMoreThanDays(getContext(), "backgrounds_grid", mGradientBackground.getId())) {
                                        exitEditAndClearStatus();
                                    } else {
                                        // showIfNeeded decides whether the dialog may appear at
                                        // all. When it returns false, closing proceeds as if no
                                        // unlock were needed.
                                        if (!UnlockBGVipGradResDialogFragment.showIfNeeded(EditToolBarActivity.this)) {
                                            exitEditAndClearStatus();
                                        } else {
                                            UnlockBGVipGradResDialogFragment dialogFragment = UnlockBGVipGradResDialogFragment.newInstance();
                                            if (!dialogFragment.isAdded()) {
                                                dialogFragment.setBackgroundGradientResourceListener(() -> {
                                                    // The reward type is recorded before the video flow
                                                    // starts, and the flow is given the selected
                                                    // gradient's id.
                                                    mRewardedResourceType = RewardedResourceType.BACKGROUND_GRADIENT_REWARD_VIDEO_USED;
                                                    onViewRewardVideoButtonClicked("unlock_tool_background", mGradientBackground.getId());
                                                });

                                                dialogFragment.show(getSupportFragmentManager(), "BackgroundGradientResourceDialogFragment");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception during the unlock checks still exits, so closing the panel
                    // cannot leave the editor stuck in background mode.
                    exitEditAndClearStatus();
                }
            }

            @Override
            public void onBackgroundGroupClicked(BackgroundItemGroup groupItem) {
                if (null != groupItem)
                    StoreCenterPreviewActivity.start(EditToolBarActivity.this, StoreCenterType.BACKGROUND, groupItem);
            }

            @Override
            public void onPickColorIsInvisible() {
            }

            @Override
            public LiveData<ColorDrawable> onBackgroundPickerClicked() {
                // Every handler except the gradient one sets mGradientBackground to null, so a
                // later close does not offer the gradient unlock dialog.
                mGradientBackground = null;

                MutableLiveData<ColorDrawable> colorDrawable = new MutableLiveData<>();
                boolean pro = ProLicenseController.getInstance(EditToolBarActivity.this).isPro();
                ColorDrawable pickDrawable = new ColorDrawable();
                pickDrawable.setBounds(0, 0, mEditRootView.getWidth(), mEditRootView.getHeight());
                mPickerView = (PickerView) findViewById(R.id.pv_pick_view);
                mPickerView.setVisibility(View.VISIBLE);
                // ARGB_4444 uses 2 bytes per pixel instead of 4, at the cost of 4 bits per
                // channel, so picked colours are coarser. For example, 1080x1920 takes 4,147,200
                // bytes instead of 8,294,400. createBitmap throws if the measured width or height
                // is 0.
                Bitmap copyBitmap = Bitmap.createBitmap(mEditRootView.getMeasuredWidth(), mEditRootView.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(copyBitmap);
                BiConsumer<Float, Float> updateListener = (x, y) -> {
                    // The root view is redrawn on every move, so the sampled pixel matches what is
                    // on screen at that moment.
                    mEditRootView.draw(canvas);
                    // Clamping to width-1 and height-1 keeps a touch at or past the right or
                    // bottom edge inside the bitmap. For example, x=1085 on a 1080-wide bitmap
                    // reads column 1079.
                    int pixel = copyBitmap.getPixel(
                            (int) Math.min(x, copyBitmap.getWidth() - 1),
                            (int) Math.min(y, copyBitmap.getHeight() - 1));
                    pickDrawable.setColor(pixel);
                    pickDrawable.setBounds(0, 0, mEditRootView.getWidth(), mEditRootView.getHeight());
                    // The same drawable instance is mutated and posted each time. postValue
                    // delivers on the main thread and keeps only the latest value when updates
                    // arrive faster than they are dispatched.
                    colorDrawable.postValue(pickDrawable);
                    mPickerView.setPickedColor(pixel);//预览效果
                    // Picking a colour clears any group selection and marks the data as a
                    // colour-picker background with position -1.
                    mCurrentBackgroundData.setBackgroundItemGroup(null);
                    mCurrentBackgroundData.setPosition(-1);
                    mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.COLOR_PICKER);
                    mCurrentBackgroundData.setBackgroundAdjust(0);
                    mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);

                    // 更新设置的 背景的来源
                    ConfigHost.setLastBackgroundResourcePosition(getContext(), -1);
                    ConfigHost.setLastBackgroundResourceType(getContext(), BackgroundType.NONE.name());
                    ConfigHost.setLastBackgroundResourceGuid(getContext(), "");

                };
                // The same listener handles pick start and pick update, so the first touch already
                // samples a colour.
                mPickerView.setPickStartListener(updateListener);
                mPickerView.setPickUpdateListener(updateListener);
                // Cancel and end both hide the picker and drop its listeners. Only end also
                // enables the background sub-functions and sends the finish event.
                Runnable finishRunnable = () -> {
                    mPickerView.setVisibility(View.INVISIBLE);
                    mPickerView.clearListeners();
                };
                mPickerView.setPickCancelListener(finishRunnable);
                mPickerView.setPickEndListener((x, y) -> {
                    updateSubFunctionsState(MainItemType.BACKGROUND, true);
                    Map<String, Object> params = Collections.emptyMap();
                    EasyTracker.getInstance().sendEvent("ACT_FinishCoPicker", params);
                    finishRunnable.run();
                });
                // startPick is posted so it runs after the visibility change has been applied to
                // the picker view.
                mPickerView.post(mPickerView::startPick);

                Map<String, Object> params = new EasyTracker.EventParamBuilder()
                        .add("pro_mumber", pro)
                        .add("edit_type", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("ACT_ClickCoPickerBackground", params);
                return colorDrawable;
            }

            @Override
            public void onBackgroundTitleClicked(List<BackgroundItemGroup> items, int position) {
            }

            @Override
            public void onBackgroundItemClicked(BackgroundItemGroup groupItem, int position) {
                // The free-trial dialog is only shown when remote config enables it and the group
                // is locked. Selection goes ahead either way.
                if (MainRemoteConfigHelper.isResourceFreeTrialEnable() && groupItem.isLocked()) {
                    showProResourceUseDialogIfNeed();
                }
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;//设置 下横幅样式

                mGradientBackground = null;
                mCurrentBackgroundData.setBackgroundItemGroup(groupItem);
                mCurrentBackgroundData.setPosition(position);
                mCurrentBackgroundData.setBackgroundAdjust(0);

                EventBus.getDefault().post(new SaveProFlagShowEvent());
                setBackgroundReal(groupItem, position, listener);

            }

            @Override
            public void onBackgroundItemGradientClicked(Drawable drawable, GradientBackground gradientBackground, int position) {
                findViewById(R.id.pv_pick_view).setVisibility(View.INVISIBLE);
                // The chosen gradient is kept in mGradientBackground so that closing the panel can
                // check whether it is a pro gradient that needs unlocking.
                if (MainRemoteConfigHelper.isResourceFreeTrialEnable() && gradientBackground.isPro()) {
                    showProResourceUseDialogIfNeed();
                }
                mGradientBackground = gradientBackground;
                mCurrentBackgroundData.setBackgroundItemGroup(null);
                mCurrentBackgroundData.setPosition(position);
                mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.GRADIENT);
                mCurrentBackgroundData.setBackgroundAdjust(0);
                mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                listener.setCustomBackgroundDrawable(BackgroundType.GRADIENT, drawable);
                updateSubFunctionsState(MainItemType.BACKGROUND, true);
                EventBus.getDefault().post(new SaveProFlagShowEvent());

                // 更新渐变颜色背景的来源
                ConfigHost.setLastBackgroundResourcePosition(getContext(), -1);
                ConfigHost.setLastBackgroundResourceType(getContext(), BackgroundType.GRADIENT.name());
                ConfigHost.setLastBackgroundResourceGuid(getContext(), "");
                // The material label joins the prefix and the position, so position 3 is reported
                // as "gradient_3".
                TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "background", "NA", "gradient_" + position);
                EasyTracker.getInstance().sendEvent("CLK_ChangeBackground", null);
            }

            @Override
            public void onBackgroundItemSolidClicked(Drawable drawable) {
                mGradientBackground = null;
                mCurrentBackgroundData.setBackgroundItemGroup(null);
                mCurrentBackgroundData.setPosition(0);
                mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.SOLID);
                mCurrentBackgroundData.setBackgroundAdjust(0);
                mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                listener.setCustomBackgroundDrawable(BackgroundType.SOLID_COLOR, drawable);
                updateSubFunctionsState(MainItemType.BACKGROUND, true);

                // 更新设置的 背景的来源
                ConfigHost.setLastBackgroundResourcePosition(getContext(), -1);
                ConfigHost.setLastBackgroundResourceType(getContext(), BackgroundType.SOLID_COLOR.name());
                ConfigHost.setLastBackgroundResourceGuid(getContext(), "");
            }

            @Override
            public void onBackgroundItemSolidClicked(Drawable drawable, int position) {
                mGradientBackground = null;
                mCurrentBackgroundData.setBackgroundItemGroup(null);
                mCurrentBackgroundData.setPosition(position);
                mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.SOLID);
                mCurrentBackgroundData.setBackgroundAdjust(0);
                mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                listener.setCustomBackgroundDrawable(BackgroundType.SOLID_COLOR, drawable);
                updateSubFunctionsState(MainItemType.BACKGROUND, true);
                EventBus.getDefault().post(new SaveProFlagShowEvent());

                // 更新设置的 背景的来源
                ConfigHost.setLastBackgroundResourcePosition(getContext(), -1);
                ConfigHost.setLastBackgroundResourceType(getContext(), BackgroundType.SOLID_COLOR.name());
                ConfigHost.setLastBackgroundResourceGuid(getContext(), "");
                TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "background", "NA", "solid_" + position);
            }

            @Override
            public void onBackgroundPaletteClicked(int color) {
                mGradientBackground = null;
                mCurrentBackgroundData.setBackgroundItemGroup(null);
                mCurrentBackgroundData.setPosition(-1);
                mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.PALETTE);
                mCurrentBackgroundData.setBackgroundAdjust(0);
                mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                // Palette colours are applied as a plain ColorDrawable under BackgroundType.NONE,
                // and the stored source is reset the same way as for the colour picker.
                listener.setCustomBackgroundDrawable(BackgroundType.NONE, new ColorDrawable(color));
                updateSubFunctionsState(MainItemType.BACKGROUND, true);

                // 更新设置的 背景的来源
                ConfigHost.setLastBackgroundResourcePosition(getContext(), -1);
                ConfigHost.setLastBackgroundResourceType(getContext(), BackgroundType.NONE.name());
                ConfigHost.setLastBackgroundResourceGuid(getContext(), "");
            }

            @Override
            public void onBackgroundItemBlurryAddClicked() {
                mGradientBackground = null;
                Map<String, Object> params = Collections.emptyMap();
                EasyTracker.getInstance().sendEvent("ACT_ClickGalleryBackground", params);
                PhotosSingleSelectorActivity.start(EditToolBarActivity.this, "background", false, false, 6);
            }

            @Override
            public void onBackgroundItemBlurryAddOnlineImageClicked() {
                // Pro users, or everyone when remote config allows it, open online search
                // directly. Others see the tip dialog, whose callback starts the same search.
                if (ProLicenseController.getInstance(EditToolBarActivity.this).isPro() || MainRemoteConfigHelper.onlineImageSearchSupportFree()) {
                    ResourceSearchActivity.searchOnlineImage(EditToolBarActivity.this, "background", false, false);
                } else {
                    OnlineImageSearchVipTipDialog dialog = OnlineImageSearchVipTipDialog.newInstance();
                    dialog.setOnOnlineImageSearchDialogListener(() -> {
                        ResourceSearchActivity.searchOnlineImage(EditToolBarActivity.this, "background", false, false);
                    });
                    dialog.showSafely(EditToolBarActivity.this, "OnlineImageSearchVipTipDialog");
                }
            }

            @Override
            public void onBackgroundItemBlurryAdjust(Bitmap bitmap, int shape) {
                mGradientBackground = null;
                mCurrentBackgroundData.setBackgroundItemGroup(null);
                mCurrentBackgroundData.setPosition(-1);
                mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.BLURRY);
                // Only the blurry background keeps a non-zero adjust value, which is the shape
                // passed in. Every other type resets it to 0.
                mCurrentBackgroundData.setBackgroundAdjust(shape);
                mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                listener.setCustomBackgroundDrawable(BackgroundType.NONE, new BitmapDrawable(bitmap));
                updateSubFunctionsState(MainItemType.BACKGROUND, true);
                EventBus.getDefault().post(new SaveProFlagShowEvent());
                EasyTracker.getInstance().sendEvent("CLK_ChangeBackground", null);
            }

            @Override
            public void onBackgroundItemShowRewardVideoClicked(BackgroundItemGroup itemGroup, int downloadBackgroundPosition, OnResourceDownloadListener onResourceDownloadListener) {
                // A reward video is only offered for a non-null group that is still locked. The
                // group, position and download listener are stored first so the download can
                // continue with them afterwards.
                if (itemGroup == null) {
                    return;
                }
                if (!itemGroup.isLocked()) {
                    return;
                }
                mCurrentBackgroundData.setBackgroundItemGroup(itemGroup);
                mDownloadBackgroundPosition = downloadBackgroundPosition;
                mOnResourceDownloadListener = onResourceDownloadListener;
                mRewardedResourceType = RewardedResourceType.BACKGROUND_REWARD_VIDEO_DOWNLOAD;
                onViewRewardVideoButtonClicked("unlock_tool_background", itemGroup.getGuid());
            }

            @Override
            public void onBackgroundDownloadClicked(BackgroundItemGroup itemGroup, int downloadBackgroundPosition, OnResourceDownloadListener onResourceDownloadListener) {
                downloadResource(itemGroup, downloadBackgroundPosition, onResourceDownloadListener);
            }

            @Override
            public void onBackgroundSearch() {
                EasyTracker.getInstance().sendEvent("CLK_SearchStoreResource", new EasyTracker.EventParamBuilder()
                        .add("resource", "Background")
                        .build());
                ResourceSearchActivity.searchBackground(EditToolBarActivity.this, true);
            }
        });
        return backgroundItem;
    }

}
