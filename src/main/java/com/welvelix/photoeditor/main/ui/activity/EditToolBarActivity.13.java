package com.welvelix.photoeditor.main.ui.activity;

import android.view.View;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.RewardedResourceType;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.components.graffiti.GraffitiModelItem;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.StickerType;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.business.network.TrackManager;
import com.welvelix.photoeditor.main.business.source.ResourceUnlockController;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerModelItem;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for editor screens that builds the sticker and graffiti tool panels and routes their clicks
 * to the shared edit view.
 */
public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P> implements
        View.OnClickListener, IKeyboardHeightAware {
    private final static ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);

    /**
     * Builds a sticker panel. The given listener is told about every bitmap sticker added through
     * it.
     */
    protected StickerModelItem getStickerItem(StickerListener stickerListener) {
        StickerModelItem stickerModelItem = new StickerModelItem(getContext());
        stickerModelItem.setOnStickerItemListener(new StickerModelItem.OnStickerItemListener() {

            @Override
            public void onStickerHeaderClicked() {
                EasyTracker.getInstance().sendEvent("CLK_EnterStickerStore", null);
                StoreCenterActivity.start(EditToolBarActivity.this, StoreCenterType.STICKER, 1);
            }

            @Override
            public void onStickerSearchClicked() {
                EasyTracker.getInstance().sendEvent("CLK_SearchStoreResource", new EasyTracker.EventParamBuilder().add("resource", "Sticker").build());
                ResourceSearchActivity.searchSticker(EditToolBarActivity.this, true);
            }

            @Override
            public void onStickerCloseClicked() {
                gDebug.d("===> onStickerCloseClicked");
                ProLicenseController proLicenseController = ProLicenseController.getInstance(getContext());
                // Pro users and free-trial mode skip the VIP scan entirely.
                if (proLicenseController.isPro() || MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                    exitEditAndClearStatus();
                } else {
                    List<String> vipResourceDirNameList = new ArrayList<>();
                    for (BitmapSticker bitmapSticker : mEditRootView.getBitmapStickers()) {
                        String bitmapPath = bitmapSticker.getBitmapPath();
                        // Precondition: the path must contain at least one "/". Without one, split
                        // returns a single element, list.length - 2 is -1 and the lookup throws.
                        String[] list = bitmapPath.split("/");
                        // Name of the directory that holds the sticker file
                        String path = list[list.length - 2];
                        if (ResourceTypeConfigHost.isResourceVip(getContext(), path)) {
                            vipResourceDirNameList.add(path);
                        }
                    }

                    // No VIP stickers on the canvas means nothing needs unlocking, so editing
                    // closes without a prompt.
                    if (vipResourceDirNameList.isEmpty()) {
                        exitEditAndClearStatus();
                        return;
                    }

                    // Starts true, so the result is the AND over all VIP directories: one
                    // directory that fails the check forces the rewarded-video prompt. The loop
                    // has no early exit, so every directory is still queried, and a directory
                    // shared by several stickers is checked once per sticker.
                    boolean isMatchStoredStickers = true;

                    for (String vipResourceDirName : vipResourceDirNameList) {
                        boolean isMatchStoredSticker = ResourceUnlockController.getInstance().containMoreThanDays(getContext(), "stickers", vipResourceDirName);
                        if (isMatchStoredStickers && isMatchStoredSticker) {
                            isMatchStoredStickers = true;
                        } else {
                            isMatchStoredStickers = false;
                        }
                    }

                    if (isMatchStoredStickers) {
                        exitEditAndClearStatus();
                    } else {
                        // The type lives in a field rather than being passed along, so it is set
                        // before the video call.
                        mRewardedResourceType = RewardedResourceType.STICKER_CLOSE;
                        showWatchRewardedForUseVideo("unlock_tool_sticker", "");
                    }
                }
            }

            @Override
            public void onStickerGroupClicked(StickerItemGroup stickerItemGroup) {
                if (stickerItemGroup != null) {
                    StoreCenterPreviewActivity.start(EditToolBarActivity.this, StoreCenterType.STICKER, stickerItemGroup);
                }
            }

            @Override
            public void onOnlineStickerItemClicked(StickerItemGroup stickerItemGroup, File file) {
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;
                mStickerItemGroup = stickerItemGroup;
                // In free-trial mode a locked group only shows the dialog. There is no return, so
                // the sticker is still added below.
                if (MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                    if (stickerItemGroup.isLocked()) {
                        showProResourceUseDialogIfNeed();
                    }
                }

                setCurrentEditViewBounds();
                // The listener and the save-flag event run inside the completion callback, so
                // getCurrBitmapSticker is read only after the add has finished.
                mEditRootView.addBitmapSticker(getContext(), file.getAbsolutePath(), StickerType.ONLINE, stickerItemGroup.getGuid(), () -> {
                    stickerListener.bitmapStickerAdded(mEditRootView.getCurrBitmapSticker());
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                });
                TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "sticker", stickerItemGroup.getGuid(), file.getName());

                addSubFunctions(MainItemType.STICKER);
            }

            @Override
            public void onLocalStickerItemClicked(int resId) {
                // Unlike online stickers, this path sets no bounds, posts no save-flag event and
                // sends no material tracking.
                mEditRootView.addBitmapSticker(getContext(), resId, () -> stickerListener.bitmapStickerAdded(mEditRootView.getCurrBitmapSticker()));

                addSubFunctions(MainItemType.STICKER);
            }

            @Override
            public void onStickerDownloadClicked(StickerItemGroup stickerItemGroup, int downloadStickerPosition, OnResourceDownloadListener onResourceDownloadListener) {
                EasyTracker.getInstance().sendEvent("click_tool_sticker_download", EasyTracker.EventParamBuilder.common(stickerItemGroup.getGuid()));
                mStickerItemGroup = stickerItemGroup;
                // Locking only adds tracking and, in free-trial mode, a dialog. The download below
                // runs whether or not the group is locked.
                if (stickerItemGroup.isLocked()) {
                    EasyTracker.getInstance().sendEvent("click_tool_sticker_download_pro", EasyTracker.EventParamBuilder.common(stickerItemGroup.getGuid()));
                    if (MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                        showProResourceUseDialogIfNeed();
                    }
                }
                DownloadManager.getInstance().downloadStickerResource(getContext(), stickerItemGroup, downloadStickerPosition, onResourceDownloadListener);
            }

            @Override
            public void onStickerItemShowRewardVideoClicked(StickerItemGroup stickerItemGroup, int downloadStickerPosition, OnResourceDownloadListener onResourceDownloadListener) {
                // A null or unlocked group does nothing. The position and listener are kept in
                // fields so the download can be resumed after the rewarded video.
                if (stickerItemGroup != null && stickerItemGroup.isLocked()) {
                    mStickerItemGroup = stickerItemGroup;
                    mDownloadStickerPosition = downloadStickerPosition;
                    mOnResourceDownloadListener = onResourceDownloadListener;
                    mRewardedResourceType = RewardedResourceType.STICKER_REWARD_VIDEO_DOWNLOAD;
                    onViewRewardVideoButtonClicked("unlock_tool_sticker", stickerItemGroup.getGuid());
                }
            }
        });

        return stickerModelItem;
    }

    /**
     * Builds a graffiti panel. Closing it leaves edit mode the same way closing the sticker panel
     * does.
     */
    protected GraffitiModelItem getGraffitiItem() {
        GraffitiModelItem graffitiModelItem = new GraffitiModelItem(getContext());
        graffitiModelItem.setOnGraffitiClickListener(new GraffitiModelItem.OnGraffitiClickListener() {
            @Override
            public void onOpenSelectedEffect(SubMenuEditToolBarType type) {
                // Types other than BRUSHES and MOSAIC are ignored.
                switch (type) {
                    case BRUSHES:
                        onGraffitiBrushes();
                        break;
                    case MOSAIC:
                        onGraffitiMosaic();
                        break;
                }
            }

            @Override
            public void onCloseEffect() {
                exitEditAndClearStatus();
            }
        });

        return graffitiModelItem;
    }
}
