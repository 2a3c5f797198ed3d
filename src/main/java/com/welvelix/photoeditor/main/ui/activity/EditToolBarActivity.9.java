package com.welvelix.photoeditor.main.ui.activity;

import android.view.View;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.RewardedResourceType;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.network.TrackManager;
import com.welvelix.photoeditor.main.business.source.ResourceUnlockController;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.RatioData;
import com.welvelix.photoeditor.main.ui.dialog.UnlockFilterVipResDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.UnlockLayoutVipResDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.add.AddPhotoModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layoutgroup.LayoutGroupModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioModelItem;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P>
        implements View.OnClickListener, IKeyboardHeightAware {
    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);

    /**
     * Confirm handler for filters. Without pro access, it offers the unlock dialog only for
     * selected pro filters whose unlock period has not run out; every other path just closes the
     * single-mode menu or leaves edit mode.
     */
    private void onFilterApplyOnConfirm(boolean isFilterSingle) {
        try {
            // Being in the resourcePriorityDownload test group counts as pro here, so such users
            // never see the unlock prompt.
            final boolean isPro = ProLicenseController.getInstance(getContext()).isPro() || AbTestUtils.resourcePriorityDownload();
            if (!isPro) {
                List<FilterItemInfo> proFilterInfoList = getFilterItemInfos();
                if (proFilterInfoList.isEmpty()) {//没有选中pro滤镜
                    if (isFilterSingle) {
                        hiddenSingleModeFilterMenu();
                    } else {
                        exitEditAndClearStatus();
                    }
                    //确认后刷新弹窗添加状态
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                    return;
                } else {//选中了pro滤镜
                    //过滤掉在有效期内的,获取无权限能弹窗解锁的滤镜
                    Iterator<FilterItemInfo> iterator = proFilterInfoList.iterator();
                    while (iterator.hasNext()) {
                        FilterItemInfo next = iterator.next();
                        //获取有效期内的进行过滤
                        boolean containMoreThanDays = ResourceUnlockController.getInstance().containMoreThanDays(getContext(), "filters", next.getId());
                        if (containMoreThanDays) {//有效期内,不用解锁的全部过滤
                            iterator.remove();
                        }
                    }
                    if (proFilterInfoList.isEmpty()) {//说明选中的图片有效期内的已全部过滤,无需弹窗解锁
                        if (isFilterSingle) {
                            hiddenSingleModeFilterMenu();
                        } else {
                            exitEditAndClearStatus();
                        }
                        //确认后刷新弹窗添加状态
                        EventBus.getDefault().post(new SaveProFlagShowEvent());
                        return;
                    }
                    // The reward callback reads mFilterItemInfo when the button is clicked, so the
                    // unlocked id is the current filter, not an entry of the checked list.
                    if (mFilterItemInfo != null) {
                        if (!UnlockFilterVipResDialogFragment.showIfNeeded(this)) {
                            if (isFilterSingle) {
                                hiddenSingleModeFilterMenu();
                            } else {
                                exitEditAndClearStatus();
                            }
                            //确认后刷新弹窗添加状态
                            EventBus.getDefault().post(new SaveProFlagShowEvent());
                            return;
                        }
                        final UnlockFilterVipResDialogFragment unlockFilterVipResDialogFragment = UnlockFilterVipResDialogFragment.newInstance();
                        if (unlockFilterVipResDialogFragment.isAdded()) {
                            // 已经存在unlockFilterVipResDialogFragment,return出去
                            return;
                        }
                        unlockFilterVipResDialogFragment.setLayoutVipResListener(() -> {
                            mRewardedResourceType = RewardedResourceType.FILTER_SINGLE_REWARD_VIDEO;
                            onViewRewardVideoButtonClicked("unlock_tool_filter", mFilterItemInfo.getId());
                        });
                        unlockFilterVipResDialogFragment.show(getSupportFragmentManager(), "UnlockFilterVipResDialogFragment");
                    } else {
                        if (isFilterSingle) {
                            hiddenSingleModeFilterMenu();
                        } else {
                            exitEditAndClearStatus();
                        }
                    }
                    //确认后刷新弹窗添加状态
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                    return;
                }
            } else {
                if (isFilterSingle) {
                    hiddenSingleModeFilterMenu();
                } else {
                    exitEditAndClearStatus();
                }
                //确认后刷新弹窗添加状态
                EventBus.getDefault().post(new SaveProFlagShowEvent());
                return;
            }
        } catch (Exception ignore) {
            if (isFilterSingle) {
                hiddenSingleModeFilterMenu();
            } else {
                exitEditAndClearStatus();
            }
        }
    }

    /**
     * Collects the pro filter of each bitmap. A filter shared by several bitmaps appears once per
     * bitmap. The result is empty when mDataCurrentList is null or empty.
     */
    private List<FilterItemInfo> getFilterItemInfos() {
        List<FilterItemInfo> proFilterInfoList = new ArrayList<>();
        if (mDataCurrentList != null && !mDataCurrentList.isEmpty()) {
            for (final BitmapWithFilterData bitmapWithFilterData : mDataCurrentList) {
                final FilterItemInfo filterItemInfo = bitmapWithFilterData.getFilterData().getFilterItemInfo();
                if (filterItemInfo.isPro()) {
                    proFilterInfoList.add(filterItemInfo);
                }
            }
        }
        return proFilterInfoList;
    }

    protected LayoutGroupModelItem getLayoutGroupItem() {
        final LayoutGroupModelItem layoutGroupModelItem = new LayoutGroupModelItem(getContext());
        // Checks run in this order: no layout, pro user, unlocked layout or test group, still
        // within its unlock period, dialog allowed. Each early exit leaves edit mode without
        // prompting.
        layoutGroupModelItem.setOnLayoutModelItemListener(() -> {
            final LayoutLayout layoutLayout = mCurrentLayoutData.getLayoutLayout();
            gDebug.d("==> click group layout model item");
            if (layoutLayout == null) {
                exitEditAndClearStatus();
                gDebug.d("==> has call exitEditAndClearStatus");
                return;
            }
            final boolean isPro = ProLicenseController.getInstance(getContext()).isPro();

            if (isPro) {
                exitEditAndClearStatus();
                gDebug.d("==> has call exitEditAndClearStatus");
                return;
            }
            boolean isLockedItem = layoutLayout.isLocked();
            // The test group skips the prompt only for locked layouts; unlocked ones already exit
            // here.
            if (!isLockedItem || AbTestUtils.resourcePriorityDownload()) {
                exitEditAndClearStatus();
                gDebug.d("==> has call exitEditAndClearStatus");
                return;
            }
            final boolean containMoreThanDays = ResourceUnlockController.getInstance().containMoreThanDays(getContext(), "layouts", layoutLayout.getId());
            if (containMoreThanDays) {
                exitEditAndClearStatus();
                gDebug.d("==> has call exitEditAndClearStatus");
                return;
            }

            if (!UnlockLayoutVipResDialogFragment.showIfNeeded(this)) {
                exitEditAndClearStatus();
                return;
            }
            gDebug.d("==> show UnlockLayoutVipResDialogFragment");
            final UnlockLayoutVipResDialogFragment unlockLayoutVipResDialogFragment =
                    UnlockLayoutVipResDialogFragment.newInstance();
            if (unlockLayoutVipResDialogFragment.isAdded()) {
                return;
            }
            unlockLayoutVipResDialogFragment.setLayoutVipResListener(() -> {
                mRewardedResourceType = RewardedResourceType.LAYOUT_REWARD_VIDEO;
                // Captures the layout chosen at confirm time, so a later layout change does not
                // alter the rewarded id.
                onViewRewardVideoButtonClicked("unlock_tool_layout", layoutLayout.getId());
            });
            unlockLayoutVipResDialogFragment.show(getSupportFragmentManager(), "UnlockLayoutVipResDialogFragment");
            // Unlike the filter flow, edit mode is left even while the unlock dialog is open.
            exitEditAndClearStatus();
        });
        return layoutGroupModelItem;
    }

    protected AddPhotoModelItem getAddPhotoItem() {
        return new AddPhotoModelItem(getContext());
    }

    protected RatioModelItem getRatioItem(RatioListener listener) {
        // Each call resets mCurrentRatioData, discarding any earlier ratio state.
        mCurrentRatioData = new RatioData();
        final RatioModelItem ratioModelItem = new RatioModelItem(getContext());
        ratioModelItem.setOnRatioItemListener(new RatioModelItem.OnRatioItemListener() {
            @Override
            public void onLayoutChange(RatioInfo ratioInfo) {
                // A null ratio changes nothing and sends no tracking event.
                if (ratioInfo == null) {
                    return;
                }
                setRatioInfo(listener, ratioInfo);
                updateSubFunctionsState(MainItemType.RATIO, true);
                // The value is width and height joined by a colon, e.g. "16:9" for a width of 16
                // and height of 9.
                TrackManager.getInstance().sendMaterialEvent(getMainItemType(),
                        "ratio",
                        "NA", ratioInfo.getRatioWidth() + ":" + ratioInfo.getRatioHeight());
            }

            @Override
            public void onRatioConfirm() {
                gDebug.d("===> onRatioConfirm");
                exitEditToolBar();
            }
        });

        return ratioModelItem;
    }

}
