/*
 * Loads the template catalogue from a server-provided JSON tree when one exists on disk and
 * otherwise from the local tree. It filters the entries, groups them by their first category and
 * publishes both the category list and a flat template list through LiveData. Template details are
 * fetched per guid over the network, kept in memory and emitted paired with their list item.
 * Template archives are downloaded and unzipped into a per-guid folder, and that folder's
 * existence is what marks a template as downloaded. Worker threads hand results to the main thread
 * through a Handler, and clear() sets a flag that makes every pending callback drop its result.
 */
package com.welvelix.photoeditor.template.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.FileUtils;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.template.TemplateJsonParser;
import com.welvelix.photoeditor.template.event.Event;
import com.welvelix.photoeditor.template.model.details.TemplateCategory;
import com.welvelix.photoeditor.template.model.details.TemplateDetailData;
import com.welvelix.photoeditor.template.model.details.TemplateDetailResponse;
import com.welvelix.photoeditor.template.model.list.TemplateCategoryGroup;
import com.welvelix.photoeditor.template.model.list.TemplateCategoryResult;
import com.welvelix.photoeditor.template.model.list.TemplateListData;
import com.welvelix.photoeditor.template.model.list.TemplateListItemData;
import com.welvelix.photoeditor.template.model.list.TemplateListResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TemplateRepositoryImpl implements TemplateRepository {

    private static final ThLog gDebug = ThLog.createCommonLogger("TemplateRepositoryImpl");
    /**
     * Guids left out of the list even when the entry is otherwise valid. They are matched ignoring
     * case by isDisplayExceptionTemplateGuid.
     */
    private static final String[] DISPLAY_EXCEPTION_TEMPLATE_GUIDS = new String[]{
            "1eee5b83-e1aa-42de-af89-144dc5106c93", "08b9b1d8-75e6-4ce3-bd88-e11ca2070a1d"
    };

    /**
     * A null or empty guid returns false, so an item without a guid is not removed by this filter.
     */
    private static boolean isDisplayExceptionTemplateGuid(String guid) {
        if (TextUtils.isEmpty(guid)) {
            return false;
        }
        for (String s : DISPLAY_EXCEPTION_TEMPLATE_GUIDS) {
            if (guid.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handler on the main looper. Every cache write after a background load goes through it, and
     * clear() removes all its pending posts in one call.
     */
    private final Handler mainHandler;
    /**
     * Filled on the main thread only after a successful load and emptied by clear(). It keeps the
     * same order as the group list built by toTemplateCategoryList.
     */
    private final List<TemplateCategory> templateCategoryListCache;
    /**
     * A non-empty list means the catalogue has been loaded. Detail loading also searches it to
     * find the list item that goes with a detail result.
     */
    private final List<TemplateListItemData> templateListCache;
    /**
     * Keyed by the guid exactly as passed to loadTemplateDetail, so this lookup is case-sensitive
     * while list-item matching ignores case.
     */
    private final Map<String, TemplateDetailData> detailCache;
    private final MutableLiveData<List<TemplateCategory>> templateCategoryGroupList;
    private final MutableLiveData<List<TemplateListItemData>> templateListLiveData;
    /**
     * Second element of the pair is null when the detail request failed.
     */
    private final MutableLiveData<Event<Pair<TemplateListItemData, TemplateDetailData>>> templateDetailEvent;
    /**
     * Pairs a guid with a download progress value, or with -1 when the download or the start of
     * unzipping failed.
     */
    private final MutableLiveData<Event<Pair<String, Integer>>> templateDownloadEvent;

    /**
     * Set only by clear() and never reset. Every asynchronous callback checks it before publishing
     * anything.
     */
    private final AtomicBoolean released;

    /**
     * Guards templateDetailCall, which holds the latest detail request so a newer request or
     * clear() can cancel it.
     */
    private final Object detailCallLock = new Object();
    private Call templateDetailCall;

    public TemplateRepositoryImpl() {
        gDebug.d("==> init template repository");
        mainHandler = new Handler(Looper.getMainLooper());
        templateCategoryListCache = new ArrayList<>();
        templateListCache = new ArrayList<>();
        detailCache = new ArrayMap<>();
        templateCategoryGroupList = new MutableLiveData<>();
        templateListLiveData = new MutableLiveData<>();
        templateDetailEvent = new MutableLiveData<>();
        templateDownloadEvent = new MutableLiveData<>();
        released = new AtomicBoolean(false);
    }

    @Override
    public LiveData<List<TemplateListItemData>> observeTemplateList() {
        return templateListLiveData;
    }

    @Override
    public LiveData<Event<Pair<TemplateListItemData, TemplateDetailData>>> observeTemplateDetail() {
        return templateDetailEvent;
    }

    @Override
    public LiveData<Event<Pair<String, Integer>>> observeTemplateDownloadState() {
        return templateDownloadEvent;
    }

    @Override
    public LiveData<List<TemplateCategory>> observeTemplateCategoryList() {
        return templateCategoryGroupList;
    }

    /**
     * Uses setValue, which LiveData permits only on the main thread. When the cache is filled, the
     * same cached lists are simply republished without reading files again.
     */
    @Override
    public void loadTemplateList() {
        if (!templateListCache.isEmpty()) {
            gDebug.d("==> use cached template list");
            templateCategoryGroupList.setValue(templateCategoryListCache);
            templateListLiveData.setValue(templateListCache);
            return;
        }
        gDebug.d("==> start load template list");
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String jsonStr;
            // A server tree on disk takes priority, and the local tree is read only when no server
            // file exists.
            File serverFile = PathHelper.getSourceServerTree(AssetsDirDataType.TEMPLATE);
            if (serverFile.exists()) {
                gDebug.d("==> server file exist");
                jsonStr = FileHelper.readFileAsStr(serverFile);
            } else {
                gDebug.d("==> start parse local template data");
                File localFile = PathHelper.getSourceLocalTree(AssetsDirDataType.TEMPLATE);
                jsonStr = FileHelper.readFileAsStr(localFile);
            }
            // A null response, missing data or an empty list posts nothing, so observers keep
            // whatever value they had before.
            TemplateListResponse response = TemplateJsonParser.parseTemplateListJson(jsonStr);
            if (null != response) {
                TemplateListData data = response.getData();
                if (null != data) {
                    List<TemplateListItemData> list = data.getList();
                    if (!CollectionUtils.isEmpty(list)) {
                        /* 过滤不合法模板、素材模板中剔除会出现问题的模板 */
                        List<TemplateListItemData> filterList = list.stream()
                                .filter(ele -> ele.getImageCount() == 1)
                                .filter(ele -> !isDisplayExceptionTemplateGuid(ele.getGuid()))
                                .collect(Collectors.toList());
                        // Runs on the pool thread. It also checks the file system for each item to
                        // set its download state.
                        TemplateCategoryResult result = buildCategoryResult(filterList);
                        // The released check drops the result if clear() ran after this post was
                        // queued but before it was executed.
                        mainHandler.post(() -> {
                            if (released.get()) {
                                return;
                            }
                            gDebug.d("==> post value to main thread");

                            // The category list is derived from the already sorted groups, so
                            // categories and the flat list share one order.
                            List<TemplateCategory> categoryList = toTemplateCategoryList(result.categoryGroups);
                            templateCategoryListCache.clear();
                            templateCategoryListCache.addAll(categoryList);
                            templateCategoryGroupList.setValue(categoryList);

                            List<TemplateListItemData> templateList = result.flatTemplateList;
                            templateListCache.clear();
                            templateListCache.addAll(templateList);
                            templateListLiveData.setValue(templateList);
                        });
                    }
                }
            }
        });
    }

    /**
     * Copies only the guid and category value of each group. A null or empty input returns an
     * empty list.
     */
    private List<TemplateCategory> toTemplateCategoryList(List<TemplateCategoryGroup> list) {
        List<TemplateCategory> categoryList = new ArrayList<>();
        if (null == list || list.isEmpty()) {
            return categoryList;
        }
        for (TemplateCategoryGroup group : list) {
            TemplateCategory category = new TemplateCategory();
            category.setGuid(group.getGuid());
            category.setCategoryValue(group.getCategoryValue());
            categoryList.add(category);
        }
        return categoryList;
    }

    /**
     * Example: A in "Sky", B in "Nature", C in "Sky", and D with no categories. This gives groups
     * Nature[B] and Sky[A,C], sorted ignoring case, and the flat list B, A, C, with D dropped. The
     * map key is case-sensitive, so "Sky" and "sky" would form two separate groups. A group's guid
     * comes from the first item seen in that category.
     */
    private TemplateCategoryResult buildCategoryResult(List<TemplateListItemData> list) {
        Map<String, TemplateCategoryGroup> tempCategoryMap = new HashMap<>();
        for (TemplateListItemData itemData : list) {
            TemplateCategory templateCategory = getFirstCategoryValue(itemData);
            if (null == templateCategory) {
                continue;
            }
            // Same folder test as loadTemplateDownloadState, so the state set here matches that
            // method for an unchanged folder.
            File templateFile = new File(PathHelper.getSourceDir(AssetsDirDataType.TEMPLATE), itemData.getGuid());
            boolean exist = templateFile.exists();
            itemData.setNeedDownload(!exist);
            itemData.setDownloadState(exist ? DownloadState.DOWNLOADED : DownloadState.UN_DOWNLOAD);
            String categoryValue = templateCategory.getCategoryValue();
            TemplateCategoryGroup categoryGroup = tempCategoryMap.get(categoryValue);
            if (null == categoryGroup) {
                categoryGroup = new TemplateCategoryGroup(templateCategory.getGuid(), categoryValue);
                tempCategoryMap.put(categoryValue, categoryGroup);
            }
            categoryGroup.getTemplates().add(itemData);
        }
        List<TemplateCategoryGroup> categoryGroups = new ArrayList<>(tempCategoryMap.values());
        categoryGroups.sort((o1, o2) -> o1.getCategoryValue().compareToIgnoreCase(o2.getCategoryValue()));
        List<TemplateListItemData> flatTemplateList = new ArrayList<>();
        for (TemplateCategoryGroup categoryGroup : categoryGroups) {
            flatTemplateList.addAll(categoryGroup.getTemplates());
        }
        return new TemplateCategoryResult(categoryGroups, flatTemplateList);
    }

    /**
     * Only the first category counts, so each item lands in exactly one group.
     */
    private TemplateCategory getFirstCategoryValue(TemplateListItemData data) {
        if (null == data.getCategories() || data.getCategories().isEmpty()) {
            return null;
        }
        return data.getCategories().get(0);
    }

    @Override
    public void loadTemplateDetail(String guid) {
        if (TextUtils.isEmpty(guid)) {
            return;
        }
        // On a cache hit the event is sent synchronously with setValue, so the caller must be on
        // the main thread. If the guid is not in the list cache, no event is sent.
        TemplateDetailData cachedDetail = detailCache.get(guid);
        if (null != cachedDetail) {
            gDebug.d("==> get template details from cache,guid:" + guid);
            templateListCache.stream()
                    .filter(ele -> guid.equalsIgnoreCase(ele.getGuid()))
                    .findAny()
                    .ifPresent(listItemData -> {
                        templateDetailEvent.setValue(new Event<>(new Pair<>(listItemData, cachedDetail)));
                    });
            return;
        }
        gDebug.d("==> start request template details,guid:" + guid);
        Call call = EditRequestCenter.getInstance().requestTemplateDetails(guid, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                gDebug.e("==> get template details failed:" + e.getMessage() +
                        ",call is cancel:" + call.isCanceled());
                // A cancelled call has either been replaced by a newer request or stopped by
                // clear(). In both cases no failure event is sent.
                if (released.get() || call.isCanceled()) {
                    return;
                }
                postFailed(call);
            }

            /** Tells observers on the main thread that the request failed. */
            private void postFailed(Call call) {
                // Released and cancel state are checked again on the main thread because either
                // can change between queuing this post and running it.
                mainHandler.post(() -> {
                    if (released.get() || call.isCanceled()) {
                        return;
                    }
                    templateListCache.stream()
                            .filter(ele -> guid.equalsIgnoreCase(ele.getGuid()))
                            .findAny()
                            .ifPresent(listItemData -> {
                                templateDetailEvent.postValue(new Event<>(new Pair<>(listItemData, null)));
                            });
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A null body ends the request without sending any event, not even a failure.
                ResponseBody body = response.body();
                if (body == null) {
                    gDebug.e("==> get template details failed,response empty");
                    return;
                }
                // Reading and parsing the body happen on the pool thread.
                CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    try {
                        String json = body.string();
                        if (released.get()) {
                            return;
                        }
                        TemplateDetailResponse detailResponse = TemplateJsonParser.parseTemplateDetailJson(json);
                        if (null != detailResponse) {
                            TemplateDetailData data = detailResponse.getData();
                            if (null != data) {
                                mainHandler.post(() -> {
                                    if (released.get()) {
                                        return;
                                    }
                                    // Only a parsed, non-null detail is cached, so a failed
                                    // request is retried from the network the next time.
                                    detailCache.put(guid, data);
                                    templateListCache.stream()
                                            .filter(ele -> guid.equalsIgnoreCase(ele.getGuid()))
                                            .findAny()
                                            .ifPresent(listItemData -> {
                                                templateDetailEvent.postValue(new Event<>(new Pair<>(listItemData, data)));
                                            });
                                });
                            }
                        }
                    } catch (IOException e) {
                        gDebug.e("==> get template details failed:" + e.getMessage());
                        // An IO error while reading the body gets the same failure event as a
                        // network failure.
                        postFailed(call);
                    }
                });
            }
        });
        // Runs after the new request has been issued. The previous call is cancelled so that its
        // callbacks stop at their isCanceled checks.
        synchronized (detailCallLock) {
            if (null != templateDetailCall) {
                templateDetailCall.cancel();
            }
            // Only a live call is kept, so a later cancel never targets a request that has already
            // been cancelled.
            if (null == call || call.isCanceled()) {
                call = null;
            }
            templateDetailCall = call;
        }
    }

    @Override
    public boolean loadTemplateDownloadState(String guid) {
        File templateFile = new File(PathHelper.getSourceDir(AssetsDirDataType.TEMPLATE), guid);
        return templateFile.exists();
    }

    /**
     * If the folder already exists, onUnZipComplete(true, 0) is called synchronously on the
     * caller's thread and no download events are sent.
     */
    @Override
    public void downloadTemplateItem(String guid, String imageUrl, UnZipFolderTask.OnUnZipTaskListener unZipListener) {
        if (TextUtils.isEmpty(guid)) {
            return;
        }
        File templateDir = new File(PathHelper.getSourceDir(AssetsDirDataType.TEMPLATE), guid);
        if (templateDir.exists()) {
            gDebug.d("==> template item has downloaded,guid:" + guid);
            if (null != unZipListener) {
                unZipListener.onUnZipComplete(true, 0);
            }
            return;
        }
        gDebug.d("==> start download template item,guid:" + guid);
        // Progress and failure use postValue, which LiveData accepts from any thread.
        EditRequestCenter.getInstance().downloadTemplateItem(imageUrl, guid, new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                if (released.get()) {
                    return;
                }
                templateDownloadEvent.postValue(new Event<>(new Pair<>(guid, progress)));
            }

            @Override
            public void onSuccess(Object responseObj) {
                if (released.get()) {
                    return;
                }
                try {
                    // A responseObj that is not a File throws here, and the catch below reports -1
                    // for this guid.
                    File file = (File) responseObj;
                    File unzipFolder = new File(PathHelper.getSourceDir(AssetsDirDataType.TEMPLATE), guid);
                    // From here on, the folder exists, so this guid counts as downloaded even
                    // while unzipping is still running. A failed unzip removes it again, so the
                    // next request downloads the template afresh.
                    unzipFolder.mkdirs();
                    UnZipFolderTask unZipFolderTask = new UnZipFolderTask(file.getAbsolutePath(),
                            unzipFolder.getAbsolutePath(), 0);
                    unZipFolderTask.setOnTaskFinishListener(new UnZipFolderTask.OnUnZipTaskListener() {
                        @Override
                        public void onUnZipStart() {
                            if (null != unZipListener) {
                                unZipListener.onUnZipStart();
                            }
                        }

                        @Override
                        public void onUnZipComplete(boolean isSuccess, int position) {
                            // A failed unzip deletes the folder, so loadTemplateDownloadState
                            // turns false again and the next call downloads afresh.
                            if (!isSuccess) {
                                FileUtils.deleteRecursively(unzipFolder);
                            }
                            if (null != unZipListener) {
                                unZipListener.onUnZipComplete(isSuccess, position);
                            }
                        }
                    });
                    // Unzipping runs on its own task, and the caller's listener learns when it
                    // starts and when it finishes.
                    CustomAsyncTask.executeParallel(unZipFolderTask);
                } catch (Exception e) {
                    gDebug.e("==> unzip template failed,error message:" + e.getMessage());
                    // Reports failure on the download event stream, not through unZipListener.
                    templateDownloadEvent.postValue(new Event<>(new Pair<>(guid, -1)));
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (released.get()) {
                    return;
                }
                gDebug.e("==> download template failed");
                // A failed download never creates the folder, so the guid still counts as not
                // downloaded.
                templateDownloadEvent.postValue(new Event<>(new Pair<>(guid, -1)));
            }
        });
    }

    /**
     * The flag is set first so that callbacks already running stop publishing, then the detail
     * call is cancelled and queued main-thread posts are dropped. The final setValue calls need
     * the main thread and send null to observers, so observers must handle null.
     */
    @Override
    public void clear() {
        released.set(true);
        synchronized (detailCallLock) {
            if (null != templateDetailCall) {
                templateDetailCall.cancel();
                templateDetailCall = null;
            }
        }
        mainHandler.removeCallbacksAndMessages(null);
        templateCategoryListCache.clear();
        templateListCache.clear();
        detailCache.clear();

        templateCategoryGroupList.setValue(null);
        templateListLiveData.setValue(null);
        templateDetailEvent.setValue(null);
        templateDownloadEvent.setValue(null);
    }
}
