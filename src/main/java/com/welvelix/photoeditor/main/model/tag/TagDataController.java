/*
 * Process-wide holder of the tag list that groups resources. loadTagData starts a LoadTagDataTask
 * on a parallel executor. When the task finishes, an "all" tag is put at the front of its result,
 * that list replaces the cached one and the optional listener is told. The poster and explore
 * getters filter the cached list by tag type, so they return empty lists until a load has
 * completed or setTagDataList has been called.
 */
package com.welvelix.photoeditor.main.model.tag;

import android.content.Context;

import androidx.annotation.StringDef;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadTagDataTask;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class TagDataController {

    private static final ThLog gDebug = ThLog.createCommonLogger("TagDataController");

    /**
     * Limits annotated String values to the TagType constants at lint time; with SOURCE retention
     * it leaves no trace at runtime.
     */
    @StringDef({TagType.TYPE_SHARED, TagType.TYPE_FILTER, TagType.TYPE_FRAME, TagType.TYPE_POSTER, TagType.TYPE_FONT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TagTypeDef {
    }

    /**
     * 标签类型
     */
    public interface TagType {
        /**
         * 边框资源
         */
        String TYPE_FRAME = "frame";
        /**
         * 滤镜资源
         */
        String TYPE_FILTER = "filter";
        /**
         * 海报模块资源
         */
        String TYPE_POSTER = "poster";
        /**
         * 字体资源分组
         */
        String TYPE_FONT = "font";
        /**
         * Type given by the two-argument TagData constructor, so the "all" tag added after loading
         * carries it.
         */
        String TYPE_SHARED = "shared";
    }

    /**
     * volatile so that the double-checked lazy creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile TagDataController gInstance;

    /**
     * Single shared list that setTagDataList clears and refills in place; getTagDataList returns
     * this same instance, so holders of it see later reloads.
     */
    private final List<TagData> mTagDataList = new ArrayList<>();

    private TagDataController() {
    }

    public static TagDataController getInstance() {
        if (gInstance == null) {
            synchronized (TagDataController.class) {
                if (gInstance == null) {
                    gInstance = new TagDataController();
                }
            }
        }
        return gInstance;
    }

    public void loadTagData() {
        loadTagDataUsingAsyncTask(null);
    }

    public void loadTagData(OnLoadTagDataCompletedListener listener) {
        loadTagDataUsingAsyncTask(listener);
    }

    private void loadTagDataUsingAsyncTask(final OnLoadTagDataCompletedListener listener) {
        final Context appContext = AppContext.get();
        LoadTagDataTask loadTagDataTask = new LoadTagDataTask();
        loadTagDataTask.setListener(new LoadTagDataTask.OnTaskListener() {
            @Override
            public void onStart() {
                gDebug.d("==> start load tag resources");
            }

            @Override
            public void onComplete(List<TagData> tagDataList) {
                // Inserted at index 0 so it always comes first. For example, a task result of
                // [frame, poster] is cached as [all, frame, poster]. This changes the list the
                // task returned.
                tagDataList.add(0, new TagData("all", appContext.getString(R.string.all)));
                setTagDataList(tagDataList);
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        });
        // Returns before the data arrives; callers who need the tags should pass a listener
        // instead of reading right after this call.
        CustomAsyncTask.executeParallel(loadTagDataTask);
    }

    public void setTagDataList(List<TagData> tagDataList) {
        mTagDataList.clear();
        mTagDataList.addAll(tagDataList);
    }

    /**
     * Case-insensitive match against "poster" that returns a new list each call; a tag whose type
     * is null would throw here.
     */
    public List<TagData> getPosterTagDataList() {
        List<TagData> list = new ArrayList<>();
        for (TagData tagData : mTagDataList) {
            if (tagData.getTagType().equalsIgnoreCase(TagType.TYPE_POSTER)) {
                list.add(tagData);
            }
        }
        return list;
    }

    public List<TagData> getTagDataList() {
        return mTagDataList;
    }

    public List<TagData> getExploreTagDataList() {
        List<TagData> exploreTags = new ArrayList<>();
        if (!mTagDataList.isEmpty()) {
            for (TagData tagData : mTagDataList) {
                // Matches against the EXPLORE asset type name, not one of the TagType constants.
                if (tagData.getTagType().equalsIgnoreCase(AssetsDirDataType.EXPLORE.getName())) {
                    exploreTags.add(tagData);
                }
            }
        }
        return exploreTags;
    }

    public interface OnLoadTagDataCompletedListener {
        void onCompleted();
    }

}
