/*
 * Shows store backgrounds as tabbed pages, one page per tag. The groups come from a
 * LoadBackgroundDataTask. Two built-in GUIDs are dropped, the remaining groups are sorted into the
 * "shared" tags from TagDataController, and only tags that end up with groups are handed to the
 * pager adapter. Adapter callbacks pass preview, download and layout requests to the host
 * StoreCenterActivity. EventBus events, received between onCreate and onDestroy, push download
 * progress and state to the visible page's item adapter, and can open a preview of a group by
 * GUID. Each loadData call cancels the task still running, so only the latest load fills the
 * adapter.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.os.Bundle;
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
import com.welvelix.photoeditor.main.business.asynctask.LoadBackgroundDataTask;
import com.welvelix.photoeditor.main.business.event.RefreshResourceEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterBackgroundDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterItemDataEvent;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.adapter.StoreCenterBackgroundContentAdapter;
import com.welvelix.photoeditor.main.ui.adapter.StoreCenterBackgroundItemAdapter;
import com.welvelix.photoeditor.main.ui.adapter.StoreCenterBackgroundTitleAdapter;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundTagData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the host activity's refresh callback through refreshAllData.
 */
public class StoreCenterBackgroundFragment extends ThinkDialogFragment.InActivity<StoreCenterActivity> implements StoreCenterActivity.StoreRefreshDataCallback {

    private static final ThLog gDebug = ThLog.fromClass(StoreCenterBackgroundFragment.class);

    private ViewPager mViewPager;
    private StoreCenterBackgroundContentAdapter mStoreCenterContentAdapter;
    private RelativeLayout mDataEmptyLayout;

    /**
     * GUIDs of groups that never appear in the store list. They are filled in onCreate and matched
     * by exact string equality in onComplete.
     */
    private final List<String> mLocalBackground = new ArrayList<>();

