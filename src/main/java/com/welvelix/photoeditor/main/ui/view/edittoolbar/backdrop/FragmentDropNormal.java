/*
 * Shows one backdrop category as a three-column grid, loading its items from the category's file
 * on a background task and handling item clicks. An item that is unlocked, or any item for a pro
 * user, is selected at once if its file is on disk; otherwise it is downloaded with progress shown
 * in its own cell. The host listener hears when the item is ready, and locked items for non-pro
 * users go to onLockBackdropClicked instead. Each accepted click also appends the item and its
 * grid index to two parallel lists, which the shared success handler walks to mark finished
 * downloads.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.task.LoadBackdropItemTask;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentDropNormal extends Fragment {

    private OnFragmentOnlineClickListener mOnFragmentOnlineClickListener;
    private BackdropNormalAdapter mBackdropNormalAdapter;
    private BackdropCategoriesData mBackdropCategoriesData;
    private BackdropItem mCurrentSelectedBackdropItem;
    private int mCurrentSelectedIndex;

    /**
     * Parallel to mListPositions by index; entries are only appended, so clicking the same item
     * twice records it twice.
     */
    private final List<BackdropItem> mListBack = new ArrayList<>();
    private final List<Integer> mListPositions = new ArrayList<>();

    public void setOnFragmentOnlineClickListener(OnFragmentOnlineClickListener onFragmentOnlineClickListener) {
        mOnFragmentOnlineClickListener = onFragmentOnlineClickListener;
    }

    /**
     * With this constructor mBackdropCategoriesData stays null and onCreateView loads no items.
     */
    public FragmentDropNormal() {
        //    默认的构造函数必须要有，否则在切换横竖屏的时候就会崩溃
    }

    /**
     * The category is kept only in a field, so an instance recreated through the no-argument
     * constructor shows an empty grid.
     */
    public FragmentDropNormal(BackdropCategoriesData backdropCategoriesData) {
        mBackdropCategoriesData = backdropCategoriesData;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backdrop_normal, container, false);
        Context context = view.getContext();
        RecyclerView rrvBackdrop = view.findViewById(R.id.recycler_view_backdrop);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rrvBackdrop.setLayoutManager(gridLayoutManager);
        mBackdropNormalAdapter = new BackdropNormalAdapter(context);
        mBackdropNormalAdapter.setOnBackdropItemClickListener(mOnBackdropItemClickListener);
        rrvBackdrop.setAdapter(mBackdropNormalAdapter);
        // Items reach the adapter later, through mOnTaskListener.onComplete, once the parallel
        // task finishes.
        if (mBackdropCategoriesData != null) {
            File file = PathHelper.getSourceBackdropItemListByName(mBackdropCategoriesData.getCategoryId());
            LoadBackdropItemTask loadBackdropItemTask = new LoadBackdropItemTask(file, mBackdropCategoriesData.getCategoryId());
            loadBackdropItemTask.setListener(mOnTaskListener);
            CustomAsyncTask.executeParallel(loadBackdropItemTask);
        }
        return view;
    }

    private final BackdropNormalAdapter.OnBackdropItemClickListener mOnBackdropItemClickListener = new BackdropNormalAdapter.OnBackdropItemClickListener() {
        @Override
        public void onItemClicked(BackdropItem backdropItem, int selectedIndex) {
            // Accepted when the user has pro or the item is not locked; every other click goes to
            // the lock callback.
            if (ProLicenseController.getInstance(getActivity()).isPro() || !backdropItem.isLock()) {
                mCurrentSelectedIndex = selectedIndex;
                Log.d("FragmentDropNormal", "mCurrentSelectedBackdropItem=====>" + backdropItem.getGuid());
                mCurrentSelectedBackdropItem = backdropItem;
                // Recorded on every accepted click, even when the file already exists and no
                // download starts.
                mListBack.add(mCurrentSelectedBackdropItem);
                mListPositions.add(mCurrentSelectedIndex);
                File finalFile = PathHelper.getSourceBackdropItemByName(backdropItem.getGuid());
                // Missing file: the item is marked downloading and its cell reset to 0 before the
                // request starts with a listener bound to this item.
                if (!finalFile.exists()) {
                    backdropItem.setDownloadState(DownloadState.DOWNLOADING);
                    mBackdropNormalAdapter.updateProgress(backdropItem.getGuid(), 0);
                    EditRequestCenter.getInstance().downloadBackdropItem(backdropItem.getBaseUrl(), backdropItem.getGuid(), backdropItem.getOriginal(), downloadListenerFor(backdropItem));
                } else {
                    if (null != mOnFragmentOnlineClickListener) {
                        // The grid highlight moves only when a host listener is set.
                        mBackdropNormalAdapter.setSelectedIndex(mCurrentSelectedIndex);
                        mOnFragmentOnlineClickListener.onOnlineBackdropClicked(mCurrentSelectedBackdropItem);
                    }
                }
            } else {
                if (null != mOnFragmentOnlineClickListener) {
                    mOnFragmentOnlineClickListener.onLockBackdropClicked(backdropItem);
                }
            }
        }
    };

    /**
     * Progress and failure are bound to this item's guid, so concurrent downloads each update
     * their own cell; success goes to the shared handler.
     */
    private DisposeDownloadListener downloadListenerFor(final BackdropItem backdropItem) {
        return new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                mBackdropNormalAdapter.updateProgress(backdropItem.getGuid(), progress);
            }

            @Override
            public void onSuccess(Object responseObj) {
                mDisposeDownloadListener.onSuccess(responseObj);
            }

            @Override
            public void onFailure(Object reasonObj) {
                backdropItem.setDownloadState(DownloadState.UN_DOWNLOAD);
            }
        };
    }

    private final DisposeDownloadListener mDisposeDownloadListener = new DisposeDownloadListener() {
        @Override
        public void onProgress(int progress) {
            // Downloads report progress through downloadListenerFor, to their own item's cell,
            // so this is not reached by them.
            mBackdropNormalAdapter.updateProgress(mCurrentSelectedBackdropItem.getGuid(), progress);
        }

        @Override
        public void onSuccess(Object responseObj) {
            // Assumes the download result is a File.
            File sourceFile = (File) responseObj;
            // The downloaded file is copied into the backdrop categories source dir under the same
            // name. The selection and callback apply only once that copy and the current item's
            // file exist.
            File destFile = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKDROP_CATEGORIES), sourceFile.getName());
            Utils.copyNormalFile(sourceFile, destFile);
            if (destFile.exists() && PathHelper.getSourceBackdropItemByName(mCurrentSelectedBackdropItem.getGuid()).exists()) {
                if (null != mOnFragmentOnlineClickListener) {
                    mBackdropNormalAdapter.setSelectedIndex(mCurrentSelectedIndex);
                    mOnFragmentOnlineClickListener.onOnlineBackdropClicked(mCurrentSelectedBackdropItem);
                }
            }
            // Every item recorded in mListBack whose file exists is marked downloaded and its
            // cell refreshed, not only the current one.
            for (int i = 0; i < mListBack.size(); i++) {
                if (PathHelper.getSourceBackdropItemByName(mListBack.get(i).getGuid()).exists()) {
                    mListBack.get(i).setDownloadState(DownloadState.DOWNLOADED);
                    // Uses the grid position stored alongside the item at click time.
                    mBackdropNormalAdapter.refreshProgressDate(mListPositions.get(i));
                }
            }
        }

        @Override
        public void onFailure(Object reasonObj) {
            // Downloads report failure through downloadListenerFor too, which resets their own
            // item instead.
            mCurrentSelectedBackdropItem.setDownloadState(DownloadState.UN_DOWNLOAD);
        }
    };

    private final LoadBackdropItemTask.OnTaskListener mOnTaskListener = new LoadBackdropItemTask.OnTaskListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(List<BackdropItem> backdropItemList) {
            // Replaces the adapter data in one step; onStart does nothing.
            mBackdropNormalAdapter.setData(backdropItemList);
        }
    };

    /**
     * Implemented by the host to receive ready items and clicks on locked items.
     */
    public interface OnFragmentOnlineClickListener {
        void onOnlineBackdropClicked(BackdropItem backdropItem);

        void onLockBackdropClicked(BackdropItem backdropItem);
    }
}
