package com.welvelix.photoeditor.explore;

import com.welvelix.photoeditor.main.model.tag.TagData;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last loaded explore items and tags for the process, so the home and explore tabs can
 * show them again without parsing the explore tree anew. clear() drops them.
 */
public class ExploreAllDataHelper {

    private static volatile ExploreAllDataHelper sInstance;

    private final List<ExploreItemInfo> mFunctionList = new ArrayList<>();
    private final List<TagData> mAllTagDataList = new ArrayList<>();

    private ExploreAllDataHelper() {
    }

    public static ExploreAllDataHelper getInstance() {
        if (sInstance == null) {
            synchronized (ExploreAllDataHelper.class) {
                if (sInstance == null) {
                    sInstance = new ExploreAllDataHelper();
                }
            }
        }
        return sInstance;
    }

    public synchronized void initialize(List<ExploreItemInfo> functionList, List<TagData> tagDataList) {
        mFunctionList.clear();
        mAllTagDataList.clear();
        if (functionList != null) {
            mFunctionList.addAll(functionList);
        }
        if (tagDataList != null) {
            mAllTagDataList.addAll(tagDataList);
        }
    }

    public synchronized List<ExploreItemInfo> getFunctionList() {
        return new ArrayList<>(mFunctionList);
    }

    public synchronized List<TagData> getAllTagDataList() {
        return new ArrayList<>(mAllTagDataList);
    }

    public synchronized void clear() {
        mFunctionList.clear();
        mAllTagDataList.clear();
    }
}
