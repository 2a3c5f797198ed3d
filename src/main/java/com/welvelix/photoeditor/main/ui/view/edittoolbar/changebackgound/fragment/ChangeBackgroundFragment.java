/*
 * Shows a tabbed pager of backdrop categories for changing the picture's background and relays
 * each choice from that pager to one outer listener. onCreateView links the tab strip to the
 * pager, wires the "original" button and then calls initData. initData picks a category root
 * directory and runs LoadBackdropCategoriesDataTask. When the task completes, mOnTaskListener
 * builds a ChangeBackgroundFragmentAdapter with the stored fragment manager and context and sets
 * it on the pager. Each event from that adapter goes through onChangeBackgroundAdapterListener to
 * the listener set with setOnChangeBackgroundFragmentListener, which is read when the event fires
 * rather than when the view is built.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welmero.photoeditor.R;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.photoeditor.main.business.asynctask.LoadBackdropCategoriesDataTask;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropCategoriesData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter.ChangeBackgroundFragmentAdapter;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.List;

public class ChangeBackgroundFragment extends Fragment {

    /**
     * Both fields are set only by the constructors and are handed unchanged to the pager adapter
     * built in onComplete.
     */
    private final Context mContext;
    private final FragmentManager mFragmentManager;

    /**
     * Used when the system recreates the fragment. Context and fragment manager are null here, so
     * no categories are loaded and the pager stays empty.
     */
    public ChangeBackgroundFragment() {
        mContext = null;
        mFragmentManager = null;
    }

    /**
     * The context and fragment manager given here are the ones later handed to
     * ChangeBackgroundFragmentAdapter; a null manager makes initData skip loading.
     */
    public ChangeBackgroundFragment(Context context, FragmentManager fragmentManager) {
        mContext = context;
        mFragmentManager = fragmentManager;
    }

    /**
     * Outer receiver of every relayed event; while it is null, events are dropped and
     * onSolidItemPickClicked yields null.
     */
    private OnChangeBackgroundFragmentListener onChangeBackgroundFragmentListener;

    /**
     * Assigned in onCreateView before initData starts the load, so onComplete finds the pager set
     * when it attaches the adapter.
     */
    private ViewPager rvItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background_normal, container, false);
        TabLayout tabItem = view.findViewById(R.id.tal_background_category);

        //绑定滑动窗
        rvItem = view.findViewById(R.id.vp_background_item);
        // Tabs are linked before any adapter exists and take their titles from the adapter once
        // onComplete sets it.
        tabItem.setupWithViewPager(rvItem);

        ImageView ivOriginal = view.findViewById(R.id.iv_category_original);
        // The "original" button bypasses the pager adapter and calls the outer listener directly,
        // with no arguments.
        ivOriginal.setOnClickListener((v) -> {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onReplaceTranslateDrawable();
            }
        });

        // Runs last so that rvItem and the tab link are in place before the load can complete.
        initData();
        return view;
    }

    private void initData() {
        if (mFragmentManager == null) {
            return;
        }
        //服务器目录存在时优先使用，否则使用本地目录
        File serverTree = PathHelper.getSourceServerTree(AssetsDirDataType.BACKDROP_CATEGORIES);
        File localTree = PathHelper.getSourceLocalTree(AssetsDirDataType.BACKDROP_CATEGORIES);
        File rootDir;
        if (!serverTree.exists()) {
            rootDir = localTree;
        } else {
            rootDir = serverTree;
        }
        LoadBackdropCategoriesDataTask loadBackdropCategoriesDataTask = new LoadBackdropCategoriesDataTask(rootDir);
        loadBackdropCategoriesDataTask.setListener(mOnTaskListener);
        // The listener is attached before execution so that the task's onStart and onComplete
        // reach mOnTaskListener.
        AsyncTaskHighPriority.executeParallel(loadBackdropCategoriesDataTask);
    }


    /**
     * onStart does nothing; onComplete is the only place where the pager receives an adapter.
     */
    private final LoadBackdropCategoriesDataTask.OnTaskListener mOnTaskListener = new LoadBackdropCategoriesDataTask.OnTaskListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(List<BackdropCategoriesData> backdropCategoriesDataList) {
            // A fresh adapter is built on every completion and replaces whatever adapter the pager
            // held before.
            ChangeBackgroundFragmentAdapter changeBackgroundFragmentAdapter = new ChangeBackgroundFragmentAdapter(mFragmentManager, mContext);
            changeBackgroundFragmentAdapter.setBackdropCategoriesDataList(backdropCategoriesDataList);
            changeBackgroundFragmentAdapter.setOnChangeBackgroundFragmentListener(onChangeBackgroundAdapterListener);
            rvItem.setAdapter(changeBackgroundFragmentAdapter);
        }
    };

    /**
     * Pure relay: each callback checks the outer listener and forwards its arguments unchanged,
     * with no state of its own.
     */
    private final ChangeBackgroundFragmentAdapter.OnChangeBackgroundFragmentListener onChangeBackgroundAdapterListener = new ChangeBackgroundFragmentAdapter.OnChangeBackgroundFragmentListener() {
        @Override
        public void onSlideUp(int[] recyclerViewIndex) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSlideUp(recyclerViewIndex);
            }
        }

        @Override
        public void onSlideDown(int[] recyclerViewIndex) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSlideDown(recyclerViewIndex);
            }
        }

        @Override
        public void onSlideToCenter() {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSlideToCenter();
            }
        }

        @Override
        public void onLocalPhoto() {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onLocalPhoto();
            }
        }

        @Override
        public void onBackdropItemClicked(BackdropItem backdropItem) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onLockBackdropClicked(backdropItem);
            }
        }

        @Override
        public void onOnlineProItemClicked() {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onOnlineProItemClicked();
            }
        }

        @Override
        public LiveData<ColorDrawable> onSolidItemPickClicked() {
            if (onChangeBackgroundFragmentListener != null) {
                return onChangeBackgroundFragmentListener.onSolidItemPickClicked();
            }
            return null;
        }

        @Override
        public void onSolidItemHeaderClicked(int recyclerViewIndex) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSolidItemHeaderClicked(recyclerViewIndex);
            }
        }

        @Override
        public void onSolidItemContentClicked(Drawable result, int recyclerViewIndex) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSolidItemContentClicked(result, recyclerViewIndex);
            }
        }

        @Override
        public void onSolidItemFooterClicked(int recyclerViewIndex) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSolidItemFooterClicked(recyclerViewIndex);
            }
        }

        @Override
        public void onGradientItemClicked(Drawable background, GradientBackground item, int recyclerViewIndex) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onGradientItemClicked(background, item, recyclerViewIndex);
            }
        }
    };


    /**
     * Implemented by the screen that hosts the fragment; every method except
     * onReplaceTranslateDrawable is reached through the pager adapter relay.
     */
    public interface OnChangeBackgroundFragmentListener {
        void onSlideUp(int[] recyclerViewIndex);

        void onSlideDown(int[] recyclerViewIndex);

        void onSlideToCenter();

        void onReplaceTranslateDrawable();

        void onLocalPhoto();

        void onLockBackdropClicked(BackdropItem backdropItem);

        void onOnlineProItemClicked();

        LiveData<ColorDrawable> onSolidItemPickClicked();

        void onSolidItemHeaderClicked(int selectHeaderIndex);

        void onSolidItemContentClicked(Drawable result, int recyclerViewIndex);

        void onSolidItemFooterClicked(int selectHeaderIndex);

        void onGradientItemClicked(Drawable background, GradientBackground gradientBackground, int recyclerViewIndex);
    }

    /**
     * May be called before or after the view exists, since every relay method reads the field at
     * event time.
     */
    public void setOnChangeBackgroundFragmentListener(OnChangeBackgroundFragmentListener onChangeBackgroundFragmentListener) {
        this.onChangeBackgroundFragmentListener = onChangeBackgroundFragmentListener;
    }
}
