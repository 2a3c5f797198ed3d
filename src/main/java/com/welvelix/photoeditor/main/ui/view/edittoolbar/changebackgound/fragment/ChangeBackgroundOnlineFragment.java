/*
 * Shows one backdrop category as a four-column grid and keeps its highlight in step with a
 * selection shared across the activity. initView must run first: it fetches the activity-scoped
 * ChangeBgItemSelectorViewModel, builds the adapter and starts a LoadBackdropItemTask whose result
 * fills the adapter. onViewCreated then observes the shared selection and highlights an item only
 * when the selection names this fragment's index. Item clicks and scroll-edge events are forwarded
 * to the host listener. Both the listener and the category may be null; then nothing is loaded and
 * every callback is skipped.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.welmero.photoeditor.R;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropCategoriesData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter.ChangeBackgroundOnlineItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.task.LoadBackdropItemTask;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.viewModel.ChangeBgItemSelectorViewModel;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class ChangeBackgroundOnlineFragment extends Fragment {
    private static final ThLog gDebug = ThLog.fromClass(ChangeBackgroundOnlineFragment.class);
    private ChangeBackgroundOnlineItemAdapter mFirstBackgroundItemAdapter;
    private final OnFragmentOnlineClickListener mOnFragmentOnlineClickListener;
    private final BackdropCategoriesData mBackdropCategoriesData;
    private ChangeBgItemSelectorViewModel selectorViewModel;
    /**
     * Compared against SelectedItem.fragmentIndex to decide whether this page owns the current
     * selection.
     */
    private final int selectedFragmentIndex;
    /**
     * Last selection seen by the observer; null until the LiveData first emits.
     */
    private ChangeBgItemSelectorViewModel.SelectedItem mSelectedChangeBgItem;

    public ChangeBackgroundOnlineFragment(OnFragmentOnlineClickListener onFragmentOnlineClickListener, BackdropCategoriesData mBackdropCategoriesData, int selectedFragmentIndex) {
        this.mOnFragmentOnlineClickListener = onFragmentOnlineClickListener;
        this.mBackdropCategoriesData = mBackdropCategoriesData;
        this.selectedFragmentIndex = selectedFragmentIndex;
    }

    /**
     * Leaves the listener and category null and the index 0, so initView starts no load and every
     * forwarded event is dropped.
     */
    public ChangeBackgroundOnlineFragment() {
        this.mOnFragmentOnlineClickListener = null;
        this.mBackdropCategoriesData = null;
        this.selectedFragmentIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs here, before onViewCreated, because the observer there needs
        // selectorViewModel and the adapter to exist.
        View root = inflater.inflate(R.layout.fragment_backdrop_normal, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectorViewModel.getSelectedItem().observe(getViewLifecycleOwner(), selectedItem -> {
            gDebug.d("ChangeBackgroundOnlineFragment selectorViewModel item changed: " + selectedItem + " selected fragment index = " + selectedFragmentIndex);
            this.mSelectedChangeBgItem = selectedItem;
            // Example: with this page at index 2, a selection of fragment 2, item 5 highlights
            // position 5. A selection of fragment 1, item 3 sets -1, which clears any highlight
            // left on this page.
            if (this.selectedFragmentIndex == this.mSelectedChangeBgItem.fragmentIndex()) {
                mFirstBackgroundItemAdapter.setSelectedIndex(this.mSelectedChangeBgItem.itemIndex());
            } else {
                mFirstBackgroundItemAdapter.setSelectedIndex(-1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        gDebug.d("onResume");
        // Re-applies the last observed selection to the adapter; skipped if the observer has not
        // fired yet.
        if (this.mSelectedChangeBgItem != null) {
            if (this.selectedFragmentIndex == this.mSelectedChangeBgItem.fragmentIndex()) {
                mFirstBackgroundItemAdapter.setSelectedIndex(this.mSelectedChangeBgItem.itemIndex());
            } else {
                mFirstBackgroundItemAdapter.setSelectedIndex(-1);
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        gDebug.d("onViewStateRestored");
    }

    private void initView(View root) {
        // Scoped to the activity, so every page of this kind and the host share the same
        // selection.
        selectorViewModel = new ViewModelProvider(requireActivity()).get(ChangeBgItemSelectorViewModel.class);
        Context context = root.getContext();
        RecyclerView backdropRV = root.findViewById(R.id.recycler_view_backdrop);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        backdropRV.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) Objects.requireNonNull(backdropRV.getItemAnimator())).setSupportsChangeAnimations(false);
        Objects.requireNonNull(backdropRV.getItemAnimator()).setChangeDuration(0);
        // A single array is filled on every state change and handed to the listener, so a kept
        // reference shows later values.
        final int[] recycleLocation = new int[2];
        backdropRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stores the recycler's x and y in window coordinates.
                recyclerView.getLocationInWindow(recycleLocation);
                // canScrollVertically(1) is false at the bottom and canScrollVertically(-1) is
                // false at the top. A list too short to scroll fires both.
                if (!recyclerView.canScrollVertically(1) && mOnFragmentOnlineClickListener != null) {
                    mOnFragmentOnlineClickListener.onSlideToBottom(recycleLocation);
                }
                if (!recyclerView.canScrollVertically(-1) && mOnFragmentOnlineClickListener != null) {
                    mOnFragmentOnlineClickListener.onSlideToTop(recycleLocation);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstCompletelyVisibleItemPosition = 0;
                    int lastCompletelyVisibleItemPosition = 0;
                    // GridLayoutManager extends LinearLayoutManager, so this holds for the manager
                    // set above. Otherwise both positions stay 0.
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                        // The value is the first visible position plus one, so it equals 1 exactly
                        // when item 0 is visible.
                        firstCompletelyVisibleItemPosition = manager.findFirstVisibleItemPosition() + 1;
                        lastCompletelyVisibleItemPosition = manager.findLastVisibleItemPosition();
                    }
                    // Stopped somewhere between the top and the bottom of the list
                    if (firstCompletelyVisibleItemPosition != 1 && lastCompletelyVisibleItemPosition != mFirstBackgroundItemAdapter.getItemCount() - 1) {
                        gDebug.d("onScrollStateChanged: center = ");
                        if (mOnFragmentOnlineClickListener != null) {
                            mOnFragmentOnlineClickListener.onSlideToCenter();
                        }
                    }
                }
            }
        });
        // The adapter is created before the load starts, so onComplete never finds it null.
        mFirstBackgroundItemAdapter = new ChangeBackgroundOnlineItemAdapter(context, selectorViewModel, selectedFragmentIndex);
        mFirstBackgroundItemAdapter.setItemClickListener(mOnChangeBackgroundOnlineItemClickListener);
        backdropRV.setAdapter(mFirstBackgroundItemAdapter);
        if (mBackdropCategoriesData != null) {
            // The category id picks the file that lists the items; the task returns an empty list
            // if the file is absent.
            File sourceBackdropItemDirectory = PathHelper.getSourceBackdropItemListByName(mBackdropCategoriesData.getCategoryId());
            LoadBackdropItemTask loadBackdropItemTask = new LoadBackdropItemTask(sourceBackdropItemDirectory, mBackdropCategoriesData.getCategoryId());
            loadBackdropItemTask.setListener(mOnTaskListener);
            AsyncTaskHighPriority.executeParallel(loadBackdropItemTask);
        }
    }

    /**
     * Passes adapter events straight to the host, or drops them when no host listener was
     * supplied.
     */
    private final ChangeBackgroundOnlineItemAdapter.OnChangeBackgroundOnlineItemClickListener mOnChangeBackgroundOnlineItemClickListener = new ChangeBackgroundOnlineItemAdapter.OnChangeBackgroundOnlineItemClickListener() {
        @Override
        public void onItemClicked(BackdropItem backdropItem, int clickPosition) {
            if (mOnFragmentOnlineClickListener != null) {
                mOnFragmentOnlineClickListener.onBackdropItemClicked(backdropItem, clickPosition);
            }
        }

        @Override
        public void onItemIsLockClicked() {
            if (mOnFragmentOnlineClickListener != null) {
                mOnFragmentOnlineClickListener.onOnlineProItemClicked();
            }
        }

        @Override
        public void onLocalPhoto() {
            if (mOnFragmentOnlineClickListener != null) {
                mOnFragmentOnlineClickListener.onLocalPhoto();
            }
        }
    };

    private final LoadBackdropItemTask.OnTaskListener mOnTaskListener = new LoadBackdropItemTask.OnTaskListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(List<BackdropItem> backdropItems) {
            // Runs on the main thread after the background load and replaces the adapter's item
            // list.
            mFirstBackgroundItemAdapter.setBackdropItemList(backdropItems);
        }
    };

    /**
     * The adapter is null before onCreateView, so the call does nothing until the view exists.
     */
    public void clearClickPositions() {
        if (mFirstBackgroundItemAdapter != null) {
            mFirstBackgroundItemAdapter.setSelectedIndex(-1);
        }
    }

    /**
     * Implemented by the host. pairLocation holds the recycler's window x and y.
     */
    public interface OnFragmentOnlineClickListener {
        void onBackdropItemClicked(BackdropItem backdropItem, int clickPosition);

        void onOnlineProItemClicked();

        void onLocalPhoto();

        void onSlideToBottom(int[] pairLocation);

        void onSlideToTop(int[] pairLocation);

        void onSlideToCenter();
    }
}
