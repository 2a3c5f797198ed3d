/*
 * Shows two horizontal lists of background choices, solid colours and gradients, and passes each
 * pick to a listener set by the host. onCreateView inflates the layout, and initView builds both
 * adapters, wires their click handlers and observes gradient data from a view model, which fills
 * the gradient list when it arrives. Clicks in the solid list clear the gradient selection. A
 * gradient click clears the solid selection, except when the gradient is pro, the user lacks pro
 * and a solid content item was picked earlier; then the solid highlight is restored instead.
 * setSelectedIndex pushes one index into both adapters.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGradientAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemSolidAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.viewmodel.BackgroundViewModel;

import java.util.List;

public class FragmentDropLocal extends Fragment {
    private RecyclerView mRrvGradient;
    private OnFragmentLocalClickListener mOnFragmentLocalClickListener;
    /**
     * Stays -1 until a solid content item is clicked or setSelectedIndex is called; the gradient
     * handler restores the solid highlight at this value plus 2, so 3 becomes 5.
     */
    private int mSolidSelectedIndex = -1; //上次纯色背景选中的距左边的item数量
    private BackgroundItemSolidAdapter mSolidAdapter;
    private BackgroundItemGradientAdapter mGradientAdapter;

    public void setOnFragmentLocalClickListener(OnFragmentLocalClickListener onFragmentLocalClickListener) {
        mOnFragmentLocalClickListener = onFragmentLocalClickListener;
    }

    /**
     * Implemented by the host; onSolidItemPickClicked returns a LiveData that is handed back to
     * the solid adapter through onItemPickClicked, while the other methods only report clicks.
     */
    public interface OnFragmentLocalClickListener {

        LiveData<ColorDrawable> onSolidItemPickClicked();

        void onSolidItemHeaderClicked(int selectedIndex);

        void onSolidItemContentClicked(Drawable src, int selectedIndex);

        void onSolidItemFooterClicked(int selectedIndex);

        void onGradientItemClicked(Drawable backgroundDrawable, GradientBackground bgGradient, int selectedIndex);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backdrop_local, container, false);
        initView(view);
        return view;
    }

    private void initView(@NonNull View view) {
        RecyclerView rrvSolid = view.findViewById(R.id.recycler_view_solid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rrvSolid.setLayoutManager(layoutManager);

        mSolidAdapter = new BackgroundItemSolidAdapter();
        // Both adapters start at -1 so nothing is highlighted, even if setSelectedIndex stored a
        // value before the view existed.
        mSolidAdapter.setSelectedIndex(-1);
        rrvSolid.setAdapter(mSolidAdapter);
        AnimationUtils.closeDefaultAnimator(rrvSolid);

        rrvSolid.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(16)));
        mSolidAdapter.setOnBackgroundItemSolidClickListener(onBackgroundItemSolidClickListener);

        mRrvGradient = view.findViewById(R.id.recycler_view_gradient);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRrvGradient.setLayoutManager(linearLayoutManager);

        mGradientAdapter = new BackgroundItemGradientAdapter();
        mGradientAdapter.setSelectedIndex(-1);
        mRrvGradient.setAdapter(mGradientAdapter);

        mRrvGradient.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(16)));
        mGradientAdapter.setOnBackgroundItemGradientClickListener(onBackgroundItemGradientClickListener);
        // A new view model is created each time the view is built, so its data lives only as long
        // as this view.
        BackgroundViewModel backgroundViewModel = new BackgroundViewModel();
        initBackgroundViewModel(backgroundViewModel);


    }

    private void initBackgroundViewModel(@NonNull BackgroundViewModel backgroundViewModel) {
        // Null or empty lists are ignored; after new data is set, the list scrolls only to a
        // selected index inside 0..itemCount-1, so -1 or a stale index past the end causes no
        // scroll.
        Observer<? super List<GradientBackground>> observer = (Observer<List<GradientBackground>>) gradientBackgroundList -> {

            if (CollectionUtils.isNotEmpty(gradientBackgroundList)) {
                if (null != mGradientAdapter) {
                    mGradientAdapter.setGradientBackgroundList(gradientBackgroundList);
                    int selectedPosition = mGradientAdapter.getSelectedIndex();
                    if (selectedPosition >= 0 && selectedPosition < mGradientAdapter.getItemCount()) {
                        mRrvGradient.scrollToPosition(selectedPosition);
                    }
                }
            }
        };
        // Observing with the view's lifecycle owner ties updates to this view.
        backgroundViewModel.getGradientBackgroundData().observe(getViewLifecycleOwner(), observer);
        // Called once by hand so data already held by the view model is shown; a null current
        // value falls through the emptiness check.
        observer.onChanged(backgroundViewModel.getGradientBackgroundData().getValue());
    }

    /**
     * Every solid click, whatever its kind, ends with the gradient selection cleared.
     */
    private final BackgroundItemSolidAdapter.OnBackgroundItemSolidClickListener onBackgroundItemSolidClickListener = new BackgroundItemSolidAdapter.OnBackgroundItemSolidClickListener() {
        @Override
        public LiveData<ColorDrawable> onItemPickClicked() {
            // Without a host listener the gradient selection is left as is and null goes back to
            // the solid adapter.
            if (null != mOnFragmentLocalClickListener) {
                mGradientAdapter.setSelectedIndex(-1);
                return mOnFragmentLocalClickListener.onSolidItemPickClicked();
            }
            return null;
        }

        @Override
        public void onItemHeaderClicked(int selectedIndex) {
            if (null != mOnFragmentLocalClickListener) {
                mOnFragmentLocalClickListener.onSolidItemHeaderClicked(selectedIndex);
            }
            mGradientAdapter.setSelectedIndex(-1);

        }

        @Override
        public void onItemContentClicked(Drawable src, int selectedIndex) {
            // Recorded before the listener check, so the index is kept for a later gradient
            // restore even without a host listener.
            mSolidSelectedIndex = selectedIndex;
            if (null != mOnFragmentLocalClickListener) {
                mOnFragmentLocalClickListener.onSolidItemContentClicked(src, selectedIndex);
            }
            mGradientAdapter.setSelectedIndex(-1);
        }

        @Override
        public void onItemFooterClicked(int selectedIndex) {
            if (null != mOnFragmentLocalClickListener) {
                mOnFragmentLocalClickListener.onSolidItemFooterClicked(selectedIndex);
            }
            mGradientAdapter.setSelectedIndex(-1);
        }
    };

    private final BackgroundItemGradientAdapter.OnBackgroundItemGradientClickListener onBackgroundItemGradientClickListener = new BackgroundItemGradientAdapter.OnBackgroundItemGradientClickListener() {
        @Override
        public void onItemClicked(Drawable backgroundDrawable, GradientBackground bgGradient, int selectedPosition) {
            if (null != mOnFragmentLocalClickListener) {
                mOnFragmentLocalClickListener.onGradientItemClicked(backgroundDrawable, bgGradient, selectedPosition);
            }
            // The host is already notified before this check; with a pro gradient, no pro licence
            // and a recorded solid index of 3, the solid adapter is set to 5 and the gradient
            // highlight removed.
            if (bgGradient.isPro() && !ProLicenseController.getInstance(getContext()).isPro() && mSolidSelectedIndex != -1) {
                mSolidAdapter.setSelectedIndex(mSolidSelectedIndex + 2);
                mGradientAdapter.setSelectedIndex(-1);
            } else {
                mSolidAdapter.setSelectedIndex(-1);
            }
        }

    };

    /**
     * Sets one value on both lists; if the view is not built yet, only mSolidSelectedIndex keeps
     * it.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSolidSelectedIndex = selectedIndex;
        if (null != mSolidAdapter) {
            mSolidAdapter.setSelectedIndex(selectedIndex);
        }
        if (null != mGradientAdapter){
            mGradientAdapter.setSelectedIndex(selectedIndex);
        }
    }
}
