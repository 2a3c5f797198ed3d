/*
 * Home tab that lists poster templates by group in a ViewPager of child fragment pages, kept in
 * step with a horizontal tab strip. The groups come from the PosterDataUtil singleton: initData
 * shows cached groups at once, or reloads them and lets the load listener call setDataList, which
 * fills both adapters. Pages call back into this fragment to open or download a poster. Opening
 * may first show a pro upgrade page, rate-limited by a count and a timestamp stored through
 * ConfigHost. A download marks the item DOWNLOADING, reports progress to the caller's listener,
 * and marks it DOWNLOADED only after unzipping succeeds.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadIsFailure;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.listener.StartSelectedPosterListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.adapter.PosterCenterPagerAdapter;
import com.welvelix.photoeditor.main.ui.adapter.PosterTabAdapter;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.utils.PosterDataUtil;
import com.welvelix.photoeditor.main.utils.ResourceLockConfigHost;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.poster.PosterCenter;
import com.welvelix.photoeditor.poster.model.PosterItem;
import com.welvelix.photoeditor.poster.model.PosterItemGroup;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the poster listener for its pages and as the click listener for the pro entry icon
 * handled in onClick.
 */
public class TemplatesFragment extends MainBaseFragment implements StartSelectedPosterListener {
    private static final ThLog gDebug = ThLog.fromClass(TemplatesFragment.class);

    private PosterCenterPagerAdapter mPosterCenterPagerAdapter;

    private ViewPager mViewPager;
    /**
     * Replaced by a fresh copy of the util's groups on each setDataList.
     */
    private ArrayList<PosterItemGroup> mResultGroupList = new ArrayList<>();

    private PosterTabAdapter mPosterTabAdapter;

    public static TemplatesFragment newInstance() {
        return new TemplatesFragment();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_templates, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        View mMaskView = rootView.findViewById(R.id.view_mask);
        mMaskView.setVisibility(View.GONE);
        // The final state is INVISIBLE, so the mask stays hidden but still takes its space in the
        // layout.
        mMaskView.setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.iv_home_pro).setOnClickListener(this);
        RecyclerTabLayout mRecyclerLayout = rootView.findViewById(R.id.tl_poster_table_layout);

