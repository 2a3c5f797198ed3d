/*
 * Base activity that layers shared behaviour on AppCompatActivity. It wraps the base context with
 * CustomLocaleUtils and registers with ThinkActivityManager for its lifetime. It enables
 * edge-to-edge and applies window insets to a content view after creation. A paused flag drives
 * deferral: activity results, runnables and a recreate requested while paused run on the next
 * onResume. Dialog handling is delegated to a DialogShowDismissHostDelegate. Running
 * BaseAsyncTasks sit in a tag-keyed map that survives configuration changes through the
 * non-configuration instance and is re-pointed at the new activity on restore.
 */
package com.welvelix.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.welvelix.common.BaseAsyncTask;
import com.welvelix.common.IAsyncTaskRetainable;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.CustomLocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * 公共的Activity
 */
public abstract class ThinkActivity extends AppCompatActivity implements IAsyncTaskRetainable,
        DialogShowDismissHost {

    private static final ThLog gDebug = ThLog.createCommonLogger("ThinkActivity");

    /**
     * Keyed by task.getTag, so a second task with the same tag replaces the first.
     * cancelAllAsyncTask sets it to null and reportAsyncTask recreates it, so readers check for
     * null.
     */
    private HashMap<String, BaseAsyncTask<?, ?, ?>> mRunningAsyncTaskHashMap = new HashMap<>();
    /**
     * True from onPause until the next onResume; delayExecuteUntilResume and doRecreate decide on
     * it.
     */
    private boolean mIsPaused = false;
    private boolean mIsStopped = false;
    /**
     * Set by doRecreate while paused; this instance never resets it, since recreate builds a new
     * instance whose flag starts false.
     */
    private boolean mPendingRecreate = false;
    private final List<OnActivityResultParams> mOnActivityResultParamsList = new ArrayList<>();
    /**
     * Built during field initialisation, so its lifecycle observer is attached before onCreate and
     * sees every ON_RESUME and ON_PAUSE of this activity.
     */
    private final DialogShowDismissHostDelegate mDialogShowDismissHostDelegate = new DialogShowDismissHostDelegate(getSupportFragmentManager(), this, this);
    /**
     * The context as passed in, before CustomLocaleUtils wraps it; getOriginalContext returns it
     * and it is null before attachBaseContext.
     */
    private Context mOriginalContext;

    @Override
    protected void attachBaseContext(Context newBase) {
        this.mOriginalContext = newBase;
        super.attachBaseContext(CustomLocaleUtils.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThinkActivityManager.getInstance().registerActivity(this);
        CustomLocaleUtils.applyLocale(this);
        EdgeToEdge.enable(this);
    }

    protected View getAutoApplyWindowInsetsContentView() {
        return findViewById(android.R.id.content);
    }

    protected int getAutoApplyWindowInsetsType() {
        // Subclasses return 0 to skip inset handling entirely; any other value is passed to
        // AndroidUtils.applyWindowsInsetsType unchanged.
        return 13;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate and onStart, so a content view set in a subclass's
        // onCreate already exists here.
        handleWindowInsetTypes();
    }

    private void handleWindowInsetTypes() {
        int type = getAutoApplyWindowInsetsType();
        if (type == 0) {
            return;
        }
        View view = getAutoApplyWindowInsetsContentView();
        if (view == null) {
            gDebug.e("getContentView() return null, class: " + this.getClass().getSimpleName());
            return;
        }
        AndroidUtils.applyWindowsInsetsType(type, view);
    }

    @Override
    protected void onPause() {
        // Set before super.onPause, so observers of the ON_PAUSE event already see isPaused return
        // true.
        mIsPaused = true;

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ThinkActivityManager.getInstance().unregisterActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStopped = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        mIsPaused = false;

        // Recreation takes precedence and returns early, so no queued activity result is
        // dispatched on this resume.
        if (mPendingRecreate) {
            recreate();
            return;
        }

        if (mOnActivityResultParamsList != null) {
            for (final OnActivityResultParams params : mOnActivityResultParamsList) {
                // Each result is posted to run after onResume returns. If the activity has paused
                // again by then, the post returns without removing the params, and the next
                // onResume posts them again.
                new Handler().post(() -> {
                    if (mIsPaused) {
                        return;
                    }
                    if (params != null && params.delayedOnActivityResultHandler != null) {
                        params.delayedOnActivityResultHandler.onActivityResult(params.requestCode,
                                params.resultCode,
                                params.data
                        );
                    }
                    // Removal happens inside the posted runnable, after the for-each loop has
                    // finished, so the list is not changed while it is iterated.
                    mOnActivityResultParamsList.remove(params);
                });
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the TempObject that onRetainCustomNonConfigurationInstance built in the instance
        // before the configuration change.
        TempObject tempObject = (TempObject) getLastCustomNonConfigurationInstance();
        if (tempObject != null) {
            if (tempObject.runningAsyncTaskHashMap != null) {
                mRunningAsyncTaskHashMap = tempObject.runningAsyncTaskHashMap;
            }

            filterFinishedAsyncTask();

            for (String taskTag : mRunningAsyncTaskHashMap.keySet()) {
                BaseAsyncTask asyncTask = mRunningAsyncTaskHashMap.get(taskTag);
                if (asyncTask != null) {
                    // Each task that is still running is pointed at this new instance.
                    asyncTask.changeActivity(this);
                }
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Subclasses override this to retain their own object across a configuration change and read
     * it back through getLastCustomNonConfigurationInstance1.
     */
    public Object onRetainCustomNonConfigurationInstance1() {
        return null;
    }

    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        Object data = onRetainCustomNonConfigurationInstance1();
        // The map is null only after cancelAllAsyncTask, so a TempObject is returned whenever the
        // map exists, even when it is empty and data is null.
        if (data != null || mRunningAsyncTaskHashMap != null) {
            filterFinishedAsyncTask();
            TempObject tempObject = new TempObject();
            tempObject.runningAsyncTaskHashMap = mRunningAsyncTaskHashMap;
            tempObject.object = data;
            return tempObject;
        }
        return null;
    }

    @Deprecated
    @Override
    public Object getLastCustomNonConfigurationInstance() {
        return super.getLastCustomNonConfigurationInstance();
    }

    public Object getLastCustomNonConfigurationInstance1() {
        // Unwraps only the subclass's own object; the task map inside TempObject is consumed by
        // onRestoreInstanceState.
        TempObject tempObject = (TempObject) super.getLastCustomNonConfigurationInstance();
        if (tempObject != null) {
            return tempObject.object;
        }
        return null;
    }

    private static class TempObject {
        HashMap<String, BaseAsyncTask<?, ?, ?>> runningAsyncTaskHashMap;
        Object object;
    }

    private void filterFinishedAsyncTask() {
        if (mRunningAsyncTaskHashMap != null) {
            // Tags are collected first and removed in a second loop, since removing from a HashMap
            // while iterating its key set throws ConcurrentModificationException.
            List<String> removedTag = new ArrayList<>();
            for (String tag : mRunningAsyncTaskHashMap.keySet()) {
                BaseAsyncTask<?, ?, ?> task = mRunningAsyncTaskHashMap.get(tag);
                // Only RUNNING tasks survive; PENDING and FINISHED ones are dropped, while a null
                // entry is left in place.
                if (task != null && task.getStatus() != AsyncTask.Status.RUNNING) {
                    removedTag.add(tag);
                }
            }
            for (String tag : removedTag) {
                mRunningAsyncTaskHashMap.remove(tag);
            }
        }
    }

    @Override
    public void reportAsyncTask(BaseAsyncTask<?, ?, ?> task) {
        filterFinishedAsyncTask();
        if (mRunningAsyncTaskHashMap == null) {
            mRunningAsyncTaskHashMap = new HashMap<>();
        }
        // Replaces any earlier task reported under the same tag.
        mRunningAsyncTaskHashMap.put(task.getTag(), task);
    }

    public interface DelayedOnActivityResultHandler {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On Android 8.0 and 8.1 setting an orientation on a non-opaque activity throws
        // IllegalStateException; only those versions catch and log it.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            try {
                super.setRequestedOrientation(requestedOrientation);
            } catch (IllegalStateException e) {
                gDebug.w("Can not set orientation for non opaque activity in Android 8", e);
            }
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 暂存 OnActivityResult 的结果, 在页面 onResume 之后再处理
     */
    public void delayHandleOfOnActivityResult(int requestCode,
                                              int resultCode,
                                              Intent data,
                                              DelayedOnActivityResultHandler delayedOnActivityResultHandler) {
        final OnActivityResultParams params = new OnActivityResultParams();
        params.requestCode = requestCode;
        params.resultCode = resultCode;
        params.data = data;
        params.delayedOnActivityResultHandler = delayedOnActivityResultHandler;
        // Stored even when not paused, so the handler always runs from a later onResume and never
        // inside this call.
        mOnActivityResultParamsList.add(params);
    }

    private static class OnActivityResultParams {
        int requestCode = -1;
        int resultCode = -1;
        Intent data = null;
        DelayedOnActivityResultHandler delayedOnActivityResultHandler;
    }

    /**
     * 延迟执行, 在页面 onResume 的时候再执行
     */
    public void delayExecuteUntilResume(Runnable runnable) {
        delayExecuteUntilResume(runnable, null);
    }

    /**
     * 延迟执行, 在页面 onResume 的时候再执行
     */
    public void delayExecuteUntilResume(Runnable runnable, String tag) {
        // Runs at once when resumed; otherwise the delegate queues it for its next ON_RESUME. A
        // null tag leaves it impossible to remove by tag.
        if (isPaused()) {
            mDialogShowDismissHostDelegate.delayExecuteUntilResume(runnable, tag);
        } else {
            runnable.run();
        }
    }

    /**
     * @return Return true if one of the AsyncTask is running.
     */
    @Override
    public boolean hasRunningAsyncTask() {
        if (mRunningAsyncTaskHashMap == null) {
            return false;
        }
        for (String taskTag : mRunningAsyncTaskHashMap.keySet()) {
            BaseAsyncTask<?, ?, ?> asyncTask = mRunningAsyncTaskHashMap.get(taskTag);
            if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return Return true if the AsyncTask is running.
     */
    @Override
    public boolean hasRunningAsyncTask(String tag) {
        // False for an unknown tag and for a task that is PENDING or FINISHED.
        return mRunningAsyncTaskHashMap != null && mRunningAsyncTaskHashMap.get(tag) != null && mRunningAsyncTaskHashMap.get(tag).getStatus()==AsyncTask.Status.RUNNING;
    }

    /**
     * Cancel all the running AsyncTask.
     */
    @Override
    public void cancelAllAsyncTask() {
        if (mRunningAsyncTaskHashMap == null) {
            return;
        }
        for (String taskTag : mRunningAsyncTaskHashMap.keySet()) {
            BaseAsyncTask<?, ?, ?> asyncTask = mRunningAsyncTaskHashMap.get(taskTag);
            if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                asyncTask.cancel(true);
            }
        }
        // The map is dropped instead of cleared; the next reportAsyncTask creates a fresh one.
        mRunningAsyncTaskHashMap = null;
    }

    /**
     * Cancel the AsyncTask with the tag.
     */
    @Override
    public void cancelAsyncTask(String tag) {
        if (mRunningAsyncTaskHashMap == null || mRunningAsyncTaskHashMap.get(tag) == null) {
            return;
        }
        BaseAsyncTask<?, ?, ?> baseAsyncTask = mRunningAsyncTaskHashMap.get(tag);
        if (baseAsyncTask != null){
            baseAsyncTask.cancel(true);
        }
        // The entry is removed whatever the task's status was.
        mRunningAsyncTaskHashMap.remove(tag);
    }

    @Override
    public void showDialogFragmentSafely(DialogFragment dialogFragment, String tag) {
        mDialogShowDismissHostDelegate.showDialogFragmentSafely(dialogFragment, tag);
    }

    @Override
    public boolean isDialogFragmentShowing(String tag) {
        return mDialogShowDismissHostDelegate.isDialogFragmentShowing(tag);
    }

    @Override
    public void dismissDialogFragmentSafely(String tag) {
        mDialogShowDismissHostDelegate.dismissDialogFragmentSafely(tag);
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    public boolean isStopped() {
        return mIsStopped;
    }

    void doRecreate() {
        // Recreates immediately when resumed; otherwise onResume performs it through
        // mPendingRecreate.
        if (!isPaused()) {
            recreate();
        } else {
            mPendingRecreate = true;
        }
    }

    // 以 base context 的配置为准，只保留传入配置中的 uiMode 和 orientation
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Every field is copied from the base context's configuration, and then only the passed
        // uiMode and orientation are restored. For example, a night-mode uiMode in the override
        // survives, while its fontScale is replaced by the base value.
        if (overrideConfiguration != null) {
            Configuration configuration = getBaseContext().getResources().getConfiguration();
            int uiMode = overrideConfiguration.uiMode;
            int orientation = overrideConfiguration.orientation;
            overrideConfiguration.setTo(configuration);
            overrideConfiguration.uiMode = uiMode;
            overrideConfiguration.orientation = orientation;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    private Consumer<Boolean> mOnPermissionResult;

    /**
     * Registered as a field initialiser, because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private final ActivityResultLauncher<String> mRequestPermissionResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (mOnPermissionResult != null) {
            mOnPermissionResult.accept(isGranted);
            // Cleared after one use; a second requestPermission before the first result replaces
            // the callback, so only the latest one is called.
            mOnPermissionResult = null;
        }
    });

    public void requestPermission(String permission, Consumer<Boolean> onPermissionResult) {
        mOnPermissionResult = onPermissionResult;
        mRequestPermissionResultLauncher.launch(permission);
    }

    public Context getOriginalContext() {
        return mOriginalContext;
    }
}
