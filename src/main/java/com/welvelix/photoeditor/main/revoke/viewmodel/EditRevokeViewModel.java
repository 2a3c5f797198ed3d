/*
 * Keeps the editor's undo/redo history in an UndoManager and publishes each step through LiveData.
 * undoEnable and redoEnable are refreshed after every change, and revokeLive carries the entry to
 * apply. recordOperation stores an entry, first handing both bitmaps of a bitmap replacement to
 * BitmapStorageManager when its current side needs disk persistence. undo and redo move through
 * the history and dispatch the returned entry, loading a disk-only bitmap asynchronously. A token
 * incremented on every undo and redo drops results of superseded requests. The enable flags use
 * LiveData.setValue, so recordOperation, undo and redo must run on the main thread.
 */
package com.welvelix.photoeditor.main.revoke.viewmodel;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.BitmapStorageManager;
import com.welvelix.photoeditor.main.revoke.UndoManager;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.RevokeResult;
import com.welvelix.photoeditor.main.revoke.model.common.ReplaceBitmapRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.WrapBitmapData;

public final class EditRevokeViewModel extends ViewModel {
    private static final ThLog gDebug = ThLog.createCommonLogger("EditRevokeViewModel");
    private MainItemType editMainType = MainItemType.LAYOUT; // 默认LAYOUT类型

    /**
     * Bound to the main looper so results from asynchronous bitmap loads reach revokeLive
     * observers on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UndoManager undoManager = new UndoManager();
    private final MutableLiveData<Boolean> undoEnableLive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> redoEnableLive = new MutableLiveData<>();
    private final MutableLiveData<RevokeResult> revokeLive = new MutableLiveData<>();

    /**
     * The argument evaluates to 32 × 1024 × 1024 = 33,554,432.
     */
    private final BitmapStorageManager bitmapStorageManager = BitmapStorageManager.getInstance(32 * 1024 * 1024);

    /**
     * Bumped by every undo and redo and captured by that call, so a callback can tell whether a
     * newer step has started since it was issued.
     */
    private int currentRevokeToken = 0;

    public LiveData<Boolean> undoEnable() {
        return undoEnableLive;
    }

    public LiveData<Boolean> redoEnable() {
        return redoEnableLive;
    }

    public LiveData<RevokeResult> revokeLive() {
        return revokeLive;
    }

    public BitmapStorageManager getBitmapStorageManager() {
        return bitmapStorageManager;
    }

    /**
     * 记录当前的操作
     *
     * @param model 操作数据
     */
    public void recordOperation(BaseRevokeData model) {
        // A null entry leaves the history and the enable flags untouched.
        if (model == null) {
            return;
        }
        gDebug.d("==> revoke log, start resType:" + model.getMainItemType()
                + ",opType:" + model.getOpType() + ",viewId:" + model.getViewId());
        // 需要将操作区间内未持久化到磁盘的bitmap数据进行持久化
        if (model.getOpType() == OpType.REPLACE_BITMAP && model instanceof ReplaceBitmapRevokeData) {
            ReplaceBitmapRevokeData layoutBitmapRevokeModel = (ReplaceBitmapRevokeData) model;
            if (layoutBitmapRevokeModel.getCurrentData().needDiskPersist()) {
                bitmapStorageManager.put(layoutBitmapRevokeModel.getOriginalData());
                bitmapStorageManager.put(layoutBitmapRevokeModel.getCurrentData());
            }
        }
        undoManager.recordOperation(model);
        // Recording changes canUndo and canRedo, so the flags are refreshed right after.
        updateEnableState();
    }

    private void dispatchRevokeLogic(RevokeResult.Type type, BaseRevokeData data, int currentToken) {

        // Null means the history had nothing to step over at that end; no result is published, and
        // the caller still refreshes the flags.
        if (data == null) {
            return;
        }
        // 针对layout bitmap类型特殊处理
        if (data instanceof ReplaceBitmapRevokeData) {
            // Bitmap replacements may need a disk load before their result can be published, so
            // they take the separate path.
            parseBitmapByCachedFile(type, (ReplaceBitmapRevokeData) data, currentToken);
        } else {
            if (currentToken == currentRevokeToken) {
                mainHandler.post(() -> revokeLive.setValue(new RevokeResult(type, data)));
            }
        }
    }

