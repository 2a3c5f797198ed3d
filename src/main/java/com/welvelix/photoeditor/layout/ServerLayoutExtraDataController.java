/*
 * Process-wide cache and loader for layout entries, keeping a server list and a local fallback
 * list. loadLayoutsListFormJson reports at once when the server list is filled, or otherwise runs
 * a background load. A non-empty load result is parsed and stored, while an empty one triggers
 * loadLocalLayoutData, which loads, parses and stores the local list. Each branch shown ends by
 * calling the single stored completion listener, even when parsing yields nothing. Lookups read
 * the server list when it has entries and the local list otherwise, and loadLayoutData runs a
 * separate load whose result goes only to its listener.
 */
package com.welvelix.photoeditor.layout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadAllLayoutDataTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadLocalLayoutDataTask;
import com.welvelix.photoeditor.main.business.asynctask.ParseLayoutDataTask;
import com.welvelix.photoeditor.main.business.asynctask.ParseLocalLayoutDataTask;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;

import java.util.ArrayList;
import java.util.List;

public class ServerLayoutExtraDataController {

    private final static ThLog gDebug = ThLog.createCommonLogger(ServerLayoutExtraDataController.class.getSimpleName());
    /**
     * volatile pairs with the double-checked locking in getInstance, so another thread never sees
     * a partly built instance.
     */
    private static volatile ServerLayoutExtraDataController gInstance = null;
    private List<ServerLayoutExtraData> mLocalLayoutExtraDataList;
    private List<ServerLayoutExtraData> mServerLayoutExtraDataList;

    /**
     * Only one completion listener is held. Each loadLayoutsListFormJson call replaces it, even
     * with null, so an earlier caller waiting on a load still in progress is not notified.
     */
    private LoadLayoutListCompletedListener mLoadLayoutListCompletedListener;


    /**
     * The unsynchronized check keeps later calls lock-free. The second check inside the lock stops
     * two threads that both saw null from creating two instances.
     */
    public static ServerLayoutExtraDataController getInstance() {
        if (gInstance == null) {
            synchronized (ServerLayoutExtraDataController.class){
                if (gInstance == null) {
                    gInstance = new ServerLayoutExtraDataController();
                }
            }
        }
        return gInstance;
    }

    /**
     * Both lists start empty rather than null, so the emptiness checks and lookups work before any
     * load.
     */
    private ServerLayoutExtraDataController() {
        mLocalLayoutExtraDataList = new ArrayList<>();
        mServerLayoutExtraDataList = new ArrayList<>();
    }

    public void loadLayoutsListFormJson() {
        loadLayoutsListFormJson(null);
    }

    public void loadLayoutsListFormJson(@Nullable LoadLayoutListCompletedListener listener) {
        mLoadLayoutListCompletedListener = listener;

        // A filled server list means an earlier load succeeded, so the listener fires
        // synchronously on the caller's thread and no new task starts.
        if (!CollectionUtils.isEmpty(mServerLayoutExtraDataList)){
            if (mLoadLayoutListCompletedListener != null) {
                mLoadLayoutListCompletedListener.loadCompleted();
            }
        }else {
            startLoadLayoutTask(mOnLoadLayoutDataTaskListener);
        }
    }

    /**
     * Each call creates and starts a new task, with no check for one already running.
     */
    public void startLoadLayoutTask(LoadAllLayoutDataTask.OnTaskListener onTaskListener){
        LoadAllLayoutDataTask loadAllLayoutDataTask = new LoadAllLayoutDataTask();
        loadAllLayoutDataTask.setListener(onTaskListener);
        CustomAsyncTask.executeParallel(loadAllLayoutDataTask);
    }

