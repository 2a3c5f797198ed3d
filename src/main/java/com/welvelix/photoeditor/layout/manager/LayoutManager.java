/*
 * Tracks, as a process-wide singleton, whether layout data has been parsed, and passes a
 * completion callback on to registered listeners. Both parse paths end in setResultList:
 * parseAllLayoutJson goes through the server data controller, and parseLocalLayoutJson runs a load
 * task chained into a parse task. setResultList marks the state COMPLETED, hands the list to the
 * controller and notifies the listeners. The state field is volatile and the listener list is
 * copy-on-write, so reads and registrations see updates without locking.
 */
package com.welvelix.photoeditor.layout.manager;

import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.layout.ServerLayoutExtraData;
import com.welvelix.photoeditor.layout.ServerLayoutExtraDataController;
import com.welvelix.photoeditor.main.business.asynctask.LoadLocalLayoutDataTask;
import com.welvelix.photoeditor.main.business.asynctask.ParseLayoutDataTask;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Package: com.welvelix.photoeditor.layout.manager
 * @ClassName: LayoutManager
 * @Description: 布局信息管理类
 */
public class LayoutManager {

    /**
     * Listeners are never removed, and the list is copy-on-write so setResultList can iterate
     * while another caller adds one.
     */
    private final List<LayoutStateChangeListener> mListeners;

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile LayoutManager gInstance = null;

    private volatile LayoutState mState;
    private static final ThLog gDebug = ThLog.fromClass(LayoutManager.class);


    private LayoutManager() {
        gDebug.d("==> layout manager init");
        mState = LayoutState.INIT;
        mListeners = new CopyOnWriteArrayList<>();
    }

    public static LayoutManager getInstance() {
        if (gInstance == null) {
            synchronized (LayoutManager.class) {
                if (gInstance == null) {
                    gInstance = new LayoutManager();
                }
            }
        }
        return gInstance;
    }

    public void parseAllLayoutJson() {
        ServerLayoutExtraDataController.getInstance().loadLayoutData(
                new ServerLayoutExtraDataController.LayoutExtraDataParseListener() {
                    @Override
                    public void parseStart() {
                        gDebug.d("==> layout manager start parse layout");
                        mState = LayoutState.PARSING_LAYOUTS;
                    }

                    @Override
                    public void parseComplete(List<ServerLayoutExtraData> list) {
                        // An empty server result is not stored, so the state stays PARSING_LAYOUTS
                        // and no listener is told.
                        if (!list.isEmpty()) {
                            setResultList(list, true);
                        }
                    }
                });
    }

    public void parseLocalLayoutJson() {
        LoadLocalLayoutDataTask loadLayoutDataTask = new LoadLocalLayoutDataTask();
        loadLayoutDataTask.setListener(new LoadLocalLayoutDataTask.OnTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(List<LayoutDataItem> value) {
            // Parsing starts only after the load task delivers its items, so the two tasks run one
            // after the other even though each is submitted for parallel execution.
            ParseLayoutDataTask parseTask = new ParseLayoutDataTask(value);
            parseTask.setListener(new ParseLayoutDataTask.OnTaskListener() {
                @Override
                public void onStart() {
                    gDebug.d("==> start parse local layout");
                }

                @Override
                public void onComplete(List<ServerLayoutExtraData> result) {
                    // Local results are passed on even when empty, unlike the server path.
                    setResultList(result, false);
                }
            });
            AsyncTaskHighPriority.executeParallel(parseTask);
            }
        });
        AsyncTaskHighPriority.executeParallel(loadLayoutDataTask);
    }


    /**
     * The state is set before listeners run, so a listener that calls parseJsonCompleted sees the
     * finished state.
     */
    public void setResultList(List<ServerLayoutExtraData> list, boolean isServerData) {
        gDebug.d("==> layout manager parse completed from " + (isServerData ? "server" : "local"));
        mState = LayoutState.COMPLETED;
        ServerLayoutExtraDataController.getInstance().setServerLayoutExtraDataList(list);

        for (LayoutStateChangeListener listener : mListeners) {
            if (listener != null) {
                listener.onCompleted();
            }
        }
    }

    public boolean parseJsonCompleted() {

        // Compares by enum declaration order, so this is true for PARSING_LAYOUTS and any state
        // declared after it, not only for COMPLETED.
        return mState.ordinal() >= LayoutState.PARSING_LAYOUTS.ordinal();
    }

    public void addListeners(LayoutStateChangeListener listener) {
        // Null is accepted here because setResultList skips null entries.
        mListeners.add(listener);
    }

}