    /**
     * 执行撤销操作
     */
    public void undo() {
        // Example: undo issues token 1 and starts a slow load; a redo before it finishes issues
        // token 2, so the token-1 callback no longer matches and is dropped.
        currentRevokeToken++;
        int currentToken = currentRevokeToken;
        BaseRevokeData undoData = undoManager.undo();
        dispatchRevokeLogic(RevokeResult.Type.UNDO, undoData, currentToken);
        // Runs synchronously, before any asynchronous load completes; if that load fails, onError
        // moves the history back and refreshes the flags again.
        updateEnableState();
    }

    /**
     * 针对layout bitmap 特殊处理，异步还原为bitmap
     *
     * @param type 处理方式回调给业务方进行区分处理
     * @param data 替换bitmap的撤销数据
     */
    private void parseBitmapByCachedFile(RevokeResult.Type type, ReplaceBitmapRevokeData data, int currentToken) {
        /* 多次撤销兼容策略：
         * 方案一：一发出异步请求，立即禁止连续操作，如果当前操作和上一次操作的类型相同，则会进行过滤不会执行，
         * 如果当前操作的结果和上一次操作结果不一致，则会进行切换。但若切换前没进行其他操作，则可能会导致多次撤销不生效。
         * 方案二： 发起请求时支持实时响应多次操作，等异步回调完成后进行分方向处理。
         */
        WrapBitmapData resultData = type == RevokeResult.Type.UNDO ? data.getOriginalData() : data.getCurrentData();
        if (resultData == null) {
            return;
        }
        String path = resultData.getPath();
        Bitmap bitmap = resultData.getBitmap();
        // 内存中没有bitmap时才需要从缓存文件异步加载
        if (resultData.needDiskPersist() && !TextUtils.isEmpty(path) && bitmap == null) {
            gDebug.d("==> async parse bitmap by cached file");
            long startTime = System.currentTimeMillis();
            bitmapStorageManager.loadBitmapAsync(resultData, new BitmapStorageManager.Callback<Bitmap>() {
                @Override
                public void onResult(Bitmap loadedBitmap) {
                    if (currentToken != currentRevokeToken) {
                        gDebug.w("==> out-of-order callback discarded. token:" + currentToken + ", current:" + currentRevokeToken);
                        return;
                    }
                    gDebug.d("==> parse completed,cost time:" + (System.currentTimeMillis() - startTime) + ",key:" + resultData.getKey());
                    // Keeping the loaded bitmap on the entry means a later undo or redo of the
                    // same entry finds bitmap != null and skips the disk load.
                    resultData.setBitmap(loadedBitmap);
                    mainHandler.post(() -> revokeLive.setValue(new RevokeResult(type, data)));
                }

                @Override
                public void onError(Throwable error) {
                    if (currentToken != currentRevokeToken) {
                        return;
                    }
                    gDebug.e("failed to load bitmap for revoke", error);
                    // 加载失败时回退撤销位置，保持历史记录与编辑器状态一致
                    mainHandler.post(() -> {
                        // Checked again because another undo or redo can run between onError and
                        // the moment this runnable executes.
                        if (currentToken != currentRevokeToken) {
                            return;
                        }
                        if (type == RevokeResult.Type.UNDO) {
                            undoManager.redo();
                        } else {
                            undoManager.undo();
                        }
                        updateEnableState();
                    });
                }
            });
        } else {
            // Covers data already in memory, data never persisted, and an empty path; in each case
            // the entry is published as it is.
            if (currentToken == currentRevokeToken) {
                mainHandler.post(() -> revokeLive.setValue(new RevokeResult(type, data)));
            }
        }
    }

    /**
     * 执行恢复操作
     */
    public void redo() {
        currentRevokeToken++;
        int currentToken = currentRevokeToken;
        BaseRevokeData redoDataTemp = undoManager.redo();
        dispatchRevokeLogic(RevokeResult.Type.REDO, redoDataTemp, currentToken);
        updateEnableState();
    }

    public MainItemType getEditMainType() {
        return editMainType;
    }

    public void setEditMainType(MainItemType editMainType) {
        this.editMainType = editMainType;
    }

    private void updateEnableState() {
        undoEnableLive.setValue(undoManager.canUndo());
        redoEnableLive.setValue(undoManager.canRedo());
    }

    @Override
    protected void onCleared() {
        gDebug.d("clear revoke view model");
        // Drops results and rollbacks that are still queued, so none reaches revokeLive or the
        // history after the ViewModel is cleared.
        mainHandler.removeCallbacksAndMessages(null);
        super.onCleared();
    }
}