    public void loadLocalLayoutData(){
        // A local list that is already loaded short-circuits with an immediate callback. Otherwise
        // the load result feeds a parse task, and only the parsed list is stored.
        if (!CollectionUtils.isEmpty(mLocalLayoutExtraDataList)){
            if (mLoadLayoutListCompletedListener != null) {
                mLoadLayoutListCompletedListener.loadCompleted();
            }
            return;
        }
        LoadLocalLayoutDataTask localLayoutDataTask = new LoadLocalLayoutDataTask();
        LoadLocalLayoutDataTask.OnTaskListener localListener = new LoadLocalLayoutDataTask.OnTaskListener() {
            @Override
            public void onStart() {
                gDebug.d("==> start load local layout");
            }

            @Override
            public void onComplete(List<LayoutDataItem> result) {
                ParseLocalLayoutDataTask parseLocalLayoutDataTask = new ParseLocalLayoutDataTask(result);
                ParseLocalLayoutDataTask.OnTaskListener parsrTaskListener = new ParseLocalLayoutDataTask.OnTaskListener() {
                    @Override
                    public void onStart() {
                        gDebug.d("==> start parse local layout");
                    }

                    @Override
                    public void onComplete(List<ServerLayoutExtraData> result) {
                        // An empty parse result leaves any earlier local list in place, but the
                        // listener is still told the load completed.
                        if (!CollectionUtils.isEmpty(result)){
                            setLocalLayoutExtraDataList(result);
                        }
                        if (mLoadLayoutListCompletedListener != null) {
                            mLoadLayoutListCompletedListener.loadCompleted();
                        }
                    }
                };
                parseLocalLayoutDataTask.setListener(parsrTaskListener);
                CustomAsyncTask.executeParallel(parseLocalLayoutDataTask);
            }
        };
        localLayoutDataTask.setListener(localListener);
        CustomAsyncTask.executeParallel(localLayoutDataTask);
    }


    public synchronized void setServerLayoutExtraDataList(List<ServerLayoutExtraData> layoutExtraDataList) {
        // Logging the size dereferences the argument, so the list passed here must not be null.
        // Callers in this class only pass non-empty lists.
        gDebug.d("==> set server layout list,size:"+layoutExtraDataList.size());
        mServerLayoutExtraDataList = layoutExtraDataList;
    }

    public synchronized void setLocalLayoutExtraDataList(List<ServerLayoutExtraData> layoutExtraDataList) {
        gDebug.d("==> set local layout list,size:"+layoutExtraDataList.size());
        mLocalLayoutExtraDataList = layoutExtraDataList;
    }

    public List<ServerLayoutExtraData> getLocalLayoutExtraDataList(){
        return mLocalLayoutExtraDataList;
    }

    public List<ServerLayoutExtraData> getServerLayoutExtraDataList() {
        return mServerLayoutExtraDataList;
    }

