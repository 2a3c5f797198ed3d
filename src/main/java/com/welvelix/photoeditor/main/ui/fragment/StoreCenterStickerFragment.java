/*
 * Shows the sticker store as tabbed pages. initView builds the pager, the tab strip, the search
 * button and the empty-state layout, then starts a background LoadStickerDataTask. The task's
 * result is grouped into one page per shared tag and handed to the content adapter. Preview,
 * download and layout requests from the pages are forwarded to the host StoreCenterActivity. From
 * onCreate to onDestroy the fragment listens on the default EventBus for download progress,
 * download-state refreshes and requests to open one sticker group, and applies each to the
 * currently shown page or to the first page's data.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadStickerDataTask;
import com.welvelix.photoeditor.main.business.event.RefreshResourceEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterItemDataEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterStickerDataDownloadEvent;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.adapter.StoreCenterStickerContentAdapter;
import com.welvelix.photoeditor.main.ui.adapter.StoreCenterStickerItemAdapter;
import com.welvelix.photoeditor.main.ui.adapter.StoreCenterStickerTitleAdapter;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerTagData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the host's refresh callback so the activity can ask every page to redraw its data
 * through refreshAllData.
 */
public class StoreCenterStickerFragment extends ThinkDialogFragment.InActivity<StoreCenterActivity> implements StoreCenterActivity.StoreRefreshDataCallback {

    private static final ThLog gDebug = ThLog.fromClass(StoreCenterStickerFragment.class);

    /**
     * The load in flight; at most one is kept, because loadData cancels the previous task and
     * onDestroyView cancels and clears it.
     */
    private LoadStickerDataTask mLoadStickerDataTask;

    private StoreCenterStickerContentAdapter mStoreCenterContentAdapter;

    private ViewPager mViewPager;
    /**
     * Visible while loading and hidden by any completed load, including one that produced no
     * pages.
     */
    private RelativeLayout mDataEmptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so it outlives each view; the subscriber
        // methods read mViewPager and the adapter built by the latest initView.
        EventBus.getDefault().register(this);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fragment_store_center_common, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The load is started again from initView when the view is recreated.
        if (mLoadStickerDataTask != null) {
            mLoadStickerDataTask.cancel(true);
            // Clearing the field means a later loadData or onDestroyView finds nothing left to
            // cancel.
            mLoadStickerDataTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView(View view) {
        // The adapter is tied to the view's lifecycle owner, so a new one is built each time the
        // view is recreated.
        mStoreCenterContentAdapter = new StoreCenterStickerContentAdapter(getViewLifecycleOwner());
        mStoreCenterContentAdapter.setStickerListener(new StoreCenterStickerContentAdapter.OnStickerListener() {
            @Override
            public void onStartPreview(StickerItemGroup stickerItemGroup) {
                // The host may be absent once the fragment is detached, so each callback forwards
                // only when getHostActivity returns an activity.
                StoreCenterActivity host = getHostActivity();
                if (host != null) {
                    host.startPreview(stickerItemGroup);
                }
            }

            @Override
            public void onStartDownloadBGSource(StickerItemGroup stickerItemGroup, int position, OnResourceDownloadListener listener) {
                StoreCenterActivity host = getHostActivity();
                if (host != null) {
                    host.startDownloadStickerSource(stickerItemGroup, position, listener);
                }
            }

            @Override
            public void onStartLayoutIfNeeded(StoreUseType storeUseType, String guid) {
                StoreCenterActivity host = getHostActivity();
                if (host != null) {
                    host.startLayoutIfNeeded(storeUseType, guid);
                }
            }
        });

        mViewPager = view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(mStoreCenterContentAdapter);

        mDataEmptyLayout = view.findViewById(R.id.rlStoreDataEmpty);
        mDataEmptyLayout.setVisibility(View.VISIBLE);

        RecyclerTabLayout tabLayout = view.findViewById(R.id.recycler_tab_layout);
        tabLayout.setUpWithAdapter(new StoreCenterStickerTitleAdapter(mViewPager));
        // A zero height hides the tab strip's selection indicator.
        tabLayout.setIndicatorHeight(0);

        View iv_search = view.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("ACT_ClicksSearchStkr", Collections.singletonMap("source", "sticker_store"));
            StoreCenterActivity centerActivity = getHostActivity();
            boolean showBack = false;
            // The search screen gets a back option when the host activity was given a store center
            // type.
            if (centerActivity.getStoreCenterType() != null){
                showBack = true;
            }
            ResourceSearchActivity.searchSticker(centerActivity, showBack);
        });

        // Compares only the language part of the default locale with "en", ignoring case; en_US
        // and en_GB both count as English.
        boolean isEnglish = Locale.ENGLISH.getLanguage().equalsIgnoreCase(Locale.getDefault().getLanguage());
        // The button is shown if remote config allows search in every language or the device is
        // English; for a French device with the flag off it is hidden.
        if (!(MainRemoteConfigHelper.isSearchSupportAllLang() || isEnglish)) {
            iv_search.setVisibility(View.GONE);
        } else {
            iv_search.setVisibility(View.VISIBLE);
        }

