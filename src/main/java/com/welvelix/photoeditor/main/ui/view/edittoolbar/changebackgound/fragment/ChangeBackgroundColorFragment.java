/*
 * Shows a horizontal strip of solid-color items and a six-column grid of gradient backgrounds, and
 * forwards their clicks to the host's OnChangeBackgroundColorClickListener. Which item is
 * highlighted comes from a ChangeBgItemSelectorViewModel shared across the activity. onViewCreated
 * observes it and onResume replays the last value, so only the fragment whose index matches the
 * selected item keeps a highlight. Gradient data come from a BackgroundViewModel. onCreateView
 * must build both adapters in initView before onViewCreated starts observing, because the
 * observers call straight into them.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemSolidAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter.ChangeBackgroundGradientAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.viewModel.ChangeBgItemSelectorViewModel;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.viewmodel.BackgroundViewModel;

import java.util.List;

public class ChangeBackgroundColorFragment extends Fragment {
    private static final ThLog gDebug = ThLog.fromClass(ChangeBackgroundColorFragment.class);

    private RecyclerView mRrvGradient;
    /**
     * Content index from the last solid click or setSelectedIndex call, or -1 if none; the
     * gradient click handler reads it to restore the solid highlight.
     */
    private int mSolidSelectedIndex = -1;

    /**
     * Null when the no-argument constructor is used, so every call through it is null-checked.
     */
    private final OnChangeBackgroundColorClickListener mOnChangeBackgroundColorClickListener;
    /**
     * Position of this fragment among its siblings, compared against each selected item's
     * fragmentIndex; 0 by default.
     */
    private final int mSelectedFragmentIndex;

    private final BackgroundItemSolidAdapter.OnBackgroundItemSolidClickListener onBackgroundItemSolidClickListener = new BackgroundItemSolidAdapter.OnBackgroundItemSolidClickListener() {
        @Override
        public void onItemContentClicked(Drawable drawable, int index) {
            // Stored before notifying the host so a later click on a locked gradient can put this
            // solid highlight back.
            mSolidSelectedIndex = index;
            if (mOnChangeBackgroundColorClickListener != null) {
                mOnChangeBackgroundColorClickListener.onSolidItemContentClicked(drawable, index);
            }
            // Clears the gradient highlight so that within this fragment only the clicked solid
            // item stays selected.
            mGradientAdapter.setSelectedIndex(-1);
        }

        @Override
        public LiveData<ColorDrawable> onItemPickClicked() {
            // Without a host listener this returns null and leaves the gradient highlight
            // untouched; with one, the gradient is cleared before the host's LiveData is returned.
            if (mOnChangeBackgroundColorClickListener != null) {
                mGradientAdapter.setSelectedIndex(-1);
                return mOnChangeBackgroundColorClickListener.onSolidItemPickClicked();
            }
            return null;
        }

        @Override
        public void onItemFooterClicked(int index) {
            if (mOnChangeBackgroundColorClickListener != null) {
                mOnChangeBackgroundColorClickListener.onSolidItemFooterClicked(index);
            }
            mGradientAdapter.setSelectedIndex(-1);
        }

        @Override
        public void onItemHeaderClicked(int index) {
            if (mOnChangeBackgroundColorClickListener != null) {
                mOnChangeBackgroundColorClickListener.onSolidItemHeaderClicked(index);
            }
            mGradientAdapter.setSelectedIndex(-1);
        }
    };

    private final ChangeBackgroundGradientAdapter.OnChangeBackgroundGradientClickListener onChangeBackgroundGradientClickListener = new ChangeBackgroundGradientAdapter.OnChangeBackgroundGradientClickListener() {
        @Override
        public void onItemClicked(Drawable drawable, GradientBackground gradient, int index) {
            if (mOnChangeBackgroundColorClickListener != null) {
                mOnChangeBackgroundColorClickListener.onGradientItemClicked(drawable, gradient, index);
            }
            // The host is always notified first. If the gradient is pro, the user has no pro
            // license and a solid item was picked earlier, the solid highlight is restored and the
            // gradient one dropped. The stored content index is raised by 2 first, so stored 3
            // selects solid position 5. In any other case only the solid highlight is cleared.
            if (gradient.isPro() && !ProLicenseController.getInstance(getContext()).isPro() && mSolidSelectedIndex != -1) {
                mSolidAdapter.setSelectedIndex(mSolidSelectedIndex + 2);
                mGradientAdapter.setSelectedIndex(-1);
            } else {
                mSolidAdapter.setSelectedIndex(-1);
            }
        }
    };
    /**
     * Scoped to the activity in initView, so all fragments in that activity observe the same
     * selected item.
     */
    private ChangeBgItemSelectorViewModel selectorViewModel;
    private BackgroundItemSolidAdapter mSolidAdapter;
    private ChangeBackgroundGradientAdapter mGradientAdapter;
    /**
     * Last value from the selector observer, replayed in onResume; null until the first emission.
     */
    private ChangeBgItemSelectorViewModel.SelectedItem mSelectedChangeBgItem;

    /**
     * Builds the fragment with no host listener and fragment index 0.
     */
    public ChangeBackgroundColorFragment() {
        this.mOnChangeBackgroundColorClickListener = null;
        this.mSelectedFragmentIndex = 0;
    }

    public ChangeBackgroundColorFragment(OnChangeBackgroundColorClickListener onChangeBackgroundColorClickListener, int selectedFragmentIndex) {
        this.mOnChangeBackgroundColorClickListener = onChangeBackgroundColorClickListener;
        this.mSelectedFragmentIndex = selectedFragmentIndex;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_background_color, container, false);
        // Must run here so the adapters exist before onViewCreated attaches the observers that use
        // them.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Constructed directly rather than through a ViewModelProvider, so each view creation gets
        // its own instance.
        initBackgroundViewModel(new BackgroundViewModel());

        //observe the selected item to change this fragment selected status.
        selectorViewModel.getSelectedItem().observe(getViewLifecycleOwner(), changeBgItem -> {
            // Example: an item with fragmentIndex 1, type GRADIENT and itemIndex 4 highlights
            // gradient 4 in the fragment with index 1, while every other fragment clears both
            // lists.
            gDebug.d("ChangeBackgroundColorFragment selectorViewModel item changed: " + changeBgItem + " selected fragment index = " + mSelectedFragmentIndex);
            mSelectedChangeBgItem = changeBgItem;
            //Determine which fragment is to be refreshed status.It is unnecessary to refresh status for all fragments.
            if (mSelectedFragmentIndex == changeBgItem.fragmentIndex()) {
                //according to the page type to choose which one could be selected.
                if (changeBgItem.changeBgPageType() == ChangeBgItemSelectorViewModel.ChangeBgPageType.SOLID) {
                    // The item index is passed as is here, without the +2 added in the gradient
                    // click handler.
                    mSolidAdapter.setSelectedIndex(changeBgItem.itemIndex());
                } else if (changeBgItem.changeBgPageType() == ChangeBgItemSelectorViewModel.ChangeBgPageType.GRADIENT) {
                    mGradientAdapter.setSelectedIndex(changeBgItem.itemIndex());
                } else if (changeBgItem.changeBgPageType() == ChangeBgItemSelectorViewModel.ChangeBgPageType.COLOR_PICK_FINISH || changeBgItem.changeBgPageType() == ChangeBgItemSelectorViewModel.ChangeBgPageType.COLOR_PALETTE) {
                    mSolidAdapter.setSelectedIndex(-1);
                    mGradientAdapter.setSelectedIndex(-1);
                } else { //other page types: clear only the gradient selection
                    mGradientAdapter.setSelectedIndex(-1);
                }
            } else {
                // Another fragment owns the selection, so nothing stays highlighted in this one.
                mSolidAdapter.setSelectedIndex(-1);
                mGradientAdapter.setSelectedIndex(-1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        gDebug.d("onResume");
        // Reapplies the same branching as the observer to the cached item. Before the first
        // emission the cache is null and nothing changes.
        if (mSelectedChangeBgItem != null) {
            if (mSelectedFragmentIndex == mSelectedChangeBgItem.fragmentIndex()) {
                //according to the page type to choose which one could be selected.
                if (mSelectedChangeBgItem.changeBgPageType() == ChangeBgItemSelectorViewModel.ChangeBgPageType.SOLID) {
                    mSolidAdapter.setSelectedIndex(mSelectedChangeBgItem.itemIndex());
                } else if (mSelectedChangeBgItem.changeBgPageType() == ChangeBgItemSelectorViewModel.ChangeBgPageType.GRADIENT) {
                    mGradientAdapter.setSelectedIndex(mSelectedChangeBgItem.itemIndex());
                } else if (mSelectedChangeBgItem.changeBgPageType() == ChangeBgItemSelectorViewModel.ChangeBgPageType.COLOR_PICK_FINISH || mSelectedChangeBgItem.changeBgPageType() == ChangeBgItemSelectorViewModel.ChangeBgPageType.COLOR_PALETTE) {
                    mSolidAdapter.setSelectedIndex(-1);
                    mGradientAdapter.setSelectedIndex(-1);
                } else {
                    mGradientAdapter.setSelectedIndex(-1);
                }
            } else {
                mSolidAdapter.setSelectedIndex(-1);
                mGradientAdapter.setSelectedIndex(-1);
            }
        }
    }

    private void initView(View view) {
        // requireActivity throws if the fragment is not attached; activity scope lets sibling
        // fragments share the selection.
        selectorViewModel = new ViewModelProvider(requireActivity()).get(ChangeBgItemSelectorViewModel.class);
        RecyclerView rrvSolid = view.findViewById(R.id.recycler_view_solid);
        rrvSolid.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSolidAdapter = new BackgroundItemSolidAdapter(selectorViewModel);
        mSolidAdapter.setSelectedIndex(-1);
        rrvSolid.setAdapter(mSolidAdapter);
        // Adds 12dp of spacing, converted to pixels, around each solid item.
        rrvSolid.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(12)));
        mSolidAdapter.setOnBackgroundItemSolidClickListener(onBackgroundItemSolidClickListener);

        mRrvGradient = view.findViewById(R.id.recycler_view_gradient);
        // Six gradient columns per row, scrolling vertically.
        mRrvGradient.setLayoutManager(new GridLayoutManager(getContext(), 6, RecyclerView.VERTICAL, false));
        mGradientAdapter = new ChangeBackgroundGradientAdapter(selectorViewModel);
        mGradientAdapter.setSelectedIndex(-1);
        mRrvGradient.setAdapter(mGradientAdapter);

        // A single array is reused for every scroll-state change and handed to the listener, so
        // its contents are overwritten on the next call.
        int[] recycleLocation = new int[2];
        mRrvGradient.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Refreshes the grid's on-screen x and y in pixels before either edge callback
                // receives them.
                mRrvGradient.getLocationOnScreen(recycleLocation);
                // canScrollVertically(1) false means the grid is at its bottom; if the list fits
                // without scrolling, both this and the top check below fire in the same call.
                if (!recyclerView.canScrollVertically(1)) {
                    if (mOnChangeBackgroundColorClickListener != null) {
                        mOnChangeBackgroundColorClickListener.onSlideDown(recycleLocation);
                    }
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    if (mOnChangeBackgroundColorClickListener != null) {
                        mOnChangeBackgroundColorClickListener.onSlideUp(recycleLocation);
                    }
                }
            }
        });
        mGradientAdapter.setOnBackgroundItemGradientClickListener(onChangeBackgroundGradientClickListener);
    }

    private void initBackgroundViewModel(BackgroundViewModel viewModel) {
        Observer<List<GradientBackground>> layoutObserver = gradientBackgroundList -> {
            // Null or empty lists are ignored; null happens when the LiveData has no value yet at
            // the direct call below.
            if (CollectionUtils.isNotEmpty(gradientBackgroundList) && mGradientAdapter != null) {
                mGradientAdapter.setGradientBackgroundList(gradientBackgroundList);

                // After the list is replaced, scrolls to the highlighted gradient only if its
                // index is within the new item count, so -1 or a stale index is skipped.
                int selectedIndex = mGradientAdapter.getSelectedIndex();
                if (selectedIndex >= 0 && selectedIndex < mGradientAdapter.getItemCount()) {
                    mRrvGradient.scrollToPosition(selectedIndex);
                }
            }
        };
        viewModel.getGradientBackgroundData().observe(getViewLifecycleOwner(), layoutObserver);
        // Fills the grid at once with the current value; the observer can deliver the same list
        // again once started, so setGradientBackgroundList may run twice.
        layoutObserver.onChanged(viewModel.getGradientBackgroundData().getValue());
    }


    /**
     * Callbacks the host implements to react to picks and to the gradient grid reaching an edge.
     */
    public interface OnChangeBackgroundColorClickListener {
        void onSolidItemContentClicked(Drawable drawable, int index);

        /**
         * Returns LiveData carrying the picked color; this fragment passes it back to the solid
         * adapter and may return null itself.
         */
        LiveData<ColorDrawable> onSolidItemPickClicked();

        void onSolidItemFooterClicked(int index);

        void onSolidItemHeaderClicked(int index);

        void onGradientItemClicked(Drawable drawable, GradientBackground gradient, int index);

        /**
         * locationInScreen holds the grid's x and y on screen, in pixels, from
         * getLocationOnScreen.
         */
        void onSlideUp(int[] locationInScreen);

        void onSlideDown(int[] locationInScreen);

        void onSlideToCenter();
    }

    /**
     * Stores the index as the solid index and passes it unchanged to both adapters, skipping any
     * adapter not yet created because the view does not exist.
     */
    public void setSelectedIndex(int index) {
        mSolidSelectedIndex = index;
        if (mSolidAdapter != null) {
            mSolidAdapter.setSelectedIndex(index);
        }
        if (mGradientAdapter != null) {
            mGradientAdapter.setSelectedIndex(index);
        }
    }
}
