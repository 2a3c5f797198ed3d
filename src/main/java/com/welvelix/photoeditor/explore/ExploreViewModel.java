/*
 * Holds the category, the item list and the selected item for the explore preview, and merges them
 * through a MediatorLiveData into one ExplorePreviewData stream. Each setter changes one source,
 * and that change rebuilds the combined value from the current values of all three.
 */
package com.welvelix.photoeditor.explore;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class ExploreViewModel extends AndroidViewModel {


    /**
     * 探索功能带过来的分类
     */
    private final MutableLiveData<String> category = new MutableLiveData<>();

    /**
     * 探索功能带过来的资源数据
     */
    private final MutableLiveData<List<ExploreItemInfo>> exploreItemInfoList = new MutableLiveData<>(new ArrayList<>());

    /**
     * 探索功能带过来的选中的那个预览资源数据
     */
    private final MutableLiveData<ExploreItemInfo> exploreItem = new MutableLiveData<>();

    /**
     * 聚合上面三个livedata，
     */
    private final MediatorLiveData<ExplorePreviewData> combinedLiveData = new MediatorLiveData<>();


    public ExploreViewModel(Application application) {
        super(application);

        // Sources are observed only while the combined LiveData has an active observer. Because
        // the list starts as an empty ArrayList, the first observer at once receives a snapshot
        // holding that empty list with a null category and a null item.
        combinedLiveData.addSource(category, value -> updateCombinedData());
        combinedLiveData.addSource(exploreItemInfoList, value -> updateCombinedData());
        combinedLiveData.addSource(exploreItem, value -> updateCombinedData());
    }

    private void updateCombinedData() {
        ExplorePreviewData combinedData = new ExplorePreviewData(
                category.getValue(),
                exploreItemInfoList.getValue(),
                exploreItem.getValue()
        );
        // setValue must run on the main thread, so the three setters that trigger it must too.
        combinedLiveData.setValue(combinedData);
    }

    public LiveData<ExplorePreviewData> getCombinedLiveData() {
        return combinedLiveData;
    }

    public void setCategory(String category) {
        this.category.setValue(category);
    }

    public void setExploreItemInfoList(List<ExploreItemInfo> exploreItemInfoList) {
        this.exploreItemInfoList.setValue(exploreItemInfoList);
    }

    /**
     * Setting the same item again still emits a new combined snapshot, because LiveData notifies
     * its observers on every setValue.
     */
    public void setExploreGuid(ExploreItemInfo exploreItem) {
        this.exploreItem.setValue(exploreItem);
    }
}
