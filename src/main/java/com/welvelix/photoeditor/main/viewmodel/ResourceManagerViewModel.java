/*
 * Builds the list of resources the user has downloaded (backgrounds, stickers and fonts) and
 * exposes it both as a full list and as a list narrowed to one type. getAllLocalResources loads on
 * a pool thread and posts the result into allResources. filteredResources observes allResources
 * and is rebuilt through applyFilter, which also runs after each filter change or deletion.
 * deleteResource removes an item through the repository and from the in-memory list.
 * filterResourceByType and deleteResource call setValue, so they must run on the main thread.
 */
package com.welvelix.photoeditor.main.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.model.LocalResFilterType;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.resmanager.BackgroundRes;
import com.welvelix.photoeditor.main.model.resmanager.FontRes;
import com.welvelix.photoeditor.main.model.resmanager.LocalResManager;
import com.welvelix.photoeditor.main.model.resmanager.StickerRes;
import com.welvelix.photoeditor.main.repositorys.ResourceRepository;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResourceManagerViewModel extends ViewModel {

    private static final ThLog gDebug = ThLog.createCommonLogger("ResourceManagerViewModel");

    private final ResourceRepository repository;

    /**
     * GUIDs of backgrounds that are never listed, even when they are downloaded; they are dropped
     * before the download check.
     */
    private final List<String> localBackground = new ArrayList<>();

    private final MediatorLiveData<List<LocalResManager>> allResources = new MediatorLiveData<>();
    /**
     * Rebuilt from allResources; a MediatorLiveData only observes its sources while it has active
     * observers.
     */
    private final MediatorLiveData<List<LocalResManager>> filteredResources = new MediatorLiveData<>();

    private final MutableLiveData<LocalResFilterType> currentFilterType =
            new MutableLiveData<>(LocalResFilterType.All);

    public ResourceManagerViewModel() {
        gDebug.d("==> init resource view model");
        repository = ResourceRepository.getInstance();
        localBackground.add("N0001B4F0BDA4C0481F12A63257D535D");
        localBackground.add("N0002B86D0554DF5891DDB866A2AD211");
        // Each new allResources value runs applyFilter, so the filtered list follows the full list
        // without extra calls.
        filteredResources.addSource(allResources, list -> applyFilter());
    }

    /**
     * Each call starts a new load and returns the same LiveData. Observers receive the list once
     * the pool task posts it, and repeated calls post a fresh list again.
     */
    public LiveData<List<LocalResManager>> getAllLocalResources() {
        gDebug.d("==> start get all resource");

        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            List<BackgroundItemGroup> allBackGrounds = repository.getBackgrounds();
            List<StickerItemGroup> allStickers = repository.getStickers();
            List<FontDataItem> allFonts = repository.getTexts();

            Map<String, Long> downloadedBcgMap = SourceDownloadConfigHost.getBackgroundDownloadInfo();
            Map<String, Long> downloadedStkMap = SourceDownloadConfigHost.getStickerDownloadInfo();
            Map<String, Long> downloadedFntMap = SourceDownloadConfigHost.getFontDownloadInfo();

            List<LocalResManager> localResources = new ArrayList<>();
            // removeIf edits the repository's list in place, so that list has to support removal.
            allBackGrounds.removeIf(backgroundItemGroup -> localBackground.contains(backgroundItemGroup.getGuid()));
            for (BackgroundItemGroup bcgData : allBackGrounds) {
                // An item counts as local only when its GUID is a key in the saved download info;
                // the stored Long value is not read here.
                if (downloadedBcgMap.containsKey(bcgData.getGuid())) {
                    localResources.add(new BackgroundRes(bcgData));
                }
            }

            for (StickerItemGroup stkData : allStickers) {
                if (downloadedStkMap.containsKey(stkData.getGuid())) {
                    localResources.add(new StickerRes(stkData));
                }
            }

            for (FontDataItem fntData : allFonts) {
                if (downloadedFntMap.containsKey(fntData.getGuid())) {
                    localResources.add(new FontRes(fntData));
                }
            }
            // postValue hands the list to the main thread, ordered as backgrounds, then stickers,
            // then fonts.
            allResources.postValue(localResources);
        });

        return allResources;
    }

    public LiveData<List<LocalResManager>> getFilteredResources() {
        return filteredResources;
    }

    /**
     * The cast in each branch relies on the type tag matching the subclass, e.g. BACKGROUND with
     * BackgroundRes. Any other type skips the repository call but is still removed from the list
     * below.
     */
    public void deleteResource(LocalResManager resource) {
        StoreCenterType storeCenterType = resource.getStoreCenterType();
        gDebug.d("==> start delete resource,type:" + storeCenterType);
        switch (storeCenterType) {
            case BACKGROUND: {
                BackgroundRes bcgRes = (BackgroundRes) resource;
                BackgroundItemGroup bcgItemInfo = bcgRes.getData();
                repository.deleteBackground(bcgItemInfo);
                break;
            }
            case STICKER: {
                StickerRes stkRes = (StickerRes) resource;
                StickerItemGroup stkItemInfo = stkRes.getData();
                repository.deleteSticker(stkItemInfo);
                break;
            }
            case FONT: {
                FontRes fontRes = (FontRes) resource;
                FontDataItem fontItemInfo = fontRes.getData();
                repository.deleteFont(fontItemInfo);
                break;
            }
        }
        // A copy is edited and set, so observers receive a new list object. If nothing has loaded
        // yet, only the filter runs.
        List<LocalResManager> currentList = allResources.getValue();
        if (currentList != null) {
            List<LocalResManager> updatedList = new ArrayList<>(currentList);
            updatedList.remove(resource);
            allResources.setValue(updatedList);
        }
        // Running the filter directly keeps filteredResources current even when the mediator has
        // no active observer to react to the setValue above.
        applyFilter();
    }

    public LiveData<LocalResFilterType> getCurrentFilterType() {
        return currentFilterType;
    }

    public void filterResourceByType(LocalResFilterType filterType) {
        currentFilterType.setValue(filterType);
        applyFilter();
    }

    /**
     * Nothing is shown until the first load has set allResources. A null or All filter copies the
     * whole list. Otherwise a resource passes when its StoreCenterType constant name equals the
     * filter's constant name, ignoring case, so the two enums are paired by name.
     */
    private void applyFilter() {
        gDebug.d("==> apply filter");
        List<LocalResManager> allList = allResources.getValue();
        if (allList == null) {
            return;
        }

        LocalResFilterType currentFilter = currentFilterType.getValue();
        if (currentFilter == null || currentFilter == LocalResFilterType.All) {
            filteredResources.setValue(new ArrayList<>(allList));
        } else {
            List<LocalResManager> filteredList = new ArrayList<>();
            for (LocalResManager res : allList) {
                String typeName = res.getStoreCenterType().name();
                if (typeName.toLowerCase().equals(currentFilter.name().toLowerCase())) {
                    filteredList.add(res);
                }
            }
            filteredResources.setValue(filteredList);
        }
    }

}