        // 加载数据
        loadData();
    }

    private void loadData() {
        if (mLoadStickerDataTask != null) {
            mLoadStickerDataTask.cancel(true);
            mLoadStickerDataTask = null;
        }
        // Each load builds a fresh task because a task object runs once; the listener below runs
        // when it finishes.
        mLoadStickerDataTask = new LoadStickerDataTask(false);
        mLoadStickerDataTask.setListener(new LoadStickerDataTask.OnTaskListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(List<StickerItemGroup> stickerItemGroupList) {
                gDebug.d("sticker size ==> " + stickerItemGroupList.size());
                if (stickerItemGroupList.isEmpty()) {
                    EasyTracker.getInstance().sendEvent("ERR_StoreListEmpty",
                            null);
                }

                // One page per tag whose type is "shared" (ignoring case), kept in the order
                // TagDataController returns them.
                List<StickerTagData> stickerTagDataList = new ArrayList<>();
                List<TagData> tagDataList = TagDataController.getInstance().getTagDataList();
                for (TagData tagData : tagDataList) {
                    if (!tagData.getTagType().equalsIgnoreCase("shared")) {
                        continue;
                    }
                    stickerTagDataList.add(new StickerTagData(tagData.getTagId(), tagData.getTagDisplayValue()));
                }
                for (StickerTagData stickerTagData : stickerTagDataList) {
                    for (StickerItemGroup stickerItemGroup : stickerItemGroupList) {
                        // A tag whose id is "all" (ignoring case) collects every group, without
                        // looking at the group's tags.
                        if (stickerTagData.getTagId().equalsIgnoreCase("all")) {
                            stickerTagData.addStickerItemGroup(stickerItemGroup);
                            continue;
                        }
                        List<String> tags = stickerItemGroup.getTagValue();
                        // Other tags match a group when any of its tag values equals the tag id
                        // exactly, case included; the break adds the group once even if it lists
                        // the same tag twice. For example a group tagged ["love","cute"] lands on
                        // the "cute" page once.
                        for (String tag : tags) {
                            if (tag.equals(stickerTagData.getTagId())) {
                                stickerTagData.addStickerItemGroup(stickerItemGroup);
                                break;
                            }
                        }
                    }
                }
                gDebug.d("==> start fill sticker data");
                // Tags that matched no group are dropped so no empty tab is shown.
                stickerTagDataList.removeIf(bgTagData -> bgTagData.getStickerItemGroupList().isEmpty());

                mStoreCenterContentAdapter.addAll(stickerTagDataList);
                // Loading is over, so the empty layout is hidden whatever the result.
                mDataEmptyLayout.setVisibility(View.GONE);
            }
        });
        CustomAsyncTask.executeParallel(mLoadStickerDataTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stickerDataDownloadStateChange(StoreCenterStickerDataDownloadEvent event) {
        // Only the adapter of the page currently shown gets the progress; other pages are not
        // updated by this event.
        int currentItem = mViewPager.getCurrentItem();
        StoreCenterStickerItemAdapter storeCenterStickerItemAdapter = mStoreCenterContentAdapter.getAdapterList().get(currentItem);
        if (storeCenterStickerItemAdapter != null) {
            storeCenterStickerItemAdapter.updateProgress(event.getStickerItemGroup(), event.getDownloadState(), event.getProgress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBackgroundDownloadState(RefreshResourceEvent event) {
        if (event.getStoreCenterType() == StoreCenterType.STICKER) {
            String guid = event.getGuid();
            // A refresh without a guid is ignored, since the page adapter looks items up by guid.
            if (!TextUtils.isEmpty(guid)) {
                int currentItem = mViewPager.getCurrentItem();
                StoreCenterStickerItemAdapter storeCenterStickerItemAdapter = mStoreCenterContentAdapter.getAdapterList().get(currentItem);
                if (storeCenterStickerItemAdapter != null) {
                    storeCenterStickerItemAdapter.updateDownloadStateByGuid(guid);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBackgroundDataDetail(StoreCenterItemDataEvent event) {
        // These events are shared with other store types; only sticker events are handled here.
        if (event.getStoreCenterType() != StoreCenterType.STICKER) {
            return;
        }
        List<StickerTagData> allData = mStoreCenterContentAdapter.getItems();
        if (allData.size() <= 0) {
            return;
        }
        // Only the first page's groups are searched for the requested guid.
        List<StickerItemGroup> stickerItemGroupList = allData.get(0).getStickerItemGroupList();
        if (stickerItemGroupList == null || stickerItemGroupList.size() <= 0) {
            return;
        }
        String guid = event.getGuid();
        // The guid is matched ignoring case, and the first match wins.
        Optional<StickerItemGroup> anyStickerItem = stickerItemGroupList.stream().filter(stickerItemGroup -> guid.equalsIgnoreCase(stickerItemGroup.getGuid())).findFirst();
        StoreCenterActivity host = getHostActivity();
        if (host != null) {
            // The second argument asks the host for a different kind of preview than the plain one
            // used by onStartPreview.
            anyStickerItem.ifPresent(stickerItemGroup -> host.startPreview(stickerItemGroup, true));
        }
    }

    @Override
    public void refreshAllData() {
        if (mStoreCenterContentAdapter != null) {
            mStoreCenterContentAdapter.refreshAllData();
        }
    }
}