        mViewPager = rootView.findViewById(R.id.poster_view_pager);
        // The child fragment manager makes the group pages fragments owned by this fragment.
        mPosterCenterPagerAdapter = new PosterCenterPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPosterCenterPagerAdapter);

        mPosterTabAdapter = new PosterTabAdapter(mViewPager);
        // Adds 12dp, converted to pixels, of spacing on the left and right of each tab.
        mRecyclerLayout.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(12f)));
        mRecyclerLayout.setUpWithAdapter(mPosterTabAdapter);
        mRecyclerLayout.setIndicatorHeight(0);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                gDebug.d("==> viewpager onPageScrollStateChanged");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                gDebug.d("==> viewpager onPageSelected");
                // Keeps the tab highlight in step when the user swipes between pages.
                mPosterTabAdapter.setSelectedPosition(position);
                mPosterTabAdapter.refreshData();
            }
        });
        initData();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only when restoring saved state: the adapter is reattached and both the tabs and the
        // pager are reset to the first page.
        if (savedInstanceState != null) {
            gDebug.d("==> onViewStateRestored");
            mViewPager.setAdapter(mPosterCenterPagerAdapter);
            mPosterTabAdapter.setSelectedPosition(0);

            mViewPager.setCurrentItem(0);
        }
    }

    public void initData() {
        PosterDataUtil posterDataUtil = PosterDataUtil.getInstance();
        List<PosterItemGroup> allPosterItemGroupList = posterDataUtil.getAllPosterItemGroupList();
        // With no cached groups a load is started, and setDataList runs when the load listener
        // fires.
        if (CollectionUtils.isEmpty(allPosterItemGroupList)) {
            posterDataUtil.loadPosterData();
            posterDataUtil.setPosterLoadListener(this::setDataList);
        } else {
            // A cache holding exactly one group is discarded and reloaded; for example one group
            // triggers a reload, while five groups are shown directly.
            if (allPosterItemGroupList.size() == 1) {
                PosterDataUtil.getInstance().release();
                PosterDataUtil.getInstance().loadPosterData();
                PosterDataUtil.getInstance().setPosterLoadListener(this::setDataList);
            } else {
                setDataList();
            }
        }
    }

    private void setDataList() {
        PosterDataUtil posterDataUtil = PosterDataUtil.getInstance();
        List<PosterItemGroup> allPosterItemGroupList = posterDataUtil.getAllPosterItemGroupList();
        // With no data the existing pages are left as they are.
        if (CollectionUtils.isEmpty(allPosterItemGroupList)) {
            return;
        }
        // A copy is taken, so the adapters do not share the util's list.
        mResultGroupList = new ArrayList<>(allPosterItemGroupList);
        if (mPosterCenterPagerAdapter != null) {
            mPosterCenterPagerAdapter.setData(mResultGroupList);
        }
        if (mPosterTabAdapter != null) {
            mPosterTabAdapter.setData(mResultGroupList);
            // New data always selects the first tab and page.
            mPosterTabAdapter.setSelectedPosition(0);
            mPosterTabAdapter.setSelectedPage(0);
        }
    }

    @Override
    public void startSelectedPoster(PosterItem posterItem) {
        // When the pro page is shown, the template is not opened for this selection.
        if (isShownProLicense()) {
            // A remote flag chooses the promotion page over the plain license page, and each gets
            // its own source label.
            if (MainRemoteConfigHelper.isOpenContinueIapPageEnabled()) {
                ShowProLicenseUpgradeUtils.openProPromotionPage(getContext(),
                        "poster_item_continue");
            } else {
                ShowProLicenseUpgradeUtils.openProLicensePage(mContext,
                        "poster_item");
            }
        } else {
            startTemplate(posterItem);
        }
    }

    private void startTemplate(PosterItem posterItem) {
        PosterCenter.startPosterWithPhotos((FragmentActivity) mContext, posterItem, false,
                GlideEngine.getInstance());
    }

    // Shows the pro page for non-pro users, limited by a configured count and interval
    private boolean isShownProLicense() {
        // True only for a non-pro user, with the remote switch on, a stored count below the
        // configured maximum and at least the configured interval since the last showing; then the
        // count and time are stored. For example with maximum 3, count 2, last shown 10 minutes
        // ago and a 5-minute interval, it returns true and the count becomes 3, so later calls
        // return false.
        boolean showProLicense = false;
        boolean isPro = ProLicenseController.getInstance(getContext()).isPro();
        if (!isPro && MainRemoteConfigHelper.isOpenPosterResourceShowProLicenseEnabled()) {
            int proLicenseCount = ConfigHost.getPosterResourceShowProLicenseCount(getContext());
            if (proLicenseCount >= MainRemoteConfigHelper.getResourceShowProLicenseCount()) {
                return false;
            }

            long proLicenseTime = ConfigHost.getPosterResourceShowProLicenseTime(getContext());
            long interval = MainRemoteConfigHelper.getResourceShowProLicenseInterval();
            // Both values are in milliseconds; the stored time is also set from
            // System.currentTimeMillis.
            if ((System.currentTimeMillis() - proLicenseTime) < interval) {
                return false;
            }
            showProLicense = true;
            ConfigHost.setPosterResourceShowProLicenseCount(mAppContext, proLicenseCount + 1);
            ConfigHost.setPosterResourceShowProLicenseTime(mAppContext, System.currentTimeMillis());
        }
        return showProLicense;
    }

    @Override
    public void startDownloadPoster(PosterItem posterItem, int position, OnResourceDownloadListener listener) {
        // When this A/B test is on, the lock check below is skipped and every item downloads.
        if (AbTestUtils.resourcePriorityDownload()) {
            startRealDownloadPosterSource(posterItem, position, listener);
            return;
        }
        // 会员资源锁解锁逻辑
        if (posterItem.isLocked() && !ResourceLockConfigHost.isResourceUnlocked(getContext(), posterItem.getGuid())
                && !ProLicenseController.getInstance(getContext()).isPro()) {
            // Reached for a locked item that was not unlocked individually and a non-pro user; the
            // download does not start.
            ShowProLicenseUpgradeUtils.openProLicensePage(getContext(), "poster_center");
            return;
        }

        startRealDownloadPosterSource(posterItem, position, listener);
    }

    private void startRealDownloadPosterSource(PosterItem posterItem, int position, OnResourceDownloadListener listener) {
        EasyTracker.getInstance().sendEvent("click_poster_item_download",
                EasyTracker.EventParamBuilder.common(posterItem.getGuid()));
        // The state and start time are set before the request, and the start time is recorded
        // later in SourceDownloadConfigHost when unzipping succeeds.
        posterItem.setDownloadState(DownloadState.DOWNLOADING);
        posterItem.setStartDownloadTime(System.currentTimeMillis());
        if (listener != null) {
            listener.onResourceDownloadStart(posterItem.getGuid());
        }
        // A finished download alone does not mark the item downloaded; that happens in
        // onUnZipComplete.
        DownloadManager.getInstance().downloadPoster(posterItem, position, new DownloadManager.DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onDownloadProgress(posterItem.getGuid(), progress);
                }
            }

            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(Object object) {
                // On failure the item goes back to UN_DOWNLOAD and the caller's listener is not
                // notified; other parts learn of it through the posted event.
                EventBus.getDefault().post(new PosterItemDownloadIsFailure());
                posterItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                ToastUtils.downloadFailed(getContext());
            }
        }, new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {
            }

            @Override
            public void onUnZipComplete(boolean success, int originFiltersNums) {
                // Only a successful unzip marks the item DOWNLOADED, records it, and tells the
                // listener; a failed unzip resets the state and shows the failure toast.
                if (success) {
                    posterItem.setDownloadState(DownloadState.DOWNLOADED);
                    SourceDownloadConfigHost.addPosterDownloadInfo(posterItem.getGuid(), posterItem.getStartDownloadTime());
                    if (listener != null) {
                        listener.onResourceUnzipComplete(true);
                    }
                } else {
                    posterItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                    ToastUtils.downloadFailed(mContext);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The pro entry icon is the only view given this fragment as its click listener in
        // initView.
        if (view.getId() == R.id.iv_home_pro) {
            EasyTracker.getInstance().sendEvent("tap_entry_pro", EasyTracker.EventParamBuilder.common("main"));

            ShowProLicenseUpgradeUtils.openProLicensePage(mContext,
                    "main_entry");

        }
    }

}
