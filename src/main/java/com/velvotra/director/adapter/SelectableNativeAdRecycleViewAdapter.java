/*
 * Tracks which items of the native-ad list are selected, keyed by an identity the subclass derives
 * from each data position. Three collections under one lock hold the same selection: a set for
 * membership tests, a list that keeps selection order, and a list of data positions. select,
 * unselect and toggleSelect change the selection on the caller's thread. selectAll fills it on a
 * single background thread and reports on the main UI thread. Each change notifies the registered
 * SelectCallback.
 */
package com.velvotra.director.adapter;

import com.welvelix.common.AppContext;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SelectableNativeAdRecycleViewAdapter<SELECT_IDENTITY_TYPE> extends NativeAdRecycleViewAdapter {

    /**
     * Used only for contains checks; the list beside it supplies the order returned to callers and
     * the selected count.
     */
    protected final Set<SELECT_IDENTITY_TYPE> mSelectedIdentitySet = new HashSet<>();
    protected List<SELECT_IDENTITY_TYPE> mSelectedIdentityList = new ArrayList<>();
    protected List<Integer> mSelectedPosition = new ArrayList<>();
    private final Object mSelectChangeLocker = new Object();
    /**
     * One worker thread, so queued selectAll tasks run one at a time in submission order.
     */
    private final ExecutorService mExecutorService = Executors.newFixedThreadPool(1);

    private SelectCallback mCallback;

    private boolean mIsInEditMode;

    public interface SelectCallback {
        void onSelectChanged();
    }

    public interface SelectAllCallback {
        void onSelectAllComplete();
    }

    public void setSelectCallback(SelectCallback callback) {
        mCallback = callback;
    }

    public void selectAll(final SelectAllCallback callback) {
        // The identity list is computed off the caller's thread, and the lock keeps readers from
        // seeing the three collections half-filled.
        mExecutorService.execute(() -> {
            synchronized (mSelectChangeLocker) {
                // The returned list is adopted as is, so later select and unselect calls add to it
                // and remove from it; it must be mutable.
                mSelectedIdentityList = getAllSelectIdentities();
                mSelectedIdentitySet.addAll(mSelectedIdentityList);
                int dataCount = getDataCount();
                mSelectedPosition.clear();
                // Positions become 0 to dataCount-1, so with dataCount 3 the list is [0, 1, 2].
                for (int i = 0; i < dataCount; i++) {
                    mSelectedPosition.add(i);
                }
            }

            AppContext.runOnMainUiThread(() -> {
                if (mCallback != null) {
                    mCallback.onSelectChanged();
                }
                // callback is called without a null check, so callers must pass one.
                callback.onSelectAllComplete();
            });
        });
    }

    /**
     * Unlike selectAll, this clears synchronously and notifies on the caller's thread.
     */
    public void unSelectAll() {
        synchronized (mSelectChangeLocker) {
            mSelectedIdentitySet.clear();
            mSelectedIdentityList.clear();
            mSelectedPosition.clear();

            if (mCallback != null) {
                mCallback.onSelectChanged();
            }
        }
    }

    /**
     * Return the selected count at the moment. This may return inaccurate value if {@link #select} or {@link #unselect} are being executed at the same time
     */
    public int getSelectedCount() {
        synchronized (mSelectChangeLocker) {
            return mSelectedIdentityList.size();
        }
    }

    public List<SELECT_IDENTITY_TYPE> getAllSelectedIdentityList() {
        synchronized (mSelectChangeLocker) {
            return new ArrayList<>(mSelectedIdentityList);
        }
    }

    public SELECT_IDENTITY_TYPE[] getAllSelectedIdentityArray(Class<SELECT_IDENTITY_TYPE> clz) {
        // A zero-length array of clz lets toArray allocate a result of the right runtime type and
        // size.
        SELECT_IDENTITY_TYPE[] o = (SELECT_IDENTITY_TYPE[]) Array.newInstance(clz, 0);
        synchronized (mSelectChangeLocker) {
            return mSelectedIdentityList.toArray(o);
        }
    }

    public List<Integer> getAllSelectPositions() {
        synchronized (mSelectChangeLocker) {
            return new ArrayList<>(mSelectedPosition);
        }
    }

    public void toggleSelect(int position) {
        if (isSelected(position)) {
            unselect(position);
        } else {
            select(position);
        }
    }

    public void select(int position) {
        SELECT_IDENTITY_TYPE identity = getIdentityByDataPosition(position);

        boolean selectChanged;
        synchronized (mSelectChangeLocker) {
            // A duplicate identity leaves all three collections unchanged and suppresses the
            // callback.
            if (!mSelectedIdentitySet.contains(identity)) {
                mSelectedIdentitySet.add(identity);
                mSelectedIdentityList.add(identity);
                mSelectedPosition.add(position);
                selectChanged = true;
            } else {
                selectChanged = false;
            }
        }

        // The callback runs after the lock is released.
        if (selectChanged) {
            if (mCallback != null) {
                mCallback.onSelectChanged();
            }
        }
    }

    public void unselect(int position) {
        SELECT_IDENTITY_TYPE identity = getIdentityByDataPosition(position);

        synchronized (mSelectChangeLocker) {
            mSelectedIdentitySet.remove(identity);
            mSelectedIdentityList.remove(identity);
            // Boxing the position makes List.remove delete by value; remove(int) would delete the
            // element at that index instead.
            mSelectedPosition.remove(Integer.valueOf(position));
        }

        if (mCallback != null) {
            mCallback.onSelectChanged();
        }
    }

    /**
     * Whether the identity is selected. This may return inaccurate value if {@link #select} or {@link #unselect} are being executed at the same time
     */
    public boolean isSelected(SELECT_IDENTITY_TYPE identity) {
        synchronized (mSelectChangeLocker) {
            return mSelectedIdentitySet.contains(identity);
        }
    }

    public boolean isSelected(int position) {
        SELECT_IDENTITY_TYPE identity = getIdentityByDataPosition(position);
        return isSelected(identity);
    }

    protected abstract SELECT_IDENTITY_TYPE getIdentityByDataPosition(int position);

    protected abstract List<SELECT_IDENTITY_TYPE> getAllSelectIdentities();
}
