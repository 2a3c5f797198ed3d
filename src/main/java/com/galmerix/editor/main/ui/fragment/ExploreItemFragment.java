/*
 * Shows one explore category as a two-column staggered grid of items, or an empty placeholder when
 * the category has none. The category comes from the fragment arguments and can be replaced later
 * through updateContent, even before the view exists. A click on an item sends tracker events and
 * hands the item to MainActivity, either to a recommend-function flow or to a preview of the whole
 * category. Pull-to-refresh waits two seconds, then asks the adapter to refresh and closes the
 * refresh header.
 */
package com.galmerix.editor.main.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.galmerix.editor.R;
import com.galmerix.editor.databinding.FragmentExploreItemBinding;
import com.galmerix.editor.main.adapter.ExploreItemAdapter;
import com.galmerix.editor.main.ui.MainActivity;
import com.galmerix.editor.main.utils.StaggeredEdgeSpaceItemDecoration;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.fragment.ThinkFragment;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.explore.ExploreInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ExploreItemFragment extends ThinkFragment {

    private static final String EXTRA_DATA_EXPLORE = "extra_data_explore";
    private static final ThLog gDebug = ThLog.fromClass(ExploreItemFragment.class);
    private FragmentExploreItemBinding _binding = null;
    /**
     * The shown category, read from the arguments unless updateContent has already set it.
     */
    private ExploreInfo mExploreInfo;
    private ExploreItemAdapter mExploreItemAdapter;
    private RecyclerView.OnScrollListener mExploreScrollListener;
    private Context mContext;
    /**
     * Runs the delayed refresh finish; its queue is cleared in onDestroyView so that code cannot
     * touch a destroyed view.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static ExploreItemFragment newInstance(ExploreInfo exploreInfo) {
        Bundle bundle = new Bundle();
        // The category travels as a Parcelable in the arguments, so it is restored together with
        // the fragment.
        bundle.putParcelable(EXTRA_DATA_EXPLORE, exploreInfo);
        ExploreItemFragment fragment = new ExploreItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        _binding = FragmentExploreItemBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initView, which builds the adapter and the empty state from
        // mExploreInfo.
        initData();
        initView();
    }

    @Override
    public void onDestroyView() {
        if (_binding != null) {
            if (mExploreScrollListener != null) {
                // Removes the listeners and the adapter so the recycler view and refresh layout no
                // longer hold references to this fragment.
                _binding.rvExploreItem.removeOnScrollListener(mExploreScrollListener);
            }
            _binding.rvExploreItem.setAdapter(null);
            _binding.sflRefresh.setOnRefreshListener(null);
        }
        mMainHandler.removeCallbacksAndMessages(null);
        if (mExploreItemAdapter != null) {
            // Stops the adapter's running animations.
            mExploreItemAdapter.animatorDestroy();
        }
        mExploreScrollListener = null;
        _binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        mContext = null;
        super.onDetach();
    }

    private FragmentExploreItemBinding getBinding() {
        // Throws outside the view's lifetime; code that can run then, such as updateContent and
        // the delayed refresh, reads _binding directly instead.
        return Objects.requireNonNull(_binding);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Arguments are read only while no category is set, so a value passed earlier to
        // updateContent is kept.
        if (bundle != null && mExploreInfo == null) {
            mExploreInfo = bundle.getParcelable(EXTRA_DATA_EXPLORE);
            if (mExploreInfo == null) {
                gDebug.d("initData: exploreInfo is null");
                return;
            }
        }
    }

    private void initView() {
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the scroll listener below recomputes span assignments on every
        // scroll-state change.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        getBinding().rvExploreItem.setLayoutManager(staggeredGridLayoutManager);
        getBinding().rvExploreItem.setItemAnimator(null);
        getBinding().rvExploreItem.addItemDecoration(new StaggeredEdgeSpaceItemDecoration(2, Utils.dpToPx(8)));
        mExploreScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        getBinding().rvExploreItem.addOnScrollListener(mExploreScrollListener);
        if (mContext != null && mExploreInfo != null) {
            // Item width is the screen width minus three paddings (two edges and the middle gap),
            // split over two columns. For example, 1080 px with a 24 px padding gives (1080 - 72)
            // / 2 = 504.
            int itemWidth = (int) ((getResources().getDisplayMetrics().widthPixels - 3 * getResources().getDimension(R.dimen.poster_center_padding)) / 2.0f);
            mExploreItemAdapter = new ExploreItemAdapter(mContext, itemWidth, onExploreItemClickListener);
            mExploreItemAdapter.setExploreItemInfoList(mExploreInfo.getExploreItemInfoList());
            getBinding().rvExploreItem.setAdapter(mExploreItemAdapter);
        }
        if (mExploreInfo != null) {
            // A null or empty item list shows the placeholder instead of the grid.
            if (CollectionUtils.isEmpty(mExploreInfo.getExploreItemInfoList())) {
                getBinding().rvExploreItem.setVisibility(View.GONE);
                getBinding().rlEmptyContainer.setVisibility(View.VISIBLE);
            } else {
                getBinding().rvExploreItem.setVisibility(View.VISIBLE);
                getBinding().rlEmptyContainer.setVisibility(View.GONE);
            }
        }

        if (mContext != null) {
            getBinding().sflRefresh.setRefreshHeader(new ClassicsHeader(mContext));
            getBinding().sflRefresh.setOnRefreshListener(refreshLayout -> {
                // The refresh finishes after 2000 ms; by then the view may be gone, and the
                // runnable does nothing in that case.
                mMainHandler.postDelayed(() -> {
                    if (!isAdded() || _binding == null) {
                        return;
                    }
                    if (mExploreItemAdapter != null) {
                        mExploreItemAdapter.refreshData();
                    }
                    refreshLayout.finishRefresh();
                }, 2000L);
                gDebug.d("end finishRefresh");
            });
        }
    }

    private final ExploreItemAdapter.OnExploreItemClickListener onExploreItemClickListener =
            (position, exploreItemInfo) -> {
                // Sends the main function name or null, the tags as Arrays.toString or "" when
                // there are none, the guid and the pro flag.
                EasyTracker.getInstance().sendEvent("CLK_ExploreTemplete", new EasyTracker.EventParamBuilder()
                        .add("main_function", exploreItemInfo.getMainFunction() != null ? exploreItemInfo.getMainFunction().getFunction().name() : null)
                        .add("tab", exploreItemInfo.getTags() == null ? "" : Arrays.toString(exploreItemInfo.getTags().toArray()))
                        .add("guid", exploreItemInfo.getGuid())
                        .add("is_pro", exploreItemInfo.isPro())
                        .build());
                startFunction(exploreItemInfo);
            };

    /**
     * Does nothing when the item has no main function or the host activity is not a MainActivity.
     */
    private void startFunction(ExploreItemInfo exploreItemInfo) {
        ExploreFunctionInfo mainFunctionInfo = exploreItemInfo.getMainFunction();
        if (mainFunctionInfo != null) {
            EasyTracker.getInstance().sendEvent("CLK_AIToolsFunction",
                    new EasyTracker.EventParamBuilder()
                            .add("function", mainFunctionInfo.getFunction().name().toLowerCase())
                            .build());
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof MainActivity) {
                // AI_ENHANCE and REMOVE start the recommend-function flow; any other function
                // previews the item within this fragment's category, which needs mExploreInfo to
                // be set.
                if (mainFunctionInfo.getFunction() == SubMenuEditToolBarType.AI_ENHANCE
                        || mainFunctionInfo.getFunction() == SubMenuEditToolBarType.REMOVE) {
                    ((MainActivity) activity).startExploreListRecommendFunction(exploreItemInfo);
                } else {
                    if (mExploreInfo != null) {
                        ((MainActivity) activity).previewExploreItem(mExploreInfo, exploreItemInfo);
                    }
                }
            }
        }
    }

    public void updateContent(ExploreInfo info) {
        // Stored even without a view, so a later onViewCreated builds the grid from this category.
        mExploreInfo = info;
        if (_binding == null) {
            return;
        }
        List<ExploreItemInfo> functionList = info.getExploreItemInfoList();
        boolean empty = CollectionUtils.isEmpty(functionList);
        // An empty list only switches to the placeholder; the adapter keeps its previous items
        // behind the hidden grid.
        if (empty) {
            _binding.rvExploreItem.setVisibility(View.GONE);
            _binding.rlEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            _binding.rvExploreItem.setVisibility(View.VISIBLE);
            _binding.rlEmptyContainer.setVisibility(View.GONE);
            if (mExploreItemAdapter != null) {
                mExploreItemAdapter.updateExploreItemInfoList(functionList);
            }
        }
    }
}
