/*
 * Previews one store filter group and downloads the group's filters that are not yet recorded as
 * downloaded. initData reads the group and an optional start type from the intent, shows the
 * banner, title and preview images, then on a pool thread loads every filter and the set of
 * downloaded guids and posts the full list and the group's remaining filters back to main-thread
 * fields. The download button walks mFilteredList one item at a time, and each completed unzip
 * adds that filter's guid to the downloaded set. The finish action picks the first matching guid
 * and either starts the filter function or returns it as the activity result.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.google.android.gms.common.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.ActivityStoreCenterFilterPreviewBinding;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.adapter.StoreCenterFilterItemImageAdapter;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterGroupInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.main.utils.StoreCenterStartFunctionUtil;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class StoreCenterFilterPreviewActivity extends AppCompatActivity {
    private static final ThLog gDebug = ThLog.fromClass(StoreCenterFilterPreviewActivity.class);
    public static final String KEY_EXTRA_DATA = "extra_data";
    private ActivityStoreCenterFilterPreviewBinding mBinding;
    /**
     * Bound to the main looper; worker results are posted through it so the list fields and views
     * are only changed on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Request code used by start for startActivityForResult, so the caller can recognize the
     * FILTER result set in clickFinish.
     */
    public static final int KEY_START_FILTERS = 4096;

    private FilterGroupInfo mFilterGroupInfo;
    /**
     * Every filter from the filter tree file, filled once the worker in initData posts it.
     */
    private final List<FilterItemInfo> mFilterItemInfoList = new ArrayList<>();
    /**
     * At first the group's filters minus those already downloaded; clickFinish may later refill it
     * with every match, downloaded or not.
     */
    private final List<FilterItemInfo> mFilteredList = new ArrayList<>();

    /**
     * Guids of filters already downloaded, read on the worker thread to drop them from the
     * download list.
     */
    private TreeSet<String> mFilterDataSet;
    /**
     * Null when the start_type extra is absent, which makes clickFinish launch the filter function
     * directly instead of returning a result.
     */
    private StoreCenterType mStoreCenterType;

    /**
     * The group travels as a parcelable and the type as a serializable, matching how initData
     * reads each of them back.
     */
    public static void start(Activity activity, StoreCenterType storeCenterType, FilterGroupInfo groupInfo) {
        Intent intent = new Intent(activity, StoreCenterFilterPreviewActivity.class);
        intent.putExtra("start_type", storeCenterType);
        intent.putExtra(KEY_EXTRA_DATA, groupInfo);
        activity.startActivityForResult(intent, KEY_START_FILTERS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityStoreCenterFilterPreviewBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        UIModeUtils.applyNavBarLightMode(this);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white, null));
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.white, null));
        mBinding.ivStoreCenterPreviewBack.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("ACT_CloseRecomCreate", EasyTracker.EventParamBuilder.common(null));
            finish();
        });

        mBinding.viewUpdatePremiumContainer.setOnClickListener(v -> ShowProLicenseUpgradeUtils.openProLicensePage(this, "from_preview"));

        mBinding.progressBtnDownload.setOnDownLoadClickListener(new ProgressButton.OnDownLoadClickListener() {
            @Override
            public void clickDownload() {
                // Downloads only the remaining filters; an empty list makes downloadFilterList
                // return at once.
                downloadFilterList(mFilterGroupInfo.getBaseUrl(), mFilteredList);
            }

            @Override
            public void clickFinish() {
                // When all of the group was already downloaded, initData left this list empty, so
                // it is rebuilt from every filter whose tags contain the group id, letting a guid
                // still be chosen; a tag "retro_2" matches group "retro" because the test is a
                // substring check.
                if (CollectionUtils.isEmpty(mFilteredList)) {
                    String groupId = mFilterGroupInfo.getGroupId();
                    if (!TextUtils.isEmpty(groupId)) {
                        mFilteredList.clear();
                        mFilteredList.addAll(mFilterItemInfoList.stream().filter(filterItem -> filterItem.getTags().stream().anyMatch(tag -> tag != null && tag.contains(groupId))).collect(Collectors.toList()));
                    }
                }
                // Stays empty when the group id is empty or no filter matches.
                String selectedGuid = "";
                if (!CollectionUtils.isEmpty(mFilteredList)) {
                    selectedGuid = mFilteredList.get(0).getGuid();
                }
                // Opened from the store without a type, the filter function is launched from here;
                // with a type, the first guid goes back to the caller and this page closes.
                if (mStoreCenterType == null) {
                    StoreCenterStartFunctionUtil.startFunction(StoreCenterFilterPreviewActivity.this, StoreUseType.FILTER, selectedGuid);
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("key_edit_result_type", StoreUseType.FILTER);
                    resultIntent.putExtra("key_edit_result_guid", selectedGuid);
                    setResult(RESULT_OK, resultIntent);
                    StoreCenterFilterPreviewActivity.this.finish();
                }
            }
        });

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The instanceof check leaves mFilterGroupInfo null when the extra is missing or of
        // another type, which skips the banner and preview setup below.
        Parcelable extraData = intent.getParcelableExtra(KEY_EXTRA_DATA);
        if (extraData instanceof FilterGroupInfo) {
            mFilterGroupInfo = (FilterGroupInfo) extraData;
        }
        mStoreCenterType = (StoreCenterType) intent.getSerializableExtra("start_type");
        if (mFilterGroupInfo != null) {
            setImageBannerData(mFilterGroupInfo.getBaseUrl(), mFilterGroupInfo.getBanner(), R.drawable.ic_vector_store_placeholder_banner, mBinding.ivStoreCenterPreviewBanner);
            mBinding.tvStoreCenterResourceTitle.setText(mFilterGroupInfo.getGroupId());
            mBinding.rvStoreCenterPreviewImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mBinding.rvStoreCenterPreviewImages.setHasFixedSize(true);
            StoreCenterFilterItemImageAdapter filterItemImageAdapter = new StoreCenterFilterItemImageAdapter(mFilterGroupInfo.getBaseUrl());
            mBinding.rvStoreCenterPreviewImages.setAdapter(filterItemImageAdapter);
            filterItemImageAdapter.refreshData(mFilterGroupInfo.getPreviewImages());
        }
        // Runs off the main thread and hands both lists to the main thread. The bottom bar is set up only by
        // the post at the end, so an early return leaves the button in its layout state.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // Read before the tree file so the removal below uses the downloaded set as it stands
            // now.
            mFilterDataSet = SourceDownloadConfigHost.getFilterSet();
            FilterInfo filterInfo = FilterHelper.getFilterInfoFromFilterTreeFile();
            if (filterInfo == null) {
                return;
            }
            // Copied so the list posted to the main thread is not the object FilterInfo returned.
            List<FilterItemInfo> itemInfoList = new ArrayList<>(filterInfo.getFilterItemInfoList());
            // The full list is posted even when empty, before the early return below.
            mHandler.post(() -> {
                mFilterItemInfoList.clear();
                mFilterItemInfoList.addAll(itemInfoList);
            });
            if (CollectionUtils.isEmpty(itemInfoList)) {
                return;
            }
            gDebug.d("start filter list");
            // Each tag is tested by substring, so group "retro" matches tags "retro" and "retro_2"
            // alike.
            String groupId = mFilterGroupInfo.getGroupId();
            if (!TextUtils.isEmpty(groupId)) {
                List<FilterItemInfo> filteredList = new ArrayList<>(itemInfoList.stream().filter(filterItem -> filterItem.getTags().stream().anyMatch(tag -> tag != null && tag.contains(groupId))).collect(Collectors.toList()));
                gDebug.d("filtered list size:" + filteredList.size());
                // Drops filters already downloaded: five matches with two recorded leaves three,
                // so isNothing is false and the button stays downloadable.
                filteredList.removeIf(filterItemInfo -> mFilterDataSet.contains(filterItemInfo.getGuid()));
                mHandler.post(() -> {
                    mFilteredList.clear();
                    mFilteredList.addAll(filteredList);
                    // Runs only after mFilteredList is filled, so initBottomBar's isNothing
                    // reflects what is left to download.
                    initBottomBar(mFilterGroupInfo.isVip(), mFilteredList.isEmpty());
                });
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-evaluated on every resume so the premium banner disappears after an upgrade made on
        // the license page.
        if (ProLicenseController.getInstance(this).isPro()) {
            mBinding.viewUpdatePremiumContainer.setVisibility(View.GONE);
        } else {
            mBinding.viewUpdatePremiumContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setImageBannerData(String baseUrl, String url, int placeholderRes, ImageView imageView) {
        // Joins the group's base URL with the relative banner path.
        String imageUrl = EditRequestCenter.getItemUrl(baseUrl, url);
        // Loads a quarter-size thumbnail first, decodes at most 640 by 640 in RGB_565, which uses
        // half the bytes per pixel of ARGB_8888, caches on disk and skips the fade-in animation.
        GlideApp.with(this)
                .load(imageUrl)
                .thumbnail(0.25f)
                .override(640, 640)
                .downsample(DownsampleStrategy.AT_MOST)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(placeholderRes)
                .into(imageView);
    }

    /**
     * Three cases in order: pro users, then VIP groups for non-pro users, then free groups;
     * isNothing finishes the button at once wherever the button is kept.
     */
    private void initBottomBar(boolean isVip, boolean isNothing) {
        if (ProLicenseController.getInstance(this).isPro()) {
            mBinding.viewUpdatePremiumContainer.setVisibility(View.GONE);
            // The cast requires the button's parent to be a LinearLayout; both branches widen the
            // remaining control with 75 dp side margins.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.progressBtnDownload.getLayoutParams();
            layoutParams.leftMargin = Utils.dpToPx(75);
            layoutParams.rightMargin = Utils.dpToPx(75);
            mBinding.progressBtnDownload.setLayoutParams(layoutParams);
            mBinding.progressBtnDownload.setDarkTheme(true);
            mBinding.progressBtnDownload.setShowTextAndProStatus(false, false, false);
            if (isNothing) {
                mBinding.progressBtnDownload.finish();
            }
            return;
        }
        if (isVip) {
            // In this branch only the upgrade banner is offered: the download button is hidden and
            // the banner takes its margins.
            if (AbTestUtils.onlySupportBuyVip()) {
                mBinding.progressBtnDownload.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.viewUpdatePremiumContainer.getLayoutParams();
                layoutParams.leftMargin = Utils.dpToPx(75);
                layoutParams.rightMargin = Utils.dpToPx(75);
                mBinding.viewUpdatePremiumContainer.setLayoutParams(layoutParams);
                return;
            } else {
                if (AbTestUtils.resourcePriorityDownload()) {
                    mBinding.progressBtnDownload.setShowTextAndProStatus(true, false, false);
                } else {
                    mBinding.progressBtnDownload.setShowTextAndProStatus(true, AbTestUtils.needShowRewardVideo(), false);
                }
                mBinding.progressBtnDownload.setDarkTheme(true);
                if (isNothing) {
                    mBinding.progressBtnDownload.finish();
                }
                return;
            }
        }
        // Free groups for non-pro users get the button made visible explicitly.
        mBinding.progressBtnDownload.setVisibility(View.VISIBLE);
        mBinding.progressBtnDownload.setDarkTheme(true);
        mBinding.progressBtnDownload.setShowTextAndProStatus(false, false, false);
        if (isNothing) {
            mBinding.progressBtnDownload.finish();
        }
    }

    /**
     * Starts a strictly sequential download at index 0; an empty list starts nothing.
     */
    public void downloadFilterList(String baseUrl, List<FilterItemInfo> filterItemInfoList) {
        if (filterItemInfoList.isEmpty()) {
            return;
        }
        downloadNext(baseUrl, filterItemInfoList, 0);
    }


    /**
     * Each item's failure or unzip callback starts index plus one, so only one item is in flight
     * and the chain ends once index reaches list.size().
     */
    private void downloadNext(String baseUrl, List<FilterItemInfo> list, int index) {
        if (index >= list.size()) {
            return;
        }
        gDebug.d("==> start download index:" + index);
        FilterItemInfo filterItemInfo = list.get(index);
        handleDownloadFilterResource(baseUrl, filterItemInfo, new OnResourceDownloadListener() {
            @Override
            public void onDownloadProgress(String downloadId, int progress) {
                // Progress is derived from the item index, not the per-item progress value: with
                // four items, index 1 shows 1 / 4 * 100 = 25, and index 3 reaches totalCount minus
                // 1 and finishes the button.
                int totalCount = mFilteredList.size();
                if (index >= totalCount - 1) {
                    mBinding.progressBtnDownload.finish();
                } else {
                    float currentIndexProgress = (float) index / totalCount * 100;
                    mBinding.progressBtnDownload.setProgress(currentIndexProgress);
                }
            }

            @Override
            public void onResourceDownloadFailed() {
                gDebug.d("==> download failed index:" + index);
                // A failed item is skipped and the chain moves on, so one bad file does not stop
                // the rest.
                if (index >= 0 && index < mFilteredList.size()) {
                    downloadNext(baseUrl, list, index + 1);
                }
            }

            @Override
            public void onResourceUnzipComplete(boolean unzipSuccess) {
                gDebug.d("==> download completed index:" + index);
                if (index >= 0 && index < mFilteredList.size()) {
                    // The guid is recorded on a pool thread so storage work stays off the callback
                    // thread.
                    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        FilterItemInfo itemInfo = mFilteredList.get(index);
                        if (itemInfo != null) {
                            String filterGuid = itemInfo.getGuid();
                            if (!TextUtils.isEmpty(filterGuid)) {
                                SourceDownloadConfigHost.addFilterSet(filterGuid);
                            }
                        }
                    });
                    // The next download starts right away, without waiting for the guid to be
                    // recorded.
                    downloadNext(baseUrl, list, index + 1);
                }
            }

            @Override
            public void onResourceDownloadStart(String downloadId) {

            }
        });
    }

    public void handleDownloadFilterResource(String baseUrl, FilterItemInfo filterItemInfo, OnResourceDownloadListener listener) {
        // Saves the raw image to a path derived from the filter id; the listener gets the
        // progress, failure and unzip callbacks that drive downloadNext.
        DownloadManager.getInstance().handleDownloadFile(filterItemInfo.getId(), baseUrl, filterItemInfo.getRawImgUrl(), PathHelper.getFilterRawImageFile(filterItemInfo.getId()).getAbsolutePath(), listener, "filter_click_raw_image_download");
    }
}
