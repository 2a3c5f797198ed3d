/*
 * Shows a bottom-anchored dialog that lists poster groups as wrapping tags and reports the tapped
 * group to a listener. newInstance puts the group list into the arguments. onCreateView inflates
 * the binding, reads the list back in initData and then builds the adapter in initView, so
 * initData must run before initView. The selected group and the listener are plain fields that the
 * caller sets. The selected group only reaches the adapter if it is set before the view is
 * created.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.DialogFragmentPosterFilterTagsBinding;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.adapter.PosterFilterTabAdapter;
import com.welvelix.photoeditor.poster.model.PosterItemGroup;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 选择海报分类弹窗
 */
public class PosterFilterTabDialogFragment extends ThinkDialogFragment.InActivity<PosterCenterActivity>{
    /**
     * Bundle key under which newInstance stores the list and initData reads it back.
     */
    private static final String KEY_POSTER_FILTER_LIST = "keyAllSelectorPosterItemList";
    private ArrayList<PosterItemGroup> mShowDataList = new ArrayList<>();
    /**
     * Group handed to the adapter in initView. Setting it after the view exists has no effect
     * until the view is built again.
     */
    private PosterItemGroup mSelectedPosterItemGroup;
    private Context mContext;
    /**
     * The binding exists only between onCreateView and onDestroyView. Clearing it in onDestroyView
     * keeps the fragment from holding the destroyed view tree.
     */
    private @Nullable
    DialogFragmentPosterFilterTagsBinding _binding = null;

    private OnPosterFilterListener onPosterFilterListener;

    public static PosterFilterTabDialogFragment newInstance(ArrayList<PosterItemGroup> posterItemList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_POSTER_FILTER_LIST, posterItemList);

        PosterFilterTabDialogFragment fragment = new PosterFilterTabDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Used to build the adapter and the layout manager. initView skips the list setup while it
        // is still null.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = DialogFragmentPosterFilterTagsBinding.inflate(inflater, container, false);
        // initData must come first, because initView hands mShowDataList to the adapter.
        initData();
        initView();
        return getBinding().getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Anchors the dialog to the bottom edge at full width and content height. Removing
                // the decor padding lets the sheet reach the screen edges.
                window.setGravity(Gravity.BOTTOM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setWindowAnimations(R.style.DialogBottomAnimation);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _binding = null;
    }

    private DialogFragmentPosterFilterTagsBinding getBinding() {
        // Throws NullPointerException if called outside the span from onCreateView to
        // onDestroyView.
        return Objects.requireNonNull(_binding);
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mShowDataList = arguments.getParcelableArrayList(KEY_POSTER_FILTER_LIST);
        }
    }

    private void initView() {
        // The close button is wired before the context check, so the dialog can still be closed
        // even when the list is never built.
        getBinding().ivFilterClose.setOnClickListener(v -> dismissAllowingStateLoss());

        if (mContext == null) {
            return;
        }
        // A tap dismisses the dialog first and then notifies the listener. With no listener, the
        // tap only closes the dialog.
        PosterFilterTabAdapter posterFilterTabAdapter = new PosterFilterTabAdapter(mContext, item -> {
            dismissAllowingStateLoss();
            if (onPosterFilterListener != null) {
                onPosterFilterListener.onPosterFilter(item);
            }
        });
        posterFilterTabAdapter.setShowPosterItemList(mShowDataList);
        if (mSelectedPosterItemGroup != null) {
            posterFilterTabAdapter.setSelectedPosterItemGroup(mSelectedPosterItemGroup);
        }
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        // Row direction lets the tags run left to right and wrap onto a new line when a row fills.
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        getBinding().rvFilterItem.setLayoutManager(flexboxLayoutManager);
        getBinding().rvFilterItem.setAdapter(posterFilterTabAdapter);
    }

    public void setOnPosterFilterListener(OnPosterFilterListener onPosterFilterListener) {
        this.onPosterFilterListener = onPosterFilterListener;
    }

    public void setSelectedPosterItemGroup(PosterItemGroup selectedPosterItemGroup) {
        mSelectedPosterItemGroup = selectedPosterItemGroup;
    }

    public interface OnPosterFilterListener {
        void onPosterFilter(PosterItemGroup posterItemGroup);
    }
}
