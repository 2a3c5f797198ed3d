/*
 * Builds the home screen from four parts: a collapsed five-column grid of top features, a second
 * five-column grid that is measured and then shrunk to zero height, a vertical category list, and
 * a bouncing scroll tip. Feature and category clicks send an analytics event and then pass the
 * chosen MainItemType to the host when it is a MainActivity. The binding exists only between
 * onCreateView and onDestroyView, and getBinding calls inside listeners and animators depend on
 * that window. The ACTIONS item drives expandOrCollapseExpandView, which animates the second grid
 * between zero and the height captured on its first layout.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.FragmentHomepageBinding;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.fragment.ThinkFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.configs.MainTopFeatureConfigs;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.galmerix.editor.main.bean.AiEditFunData;
import com.galmerix.editor.main.bean.RecommendFunData;
import com.welvelix.photoeditor.main.ui.activity.MainActivity;
import com.welvelix.photoeditor.main.ui.adapter.HomepageCategoryAdapter;
import com.welvelix.photoeditor.main.ui.adapter.HomepageCategoryContentAdapter;
import com.welvelix.photoeditor.main.ui.adapter.MainFunAdapter;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.viewmodel.HomepageViewModel;

import java.util.Objects;

public class HomepageFragment extends ThinkFragment {

    private static final ThLog gDebug = ThLog.fromClass(HomepageFragment.class);

    /**
     * Set in onCreateView and cleared in onDestroyView; read through getBinding, which throws
     * while it is null.
     */
    @Nullable
    private FragmentHomepageBinding _binding = null;
    /**
     * Created in onViewCreated; getViewModel also creates it on first use if it is still null.
     */
    @Nullable
    private HomepageViewModel mViewModel = null;

    /**
     * The single scroll-tip animation, either the endless bounce or the one-shot slide-out; each
     * start cancels the previous one through cancelScrollTipAnimator.
     */
    @Nullable
    private ObjectAnimator mScrollTipAnimator;

    /**
     * Keeps the latest expand/collapse animator so onDestroyView can cancel it.
     */
    @Nullable
    private ValueAnimator mExpandAnimator;

    /**
     * Height of the expanded grid, captured once in its first global layout; it stays 0 until
     * then, so an expand run before that animates to a height of 0.
     */
    private int mExpandViewHeight;

    // expand state indicate require change view state (expand / collapse)
    private boolean mExpandState = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = FragmentHomepageBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is obtained before initView because the category adapter reads its list
        // items from it.
        mViewModel = new ViewModelProvider(this).get(HomepageViewModel.class);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both animators are cancelled before _binding is cleared, because their update and end
        // callbacks call getBinding, which would throw on null.
        cancelScrollTipAnimator();
        if (mExpandAnimator != null) {
            mExpandAnimator.cancel();
            mExpandAnimator = null;
        }
        _binding = null;
    }

    /**
     * Returns early when the activity is null, finishing or destroyed, otherwise shows or hides
     * the tip by isShouldShowScrollTip. The keyframes 0, -8dp, +8dp, 0 over 2000 ms, repeated
     * forever, move the tip up, then down, then back to rest on every cycle.
     */
    public void showScrollTip() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        boolean isShouldShowScrollTip = isShouldShowScrollTip(activity);
        getBinding().llHomepageScrollTip.setVisibility(isShouldShowScrollTip ? View.VISIBLE : View.GONE);
        if (isShouldShowScrollTip) {
            // Cancelling first stops a repeated call from leaving an older infinite animator
            // running on the same view.
            cancelScrollTipAnimator();
            mScrollTipAnimator = ObjectAnimator.ofFloat(getBinding().llHomepageScrollTip, "translationY",
                    0f, -Utils.dpToPx(8.f), Utils.dpToPx(8.f), 0f);
            mScrollTipAnimator.setDuration(2000);
            mScrollTipAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mScrollTipAnimator.start();
        }
    }

    private FragmentHomepageBinding getBinding() {
        // Fails with NullPointerException outside the view lifecycle instead of handing callers a
        // null binding.
        return Objects.requireNonNull(_binding);
    }

    private HomepageViewModel getViewModel() {
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(this).get(HomepageViewModel.class);
        }
        return mViewModel;
    }

    /**
     * Builds nothing when the fragment has no activity; the activity captured here is reused by
     * the click and scroll listeners below.
     */
    private void initView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        initTopFunctionList();
        getBinding().rvHomepageCategory.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        getBinding().rvHomepageCategory.setAdapter(new HomepageCategoryAdapter(getViewModel().getHomepageCategoryListItems(activity), new HomepageCategoryAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(@Nullable HomepageCategoryAdapter.IMultiItem listItem, @Nullable HomepageCategoryContentAdapter.IMultiItem item, int position) {
                // Item type 0 is handled as a content card and routed with its info; any other
                // type is handled as the row's "show more" cell.
                if (item.getItemType() == 0) {
                    getViewModel().handleClickCategoryItem(activity, ((HomepageCategoryAdapter.ListAdapterItem) listItem).getInfo().getRouter(), ((HomepageCategoryContentAdapter.ContentAdapterItem) item).getInfo());
                } else {
                    getViewModel().handleClickShowCategoryMore(activity, ((HomepageCategoryAdapter.ListAdapterItem) listItem).getInfo().getRouter(), ((HomepageCategoryAdapter.ListAdapterItem) listItem).getInfo().getShowMoreCategoryId());
                }
            }

            @Override
            public void onClickItemChildView(@Nullable HomepageCategoryAdapter.IMultiItem listItem, int viewId, int position) {
                if (R.id.iv_homepage_category_title_item_more == viewId) {
                    getViewModel().handleClickShowCategoryMore(activity, ((HomepageCategoryAdapter.TitleAdapterItem) listItem).getRouter(), ((HomepageCategoryAdapter.TitleAdapterItem) listItem).getShowMoreCategoryId());
                } else if (R.id.fl_homepage_category_enhanced_entrance == viewId) {
                    // Reads the host again when the click happens; switchMainModule(1) runs only
                    // when that host is a MainActivity.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).switchMainModule(1);
                    }
                }
            }

            @Override
            public void onClickPopularItem(RecommendFunData recommendFunData, int position) {
                // Trending picks send two events, one with the bare lowercased type name and one
                // with a "trend_" prefix; for MainItemType.ACTIONS these would be "actions" and
                // "trend_actions".
                EasyTracker.getInstance().sendEvent("CLK_TrendingPicks", new EasyTracker.EventParamBuilder().add("function", recommendFunData.getMainItemType().name().toLowerCase()).build());
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder()
                        .add("function", "trend_" + recommendFunData.getMainItemType().name().toLowerCase())
                        .add("scene", "rec_fun_list")
                        .build());
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).startFeatureFormSelectMainType(recommendFunData.getMainItemType(), "mainpage_trending_picks");
                }
            }

            @Override
            public void onClickAIEditItem(AiEditFunData aiEditFunData, int position) {
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder()
                        .add("function", "ai_edits_" + aiEditFunData.getMainItemType().name().toLowerCase())
                        .add("scene", "rec_fun_list")
                        .build());
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).startFeatureFormSelectMainType(aiEditFunData.getMainItemType(), "ai_edits");
                }
            }
        }));
        getBinding().rvHomepageCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Dismisses the tip once a single scroll step moves the list down by more than 4dp
                // while the tip still qualifies. Storing the shown flag first makes
                // isShouldShowScrollTip false, so later scroll steps do not restart the slide-out.
                if (isShouldShowScrollTip(activity) && dy > Utils.dpToPx(4)) {
                    ConfigHost.setShownHomepageScrollTip(activity, true);
                    cancelScrollTipAnimator();
                    // Slides from wherever the bounce left the tip down to its own height plus
                    // 8dp, which places it past its bottom edge; AnticipateInterpolator first
                    // pulls it up briefly before the drop.
                    mScrollTipAnimator = ObjectAnimator.ofFloat(getBinding().llHomepageScrollTip, "translationY", getBinding().llHomepageScrollTip.getTranslationY(),
                            getBinding().llHomepageScrollTip.getHeight() + Utils.dpToPx(8.f));
                    mScrollTipAnimator.setDuration(1000).setInterpolator(new AnticipateInterpolator());
                    mScrollTipAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The tip is hidden only while the activity is still alive; getBinding
                            // still needs the view to exist at this point.
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                getBinding().llHomepageScrollTip.setVisibility(View.GONE);
                            }
                        }
                    });
                    mScrollTipAnimator.start();
                }
            }
        });
    }

    private void initData() {
        showScrollTip();
    }

    /**
     * Both grids are set up before the category list; the expanded grid's height is measured
     * later, on its next layout pass.
     */
    private void initTopFunctionList() {
        initCollapseFunctionList();
        bindExpandRecyclerView();
    }

    /**
     * init collapse state top function list
     */
    private void initCollapseFunctionList() {
        MainFunAdapter mainFunAdapter = new MainFunAdapter();
        getBinding().rvMainFun.setAdapter(mainFunAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        getBinding().rvMainFun.setLayoutManager(gridLayoutManager);
        mainFunAdapter.setMainFunDataList(MainTopFeatureConfigs.getTopMainFunDataListByGroupType());
        mainFunAdapter.setOnMainFunClickListener(mainFunData -> {
            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder()
                    .add("function", "top_" + mainFunData.getMainItemType().name().toLowerCase())
                    .add("scene", "rec_fun_list")
                    .build());
            MainItemType mainItemType = mainFunData.getMainItemType();
            // ACTIONS is for expand and collapse
            if (mainItemType == MainItemType.ACTIONS) {
                // After starting the toggle animation, the lottie-clicked flag is stored and every
                // cell of the collapsed grid is rebound through notifyDataSetChanged.
                expandOrCollapseExpandView();
                ConfigHost.setClickLottieAnimation(AppContext.get(), true);
                mainFunAdapter.notifyDataSetChanged();
            } else {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).startFeatureFormSelectMainType(mainItemType, "main_page_top");
                }
                // Clears the hot flag on the item object in place; no notify is issued here, so
                // the cell shows the change only when it is next bound.
                if (mainFunData.isHot()) {
                    mainFunData.setHot(false);
                }
            }
        });
    }

    /**
     * init expand state top function list
     */
    private void bindExpandRecyclerView() {
        MainFunAdapter mainFunExpandAdapter = new MainFunAdapter();
        getBinding().rvMainFunExpand.setAdapter(mainFunExpandAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        getBinding().rvMainFunExpand.setLayoutManager(gridLayoutManager);
        mainFunExpandAdapter.setMainFunDataList(MainTopFeatureConfigs.getMainFunExpandDataListByGroupType());
        mainFunExpandAdapter.setOnMainFunClickListener(mainFunData -> {
            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder()
                    .add("function", "top_" + mainFunData.getMainItemType().name().toLowerCase())
                    .add("scene", "rec_fun_list")
                    .build());
            FragmentActivity activity = getActivity();
            // Unlike the collapsed grid's handler, this one returns before clearing the hot flag
            // when the activity is missing or going away.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).startFeatureFormSelectMainType(mainFunData.getMainItemType(), "main_page_top");
            }
            if (mainFunData.isHot()) {
                mainFunData.setHot(false);
            }
        });
        // measure the expanded list height, then collapse it to 0
        getBinding().rvMainFunExpand.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the measurement run only once; otherwise later
                // layouts would measure the zero-height view and overwrite mExpandViewHeight with
                // 0.
                getBinding().rvMainFunExpand.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mExpandViewHeight = getBinding().rvMainFunExpand.getMeasuredHeight();
                gDebug.d("expand view height:" + mExpandViewHeight);
                ViewGroup.LayoutParams layoutParams = getBinding().rvMainFunExpand.getLayoutParams();
                layoutParams.height = 0;
                getBinding().rvMainFunExpand.setLayoutParams(layoutParams);
                // The grid becomes VISIBLE only after its height is 0; from then on it is shown or
                // hidden solely through the height changes in expandOrCollapseExpandView.
                getBinding().rvMainFunExpand.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * expand or collapse expand state view
     */
    private void expandOrCollapseExpandView() {
        // Only getAnimatedFraction, from 0 to 1, is read; the 0..100 values just drive the timing.
        // mExpandState is read on every frame and flipped only at the end, so during a run true
        // means growing from 0 and false means shrinking to 0. With mExpandViewHeight 300 and
        // fraction 0.5, an expand sets 150 and a collapse sets 300 - 150 = 150.
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        mExpandAnimator = animator;
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams layoutParams = getBinding().rvMainFunExpand.getLayoutParams();
            double fraction = animator.getAnimatedFraction();
            if (mExpandState) {
                layoutParams.height = (int) (mExpandViewHeight * fraction);
            } else {
                layoutParams.height = mExpandViewHeight - (int) (mExpandViewHeight * fraction);
            }
            getBinding().rvMainFunExpand.setLayoutParams(layoutParams);
            // callback when animate is end
            if (fraction == 1) {
                mExpandState = !mExpandState;
                // sync the top list adapter with the new state
                RecyclerView.Adapter adapter = getBinding().rvMainFun.getAdapter();
                if (adapter instanceof MainFunAdapter) {
                    // After the flip, true means the grid has just returned to 0 height and the
                    // top adapter receives setExpandState; false means the grid is at full height
                    // and receives setCollapseState.
                    if (mExpandState) {
                        ((MainFunAdapter) adapter).setExpandState();
                    } else {
                        ((MainFunAdapter) adapter).setCollapseState();
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * The tip qualifies only while no bottom-function tip is pending and the homepage tip has not
     * been marked shown; because the scroll listener sets that mark, a dismissed tip stays hidden
     * on later calls while the stored flag remains set.
     */
    private boolean isShouldShowScrollTip(FragmentActivity activity) {
        return !ConfigHost.isNeedShowMainPageBottomFunTip(activity) && !ConfigHost.isShownHomepageScrollTip(activity);
    }

    private void cancelScrollTipAnimator() {
        if (mScrollTipAnimator != null) {
            mScrollTipAnimator.cancel();
            // Nulling the field lets the next start and onDestroyView skip a second cancel.
            mScrollTipAnimator = null;
        }
    }

    public static HomepageFragment newInstance() {
        return new HomepageFragment();
    }
}
