/*
 * Lists filter groups in a vertical RecyclerView and downloads a group's filters one at a time.
 * loadData reads the filter tree on a pool thread and maps each group id to the filters tagged
 * with it. A group is marked downloaded when all of its filters' GUIDs are in the stored
 * downloaded set. The results are then posted to the main thread, which stores them in the fields
 * and fills the adapter. Item clicks go to StoreCenterActivity for preview or apply. A download
 * click starts a downloadNext chain in which each filter's finish or failure callback starts the
 * next one. mFilterDataSet records downloaded GUIDs as they unzip, and each is also saved through
 * SourceDownloadConfigHost.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.adapter.StoreCenterFilterItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterGroupInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class StoreCenterFiltersFragment extends ThinkDialogFragment.InActivity<StoreCenterActivity> {

    private static final ThLog gDebug = ThLog.fromClass(StoreCenterFiltersFragment.class);
    /**
     * Main-looper handler that carries loaded data back to the UI. onDestroyView removes its
     * pending posts, so a load that finishes after the view is gone does not fill the old adapter.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until the posted load result arrives. Download clicks check it first.
     */
    private FilterInfo mFilterInfo;

    private StoreCenterFilterItemAdapter mStoreCenterFilterItemAdapter;

    /**
     * GUIDs of downloaded filters. It is seeded from storage by loadData and grows as each unzip
     * completes. Code reads it only through contains.
     */
    private final TreeSet<String> mFilterDataSet = new TreeSet<>();

    /**
     * Maps a group id to every filter tagged with that group, downloaded or not. It is filled on
     * the main thread from the load result.
     */
    private final Map<String, List<FilterItemInfo>> mFilterGroupMap = new HashMap<>(32);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fragment_store_center_content, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initView(View baseView) {

        RecyclerView recyclerView = (RecyclerView) baseView.findViewById(R.id.store_fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseView.getContext(), LinearLayoutManager.VERTICAL, false));
        // Fixed size lets the list skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(defaultItemAnimator);

        mStoreCenterFilterItemAdapter = new StoreCenterFilterItemAdapter(getViewLifecycleOwner());
        mStoreCenterFilterItemAdapter.setOnFilterItemClickListener(new StoreCenterFilterItemAdapter.OnFilterItemClickListener() {
            @Override
            public void onItemClicked(FilterGroupInfo filterGroupInfo) {
                StoreCenterActivity storeCenterActivity = getHostActivity();
                if (storeCenterActivity != null) {
                    storeCenterActivity.startFilterPreview(filterGroupInfo);
                }
            }

            @Override
            public void onItemDownloadClicked(FilterGroupInfo filterGroupInfo, int clickType, OnResourceDownloadListener onResourceDownloadListener) {
                // mFilterInfo is set by loadData once its data is loaded; until it is set, download
                // clicks do nothing.
                if (mFilterInfo != null) {
                    // filter list
                    gDebug.d("start filter list");
                    String groupId = filterGroupInfo.getGroupId();
                    if (!TextUtils.isEmpty(groupId)) {
                        List<FilterItemInfo> filterGroupInfoList = mFilterGroupMap.get(groupId);
                        if (!CollectionUtils.isEmpty(filterGroupInfoList)) {
                            // filter
                            if (!CollectionUtils.isEmpty(mFilterDataSet)) {
                                // This edits a copy, so the list stored in mFilterGroupMap keeps
                                // all filters of the group.
                                filterGroupInfoList = new ArrayList<>(filterGroupInfoList);
                                filterGroupInfoList.removeIf(filterItemInfo -> mFilterDataSet.contains(filterItemInfo.getGuid()));
                            }

                            gDebug.d("==> start download group filters,group id:" +
                                    filterGroupInfo.getGroupId() + ",download count:" + filterGroupInfoList.size());
                            downloadFilterList(filterGroupInfo.getGroupId(), filterGroupInfo.getBaseUrl(),
                                    filterGroupInfoList, onResourceDownloadListener);
                        }
                    }
                }
            }

            @Override
            public void onItemFinishClicked(FilterGroupInfo filterGroupInfo, int position) {
                if (filterGroupInfo != null) {
                    // Applying a group uses the first filter in its list. If the group has no
                    // filters, the activity gets an empty id.
                    List<FilterItemInfo> resultFilterItemList = mFilterGroupMap.get(filterGroupInfo.getGroupId());
                    String currFilterId = "";
                    if (!CollectionUtils.isEmpty(resultFilterItemList)) {
                        currFilterId = resultFilterItemList.get(0).getGuid();
                    }

                    StoreCenterActivity storeCenterActivity = getHostActivity();
                    if (storeCenterActivity != null) {
                        storeCenterActivity.startFilterIfNeeded(StoreUseType.FILTER, currFilterId);
                    }
                }
            }
        });

        recyclerView.setAdapter(mStoreCenterFilterItemAdapter);

        loadData();

    }

    private void loadData() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            gDebug.d("==> start load filter data from json");
            FilterInfo filterInfo = FilterHelper.getFilterInfoFromFilterTreeFile();
            if (filterInfo != null) {
                List<FilterGroupInfo> filterGroupInfoList = filterInfo.getFilterGroupInfoList();
                List<FilterItemInfo> filterItemInfoList = filterInfo.getFilterItemInfoList();
                // If either list is empty, nothing is posted and the adapter stays empty.
                if (!CollectionUtils.isEmpty(filterGroupInfoList) && !CollectionUtils.isEmpty(filterItemInfoList)) {
                    TreeSet<String> filterDataSet = new TreeSet<>();
                    // A worker-local copy of the saved GUIDs. Only the main-thread post merges it
                    // into mFilterDataSet, so the field is never written from this thread.
                    filterDataSet.addAll(SourceDownloadConfigHost.getFilterSet());
                    Map<String, List<FilterItemInfo>> filterGroupMap = new HashMap<>(32);
                    gDebug.d("==> downloaded filter size:" + filterDataSet.size());
                    for (FilterGroupInfo filterGroupInfo : filterGroupInfoList) {
                        String groupId = filterGroupInfo.getGroupId();

                        // Tags are matched ignoring case. A filter tagged with two group ids ends
                        // up in both groups' lists.
                        List<FilterItemInfo> resultFilterItemInfoList = filterItemInfoList.stream()
                                .filter(filterItemInfo -> filterItemInfo.getTags() != null &&
                                        filterItemInfo.getTags().stream().anyMatch(tagString -> tagString.equalsIgnoreCase(groupId)))
                                .collect(Collectors.toList());
                        filterGroupMap.put(groupId, resultFilterItemInfoList);

                        // the group is downloaded when all filters of the group are downloaded
                        boolean isDownloaded = false;
                        // Example: a group of 3 filters with 2 GUIDs in the set gets UN_DOWNLOAD,
                        // and with all 3 it gets DOWNLOADED. An empty group, or an empty saved
                        // set, leaves the group UN_DOWNLOAD.
                        if (!CollectionUtils.isEmpty(resultFilterItemInfoList) && !CollectionUtils.isEmpty(filterDataSet)) {
                            isDownloaded = resultFilterItemInfoList.stream().allMatch(filterItemInfo -> filterDataSet.contains(filterItemInfo.getGuid()));
                        }

                        // The state is written onto the group objects here, before the adapter
                        // receives them in the post below.
                        filterGroupInfo.setDownloadState(isDownloaded ? DownloadState.DOWNLOADED : DownloadState.UN_DOWNLOAD);
                    }

                    // Fields are assigned inside the post, on the main thread. Click handlers read
                    // these fields on that thread too.
                    mHandler.post(() -> {
                        gDebug.d("==> start fill filter data");
                        mFilterDataSet.addAll(filterDataSet);
                        mFilterGroupMap.putAll(filterGroupMap);
                        mFilterInfo = filterInfo;
                        if (mStoreCenterFilterItemAdapter != null) {
                            List<StoreCenterFilterItemAdapter.IMultiItem> allFilterItemGroupWrapperList = filterGroupInfoList.stream().
                                    map(StoreCenterFilterItemAdapter.FilterItemGroupWrapper::new)
                                    .collect(Collectors.toList());
                            // The two numbers are passed unchanged to the adapter's setData.
                            mStoreCenterFilterItemAdapter.setData
                                    (allFilterItemGroupWrapperList, 2, 6);
                        }
                    });
                }
            }
        });
    }

    public void downloadFilterList(String groupID, String baseURL, List<FilterItemInfo> filterItemInfoList,
                                   OnResourceDownloadListener onResourceDownloadListener) {
        // An empty list ends the download with no callback to the listener. This happens when
        // every filter of the group is already in mFilterDataSet.
        if (filterItemInfoList.isEmpty()) {
            return;
        }

        int startIndex = 0;
        // Filters are downloaded one after another. Each item's callbacks call downloadNext with
        // the next index.
        downloadNext(groupID, baseURL, filterItemInfoList, startIndex, onResourceDownloadListener);
    }

    private void downloadNext(String groupID, String baseURL, List<FilterItemInfo> filterItemInfoList, int index,
                              OnResourceDownloadListener onResourceDownloadListener) {

        // An index past the end stops the chain. The caller's end callbacks come from the last
        // item's listener, not from here.
        if (index < filterItemInfoList.size()) {
            gDebug.d("==> start download group:" + groupID + ",index:" + index);
            FilterItemInfo filterItemInfo = filterItemInfoList.get(index);
            if (filterItemInfo != null) {
                String sourceGUID = filterItemInfo.getGuid();
                // A filter that finished since the click, for example through another group's
                // chain, is skipped. The skip moves to the next index straight away, in the same
                // call.
                if (mFilterDataSet.contains(sourceGUID)) {
                    // next
                    downloadNext(groupID, baseURL, filterItemInfoList, index + 1, onResourceDownloadListener);
                    return;
                }

                handleDownloadFilterResource(baseURL, filterItemInfo, new OnResourceDownloadListener() {
                    @Override
                    public void onResourceDownloadStart(String guid) {
                        // Start is forwarded for each filter, so the caller gets one start per
                        // filter actually downloaded.
                        onResourceDownloadListener.onResourceDownloadStart(guid);
                    }

                    @Override
                    public void onDownloadProgress(String guid, int progress) {
                        // Each filter reports the share of filters before it: with 4
                        // filters, index 1 reports 1/4*100 = 25.
                        onResourceDownloadListener.onDownloadProgress(guid, (int) ((float) index / filterItemInfoList.size() * 100));
                    }

                    @Override
                    public void onResourceDownloadFailed() {
                        gDebug.d("==> download failed index:" + index);
                        // A failed filter is skipped and the chain continues. The caller's
                        // listener is told of the failure only when it is the last filter.
                        if (index >= filterItemInfoList.size() - 1) {
                            onResourceDownloadListener.onResourceDownloadFailed();
                        }
                        // Always true for indexes reached by this chain. When the failed filter is
                        // the last one, downloadNext hits the end and stops.
                        if (index >= 0 && index < filterItemInfoList.size()) {
                            downloadNext(groupID, baseURL, filterItemInfoList, index + 1, onResourceDownloadListener);
                        }
                    }

                    @Override
                    public void onResourceUnzipComplete(boolean isSuccess) {
                        // next download
                        if (index >= 0 && index < filterItemInfoList.size()) {
                            FilterItemInfo filterItemInfo = filterItemInfoList.get(index);
                            if (filterItemInfo != null) {
                                gDebug.d("==> download completed group id:" + groupID + ", index:" + index);

                                String guid = filterItemInfo.getGuid();

                                if (!TextUtils.isEmpty(guid)) {
                                    // The GUID goes into the in-memory set right away, and a pool
                                    // thread then writes it to storage, so later clicks skip this
                                    // filter.
                                    mFilterDataSet.add(guid);
                                    // save local
                                    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> SourceDownloadConfigHost.addFilterSet(guid));
                                }
                            }
                            // Only the last filter forwards unzip completion, with its own
                            // isSuccess. Example: with 3 filters, index 2 reports, and the results
                            // of indexes 0 and 1 are not passed on.
                            if (index >= filterItemInfoList.size() - 1) {
                                onResourceDownloadListener.onResourceUnzipComplete(isSuccess);
                            }
                            downloadNext(groupID, baseURL, filterItemInfoList, index + 1, onResourceDownloadListener);
                        }
                    }
                });
            }
        }
    }

    public void handleDownloadFilterResource(String baseURL, FilterItemInfo filterItemInfo,
                                             OnResourceDownloadListener onResourceDownloadListener) {
        // The filter's id, not its GUID, names the local raw image file and identifies the
        // download with DownloadManager.
        String filterId = filterItemInfo.getId();
        String remoteFilterRawFileUrl = filterItemInfo.getRawImgUrl();
        File localFilterRawFilterFile = PathHelper.getFilterRawImageFile(filterId);
        // The last argument is a fixed label string passed to DownloadManager with this download.
        DownloadManager.getInstance().handleDownloadFile(filterId, baseURL, remoteFilterRawFileUrl,
                localFilterRawFilterFile.getAbsolutePath(), onResourceDownloadListener, "filter_click_raw_image_download");
    }
}
