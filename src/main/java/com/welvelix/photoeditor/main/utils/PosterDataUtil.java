/*
 * Holds the process-wide list of poster groups and builds it in two background stages.
 * loadPosterData runs LoadPosterDataTask. Its completion starts ClassifyPosterTask, which splits
 * the flat poster list into an "all" group plus one group for each data-item group name and each
 * tag. The shared onTaskListener then keeps "all" and the groups whose names match poster-type tag
 * ids, removes groups named Story or Frame, stores the result and notifies the registered
 * OnLoadPosterListener. The getters read that stored list, which is null before the first
 * onSuccess and after release.
 */
package com.welvelix.photoeditor.main.utils;

import android.os.AsyncTask;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadPosterDataTask;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.poster.model.PosterItem;
import com.welvelix.photoeditor.poster.model.PosterItemGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PosterDataUtil {

    private static final ThLog gDebug = ThLog.fromClass(PosterDataUtil.class);

    /**
     * Double-checked locking: volatile ensures that a thread reading a non-null value sees a fully
     * constructed instance.
     */
    private static volatile PosterDataUtil posterDataUtil;

    private OnLoadPosterListener loadPosterListener;
    /**
     * Written only by onTaskListener, which runs from the classify task's onPostExecute on the
     * main thread. It is read by the getters.
     */
    private volatile List<PosterItemGroup> mAllPosterItemGroupList;

    public static PosterDataUtil getInstance() {
        if (posterDataUtil == null) {
            synchronized (PosterDataUtil.class) {
                if (posterDataUtil == null) {
                    posterDataUtil = new PosterDataUtil();
                }
            }
        }
        return posterDataUtil;
    }

    /**
     * The two tasks run one after the other: classification starts only from the load task's
     * onComplete. If this is called again before a run finishes, a second chain starts, and
     * whichever chain finishes last sets the stored list.
     */
    public void loadPosterData() {
        LoadPosterDataTask loadPosterDataTask = new LoadPosterDataTask(-1);
        loadPosterDataTask.setListener(new LoadPosterDataTask.OnTaskListener() {
            @Override
            public void onStart() {
                gDebug.d("==> poster load all poster start");
            }

            @Override
            public void onComplete(List<PosterItem> posterItemList) {
                ClassifyPosterTask classifyPosterTask = new ClassifyPosterTask(posterItemList);
                classifyPosterTask.setListener(onTaskListener);
                CustomAsyncTask.executeParallel(classifyPosterTask);
            }
        });
        CustomAsyncTask.executeParallel(loadPosterDataTask);
    }

    /**
     * Only one listener is held, and setting a new one replaces the old one. It is called once for
     * each finished classification.
     */
    public void setPosterLoadListener(OnLoadPosterListener loadPosterListener) {
        this.loadPosterListener = loadPosterListener;
    }

    public List<PosterItemGroup> getAllPosterItemGroupList() {
        return mAllPosterItemGroupList;
    }

    /**
     * Collects up to 24 items whose isRecommended is false and whose guid differs from the given
     * one, and wraps them in one group with an empty name. Groups are walked in stored order, and
     * "all" is always first, so items are taken in the order of the flat poster list. Throws if
     * called while the stored list is null.
     */
    public List<PosterItemGroup> getRecommendedPosterItemGroupList(String guid) {
        List<PosterItemGroup> recommendedPosterItemGroups = new ArrayList<>();
        List<PosterItem> recommedPosterItemList = new ArrayList<>();
        for (PosterItemGroup posterItemGroup : mAllPosterItemGroupList) {
            for (PosterItem posterItem : posterItemGroup.getPosterItemList()) {
                if (!posterItem.isRecommended() && recommedPosterItemList.size() < 24 && !Objects.equals(posterItem.getGuid(), guid)) {
                    recommedPosterItemList.add(posterItem);
                }
            }
        }
        recommendedPosterItemGroups.add(new PosterItemGroup("", recommedPosterItemList));
        return recommendedPosterItemGroups;
    }

    /**
     * Same walk and 24-item cap as the guid form, without excluding a guid, and it returns the
     * bare list.
     */
    public List<PosterItem> getRecommendedPosterItemList() {
        List<PosterItem> recommedPosterItemList = new ArrayList<>();
        for (PosterItemGroup posterItemGroup : mAllPosterItemGroupList) {
            for (PosterItem posterItem : posterItemGroup.getPosterItemList()) {
                if (!posterItem.isRecommended() && recommedPosterItemList.size() < 24) {
                    recommedPosterItemList.add(posterItem);
                }
            }
        }
        return recommedPosterItemList;
    }

    /**
     * Empties the stored list in place, so a caller still holding it from
     * getAllPosterItemGroupList sees it empty. It then drops the singleton, and the next
     * getInstance creates a new one.
     */
    public void release(){
        if(mAllPosterItemGroupList!=null){
            mAllPosterItemGroupList.clear();
            mAllPosterItemGroupList=null;
        }
        posterDataUtil=null;
    }

    public interface OnLoadPosterListener {
        void onSuccess();
    }


    /**
     * Builds the grouped view of the flat poster list in doInBackground. The listener is called
     * from onPreExecute and onPostExecute, which AsyncTask runs on the main thread.
     */
    public static class ClassifyPosterTask extends AsyncTask<Void, Void, List<PosterItemGroup>> {

        private  final List<PosterItem> posterItemList;
        private OnTaskListener listener;

        public void setListener(OnTaskListener listener) {
            this.listener = listener;
        }

        public ClassifyPosterTask(List<PosterItem> posterItemList) {
            this.posterItemList = posterItemList;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected List<PosterItemGroup> doInBackground(Void... voids) {
            List<PosterItemGroup> posterItemGroupList = new ArrayList<>();
            // The "all" group gets its own copy of the input list, so the input and this group can
            // change independently.
            List<PosterItem> posterItemListAll = new ArrayList<>(posterItemList);
            posterItemGroupList.add(new PosterItemGroup("all", posterItemListAll));

            // One name list serves both group names and tags. A tag equal to an existing group
            // name therefore adds the item to that group instead of creating a second group.
            List<String> posterCategoryList = new ArrayList<>();
            for (PosterItem posterItem : posterItemList) {
                // Null items and items without a data item stay only in "all" during this pass.
                if (posterItem == null || posterItem.getDataItem() == null) {
                    continue;
                }
                String category = posterItem.getDataItem().getGroupName();
                if (!posterCategoryList.contains(category)) {
                    posterCategoryList.add(category);
                    List<PosterItem> categoryPosterItemList = new ArrayList<>();
                    categoryPosterItemList.add(posterItem);
                    posterItemGroupList.add(new PosterItemGroup(category, categoryPosterItemList));
                } else {
                    // Linear search for the group with this name. For example, items A and B, both
                    // in group X, give all[A,B] and X[A,B].
                    for (PosterItemGroup posterItemGroup : posterItemGroupList) {
                        if (posterItemGroup.getGroupName().equals(category)) {
                            posterItemGroup.getPosterItemList().add(posterItem);
                            break;
                        }
                    }
                }
            }

            // Items with null tags are skipped. An item tagged [X, Y] is added to group X and to
            // group Y, and each group is created if it does not exist yet.
            for (PosterItem posterItem : posterItemList) {

                List<String> categories = posterItem.getTags();
                if(categories == null){
                    continue;
                }
                for (String category : categories) {
                    if (!posterCategoryList.contains(category)) {
                        posterCategoryList.add(category);
                        List<PosterItem> categoryPosterItemList = new ArrayList<>();
                        categoryPosterItemList.add(posterItem);
                        posterItemGroupList.add(new PosterItemGroup(category, categoryPosterItemList));
                    } else {
                        for (PosterItemGroup posterItemGroup : posterItemGroupList) {
                            if (posterItemGroup.getGroupName().equals(category)) {
                                posterItemGroup.getPosterItemList().add(posterItem);
                                break;
                            }
                        }
                    }
                }
            }

            // Order: "all" first, then data-item groups in the order first seen, then new tag
            // groups in the order first seen.
            return posterItemGroupList;
        }


        @Override
        protected void onPostExecute(List<PosterItemGroup> posterItemGroupList) {
            if (listener != null) {
                listener.onComplete(posterItemGroupList);
            }
        }

        public interface OnTaskListener {
            void onStart();

            void onComplete(List<PosterItemGroup> posterItemGroupList);
        }
    }


    /**
     * Runs as the classify task's onComplete. It filters and reorders the classified groups before
     * publishing them.
     */
    private final ClassifyPosterTask.OnTaskListener onTaskListener = new ClassifyPosterTask.OnTaskListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(List<PosterItemGroup> posterItemGroupList) {
            List<TagData> posterTags = new ArrayList<>();
            List<PosterItemGroup> categorizedPosterItemGroups = new ArrayList<>();
            List<TagData> tagDataList = TagDataController.getInstance().getTagDataList();
            for(TagData tagData : tagDataList){
                // Only tags whose type equals "poster", ignoring case, decide which groups
                // survive.
                if (tagData.getTagType().equalsIgnoreCase("poster")){
                    posterTags.add(tagData);
                }
            }

            // Every group named "all", in any case, is put first.
            for(int i= 0;i< posterItemGroupList.size();i++){
                if (posterItemGroupList.get(i).getGroupName().equalsIgnoreCase(("all"))){
                    categorizedPosterItemGroups.add(posterItemGroupList.get(i));
                }
            }

            // Output order follows the tag list, not the classification order, and each match is
            // rewrapped under the tag id's spelling; a tag "love" matching group "Love" yields a
            // group named "love". Groups that match no poster tag are dropped.
            for (int k = 0; k < posterTags.size(); k++) {
                for(int i=0;i<posterItemGroupList.size();i++){
                    if(posterTags.get(k).getTagId().equalsIgnoreCase(posterItemGroupList.get(i).getGroupName())){
                        categorizedPosterItemGroups.add(new PosterItemGroup(posterTags.get(k).getTagId(),posterItemGroupList.get(i).getPosterItemList()));
                    }
                }
            }

            // After a removal, i is moved back one so the element that shifted into slot i is also
            // checked. This name match is case-sensitive, unlike the tag match above.
            for (int i = 0; i < categorizedPosterItemGroups.size(); i++) {
                if (categorizedPosterItemGroups.get(i).getGroupName().equals("Story")||categorizedPosterItemGroups.get(i).getGroupName().equals("Frame")) {
                    categorizedPosterItemGroups.remove(categorizedPosterItemGroups.get(i));
                    i--;
                }
            }

            // The list is published before the listener is notified, so onSuccess can read it
            // through the getters.
            mAllPosterItemGroupList = categorizedPosterItemGroups;
            if (loadPosterListener != null) {
                loadPosterListener.onSuccess();
            }
        }
    };


}
