/*
 * Presents a bottom sheet for choosing a local resource filter type, kept in sync with an
 * activity-scoped ResourceManagerViewModel. The adapter lists every LocalResFilterType value in
 * declaration order. A tap only changes the pending choice in mLocalResFilterType. The filter
 * button pushes that choice to the view model and closes, while the close icon discards it. The
 * view model's current filter type is observed so the pending choice and the highlighted item
 * start from, and follow, the applied value.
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

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.DialogFragmentLocalResFilterBinding;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.model.LocalResFilterType;
import com.welvelix.photoeditor.main.ui.adapter.LocalResFilterAdapter;
import com.welvelix.photoeditor.main.viewmodel.ResourceManagerViewModel;

import java.util.Arrays;
import java.util.Objects;

/**
 * local resource filter dialog need to link  ResourceManagerViewModel
 */
public class LocalResFilterDialogFragment extends ThinkDialogFragment {

    private static final ThLog gDebug = ThLog.createCommonLogger("LocalResFilterDialogFragment");

    private DialogFragmentLocalResFilterBinding _binding = null;
    private LocalResFilterAdapter mLocalResFilterAdapter;
    private Context mContext;
    /**
     * Pending selection; it starts as All and is replaced by item taps and by every value the
     * observer receives.
     */
    private LocalResFilterType mLocalResFilterType = LocalResFilterType.All;
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance the hosting
     * activity and its other fragments get.
     */
    private ResourceManagerViewModel mViewModel;

    public static LocalResFilterDialogFragment newInstance() {
        return new LocalResFilterDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = DialogFragmentLocalResFilterBinding.inflate(inflater, container, false);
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
                // Anchors the window to the bottom at full width and content height, with no decor
                // padding, so it appears as a bottom sheet.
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

    private DialogFragmentLocalResFilterBinding getBinding() {
        return Objects.requireNonNull(_binding);
    }

    /**
     * Item taps only record the type; nothing is applied until the filter button is pressed.
     */
    private final LocalResFilterAdapter.OnItemClickListener mOnItemClick = type -> mLocalResFilterType = type;

    private void initView() {
        getBinding().ivFilterClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        getBinding().tvFilterBtn.setOnClickListener(v -> {
            if (mViewModel != null) {
                // Applies the pending type through the view model.
                mViewModel.filterResourceByType(mLocalResFilterType);
            }
            dismissAllowingStateLoss();
        });

        mLocalResFilterAdapter = new LocalResFilterAdapter(mOnItemClick);
        // The list order equals the enum's declaration order, which lets the observer below use
        // ordinal() as the adapter position.
        mLocalResFilterAdapter.setAllData(Arrays.asList(LocalResFilterType.values()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        getBinding().rvFilter.setLayoutManager(linearLayoutManager);
        getBinding().rvFilter.setAdapter(mLocalResFilterAdapter);

        // Created before the observer is registered, which needs it, and after the click handlers,
        // which only read it when clicked.
        mViewModel = new ViewModelProvider(requireActivity()).get(ResourceManagerViewModel.class);

        // observe the data change
        mViewModel.getCurrentFilterType().observe(
                getViewLifecycleOwner(),
                type -> {
                    // The ordinal doubles as the adapter index; for example, the third enum
                    // constant has ordinal 2 and selects row 2.
                    int index = type.ordinal();
                    gDebug.d("==> select index:" + index);
                    this.mLocalResFilterType = type;
                    if (mLocalResFilterAdapter != null) {
                        // Syncing the adapter and the pending type here means that reopening the
                        // dialog highlights the filter currently applied.
                        mLocalResFilterAdapter.updateSelectState(index);
                    }
                }
        );

    }

}