    /**
     * according to the number of pieces to get the list in the json
     */
    public List<ServerLayoutExtraData> getAllLayouts(int layoutCount){
        // Server entries take priority, and the local list is used only when the server list is
        // empty, never merged with it.
        List<ServerLayoutExtraData> layoutExtraDataList;
        if (CollectionUtils.isEmpty(mServerLayoutExtraDataList)){
            layoutExtraDataList = mLocalLayoutExtraDataList;
        }else {
            layoutExtraDataList = mServerLayoutExtraDataList;
        }

        List<ServerLayoutExtraData> pathList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(layoutExtraDataList)){
            for (ServerLayoutExtraData layoutExtraData : layoutExtraDataList){
                LayoutDataItem layoutDataItem = layoutExtraData.getLayoutDataItem();
                if (layoutDataItem == null){
                    continue;
                }
                // Entries whose subtype is "layout", compared case-insensitively, are matched by
                // their path count, and other entries by the item's picture count. For layoutCount
                // 3, an entry with three paths is kept, or for other subtypes an entry whose
                // getPicCount is 3.
                if (layoutDataItem.getSubt().equalsIgnoreCase("layout")){
                    if (layoutCount == layoutExtraData.getCount()){
                        pathList.add(layoutExtraData);
                    }
                }else {
                    if (layoutCount == layoutDataItem.getPicCount()) {
                        pathList.add(layoutExtraData);
                    }
                }
            }
        }
        return pathList;
    }


    public List<ServerLayoutExtraData> getPathListByCount(int layoutCount){
        List<ServerLayoutExtraData> layoutExtraDataList;
        if (CollectionUtils.isEmpty(mServerLayoutExtraDataList)){
            layoutExtraDataList = mLocalLayoutExtraDataList;
        }else {
            layoutExtraDataList = mServerLayoutExtraDataList;
        }
        List<ServerLayoutExtraData> pathList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(layoutExtraDataList)){
            for (ServerLayoutExtraData layoutExtraData : layoutExtraDataList){
                // Unlike getAllLayouts, only "layout" subtype entries with a data item are kept
                // here, matched on path count alone. No match yields an empty list, never null.
                if (layoutCount == layoutExtraData.getCount() && layoutExtraData.getLayoutDataItem() != null && layoutExtraData.getLayoutDataItem().getSubt().equalsIgnoreCase("layout"))
                pathList.add(layoutExtraData);
            }
        }
        return pathList;
    }


    public interface LoadLayoutListCompletedListener {
        void loadCompleted();
    }

    public interface LayoutExtraDataParseListener {
        void parseStart();

        void parseComplete(List<ServerLayoutExtraData> list);
    }

    /**
     * Loads the server layout list and parses it, reporting to listener. An empty list is
     * reported when nothing was loaded.
     */
    public void loadLayoutData(LayoutExtraDataParseListener listener) {
        // Nothing here writes to the cached lists, because the parsed list goes only to this
        // listener. The listener must be non-null, since onStart calls it directly.
        startLoadLayoutTask(new LoadAllLayoutDataTask.OnTaskListener() {
            @Override
            public void onStart() {
                listener.parseStart();
            }

            @Override
            public void onComplete(List<LayoutDataItem> result) {
                if (CollectionUtils.isEmpty(result)) {
                    // An empty load skips parsing and reports an empty list instead of falling
                    // back to local data.
                    listener.parseComplete(new ArrayList<>());
                    return;
                }
                ParseLayoutDataTask parseLayoutDataTask = new ParseLayoutDataTask(result);
                parseLayoutDataTask.setListener(new ParseLayoutDataTask.OnTaskListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(List<ServerLayoutExtraData> list) {
                        listener.parseComplete(list == null ? new ArrayList<>() : list);
                    }
                });
                CustomAsyncTask.executeParallel(parseLayoutDataTask);
            }
        });
    }

    /**
     * Listener for the cached load started by loadLayoutsListFormJson. It is initialized with the
     * instance, so it exists before any load can start.
     */
    private final LoadAllLayoutDataTask.OnTaskListener mOnLoadLayoutDataTaskListener = new LoadAllLayoutDataTask.OnTaskListener() {
        @Override
        public void onStart() {
            gDebug.d("==> start load server layout data");
        }

        @Override
        public void onComplete(List<LayoutDataItem> result) {

            // This branch starts local loading, which notifies
            // mLoadLayoutListCompletedListener when it is done.
            if (CollectionUtils.isEmpty(result)){
                gDebug.d("==> server data is empty,start load local layout data");
                loadLocalLayoutData();
            }else {
                ParseLayoutDataTask parseLayoutDataTask = new ParseLayoutDataTask(result);
                parseLayoutDataTask.setListener(mOnParseLayoutDataTaskListener);
                CustomAsyncTask.executeParallel(parseLayoutDataTask);
            }
        }
    };


    private final ParseLayoutDataTask.OnTaskListener mOnParseLayoutDataTaskListener = new ParseLayoutDataTask.OnTaskListener() {
        @Override
        public void onStart() {
            gDebug.d("==> start parse server layout data");
        }

        @Override
        public void onComplete(List<ServerLayoutExtraData> result) {
            // Empty parse output keeps the previous server list, but the listener is still
            // notified so waiting callers are not left hanging.
            if (!CollectionUtils.isEmpty(result)) {
                setServerLayoutExtraDataList(result);
            }
            if (mLoadLayoutListCompletedListener != null) {
                mLoadLayoutListCompletedListener.loadCompleted();
            }
        }
    };

}
