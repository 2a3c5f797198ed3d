/*
 * Runs a bottom dialog where the user picks photo-count and aspect-ratio conditions and applies
 * them to the poster groups passed in through the arguments. Two PosterFilterAdapter lists report
 * the selected condition items to two listeners, which turn them into a deduplicated list of
 * counts and a list of width-to-height ratios. The Filter button runs those lists through
 * filterPosterByNumberAndRatioAndTab, closes the dialog, and hands the matching groups plus the
 * raw selections to OnPosterFilterListener. A host can restore earlier selections with
 * setSelectedPosterNumberList and setSelectedPosterRatioList before the view is created, so the
 * adapters show them and the derived lists are ready without any new clicks.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.DialogFragmentPosterFilterBinding;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.adapter.PosterFilterAdapter;
import com.welvelix.photoeditor.poster.model.DataItem;
import com.welvelix.photoeditor.poster.model.PosterFilterConditionsItem;
import com.welvelix.photoeditor.poster.model.PosterItem;
import com.welvelix.photoeditor.poster.model.PosterItemGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class PosterFilterDialogFragment extends ThinkDialogFragment.InActivity<PosterCenterActivity> {
    private static final String KEY_POSTER_FILTER_LIST = "keyPosterItemList";
    /**
     * View binding; it is non-null only between onCreateView and onDestroyView and is read through
     * getBinding.
     */
    private DialogFragmentPosterFilterBinding _binding = null;
    private Context mContext;
    /**
     * Starts empty and is replaced with the list from the arguments in initData.
     */
    private ArrayList<PosterItemGroup> mAllPosterList = new ArrayList<>();
    private OnPosterFilterListener onPosterFilterListener;
    /**
     * Selected condition items are kept so they can be shown again in the adapters and returned to
     * the host unchanged.
     */
    private ArrayList<PosterFilterConditionsItem> mSelectedPosterNumberList = new ArrayList<>();
    private ArrayList<PosterFilterConditionsItem> mSelectedPosterRatioList = new ArrayList<>();
    /**
     * Derived from the number selections; the photo counts the filter accepts.
     */
    private List<Integer> mNumberList = new ArrayList<>();
    /**
     * Derived from the ratio selections; each entry is a width divided by a height as a float.
     */
    private List<Float> mRadioList = new ArrayList<>();
    private final PosterFilterAdapter.OnPosterFilterConditionsClickListener mOnPosterFilterNumberListener = new PosterFilterAdapter.OnPosterFilterConditionsClickListener() {
        @Override
        public void onPosterFilterClick(ArrayList<PosterFilterConditionsItem> selectedPosterFilterNumberList) {
            mSelectedPosterNumberList = selectedPosterFilterNumberList;
            mNumberList.clear();
            // The set starts empty because the list was just cleared; it drops repeated counts,
            // and the new list follows HashSet order rather than click order.
            Set<Integer> numberHashSet = new HashSet<>(mNumberList);
            for (PosterFilterConditionsItem posterFilterConditionsItem : selectedPosterFilterNumberList) {
                // Items of any other filter type are skipped, so only NUMBER entries add counts.
                if (posterFilterConditionsItem.getPosterFilterType() == PosterFilterConditionsItem.PosterFilterType.NUMBER) {
                    numberHashSet.add(posterFilterConditionsItem.getFilterConditionNumber());
                }
            }
            mNumberList = new ArrayList<>(numberHashSet);
            Log.d("PosterFilterDialogFragment", "numberList = " + mNumberList);
        }
    };
    private final PosterFilterAdapter.OnPosterFilterConditionsClickListener mOnPosterFilterRatioListener = new PosterFilterAdapter.OnPosterFilterConditionsClickListener() {

        @Override
        public void onPosterFilterClick(ArrayList<PosterFilterConditionsItem> selectedPosterFilterRatioList) {
            mSelectedPosterRatioList = selectedPosterFilterRatioList;
            mRadioList.clear();
            Set<Float> ratioHashSet = new HashSet<>(mRadioList);
            for (PosterFilterConditionsItem posterFilterConditionsItem : selectedPosterFilterRatioList) {
                if (posterFilterConditionsItem.getPosterFilterType() == PosterFilterConditionsItem.PosterFilterType.RATIO) {
                    // The cast to float prevents integer division; for example, width 2 and height
                    // 3 give about 0.6667 rather than 0.
                    ratioHashSet.add((float) posterFilterConditionsItem.getRatioWidth() / posterFilterConditionsItem.getRatioHeight());
                }
            }
            mRadioList = new ArrayList<>(ratioHashSet);
            Log.d("PosterFilterDialogFragment", "ratioList = " + mRadioList);
        }
    };

    /**
     * The poster groups travel as a parcelable list in the arguments and are read back in
     * initData.
     */
    public static PosterFilterDialogFragment newInstance(ArrayList<PosterItemGroup> posterItemList) {
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_POSTER_FILTER_LIST, posterItemList);
        PosterFilterDialogFragment fragment = new PosterFilterDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stores the context used to build the adapters and their layout managers in initView.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        _binding = DialogFragmentPosterFilterBinding.inflate(inflater, container, false);
        // initData must run first so mAllPosterList holds the argument list before any button
        // handler can filter it.
        initData();
        initView();
        return getBinding().getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            final Window window = getDialog().getWindow();
            if (window != null) {
                // Pins the window to the bottom at full width with no decor padding, resizes it
                // for the soft keyboard, and applies the bottom slide animation.
                window.setGravity(Gravity.BOTTOM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setWindowAnimations(R.style.DialogBottomAnimation);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held; any later getBinding call
        // throws.
        _binding = null;
    }

    private DialogFragmentPosterFilterBinding getBinding() {
        // Fails fast with a NullPointerException when used outside the view's lifetime.
        return Objects.requireNonNull(_binding);
    }

    private void initData() {
        final Bundle args = getArguments();
        if (args != null) {
            // If there are no arguments, the field keeps its empty list and filtering returns
            // nothing.
            mAllPosterList = args.getParcelableArrayList(KEY_POSTER_FILTER_LIST);
        }
    }

    private void initView() {
        getBinding().ivFilterClose.setOnClickListener(v -> this.dismissAllowingStateLoss());

        getBinding().tvFilterPosterBtn.setOnClickListener(v -> {
            // Filters with the derived count and ratio lists, not the raw items; with nothing
            // selected the result is an empty list, and it is still delivered.
            final ArrayList<PosterItemGroup> selectedList = filterPosterByNumberAndRatioAndTab(mNumberList, mRadioList, mAllPosterList);
            Log.d("PosterFilterDialogFragment", "selectedList = " + selectedList.size());
            // The dialog closes before the listener is called, so the host gets the result after
            // dismissal has started.
            this.dismissAllowingStateLoss();
            if (onPosterFilterListener != null) {
                onPosterFilterListener.onPosterFilter(selectedList, mSelectedPosterNumberList, mSelectedPosterRatioList);
            }
        });

        // Without a context the adapters are not created, but the close and filter buttons set
        // above still work.
        if (mContext == null) {
            return;
        }

        PosterFilterAdapter posterFilterNumberAdapter = new PosterFilterAdapter(mContext, mOnPosterFilterNumberListener);
        posterFilterNumberAdapter.setAllData(getPosterFilterNumberList());
        // Pre-selects whatever was given through setSelectedPosterNumberList, or the empty
        // default.
        posterFilterNumberAdapter.setSelectedPosterFilterConditionsList(mSelectedPosterNumberList);

        PosterFilterAdapter posterFilterRatioAdapter = new PosterFilterAdapter(mContext, mOnPosterFilterRatioListener);
        posterFilterRatioAdapter.setAllData(getPosterFilterRatioList());
        posterFilterRatioAdapter.setSelectedPosterFilterConditionsList(mSelectedPosterRatioList);

        // Both condition lists scroll horizontally, each with its own layout manager.
        LinearLayoutManager numberLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        getBinding().rvFilterNumber.setLayoutManager(numberLayoutManager);
        getBinding().rvFilterNumber.setAdapter(posterFilterNumberAdapter);

        LinearLayoutManager ratioLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        getBinding().rvFilterRatio.setLayoutManager(ratioLayoutManager);
        getBinding().rvFilterRatio.setAdapter(posterFilterRatioAdapter);
    }

    private void initNumberList() {
        mNumberList.clear();
        // Same conversion the number listener performs, applied to selections set by the host
        // rather than clicked in the adapter.
        Set<Integer> numberHashSet = new HashSet<>(mNumberList);
        for (PosterFilterConditionsItem posterFilterConditionsItem : mSelectedPosterNumberList) {
            if (posterFilterConditionsItem.getPosterFilterType() == PosterFilterConditionsItem.PosterFilterType.NUMBER) {
                numberHashSet.add(posterFilterConditionsItem.getFilterConditionNumber());
            }
        }
        mNumberList = new ArrayList<>(numberHashSet);
    }

    private void initRadioList() {
        mRadioList.clear();
        // Same conversion the ratio listener performs, so a restored ratio selection filters
        // correctly before the user touches the list.
        Set<Float> ratioHashSet = new HashSet<>(mRadioList);
        for (PosterFilterConditionsItem posterFilterConditionsItem : mSelectedPosterRatioList) {
            if (posterFilterConditionsItem.getPosterFilterType() == PosterFilterConditionsItem.PosterFilterType.RATIO) {
                ratioHashSet.add((float) posterFilterConditionsItem.getRatioWidth() / posterFilterConditionsItem.getRatioHeight());
            }
        }
        mRadioList = new ArrayList<>(ratioHashSet);
    }

    /**
     * Filter poster groups based on the photo count and ratio filters.
     *
     * @param photoCountFilters List of photo count filters.
     * @param ratioFilters      List of ratio filters.
     * @param posterGroups      List of PosterItemGroup to be filtered.
     * @return Filtered list of PosterItemGroup, empty when no filter is set.
     */
    private ArrayList<PosterItemGroup> filterPosterByNumberAndRatioAndTab(
        List<Integer> photoCountFilters, List<Float> ratioFilters, ArrayList<PosterItemGroup> posterGroups) {
        // Builds new groups that hold only the matching items; the input groups are left
        // unchanged.
        ArrayList<PosterItemGroup> selectedPosterItemGroupList = new ArrayList<>();
        // Selecting no condition gives an empty result rather than every poster.
        if (photoCountFilters.isEmpty() && ratioFilters.isEmpty()) {
            return selectedPosterItemGroupList;
        }

        Log.d("PosterFilterDialogFragment", "ratioList = " + ratioFilters);
        // Iterate over poster groups and filter them
        for (PosterItemGroup itemGroup : posterGroups) {
            List<PosterItem> selectedPosterItemList = new ArrayList<>();

            // Iterate over poster items in the group
            for (PosterItem posterItem : itemGroup.getPosterItemList()) {
                DataItem dataItem = posterItem.getDataItem();
                // Items without a data item cannot be measured, so they never match.
                if (dataItem == null) {
                    continue;
                }

                // Get the photo count and ratio for the poster item
                int photoCount = dataItem.getPhotoCount();
                float ratio = dataItem.getWidth();
                float height = dataItem.getHeight();

                // Avoid division by zero error
                if (height <= 0) {
                    // A height of zero or less would break the ratio, so such items are skipped
                    // even when only a photo-count filter is set.
                    continue;
                }

                ratio = ratio / height;

                // Check if the poster item meets the filter conditions
                boolean photoCountCondition = photoCountFilters.isEmpty() || isPhotoCountMatched(photoCount, photoCountFilters);
                boolean ratioCondition = ratioFilters.isEmpty() || isRatioInList(ratio, ratioFilters);

                if (photoCountCondition && ratioCondition) {
                    selectedPosterItemList.add(posterItem);
                }
            }

            // If there are selected poster items, add them to the result list
            if (!selectedPosterItemList.isEmpty()) {
                PosterItemGroup selectedPosterItemGroup = new PosterItemGroup(itemGroup.getGroupName(), selectedPosterItemList);
                selectedPosterItemGroupList.add(selectedPosterItemGroup);
            }
        }

        return selectedPosterItemGroupList;
    }

    private boolean isPhotoCountMatched(int photoCount, List<Integer> photoCountList) {
        // A 5 in the list means five or more photos; for example, with filters [2, 5] a count of 7
        // or 2 matches, while 3 does not.
        final boolean contains5 = photoCountList.contains(5);
        if (contains5) {
            if (photoCount >= 5) {
                return true;
            }
            if (photoCountList.contains(photoCount)) {
                return true;
            }
        } else {
            if (photoCountList.contains(photoCount)) {
                return true;
            }
        }

        return false;
    }

    private boolean isRatioInList(float ratio, List<Float> ratioList) {
        // Ratios match within ±0.01 to absorb float rounding and small size differences; for
        // example, 1080×1920 gives 0.5625, which matches 9/16 = 0.5625, and 1000×1500 gives about
        // 0.6667, which matches 2/3.
        final float standardRatio = 0.01f;
        for (Float ratioFilter : ratioList) {
            if (Math.abs(ratio - ratioFilter) <= standardRatio) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts the items at once, so the Filter button uses them even if the user changes nothing;
     * this must run before onCreateView for the adapter to show the selection.
     */
    public void setSelectedPosterNumberList(ArrayList<PosterFilterConditionsItem> selectedPosterNumberList) {
        mSelectedPosterNumberList = selectedPosterNumberList;
        initNumberList();
    }

    public void setSelectedPosterRatioList(ArrayList<PosterFilterConditionsItem> selectedPosterRatioList) {
        mSelectedPosterRatioList = selectedPosterRatioList;
        initRadioList();
    }

    /**
     * Four fixed ratio options; the last two integers are the ratio dimensions read back through
     * getRatioWidth and getRatioHeight.
     */
    private ArrayList<PosterFilterConditionsItem> getPosterFilterRatioList() {
        ArrayList<PosterFilterConditionsItem> posterFilterConditionsList = new ArrayList<>();
        posterFilterConditionsList.add(new PosterFilterConditionsItem(PosterFilterConditionsItem.PosterFilterType.RATIO,
            "ratio_1", R.string.ratio_1_1,
            R.drawable.ic_vector_poster_filter_ratio_1_1_selected,
            R.drawable.ic_vector_poster_filter_ratio_1_1_unselected,
            1, 1));
        posterFilterConditionsList.add(new PosterFilterConditionsItem(PosterFilterConditionsItem.PosterFilterType.RATIO,
            "ratio_4_3", R.string.ratio_4_3,
            R.drawable.ic_vector_poster_filter_ratio_4_3_selected,
            R.drawable.ic_vector_poster_filter_ratio_4_3_unselected,
            3, 4));
        posterFilterConditionsList.add(new PosterFilterConditionsItem(PosterFilterConditionsItem.PosterFilterType.RATIO,
            "ratio_16_9", R.string.ratio_16_9,
            R.drawable.ic_vector_poster_filter_ratio_16_9_selected,
            R.drawable.ic_vector_poster_filter_ratio_16_9_unselected,
            9, 16));
        posterFilterConditionsList.add(new PosterFilterConditionsItem(PosterFilterConditionsItem.PosterFilterType.RATIO,
            "ratio_2_3", R.string.ratio_2_3,
            R.drawable.ic_vector_poster_filter_ratio_2_3_selected,
            R.drawable.ic_vector_poster_filter_ratio_2_3_unselected,
            2, 3));
        return posterFilterConditionsList;
    }

    /**
     * Five fixed photo-count options 1 to 5; per isPhotoCountMatched, 5 also covers higher counts.
     */
    private ArrayList<PosterFilterConditionsItem> getPosterFilterNumberList() {
        ArrayList<PosterFilterConditionsItem> posterFilterConditionsList = new ArrayList<>();
        posterFilterConditionsList.add(new PosterFilterConditionsItem(PosterFilterConditionsItem.PosterFilterType.NUMBER,
            "number_1", R.string.number_1, 1));
        posterFilterConditionsList.add(new PosterFilterConditionsItem(PosterFilterConditionsItem.PosterFilterType.NUMBER,
            "number_2", R.string.number_2, 2));
        posterFilterConditionsList.add(new PosterFilterConditionsItem(PosterFilterConditionsItem.PosterFilterType.NUMBER,
            "number_3", R.string.number_3, 3));
        posterFilterConditionsList.add(new PosterFilterConditionsItem(PosterFilterConditionsItem.PosterFilterType.NUMBER,
            "number_4", R.string.number_4, 4));
        posterFilterConditionsList.add(new PosterFilterConditionsItem(PosterFilterConditionsItem.PosterFilterType.NUMBER,
            "number_5", R.string.number_5, 5));
        return posterFilterConditionsList;
    }

    public interface OnPosterFilterListener {
        /**
         * Receives the filtered groups along with the selected condition items, so the host can
         * pass them back through the setters next time.
         */
        void onPosterFilter(ArrayList<PosterItemGroup> selectedList, ArrayList<PosterFilterConditionsItem> selectedNumberList, ArrayList<PosterFilterConditionsItem> selectedRatioList);
    }

    public void setOnPosterFilterListener(OnPosterFilterListener onPosterFilterListener) {
        this.onPosterFilterListener = onPosterFilterListener;
    }
}
