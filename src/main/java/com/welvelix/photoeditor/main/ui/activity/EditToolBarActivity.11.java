package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.components.adjust.bean.AdjustData;
import com.welvelix.photoeditor.components.adjust.bean.AdjustItemInfo;
import com.welvelix.photoeditor.draft.bean.draft.GlobalFilterDraftInfo;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.network.TrackManager;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.BorderData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.border.BorderListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.border.BorderModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterBitmapUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.warkiz.tickseekbar.TickSeekBar;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class EditToolBarActivity<P extends Presenter>
        extends EditToolBarBaseActivity<P>
        implements View.OnClickListener, IKeyboardHeightAware {
    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);

    /**
     * 边框
     *
     * @param listener border callbacks
     * @return border tool item
     */
    protected BorderModelItem getBorderItem(final BorderListener listener) {
        // Each call starts from new BorderData, so values from an earlier border session are
        // dropped.
        mCurrentBorderData = new BorderData();
        final BorderModelItem borderModelItem = new BorderModelItem(getContext());
        borderModelItem.setOnBorderItemListener(new BorderModelItem.OnBorderItemListener() {
            @Override
            public void onBorderConfirm() {
                exitEditToolBar();
            }

            @Override
            public void onOuterProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser) {
                gDebug.d("onOuterProgressChanged ===> ");
                mCurrentBorderData.setOuterValue(progress);
                // Border lines are drawn while the slider is moved by the user.
                // onStopTrackingTouch turns this drawing off again.
                setLayoutViewDrawSelectedAreaLine(fromUser);
                listener.borderItemOuterProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onInnerProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser) {
                gDebug.d("onInnerProgressChanged ===> ");
                mCurrentBorderData.setInnerData(progress);
                setLayoutViewDrawSelectedAreaLine(fromUser);
                listener.borderItemInnerProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onRoundProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser) {
                gDebug.d("onRoundProgressChanged ===> ");
                mCurrentBorderData.setRoundData(progress);
                setLayoutViewDrawSelectedAreaLine(fromUser);
                listener.borderItemRoundProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStopTrackingTouch() {
                // The layout view may not exist yet, so turning off border drawing is skipped when
                // it is null.
                if (mLayoutView != null) {
                    mLayoutView.setIsNeedDrawAllSelectedAreaBorder(false);
                    mLayoutView.setIsNeedDrawBorder(false);
                }
            }
        });
        return borderModelItem;
    }

    /**
     * 滤镜
     *
     * @param listener filter callbacks
     * @return Filter
     */
    protected FilterModelItem getFilter(final FilterListener listener) {
        FilterModelItem filterModelItem = new FilterModelItem(false, getContext(), FilterModelItem.FilterBitmapType.ALL, getMainItemType()) {
            @Override
            public BitmapWithFilterData getCurrentData() {
                // -1 means no photo is selected. The bound check also covers an index left over
                // after the list shrank. This returns a copy taken from the original list.
                if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < mDataOriginalList.size()) {
                    gDebug.d("mCurrentSelectedIndex: " + mCurrentSelectedIndex);
                    return FilterBitmapUtils.getBitmapWithFilterDataCopy(mDataOriginalList.get(mCurrentSelectedIndex));
                }

                return null;
            }

            @Override
            public List<BitmapWithFilterData> getAllData() {
                List<BitmapWithFilterData> arrayList = new ArrayList<>();
                for (BitmapWithFilterData data : mDataOriginalList) {
                    arrayList.add(FilterBitmapUtils.getBitmapWithFilterDataCopy(data));
                }
                return arrayList;
            }

            @Override
            public List<BitmapWithFilterData> getAdjustAllOriginalData() {
                int len = mDataOriginalList.size();
                List<BitmapWithFilterData> dataList = new ArrayList<>(len);
                for (BitmapWithFilterData data : mDataOriginalList) {
                    dataList.add(FilterBitmapUtils.getBitmapWithFilterDataCopy(data));
                }
                return dataList;
            }

            @Override
            public BitmapWithFilterData getAdjustCurrentData() {
                // Unlike getCurrentData, this returns the live entry from the current list, not a
                // copy, so changes made by the caller affect the edit state.
                if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < mDataCurrentList.size()) {
                    return mDataCurrentList.get(mCurrentSelectedIndex);
                }

                return null;
            }

            @Override
            public boolean getIfCanEnterEdit() {
                return false;
            }
        };
        filterModelItem.setOnFilterAllItemListener(new FilterModelItem.OnFilterAllItemListener() {
            @Override
            public void onFilterAllChangeStart() {
                onFilterChangeStart();
            }

            @Override
            public void onFilterAllChange(List<Bitmap> bitmapList, FilterItemInfo filterItemInfo, int adjustValue) {
                // The pro dialog appears only when remote config enables free trial and the chosen
                // item is pro.
                if (MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                    if (filterItemInfo.isPro()) {
                        showProResourceUseDialogIfNeed();
                    }
                }

                mCurrentProLicenseType = ProLicenseBannerType.DOUBLE_EXPOSE;
                mFilterItemInfo = filterItemInfo;
                mApplyAllFilterData = new FilterData(-1, filterItemInfo);

                // The loop is bounded by bitmapList but indexes mDataCurrentList, so bitmapList
                // must be no longer than mDataCurrentList and entry i must belong to photo i.
                int size = bitmapList.size();
                for (int i = 0; i < size; i++) {
                    BitmapWithFilterData data = mDataCurrentList.get(i);
                    // Placeholder entries are skipped and keep their old bitmap, filter and adjust
                    // data. Their index still advances, so later bitmaps stay matched to their
                    // photos.
                    if (!data.showPlaceHolderImage()) {
                        data.setBitmap(bitmapList.get(i));
                        FilterData filterData = data.getFilterData();
                        filterData.setFilterItemInfo(filterItemInfo);
                        filterData.setFilterAdjustValue(adjustValue);
                        // Applying a filter to all photos wipes each photo's adjust settings, so
                        // adjust values never carry over across a filter change.
                        data.getAdjustData().clearAdjustData();
                        listener.reloadFilterPhoto(i, bitmapList.get(i));
                    }
                }

                addSubFunctions(MainItemType.FILTERS);

                // onFilterChangeEnd runs 500 ms later on mHandler, not right away, so it may run
                // after later callbacks have started.
                mHandler.postDelayed(() -> onFilterChangeEnd(), 500);

                // A save pro flag event is sent after every apply-all, whether the chosen filter
                // is pro or not.
                EventBus.getDefault().post(new SaveProFlagShowEvent());

                if (mDraftManager != null) {
                    GlobalFilterDraftInfo globalFilterDraftInfo = mDraftManager.getGlobalFilterDraftInfo();
                    globalFilterDraftInfo.setFilterId(filterItemInfo.getId());
                    globalFilterDraftInfo.setFilterAdjust(adjustValue);
                }

                //统计素材使用次数
                TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "filter_all_change",
                        "NA", filterItemInfo.getName() + "_" + FilterHelper.getDefaultFilterAdjustValue(filterItemInfo));
            }

            @Override
            public void onProgressAllChanged(List<Bitmap> bitmapList, int progress) {
                // An empty bitmap list or an empty current list leaves everything unchanged,
                // including the start and end change notifications.
                if (!CollectionUtils.isEmpty(bitmapList) && !CollectionUtils.isEmpty(mDataCurrentList)) {
                    onFilterChangeStart();

                    // Unlike onFilterAllChange, placeholders are not skipped here, and only the
                    // adjust value changes while the filter item is kept.
                    for (int i = 0; i < bitmapList.size(); i++) {
                        BitmapWithFilterData data = mDataCurrentList.get(i);
                        data.setBitmap(bitmapList.get(i));
                        data.getFilterData().setFilterAdjustValue(progress);
                        listener.reloadFilterPhoto(i, bitmapList.get(i));
                    }

                    mHandler.postDelayed(() -> onFilterChangeEnd(), 500);

                    if (mDraftManager != null) {
                        mDraftManager.getGlobalFilterDraftInfo().setFilterAdjust(progress);
                    }
                }
            }

            @Override
            public void onAdjustAllChange(List<Bitmap> bitmapList, List<AdjustItemInfo> adjustItemInfoList) {
                if (!CollectionUtils.isEmpty(mDataCurrentList)) {
                    int size = bitmapList.size();
                    for (int i = 0; i < size; i++) {
                        BitmapWithFilterData data = mDataCurrentList.get(i);
                        data.setBitmap(bitmapList.get(i));
                        data.getAdjustData().updateAdjustData(adjustItemInfoList);

                        listener.reloadFilterPhoto(i, bitmapList.get(i));
                    }

                    addSubFunctions(MainItemType.FILTER_ADJUST);

                    mHandler.postDelayed(() -> onFilterChangeEnd(), 500);

                    if (mDraftManager != null) {
                        GlobalFilterDraftInfo globalFilterDraftInfo = mDraftManager.getGlobalFilterDraftInfo();
                        // The draft takes its adjust values from the first photo only, which is
                        // valid because the same adjustItemInfoList was just applied to every
                        // photo. A new AdjustData is built so the draft does not hold the photo's
                        // own instance.
                        AdjustData adjustData = mDataCurrentList.get(0).getAdjustData();
                        globalFilterDraftInfo.setAdjustData(new AdjustData(adjustData.getBrightnessProgress(),
                                adjustData.getContrastProgress(), adjustData.getWarmthProgress(),
                                adjustData.getSaturationProgress(), adjustData.getHueProgress(),
                                adjustData.getSharpenProgress()));
                    }
                }
            }

            @Override
            public void onFilterCancel(boolean isBackExit, EditToolBarType type) {
                gDebug.d("===> onFilterCancel");
                if (CollectionUtils.isEmpty(mDataOriginalList) || CollectionUtils.isEmpty(mDataCurrentList)) {
                    return;
                }

                // The view is redrawn from the original bitmaps before the data is reset, so the
                // screen and the data both end in the original state.
                for (int i = 0; i < mDataOriginalList.size(); i++) {
                    listener.reloadFilterPhoto(i, mDataOriginalList.get(i).getBitmap());
                }

                // This loop runs over mDataCurrentList but reads mDataOriginalList at the same
                // index, so the original list must be at least as long. Each photo is reset to its
                // original bitmap and default filter with adjust value 0.
                for (int i = 0; i < mDataCurrentList.size(); i++) {
                    FilterItemInfo originFilterItemInfo = mDataOriginalList.get(i).getFilterData().getDefaultFilterItemInfo();
                    Bitmap originBitmap = mDataOriginalList.get(i).getBitmap();
                    BitmapWithFilterData data = mDataCurrentList.get(i);
                    data.setBitmap(originBitmap);

                    FilterData filterData = data.getFilterData();
                    filterData.setFilterItemInfo(originFilterItemInfo);
                    filterData.setFilterAdjustValue(0);

                    data.getAdjustData().clearAdjustData();
                }

                if (isBackExit) {
                    exitEditAndClearStatus();
                }

                // Only the sub-function matching the cancelled tool is unmarked. Any type other
                // than FILTER is treated as filter adjust.
                if (type == EditToolBarType.FILTER) {
                    updateSubFunctionsState(MainItemType.FILTERS, false);
                } else {
                    updateSubFunctionsState(MainItemType.FILTER_ADJUST, false);
                }

                if (mDraftManager != null) {
                    mDraftManager.cancelGlobalFilterDraftInfo();
                }
            }

            @Override
            public void onFilterConfirm(boolean isBackExit) {
                gDebug.d("===> onFilterConfirm");
                // Applying happens here only when the toolbar is left with back. A plain confirm
                // does nothing in this callback.
                if (isBackExit) {
                    onFilterApplyOnConfirm(false);
                }
            }

            @Override
            public void onFilterCompared(boolean isPressed) {
                // Holding the compare button shows the originals, and releasing it redraws from
                // the current list. Neither branch changes any data.
                if (isPressed) {
                    for (int i = 0; i < mDataOriginalList.size(); i++) {
                        listener.reloadFilterPhoto(i, mDataOriginalList.get(i).getBitmap());
                    }
                } else {
                    for (int i = 0; i < mDataCurrentList.size(); i++) {
                        listener.reloadFilterPhoto(i, mDataCurrentList.get(i).getBitmap());
                    }
                }
            }

            @Override
            public void onStartDownloadFilter(String id, FilterItemAdapter.FilterAdapterItem item, OnResourceDownloadListener downloadListener) {
                handleDownloadFilterResource(id, item, downloadListener);
            }
        });

        // Registered so the filter item receives this activity's lifecycle events.
        getLifecycle().addObserver(filterModelItem);

        return filterModelItem;
    }

}
