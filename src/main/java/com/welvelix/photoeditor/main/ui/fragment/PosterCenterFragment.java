/*
 * Shows one group of posters in a two-column staggered grid and starts a poster's download when it
 * is tapped. A tapped poster that is already downloaded opens through the host activity. A poster
 * not yet downloaded is marked as downloading and handed to the activity together with a listener.
 * That listener updates progress in the adapter, shows a progress dialog, records a successful
 * download and reports failure. The fragment stays registered with EventBus from onCreate to
 * onDestroy and receives progress, success and failure events on the main thread, including the
 * events its own listener posts.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadIsFailure;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadProgress;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadSuccess;
import com.welvelix.photoeditor.main.business.source.ResourceUnlockController;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.adapter.PosterCenterItemAdapter;
import com.welvelix.photoeditor.main.ui.dialog.PosterDownloadDialogFragment;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.poster.model.PosterItemGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PosterCenterFragment extends ThinkDialogFragment.InActivity<PosterCenterActivity> {
    private PosterCenterItemAdapter mAdapter;
    /**
     * The most recently opened progress dialog. The failure event marks only this one as failed.
     */
    private PosterDownloadDialogFragment fragment;
    /**
     * The group passed to newInstance. Its posters fill the adapter once the view is built.
     */
    private PosterItemGroup posterItemGroup;

    public static PosterCenterFragment newInstance(PosterItemGroup posterItemGroup) {
        PosterCenterFragment posterCenterFragment = new PosterCenterFragment();
        posterCenterFragment.posterItemGroup = posterItemGroup;
        return posterCenterFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister call in onDestroy, so events arrive for
        // as long as the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fragment_poster_center, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView(View view) {
        final RecyclerView recyclerView = view.findViewById(R.id.poster_fragment_recycler_view);

        // Two vertical columns. The grid's cell size below is computed for exactly two columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //关闭交替现象
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // With no item animator, frequent progress updates rebind cells without change animations.
        recyclerView.setItemAnimator(null);

        // Screen width minus three paddings (left, middle, right), split over two columns. For
        // example, 1080 px with a 16 px padding gives (1080 - 48) / 2 = 516, which is passed to
        // the adapter as the item height.
        float posterCenterItemHeight = (getResources().getDisplayMetrics().widthPixels - 3 * getResources().getDimension(R.dimen.poster_center_padding)) / 2;
        mAdapter = new PosterCenterItemAdapter((int) posterCenterItemHeight, getViewLifecycleOwner());
        mAdapter.setOnPosterItemClickListener((posterItem, position) -> {
            PosterCenterActivity activity = this.getHostActivity();

            if(activity != null) {
                EasyTracker.getInstance().sendEvent("click_poster_item", EasyTracker.EventParamBuilder.common(posterItem.getGuid()));

                // Only DOWNLOADED and UN_DOWNLOAD are handled, so taps on a poster in any other
                // state, such as one already downloading, do nothing.
                switch (posterItem.getDownloadState()) {
                    case DOWNLOADED:
                        activity.startSelectedPoster(posterItem);
                        break;
                    case UN_DOWNLOAD:
                        // State and start time are set before the download begins. On success the
                        // start time is stored with the download record.
                        posterItem.setDownloadState(DownloadState.DOWNLOADING);
                        posterItem.setStartDownloadTime(System.currentTimeMillis());
                        activity.startDownloadPoster(posterItem, position, new OnResourceDownloadListener() {
                            private PosterDownloadDialogFragment mDialog;

                            @Override
                            public void onResourceDownloadStart(String guid) {
                                // Resets the cell's progress to 0 as the download begins.
                                mAdapter.updateProgress(guid, 0);
                                // Each download start creates a new progress dialog kept by its own
                                // listener; the field keeps only the latest for the failure event.
                                mDialog = PosterDownloadDialogFragment.newInstance(position);
                                fragment = mDialog;
                                mDialog.setOnTryNowClick(item -> {
                                    // The host activity is looked up when Try Now is tapped, not
                                    // when the dialog is created.
                                    getHostActivity().startSelectedPoster(item);
                                });
                                mDialog.setShowPoster(posterItem);
                                mDialog.showSafely(activity, "PosterDownloadDialogFragment");
                            }

                            @Override
                            public void onDownloadProgress(String guid, int progress) {
                                mAdapter.updateProgress(guid, progress);
                                //发送eventBus带上guid
                                EventBus.getDefault().post(new PosterItemDownloadProgress(guid, progress));
                            }

                            @Override
                            public void onResourceUnzipComplete(boolean isSuccess) {
                                // The cell at this position is refreshed whether unzipping
                                // succeeded or failed.
                                mAdapter.refreshDate(position);
                                if (isSuccess) {
                                    // On success, the download record and the unlock entry under
                                    // "posters" are stored, and a success event is posted, which
                                    // triggers refreshDownloadPosterData here.
                                    SourceDownloadConfigHost.addPosterDownloadInfo(posterItem.getGuid(), posterItem.getStartDownloadTime());
                                    ResourceUnlockController.getInstance().setDataList(activity, "posters", posterItem.getGuid(), System.currentTimeMillis());
                                    EventBus.getDefault().post(new PosterItemDownloadSuccess(position));
                                }

                                if (mDialog != null) {
                                    mDialog.setIsDownloadSuccess(isSuccess);
                                }
                                // The stored download count is increased by one only on success,
                                // and only while the fragment still has a context and the activity
                                // is not destroyed.
                                if (isSuccess && getContext() != null) {
                                    if(!activity.isDestroyed()) {
                                        ConfigHost.setDownloadPosterCount(getContext(), ConfigHost.getDownloadPosterCount(getContext()) + 1);
                                    }
                                }
                            }

                            @Override
                            public void onResourceDownloadFailed() {
                                // Only the dialog opened by this listener is marked failed. It is
                                // null if the download failed before it started.
                                if (mDialog != null) {
                                    mDialog.setDownloadIsFailed();
                                }
                            }
                        });
                        break;
                }
            }
            else {
                // When there is no host activity, a non-fatal exception is recorded with
                // Crashlytics and the tap has no effect.
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("get Host Activity is null, causes no response when clicking on the poster."));
            }
        });
        recyclerView.setAdapter(mAdapter);


        // A null group leaves the grid empty until updateFragmentData supplies posters.
        if (posterItemGroup != null) {
            mAdapter.setData(posterItemGroup.getPosterItemList());
        }
    }


    /**
     * Replaces the adapter's posters, and null is ignored. It must be called after onCreateView
     * has created the adapter.
     */
    public void updateFragmentData(PosterItemGroup posterItemGroup) {
        if (posterItemGroup != null) {
            mAdapter.setData(posterItemGroup.getPosterItemList());
        }
    }

    /**
     * 下载失败时改变状态
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void posterDownloadIsFailure(PosterItemDownloadIsFailure posterItemDownloadIsFailure) {

        // Does nothing until at least one download has opened a progress dialog.
        if (fragment != null) {
            fragment.setDownloadIsFailed();
        }
    }

    /**
     * 更新下载进度
     *
     * @param progress EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDownloadProgress(PosterItemDownloadProgress progress) {
        // The adapter finds the cell by guid, so the event needs no position.
        mAdapter.updateProgress(progress.getGuid(), progress.getProgress());
    }

    /**
     * 下载成功后更新状态
     *
     * @param posterItemDownloadSuccess EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDownloadPosterData(PosterItemDownloadSuccess posterItemDownloadSuccess) {
        // Every success event triggers an adapter refresh. The event's position is not read here.
        mAdapter.updateData();
    }
}
