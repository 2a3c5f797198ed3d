/*
 * Shows one explore category as a two-column staggered grid of items, or an empty view when its
 * item list is empty. The ExploreInfo comes in as a parcelable argument from newInstance. It is
 * read in onViewCreated before the view is built, and it is the same field that updateContent
 * later replaces. Item clicks send a tracking event and then go to the hosting MainActivity,
 * either to its recommend path or to a preview of the item within its category. Pull to refresh
 * waits two seconds before asking the adapter to refresh and closing the header.
 */
package com.minebex.editor.main.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.minebex.editor.R;
import com.minebex.editor.databinding.FragmentExploreItemBinding;
import com.minebex.editor.main.adapter.ExploreItemAdapter;
import com.minebex.editor.main.ui.MainActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.fragment.ThinkFragment;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.explore.ExploreInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class ExploreItemFragment extends ThinkFragment {

    private static final ThLog gDebug = ThLog.fromClass(ExploreItemFragment.class);

    private static final String EXTRA_DATA_EXPLORE = "extra_data_explore";

    /**
     * Non-null only between onCreateView and onDestroyView; read it through getBinding so that
     * access outside that window fails at once.
     */
    private FragmentExploreItemBinding _binding = null;

    /**
     * Set in onAttach; initView skips the adapter and the refresh header while it is still null.
     */
    private Context mContext;

    private ExploreInfo mExploreInfo;

    private ExploreItemAdapter mExploreItemAdapter;

    /**
     * The info is stored in the argument bundle so that a recreated fragment gets it back;
     * initData reads it under the same key.
     */
    public static ExploreItemFragment newInstance(ExploreInfo exploreInfo) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DATA_EXPLORE, exploreInfo);
        ExploreItemFragment fragment = new ExploreItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        _binding = FragmentExploreItemBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because initView chooses the adapter and the empty view from
        // mExploreInfo.
        initData();
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mExploreItemAdapter != null) {
            // The adapter stops its item animations before the views are released; the binding is
            // cleared afterwards, so later getBinding calls throw.
            mExploreItemAdapter.animatorDestroy();
        }
        _binding = null;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable(EXTRA_DATA_EXPLORE, mExploreInfo);
        }
    }

    private FragmentExploreItemBinding getBinding() {
        // Throws NullPointerException when called before onCreateView or after onDestroyView, for
        // example from a late updateContent call.
        return Objects.requireNonNull(_binding);
    }

    private void initData() {
        // Without arguments, mExploreInfo keeps what it held, which is null for a fresh fragment,
        // and the grid then gets no adapter.
        if (getArguments() != null) {
            mExploreInfo = getArguments().getParcelable(EXTRA_DATA_EXPLORE);
            if (mExploreInfo == null) {
                gDebug.d("initData: exploreInfo is null");
            }
        }
    }

    private void initView() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
            StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the layout manager does not move items by itself to close column
        // gaps, so the scroll listener below asks it to recompute span assignments on each scroll
        // state change.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        getBinding().rvExploreItem.setLayoutManager(staggeredGridLayoutManager);
        // With no item animator, adapter updates redraw items without change animations.
        getBinding().rvExploreItem.setItemAnimator(null);

        getBinding().rvExploreItem.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        if (mContext != null && mExploreInfo != null) {
            // Three paddings are taken off (left, middle and right) and the rest is split between
            // the two columns; for example, a 1080 px screen with a 24 px padding gives (1080 -
            // 72) / 2 = 504 px per item.
            int itemWidth = (int) ((getResources().getDisplayMetrics().widthPixels - 3 *
                getResources().getDimension(R.dimen.poster_center_padding)) / 2);
            // A new empty list goes to the adapter each time the view is built; the fragment keeps
            // no other reference to it.
            final ArrayList<Integer> animatedIndexList = new ArrayList<>();
            mExploreItemAdapter = new ExploreItemAdapter(mContext, itemWidth, onExploreItemClickListener);
            mExploreItemAdapter.setAnimatedIndexList(animatedIndexList);
            mExploreItemAdapter.setExploreItemInfoList(mExploreInfo.getExploreItemInfoList());
            getBinding().rvExploreItem.setAdapter(mExploreItemAdapter);
        }

        if (mExploreInfo != null) {
            // Visibility is set only when an ExploreInfo exists; without one, both views keep
            // their layout defaults.
            if (CollectionUtils.isEmpty(mExploreInfo.getExploreItemInfoList())) {
                //无数据设置空视图
                getBinding().rvExploreItem.setVisibility(View.GONE);
                getBinding().rlEmptyContainer.setVisibility(View.VISIBLE);
            } else {
                getBinding().rvExploreItem.setVisibility(View.VISIBLE);
                getBinding().rlEmptyContainer.setVisibility(View.GONE);
            }
        }

        //下拉刷新
        if (mContext != null) {
            getBinding().sflRefresh.setRefreshHeader(new ClassicsHeader(mContext));
            getBinding().sflRefresh.setOnRefreshListener(this::onRefresh);
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // The Handler uses the looper of the thread that calls onRefresh, and the delayed task
        // runs there 2000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            //刷新数据
            if (mExploreItemAdapter != null) {
                mExploreItemAdapter.refreshData();
            }
            // The header is closed even when no adapter exists, so the refresh spinner does not
            // stay open.
            refreshLayout.finishRefresh();
        }, 2000);
        // Logged as soon as the task is scheduled, before the delayed finishRefresh has run.
        gDebug.d("end finishRefresh");
    }

    private final ExploreItemAdapter.OnExploreItemClickListener onExploreItemClickListener = (position, exploreItemInfo) -> {
        // The tab value is the tag list as text, such as "[a, b]", or an empty string when there
        // are no tags; main_function is null when the item has no main function.
        EasyTracker.getInstance().sendEvent("CLK_ExploreTemplete", new EasyTracker.EventParamBuilder()
            .add("main_function",
                exploreItemInfo.getMainFunction() != null ? exploreItemInfo.getMainFunction().getFunction().name() : null)
            .add("tab", exploreItemInfo.getTags() == null ? "" : Arrays.toString(exploreItemInfo.getTags().toArray()))
            .add("guid", exploreItemInfo.getGuid())
            .add("is_pro", exploreItemInfo.isPro())
            .build());
        startFunction(exploreItemInfo);
    };

    /**
     * start function.
     *
     * @param exploreItemInfo explore item info.
     */
    private void startFunction(ExploreItemInfo exploreItemInfo) {
        // Items without a main function stop here, so they send no second tracking event and cause
        // no navigation.
        ExploreFunctionInfo exploreFunctionInfo = exploreItemInfo.getMainFunction();
        if (exploreFunctionInfo == null) {
            return;
        }

        EasyTracker.getInstance().sendEvent("CLK_AIToolsFunction", new EasyTracker.EventParamBuilder()
            .add("function", exploreFunctionInfo.getFunction().name().toLowerCase())
            .build());
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }

        // Navigation happens only inside MainActivity. AI_ENHANCE and REMOVE take the recommend
        // path with just the item; any other function previews the item together with its whole
        // category, which needs mExploreInfo.
        if (fragmentActivity instanceof MainActivity) {
            //推荐功能
            if (exploreFunctionInfo.getFunction() == SubMenuEditToolBarType.AI_ENHANCE
                || exploreFunctionInfo.getFunction() == SubMenuEditToolBarType.REMOVE) {
                ((MainActivity) fragmentActivity).startExploreListRecommendFunction(exploreItemInfo);
                return;
            }

            //其余为普通功能
            if (mExploreInfo != null) {
                ((MainActivity) fragmentActivity).previewExploreItem(mExploreInfo, exploreItemInfo);
            }
        }
    }

    /**
     * update new data.
     *
     * @param newExploreInfo new explore info.
     */
    public void updateContent(ExploreInfo newExploreInfo) {
        // Call only while the view exists, since getBinding() throws otherwise. The held
        // mExploreInfo is replaced by newExploreInfo, whose list decides the visibility and
        // reaches the adapter, so newExploreInfo must be non-null when mExploreInfo is set.
        if (mExploreInfo != null) {
            // When no ExploreInfo is held, for example because the fragment got no arguments, the
            // call is ignored and newExploreInfo is not stored.
            mExploreInfo = newExploreInfo;
			if (CollectionUtils.isEmpty(mExploreInfo.getExploreItemInfoList())) {
               getBinding().rvExploreItem.setVisibility(View.GONE);
               getBinding().rlEmptyContainer.setVisibility(View.VISIBLE);
           } else {
			   getBinding().rvExploreItem.setVisibility(View.VISIBLE);
               getBinding().rlEmptyContainer.setVisibility(View.GONE);
               // Only a non-empty list reaches the adapter; when the new list is empty, the
               // adapter keeps its old items behind the hidden grid.
               if (mExploreItemAdapter != null) {
                   mExploreItemAdapter.updateExploreItemInfoList(newExploreInfo.getExploreItemInfoList());
               }
		   }
       }
    }
}
