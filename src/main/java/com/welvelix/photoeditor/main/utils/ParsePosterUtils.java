/*
 * On a pool thread, loads the tag and poster JSON trees and groups posters by tag id. It prefers
 * the server copy when its file exists and falls back to the bundled local tree otherwise. Tags
 * are narrowed to those of type poster marked as plus page. findPosterByTags then collects the
 * posters for each remaining tag, and tags with no posters are left out. The listener gets the map
 * on the background thread, and is not called if either list fails to parse to a non-null value.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.util.ArrayMap;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Parses the template JSON data
 */
public class ParsePosterUtils {
    /**
     * Tag type value a tag must have to be kept.
     */
    private final static String POSTER_TAG = "poster";

    public static void ParsePosterGroupByTag(final OnParseListener onParseListener) {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Context context = AppContext.get();

            List<TagData> tagDataList;

            File tagsfile = PathHelper.getSourceServerTree(AssetsDirDataType.TAGS);
            if (tagsfile.exists()) {
                tagDataList = DataHelper.parseTagDataItemList(FileHelper.readFileAsStr(tagsfile));
            } else {
                // Fallback when no server tag file has been stored yet.
                tagDataList = DataHelper.parseTagDataItemList(FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.TAGS)));
            }

            // Keep only poster tags marked as plus page
            if (tagDataList != null) {
                Iterator<TagData> it = tagDataList.iterator();
                while (it.hasNext()) {
                    TagData td = it.next();
                    if (!(td.getTagType().equals(POSTER_TAG) && td.isPlusPage())) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while filtering in place.
                        it.remove();
                    }
                }
            }

            List<PosterItem> postersList;
            File postersFile = PathHelper.getSourceServerTree(AssetsDirDataType.POSTER);
            if (postersFile.exists()) {
                // The last argument tells parsePosterDataList whether the data came from the local
                // tree: false here, true in the fallback.
                postersList = DataHelper.parsePosterDataList(context, FileHelper.readFileAsStr(postersFile), false);
            } else {
                postersList = DataHelper.parsePosterDataList(context, FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.POSTER)), true);
            }

            if (postersList != null && tagDataList != null) {
                Map<String, List<PosterItem>> mapTagPosters = new ArrayMap<>();
                for (TagData td : tagDataList) {
                    String tagId = td.getTagId();
                    // A poster listing several kept tags appears under each of them.
                    List<PosterItem> posters = findPosterByTags(tagId, postersList);
                    if (!CollectionUtils.isEmpty(posters)) {
                        mapTagPosters.put(tagId, posters);
                    }
                }
                if (onParseListener != null) {
                    onParseListener.onParseCompleted(mapTagPosters);
                }
            }
        });
    }

    public interface OnParseListener {
        void onParseCompleted(Map<String, List<PosterItem>> mapTagPosters);
    }

    /**
     * Linear scan over every poster's tags using exact string matching. A poster that lists the
     * same tag twice, such as ["a", "a"], is added twice for "a". Null posters and posters with
     * empty tag lists are skipped.
     */
    private static List<PosterItem> findPosterByTags(String tag, List<PosterItem> postersList) {
        List<PosterItem> searchPosterList = new ArrayList<>();
        int count = postersList.size();
        for (int i = 0; i < count; i++) {
            PosterItem posterItem = postersList.get(i);
            if (posterItem != null) {
                List<String> tagsList = posterItem.getTags();
                if (!CollectionUtils.isEmpty(tagsList)) {
                    for (int n = 0; n < tagsList.size(); n++) {
                        String tagItem = tagsList.get(n);
                        if (tag.equals(tagItem)) {
                            searchPosterList.add(posterItem);
                        }
                    }
                }
            }
        }
        return searchPosterList;
    }


}
