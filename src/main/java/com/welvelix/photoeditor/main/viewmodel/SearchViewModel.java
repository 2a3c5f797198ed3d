/*
 * Backs a resource search screen for one resource type: it keeps search history, popular keywords,
 * keyword suggestions and the results of keyword searches. The constructor starts two tasks on a
 * private executor. One builds a two-character index of labels from a cached file. The other loads
 * the stored history and then the popular keywords, first from a preference cache and then from
 * the network. History and the popular cache are stored in one preference file under keys suffixed
 * with the search type, so each type keeps its own lists. search and searchOnlineImage update the
 * history and return a fresh LiveData that the network callback fills.
 */
package com.welvelix.photoeditor.main.viewmodel;

import android.content.Context;
import android.util.Pair;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvelix.common.AppContext;
import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.utils.JsonExtractor;
import com.welvelix.photoeditor.common.utils.Result;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.data.ImageSearchData;
import com.welvelix.photoeditor.main.model.data.LabelData;
import com.welvelix.photoeditor.main.model.data.SearchData;
import com.welvelix.photoeditor.main.model.data.SearchResult;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class SearchViewModel extends ViewModel {

    /**
     * These values select the request in search and the category in initPopular, and they form the
     * suffix of the preference keys. search has no branch for ONLINE_IMAGE_TYPE, so such a call
     * returns a LiveData that never gets a value; online images go through searchOnlineImage.
     */
    public static final int BACKGROUND_TYPE = 0;
    public static final int STICKER_TYPE = 1;
    public static final int POSTER_TYPE = 2;
    public static final int ONLINE_IMAGE_TYPE = 3;

    /**
     * Caps both the stored history string and the posted history list at nine entries.
     */
    public static final int HISTORY_SIZE = 9;
    private static final String CONFIG_FILE_NAME = "resource_search";
    /**
     * Keys are the prefix followed by the type number, e.g. "history_1" for stickers.
     */
    public static final String HISTORY_KEY_PREFIX = "history_";
    public static final String POPULAR_CACHE_KEY_PREFIX = "popular_cache_";

    private final MutableLiveData<String> inputTextData = new MutableLiveData<>();
    private final MutableLiveData<List<String>> historyData = new MutableLiveData<>();
    private final MutableLiveData<List<String>> popularData = new MutableLiveData<>();

    /**
     * Lets label indexing and history/popular loading run at the same time. onCleared shuts it
     * down.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private final int searchType;
    private final ConfigProxy searchConfig;

    /**
     * History is read first, and both lists are posted together inside the popular callback, so
     * history only appears once popular data arrives from the cache, the network, or the failure
     * path. That callback can run twice: once for the cached JSON and again for the network
     * response.
     */
    public SearchViewModel(int searchType) {
        this.searchType = searchType;
        this.searchConfig = PreferenceFactory.create(CONFIG_FILE_NAME);
        executor.submit(this::initLabel);
        executor.submit(() -> {
            initHistory(historyList -> initPopular(popularList -> {
                this.historyData.postValue(historyList);
                this.popularData.postValue(popularList);
            }));
        });
    }

    /**
     * The suggestion list is emptied first, and input shorter than two characters stops there. The
     * first two characters, lowercased, pick an index bucket, and labels in it that contain the
     * whole input (ignoring case) are kept. For example, "Cat" picks the bucket "ca" and keeps
     * only labels containing "cat". If there is no bucket, because the labels are not indexed yet
     * or nothing matches, the list stays empty.
     */
    public void updateAssocLabels(final String inputText) {
        assocData.postValue(Collections.emptyList());
        if (StringUtils.length(inputText) < 2) {
            return;
        }
        executor.submit(() -> {
            Optional.ofNullable(labelCacheMap.get(inputText.substring(0, 2).toLowerCase()))
                    .ifPresent(data -> {
                        List<LabelData> result = data.stream()
                                .filter(l -> l.getValue().toLowerCase().contains(inputText.toLowerCase()))
                                .collect(Collectors.toList());
                        Set<String> alreadyContainsSet = result.stream().map(LabelData::getValue).collect(Collectors.toCollection(HashSet::new));
                        int dataSize = result.size();
                        // Fewer than ten direct matches are topped up with related labels, looked
                        // up by value in labelMap. Entries already present are skipped through the
                        // set.
                        if (dataSize < ASSOC_SIZE) {
                            // The loop only walks the original matches, not the labels it appends,
                            // and it stops once ten are collected. A single relation list can
                            // still push the size past ten, so the result is cut at 263.
                            for (int i = 0; i < dataSize && result.size() < ASSOC_SIZE; ++i) {
                                Optional.ofNullable(result.get(i).getRelationList())
                                        .orElse(Collections.emptyList()).stream()
                                        .map(labelMap::get)
                                        .filter(Objects::nonNull)
                                        .filter(l -> alreadyContainsSet.add(l.getValue()))
                                        .forEach(result::add);
                            }
                        }
                        assocData.postValue(result.size() > ASSOC_SIZE ? result.subList(0, ASSOC_SIZE) : result);
                    });
        });
    }

    public LiveData<List<String>> getHistoryData() {
        return historyData;
    }

    public LiveData<List<String>> getPopularData() {
        return popularData;
    }

    /**
     * Field initializers run before the constructor body wherever they appear, so these fields
     * exist when the constructor's tasks start.
     */
    private final MutableLiveData<List<LabelData>> assocData = new MutableLiveData<>();
    private final MutableLiveData<List<SearchData>> recommendData = new MutableLiveData<>();

    public MutableLiveData<List<LabelData>> getAssocData() {
        return assocData;
    }

    public MutableLiveData<List<SearchData>> getRecommendData() {
        return recommendData;
    }

    /**
     * Maps each lowercase two-character key to the labels that contain it. It is a synchronized
     * map because initLabel fills it on one executor thread while updateAssocLabels reads it on
     * another.
     */
    private final Map<String, List<LabelData>> labelCacheMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Label value to label. It resolves the entries of a relation list and is filled during
     * initLabel's indexing.
     */
    private final Map<String, LabelData> labelMap = new HashMap<>();

    public static final int ASSOC_SIZE = 10;

    public MutableLiveData<String> getInputTextData() {
        return inputTextData;
    }

    /**
     * An empty string reads back as an empty list, because initHistory drops empty pieces.
     */
    public void clearHistory() {
        searchConfig.setValue(AppContext.getApplication(),
                HISTORY_KEY_PREFIX + searchType, "");
        historyData.postValue(Collections.emptyList());
    }

    /**
     * Uses the posted history if there is one, otherwise the stored one, which covers calls made
     * before the constructor's load has posted. The word is moved to the front without
     * duplication. The first nine entries are then Base64-encoded and each followed by a comma,
     * e.g. ["b","a"] becomes "<b>,<a>,". Base64 output has no commas, so words that contain commas
     * still split back correctly.
     */
    public LiveData<Result<List<SearchData>>> search(final String searchWords) {
        List<String> tempHistory = Optional.ofNullable(historyData.getValue())
                .map(LinkedList::new)
                .orElseGet(this::loadStoredHistory);
        tempHistory.remove(searchWords);
        tempHistory.add(0, searchWords);
        String historyStr = tempHistory.stream().limit(HISTORY_SIZE)
                .map(String::getBytes)
                .map(EncodeUtils::base64Encode)
                .map(String::new)
                .reduce(new StringBuilder(), (s, a) -> s.append(a).append(','), StringBuilder::append)
                .toString();
        searchConfig.setValue(AppContext.getApplication(), HISTORY_KEY_PREFIX + searchType, historyStr);
        historyData.postValue(tempHistory.stream().limit(HISTORY_SIZE).collect(Collectors.toList()));

        // A new LiveData per call, filled on the request callback. Every item is built with the
        // response's base URL, and the recommendation list falls back to an empty list when the
        // Result carries no non-empty list.
        MutableLiveData<Result<List<SearchData>>> resLive = new MutableLiveData<>();
        switch (searchType) {
            case BACKGROUND_TYPE:
                EditRequestCenter.getInstance().requestBackgroundByKeyword(searchWords, result -> {
                    String baseUrl = result.map(SearchResult::getBaseUrl).getOrElse("");
                    resLive.postValue(result.map(SearchResult::getSearchItems)
                            .filter(CollectionUtils::isNotEmpty)
                            .map(items -> items.stream().map(i -> SearchData.newInstance(i, baseUrl)).collect(Collectors.toList())));
                    recommendData.postValue(result.map(SearchResult::getRecommendItems)
                            .filter(CollectionUtils::isNotEmpty)
                            .map(items -> items.stream().map(i -> SearchData.newInstance(i, baseUrl)).collect(Collectors.toList()))
                            .getOrElse(Collections.emptyList()));
                });
                break;
            case STICKER_TYPE:
                EditRequestCenter.getInstance().requestStickerByKeyword(searchWords, result -> {
                    String baseUrl = result.map(SearchResult::getBaseUrl).getOrElse("");
                    resLive.postValue(result.map(SearchResult::getSearchItems)
                            .filter(CollectionUtils::isNotEmpty)
                            .map(items -> items.stream().map(i -> SearchData.newInstance(i, baseUrl)).collect(Collectors.toList())));
                    recommendData.postValue(result.map(SearchResult::getRecommendItems)
                            .filter(CollectionUtils::isNotEmpty)
                            .map(items -> items.stream().map(i -> SearchData.newInstance(i, baseUrl)).collect(Collectors.toList()))
                            .getOrElse(Collections.emptyList()));
                });
                break;
            case POSTER_TYPE:
                EditRequestCenter.getInstance().requestPosterByKeyword(searchWords, result -> {
                    String baseUrl = result.map(SearchResult::getBaseUrl).getOrElse("");
                    resLive.postValue(result.map(SearchResult::getSearchItems)
                            .filter(CollectionUtils::isNotEmpty)
                            .map(items -> items.stream().map(i -> SearchData.newInstance(i, baseUrl)).collect(Collectors.toList())));
                    recommendData.postValue(result.map(SearchResult::getRecommendItems)
                            .filter(CollectionUtils::isNotEmpty)
                            .map(items -> items.stream().map(i -> SearchData.newInstance(i, baseUrl)).collect(Collectors.toList()))
                            .getOrElse(Collections.emptyList()));
                });
                break;
        }
        return resLive;
    }

    /**
     * History is updated as in search, but only when saveHistory is set. The request passes the
     * caller's source and the fixed provider string "bing".
     */
    public LiveData<Result<List<ImageSearchData>>> searchOnlineImage(final String searchWords, String source,
                                                                     boolean saveHistory) {
        if (saveHistory) {
            List<String> tempHistory = Optional.ofNullable(historyData.getValue())
                    .map(LinkedList::new)
                    .orElseGet(this::loadStoredHistory);
            tempHistory.remove(searchWords);
            tempHistory.add(0, searchWords);
            String historyStr = tempHistory.stream().limit(HISTORY_SIZE)
                    .map(String::getBytes)
                    .map(EncodeUtils::base64Encode)
                    .map(String::new)
                    .reduce(new StringBuilder(), (s, a) -> s.append(a).append(','), StringBuilder::append)
                    .toString();
            searchConfig.setValue(AppContext.getApplication(), HISTORY_KEY_PREFIX + searchType, historyStr);
            historyData.postValue(tempHistory.stream().limit(HISTORY_SIZE).collect(Collectors.toList()));
        }
        MutableLiveData<Result<List<ImageSearchData>>> resLive = new MutableLiveData<>();
        EditRequestCenter.getInstance().requestImageByKeyword(searchWords, source, "bing", result -> {
            SearchResult<ImageSearchData> searchResult = result.get();
            // A missing or empty result posts nothing, so the returned LiveData keeps no value.
            if (searchResult == null || searchResult.getSearchItems().isEmpty()) {
                return;
            }
            resLive.postValue(result.map(SearchResult::getSearchItems)
                    .filter(CollectionUtils::isNotEmpty)
                    .map(items -> items.stream().map(i -> i).collect(Collectors.toList())));
        });
        return resLive;
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * initHistory calls its consumer synchronously, so the list is filled before it is returned.
     */
    private LinkedList<String> loadStoredHistory() {
        LinkedList<String> list = new LinkedList<>();
        initHistory(list::addAll);
        return list;
    }


    /**
     * Needed because the constructor takes the search type. The requested class is not checked:
     * create always returns a SearchViewModel.
     */
    public static class Factory implements ViewModelProvider.Factory {

        private final int type;

        public Factory(int type) {
            this.type = type;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new SearchViewModel(type);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown refuses new tasks but lets tasks already submitted finish.
        executor.shutdown();
    }

    /**
     * jsonConsumer expects an object with an "items" array of labels and passes on only their
     * values. Cached JSON is applied first for an immediate result, then the network is asked. A
     * successful response is always cached in Base64, but it is shown only while popularData is
     * still empty.
     */
    private void initPopular(Consumer<List<String>> onResultReceived) {
        Consumer<String> jsonConsumer = json -> {
            final JsonArray items = JsonExtractor.from(json)
                    .forJsonObject()
                    .into("items")
                    .forJsonArray()
                    .getJsonElement();
            Result.from(() -> new Gson().<List<LabelData>>fromJson(items, new TypeToken<List<LabelData>>() {
            }.getType()))
                    .map(a -> a.stream().map(LabelData::getValue).collect(Collectors.toList()))
                    .forEach(onResultReceived);
        };
        String cacheBase64Str = searchConfig.getValue(AppContext.getApplication(),
                POPULAR_CACHE_KEY_PREFIX + searchType, "");
        if (!StringUtils.isEmpty(cacheBase64Str)) {
            jsonConsumer.accept(new String(EncodeUtils.base64Decode(cacheBase64Str)));
        }
        String category = "background";
        switch (searchType) {
            case STICKER_TYPE:
                category = "sticker";
                break;
            case POSTER_TYPE:
                category = "poster";
                break;
            case BACKGROUND_TYPE:
                category = "background";
                break;
            // Types without a category of their own, such as ONLINE_IMAGE_TYPE, request sticker
            // keywords.
            default:
                category = "sticker";
                break;
        }
        EditRequestCenter.getInstance().requestPopularResourceData(category, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                searchConfig.setValue(AppContext.getApplication(),
                        POPULAR_CACHE_KEY_PREFIX + searchType,
                        new String(EncodeUtils.base64Encode(String.valueOf(responseObj))));
                if (CollectionUtils.isEmpty(popularData.getValue())) {
                    jsonConsumer.accept(String.valueOf(responseObj));
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failure reports an empty list only when nothing is shown yet, so the history
                // callback still runs.
                if (CollectionUtils.isEmpty(popularData.getValue())) {
                    onResultReceived.accept(Collections.emptyList());
                }
            }
        });
    }

    /**
     * Reverses the format written by search: split on commas, drop empty pieces, Base64-decode
     * each one. The trailing comma and a cleared history therefore both yield no extra entries.
     */
    private void initHistory(Consumer<List<String>> onResultReceived) {
        String storedStr = searchConfig.getValue(AppContext.getApplication(),
                HISTORY_KEY_PREFIX + searchType, "");
        onResultReceived.accept(Arrays.stream(storedStr.split(","))
                .filter(str -> !StringUtils.isEmpty(str))
                .map(String::getBytes)
                .map(EncodeUtils::base64Decode)
                .map(String::new)
                .collect(Collectors.toList()));
    }

    /**
     * A file that fails to parse is deleted so the next run does not parse it again. In that case,
     * or when there is no file, the index ends up empty and suggestions stay empty.
     */
    private void initLabel() {
        File labelCacheFile = PathHelper.getSourceServerTree(AssetsDirDataType.LABEL);
        List<LabelData> labelList = new ArrayList<>();
        if (labelCacheFile.exists()) {
            String labelJson = FileHelper.readFileAsStr(labelCacheFile);
            try {
                labelList.addAll(new Gson().fromJson(JsonParser.parseString(labelJson)
                        .getAsJsonObject().get("items"), new TypeToken<List<LabelData>>() {
                }.getType()));
            } catch (JsonSyntaxException e) {
                FileUtils.delete(labelCacheFile);
            }
        }
        // Index every label under each lowercase two-character substring of its value
        HashMap<String, List<LabelData>> result = labelList.stream().filter(LabelData::isValid)
                .map(labelData -> {
                    Set<String> keySet = new HashSet<>();
                    // Values of one or two characters are indexed whole. Longer ones get each
                    // adjacent pair, so "Cat" is filed under "ca" and "at". The set keeps a
                    // repeated pair, as in "aaa", from listing a label twice under "aa".
                    if (labelData.getValue().length() <= 2) {
                        keySet.add(labelData.getValue().toLowerCase());
                    } else {
                        for (int i = 0; i < labelData.getValue().length() - 1; ++i) {
                            keySet.add(labelData.getValue().substring(i, i + 2).toLowerCase());
                        }
                    }
                    return new Pair<>(new LinkedList<>(keySet), labelData);
                }).collect(() -> new HashMap<String, List<LabelData>>(), (map, pair) -> {
                    pair.first.stream()
                            .forEach(s -> {
                                List<LabelData> tmpList = Optional.ofNullable(map.get(s))
                                        .orElseGet(LinkedList::new);
                                tmpList.add(pair.second);
                                map.put(s, tmpList);
                            });
                    // Two labels with the same value leave only the later one in labelMap.
                    labelMap.put(pair.second.getValue(), pair.second);
                }, Map::putAll);
        labelCacheMap.clear();
        labelCacheMap.putAll(result);
    }

    /**
     * For each of the three searchable types that has no popular cache yet, a throwaway model is
     * built only to run its constructor, whose network response writes that cache. Calling
     * shutdown right away still lets the already submitted tasks finish.
     */
    public static void initCacheData(Context context) {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            ConfigProxy configProxy = PreferenceFactory.create(CONFIG_FILE_NAME);
            if (!configProxy.doesKeyExist(context, POPULAR_CACHE_KEY_PREFIX + BACKGROUND_TYPE)) {
                new SearchViewModel(BACKGROUND_TYPE).executor.shutdown();
            }
            if (!configProxy.doesKeyExist(context, POPULAR_CACHE_KEY_PREFIX + STICKER_TYPE)) {
                new SearchViewModel(STICKER_TYPE).executor.shutdown();
            }
            if (!configProxy.doesKeyExist(context, POPULAR_CACHE_KEY_PREFIX + POSTER_TYPE)) {
                new SearchViewModel(POSTER_TYPE).executor.shutdown();
            }
        });
    }
}