    /**
     * The load in flight, kept so that a new load or the destruction of the view can cancel it.
     */
    private LoadBackgroundDataTask mLoadBackgroundDataTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocalBackground.add("N0001B4F0BDA4C0481F12A63257D535D");
        mLocalBackground.add("N0002B86D0554DF5891DDB866A2AD211");
        // Registered for the fragment's whole life, not per view. The subscribers read mViewPager
        // and the content adapter, which are assigned only in initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fragment_store_center_common, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // initView has already started a load. Calling loadData here cancels that task and starts
        // another, so every start reloads the list.
        loadData();
    }

    @Override
    public void onDestroyView() {
        // The load is started again from initView when the view is recreated.
        if (mLoadBackgroundDataTask != null) {
            mLoadBackgroundDataTask.cancel(true);
            mLoadBackgroundDataTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView(View baseView) {
        // A new content adapter is built for each view and bound to the view's lifecycle owner.
        mStoreCenterContentAdapter = new StoreCenterBackgroundContentAdapter(getViewLifecycleOwner());
        mStoreCenterContentAdapter.setBackgroundListener(new StoreCenterBackgroundContentAdapter.OnBackgroundListener() {
            @Override
            public void onStartPreview(BackgroundItemGroup backgroundItemGroup) {
                StoreCenterActivity storeCenterActivity = getHostActivity();
                if (storeCenterActivity != null) {
                    storeCenterActivity.startPreview(backgroundItemGroup);
                }
            }

            @Override
            public void onStartDownloadBGSource(BackgroundItemGroup backgroundItemGroup, int clickType,
                                                OnResourceDownloadListener onResourceDownloadListener) {
                StoreCenterActivity storeCenterActivity = getHostActivity();
                if (storeCenterActivity != null) {
                    storeCenterActivity.startDownloadBGSource(backgroundItemGroup, clickType, onResourceDownloadListener);
                }
            }

            @Override
            public void onStartLayoutIfNeeded(StoreUseType storeUseType, String guid) {
                StoreCenterActivity storeCenterActivity = getHostActivity();
                if (storeCenterActivity != null) {
                    storeCenterActivity.startLayoutIfNeeded(storeUseType, guid);
                }
            }
        });

        mViewPager = baseView.findViewById(R.id.view_pager);
        mViewPager.setAdapter(mStoreCenterContentAdapter);

        mDataEmptyLayout = (RelativeLayout) baseView.findViewById(R.id.rlStoreDataEmpty);
        // Stays visible until the first onComplete hides it. onComplete hides it even when no tab
        // ends up with groups.
        mDataEmptyLayout.setVisibility(View.VISIBLE);

        RecyclerTabLayout recyclerTabLayout = baseView.findViewById(R.id.recycler_tab_layout);
        recyclerTabLayout.setUpWithAdapter(new StoreCenterBackgroundTitleAdapter(mViewPager));
        recyclerTabLayout.setIndicatorHeight(0);
        //search
        View ivSearch = baseView.findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("ACT_ClicksSearchBG", null);
            StoreCenterActivity storeCenterActivity = getHostActivity();
            // The second argument is true when the activity has a store center type set.
            ResourceSearchActivity.searchBackground(storeCenterActivity, storeCenterActivity.getStoreCenterType() != null);
        });
        // Only the language codes are compared, so any English locale, such as en_GB or en_US,
        // counts.
        boolean isEnglish = Locale.ENGLISH.getLanguage().equalsIgnoreCase(Locale.getDefault().getLanguage());
        // Search shows if remote config allows it for every language or the device language is
        // English. Otherwise it is removed from the layout.
        ivSearch.setVisibility(MainRemoteConfigHelper.isSearchSupportAllLang() || isEnglish ? View.VISIBLE : View.GONE);

        loadData();
    }

    private void loadData() {
        // cancel(true) may interrupt the old task, and dropping the reference keeps its result out
        // of the new adapter.
        if (mLoadBackgroundDataTask != null) {
            mLoadBackgroundDataTask.cancel(true);
            mLoadBackgroundDataTask = null;
        }

        // The false flag is passed straight to the task's constructor.
        mLoadBackgroundDataTask = new LoadBackgroundDataTask(false);
        mLoadBackgroundDataTask.setListener(new LoadBackgroundDataTask.OnTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(List<BackgroundItemGroup> backgroundItemGroupList) {
                gDebug.d("background size ==> " + backgroundItemGroupList.size());
                if (backgroundItemGroupList.isEmpty()) {
                    EasyTracker.getInstance().sendEvent("ERR_StoreListEmpty", null);
                }

                // filter local
                backgroundItemGroupList.removeIf(backgroundItemGroup -> mLocalBackground.contains(backgroundItemGroup.getGuid()));

                // TAG ALL
                List<BackgroundTagData> backgroundTagDataList = new ArrayList<>();
                // Tabs follow the order of the controller's list. Only tags whose type equals
                // "shared", ignoring case, become tabs.
                List<TagData> allTagDataList = TagDataController.getInstance().getTagDataList();

                for (TagData tagData : allTagDataList) {
                    if (tagData.getTagType().equalsIgnoreCase("shared")) {
                        BackgroundTagData backgroundTagData = new BackgroundTagData(tagData.getTagId(), tagData.getTagDisplayValue());
                        backgroundTagDataList.add(backgroundTagData);
                    }
                }

                // The "all" tab collects every group. Any other tab takes a group once when one of
                // the group's tag values equals the tab id, case-sensitive, and the break stops
                // duplicate values from adding it twice. Example: a group tagged [a, a, b] with
                // tabs all, a and c lands in all and in a, once each.
                for (BackgroundTagData backgroundTagData : backgroundTagDataList) {
                    for (BackgroundItemGroup backgroundItemGroup : backgroundItemGroupList) {
                        if (backgroundTagData.getTagId().equalsIgnoreCase("all")) {
                            backgroundTagData.addBackgroundItemGroup(backgroundItemGroup);
                        } else {
                            for (String tagValue : backgroundItemGroup.getTagValue()) {
                                if (tagValue.equals(backgroundTagData.getTagId())) {
                                    backgroundTagData.addBackgroundItemGroup(backgroundItemGroup);
                                    break;
                                }
                            }
                        }
                    }
                }

                gDebug.d("==> start fill background data");

                // Tabs left with no groups, such as c in the example above, are dropped so no page
                // is empty.
                backgroundTagDataList.removeIf(backgroundTagData -> backgroundTagData.getBackgroundItemGroupList().isEmpty());

                mStoreCenterContentAdapter.addAll(backgroundTagDataList);
                mDataEmptyLayout.setVisibility(View.GONE);
            }
        });
        CustomAsyncTask.executeParallel(mLoadBackgroundDataTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backgroundDataDownloadStateChange(StoreCenterBackgroundDataDownloadEvent event) {
        // Only the visible page's adapter gets progress.
        StoreCenterBackgroundItemAdapter currentAdapter = mStoreCenterContentAdapter
                .getAdapterList().get(mViewPager.getCurrentItem());
        // A null entry for the current page means there is no item adapter to update, and the
        // event is dropped.
        if (currentAdapter != null) {
            currentAdapter.updateProgress(event.getBackgroundItemGroup(), event.getDownloadState(), event.getProgress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBackgroundDownloadState(RefreshResourceEvent refreshResourceEvent) {
        // Events for other store types are ignored by this fragment.
        if (refreshResourceEvent.getStoreCenterType() == StoreCenterType.BACKGROUND) {
            String sourceGUID = refreshResourceEvent.getGuid();
            // An event without a GUID has nothing to match, so it is ignored.
            if (!android.text.TextUtils.isEmpty(sourceGUID)) {
                StoreCenterBackgroundItemAdapter currentAdapter = mStoreCenterContentAdapter
                        .getAdapterList().get(mViewPager.getCurrentItem());
                if (currentAdapter != null) {
                    currentAdapter.updateDownloadStateByGuid(sourceGUID);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBackgroundDataDetail(StoreCenterItemDataEvent event) {
        if (event.getStoreCenterType() == StoreCenterType.BACKGROUND) {
            // 在第一个Tab的数据中查找
            List<BackgroundTagData> dataList = mStoreCenterContentAdapter.getItems();
            if (dataList.size() > 0) {
                BackgroundTagData firstItem = dataList.get(0);
                List<BackgroundItemGroup> backgroundItemGroupList = firstItem.getBackgroundItemGroupList();
                if (backgroundItemGroupList != null && backgroundItemGroupList.size() > 0) {
                    String guid = event.getGuid();
                    // The GUID is compared ignoring case. Only the first match is previewed, with
                    // true as the extra argument. A GUID that is missing from the first tab opens
                    // nothing.
                    Optional<BackgroundItemGroup> itemGroupOptional = backgroundItemGroupList.stream()
                            .filter(backgroundItemGroup -> guid.equalsIgnoreCase(backgroundItemGroup.getGuid())).findFirst();
                    if (itemGroupOptional.isPresent()) {
                        StoreCenterActivity storeCenterActivity = getHostActivity();
                        if (storeCenterActivity != null) {
                            storeCenterActivity.startPreview(itemGroupOptional.get(), true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void refreshAllData() {
        // Before initView runs there is no adapter, and the refresh is a no-op.
        if (mStoreCenterContentAdapter != null) {
            mStoreCenterContentAdapter.refreshAllData();
        }
    }
}
