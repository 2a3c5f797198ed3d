/*
 * Drives a vertical RecyclerView of homepage sections, where each row is either a title or a host
 * for its own horizontal RecyclerView. Items implement IMultiItem and report their view type.
 * onCreateViewHolder makes a TitleViewHolder for titles and a ListViewHolder for every other type.
 * onBindViewHolder casts the item to its concrete class and installs a new child adapter for
 * category content, recommend feeds, popular functions or AI edits. Clicks from the title's more
 * icon and from the child adapters go to one OnItemClickListener, some after a tracking event. The
 * list given to the constructor is kept by reference, and setData clears and refills that same
 * list.
 */
package com.galmerix.editor.main.adapter;

import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.databinding.ItemHomepageCategoryListBinding;
import com.galmerix.editor.databinding.ItemHomepageCategoryTitleBinding;
import com.galmerix.editor.main.bean.AiEditFunData;
import com.galmerix.editor.main.bean.HomepageCategoryGroupInfo;
import com.galmerix.editor.main.bean.RecommendFunData;
import com.galmerix.editor.main.recommend_feeds.RecommendFeedStyleInfo;
import com.galmerix.editor.main.recommend_feeds.RecommendFeedStyleJsonParser;
import com.galmerix.editor.main.recommend_feeds.RecommendFeedStyleRoutesInfo;
import com.galmerix.editor.main.recommend_feeds.RecommendFeeds;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.ui.adapter.ColorDividerItemDecoration;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class HomepageCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes, returned by the item classes' getItemType. Only ITEM_TYPE_TITLE gets its
     * own layout; the other four share ListViewHolder and differ only in which child adapter is
     * bound.
     */
    public final static int ITEM_TYPE_TITLE = 0;
    public final static int ITEM_TYPE_LIST = 1;
    public final static int ITEM_TYPE_POPULAR = 2;
    public final static int ITEM_TYPE_AI_EDIT = 3;
    public final static int ITEM_TYPE_RECOMMEND_FEED_LIST = 4;
    private final static ThLog gDebug = ThLog.fromClass(HomepageCategoryAdapter.class);
    /**
     * The same list the caller passed in, not a copy. getItemCount, getItemViewType,
     * onBindViewHolder and the click handler all index into it.
     */
    private final List<IMultiItem> mData;
    private final OnItemClickListener mListener;

    public HomepageCategoryAdapter(List<IMultiItem> list, OnItemClickListener listener) {
        mData = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_TITLE) {
            TitleViewHolder holder = new TitleViewHolder(ItemHomepageCategoryTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            addChildViewClickListener(holder.binding.ivHomepageCategoryTitleItemMore, holder);
            return holder;
        } else {
            return new ListViewHolder(ItemHomepageCategoryListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    /**
     * Only used for the title's more icon, so the item at the clicked position is cast to
     * TitleAdapterItem. getBindingAdapterPosition returns -1 while the holder has no valid
     * position, for example during a pending layout, and the range check drops those clicks
     * instead of indexing out of bounds.
     */
    private void addChildViewClickListener(View childView, RecyclerView.ViewHolder holder) {
        childView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position < 0 || position >= mData.size()) {
                return;
            }

            IMultiItem item = mData.get(position);
            // The CLK_SeeAll event carries the title's router and is sent before the listener is
            // notified.
            EasyTracker.getInstance().sendEvent("CLK_SeeAll", new EasyTracker.EventParamBuilder()
                    .add("function", ((TitleAdapterItem) item).router).build());
            mListener.onClickItemChildView(item, v.getId(), position);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItemViewType and this switch read the same getItemType, so each cast matches the
        // holder built for that type. A type outside the constants gets a ListViewHolder from
        // onCreateViewHolder, but nothing is bound to it.
        IMultiItem item = mData.get(position);
        switch (item.getItemType()) {
            case ITEM_TYPE_TITLE:
                handleTitleItem((TitleViewHolder) holder, (TitleAdapterItem) item);
                break;
            case ITEM_TYPE_LIST:
                handleListItem((ListViewHolder) holder, (ListAdapterItem) item);
                break;
            case ITEM_TYPE_POPULAR:
                // The popular and AI edit rows pass the bind-time position into their click
                // lambdas. That value is captured, not re-read when the click happens.
                handlePopularList((ListViewHolder) holder, (PopularAdapterItem) item, position);
                break;
            case ITEM_TYPE_AI_EDIT: {
                handleAIEditList((ListViewHolder) holder, (AIEditAdapterItem) item, position);
                break;
            }
            case ITEM_TYPE_RECOMMEND_FEED_LIST: {
                handleRecommendFeedListItem((ListViewHolder) holder, (RecommendFeedListAdapterItem) item);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    /**
     * Mutates the caller's list in place. notifyDataSetChanged rebinds every row, and each rebind
     * builds a new nested adapter.
     */
    public void setData(List<IMultiItem> list) {
        mData.clear();
        mData.addAll(list);
        gDebug.d("setData = " + mData);
        notifyDataSetChanged();
    }

    private void handleTitleItem(TitleViewHolder holder, TitleAdapterItem item) {
        holder.binding.tvHomepageCategoryTitleItemName.setText(item.title);
        // GONE rather than INVISIBLE, so the icon takes no space, and its click listener cannot
        // fire while it is hidden.
        holder.binding.ivHomepageCategoryTitleItemMore.setVisibility(item.isShowMore() ? View.VISIBLE : View.GONE);
    }

    /**
     * Each bind sets a new horizontal LinearLayoutManager and adapter on the recycled nested list.
     * Nested scrolling is turned off so the horizontal list does not join the parent's nested
     * scroll.
     */
    private void handleListItem(ListViewHolder holder, ListAdapterItem item) {
        RecyclerView rvHomepageCategoryListItemCategory = holder.binding.rvHomepageCategoryListItemCategory;
        rvHomepageCategoryListItemCategory.setNestedScrollingEnabled(false);
        rvHomepageCategoryListItemCategory.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Holders are recycled, so adding the decoration unconditionally would stack another 12dp
        // transparent gap on every rebind. The count check adds it only once per RecyclerView.
        if (rvHomepageCategoryListItemCategory.getItemDecorationCount() == 0) {
            rvHomepageCategoryListItemCategory.addItemDecoration(new ColorDividerItemDecoration(Color.TRANSPARENT, Utils.dpToPx(12.0F), 1));
        }

        // Group items become ContentAdapterItem cells. The enhanced entrance cell is appended last
        // only when the group asks for it, e.g. 5 items plus the entrance gives 6 cells.
        List<HomepageCategoryContentAdapter.IMultiItem> list = item.info.getItems().stream().map(HomepageCategoryContentAdapter.ContentAdapterItem::new)
                .collect(Collectors.toList());
        if (item.info.isShowEnhancedEntrance()) {
            HomepageCategoryContentAdapter.EnhanceEntranceAdapterItem enhanceEntrance = new HomepageCategoryContentAdapter.EnhanceEntranceAdapterItem(item.info.getRouter());
            list.add(enhanceEntrance);
        }
        gDebug.d("handleListItem list size = " + list.size());
        // Uses the group's own style and a fixed true for the fourth argument. The callback pairs
        // this outer row item with the tapped content cell, so the listener can tell which section
        // it came from.
        rvHomepageCategoryListItemCategory.setAdapter(new HomepageCategoryContentAdapter(list, item.info.getRouter(), item.info.getStyle(), true, (contentItem, position) -> mListener.onClickItem(item, contentItem, position)));
    }

    /**
     * Unlike handleListItem, this always appends the entrance cell, keyed by the category router
     * from the original feed. Layout style and the describe flag come from getStyle rather than
     * from the item.
     */
    private void handleRecommendFeedListItem(ListViewHolder holder, RecommendFeedListAdapterItem item) {
        RecyclerView rvHomepageCategoryListItemCategory = holder.binding.rvHomepageCategoryListItemCategory;
        rvHomepageCategoryListItemCategory.setNestedScrollingEnabled(false);
        rvHomepageCategoryListItemCategory.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (rvHomepageCategoryListItemCategory.getItemDecorationCount() == 0) {
            rvHomepageCategoryListItemCategory.addItemDecoration(new ColorDividerItemDecoration(Color.TRANSPARENT, Utils.dpToPx(12.0F), 1));
        }
        String categoryRouter = item.recommendFeedInfo.getOriginalRecommendFeeds().getCategoryRouter();
        List<HomepageCategoryContentAdapter.IMultiItem> list = item.recommendFeedInfo.getItems().stream().map(HomepageCategoryContentAdapter.ExploreContentAdapterItem::new)
                .collect(Collectors.toList());
        HomepageCategoryContentAdapter.EnhanceEntranceAdapterItem enhanceEntrance = new HomepageCategoryContentAdapter.EnhanceEntranceAdapterItem(categoryRouter);
        list.add(enhanceEntrance);

        gDebug.d("==> handleRecommendFeedListItem list size = " + list.size());
        Pair<Boolean, RecommendFeedStyleInfo> style = getStyle(categoryRouter);
        // Default used when no style config matches. For example, if the parser returns no styles,
        // getStyle gives (false, null), so the row uses "larger" with no bottom description.
        String layoutStyle = "larger";
        if (style.second != null) {
            layoutStyle = style.second.getStyle();
        }
        boolean showDescribe = style.first;
        rvHomepageCategoryListItemCategory.setAdapter(new HomepageCategoryContentAdapter(list, categoryRouter, layoutStyle, showDescribe, (contentItem, position) -> mListener.onClickItem(item, contentItem, position)));
    }

    /**
     * Searches every style's route list in order and returns the first route whose router equals
     * the argument, paired with that route's show-bottom-describe flag and the style that owns it.
     * Styles with a null route list are skipped. Objects.equals lets a null router match a route
     * whose router is also null. A null or empty style list, or no match, gives (false, null).
     */
    private static Pair<Boolean, RecommendFeedStyleInfo> getStyle(String router) {
        List<RecommendFeedStyleInfo> recommendFeedStyleList = RecommendFeedStyleJsonParser.getRecommendFeedStyleList();
        if (recommendFeedStyleList == null || recommendFeedStyleList.isEmpty()) {
            return new Pair<>(false, null);
        }
        for (RecommendFeedStyleInfo recommendFeedStyle : recommendFeedStyleList) {
            List<RecommendFeedStyleRoutesInfo> categoryRouters = recommendFeedStyle.getCategoryRouters();
            if (categoryRouters == null) {
                continue;
            }
            for (RecommendFeedStyleRoutesInfo recommendFeedStyleRoutesInfo : categoryRouters) {
                if (Objects.equals(recommendFeedStyleRoutesInfo.getRouter(), router)) {
                    return new Pair<>(recommendFeedStyleRoutesInfo.isShowBottomDescribe(), recommendFeedStyle);
                }
            }
        }
        return new Pair<>(false, null);
    }

    private void handlePopularList(ListViewHolder holder, PopularAdapterItem item, int position) {
        RecyclerView rvHomepageCategoryListItemCategory = holder.binding.rvHomepageCategoryListItemCategory;
        rvHomepageCategoryListItemCategory.setNestedScrollingEnabled(false);
        rvHomepageCategoryListItemCategory.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (rvHomepageCategoryListItemCategory.getItemDecorationCount() == 0) {
            rvHomepageCategoryListItemCategory.addItemDecoration(new ColorDividerItemDecoration(Color.TRANSPARENT, Utils.dpToPx(12.0F), 1));
        }

        // No entrance cell is appended here; the nested list shows exactly item.list.
        RecommendFunAdapter adapter = new RecommendFunAdapter();
        adapter.setRecommendFunDataList(item.list);
        adapter.setOnRecommendFunClickListener(data -> mListener.onClickPopularItem(data, position));
        rvHomepageCategoryListItemCategory.setAdapter(adapter);
    }
    /**
     * Same nested-list setup as the other list rows; the adapter with its entrance cell and click
     * handling is built by getAiEditFunAdapter.
     */
    private void handleAIEditList(ListViewHolder holder, AIEditAdapterItem item, int position) {
        RecyclerView rvHomepageCategoryListItemCategory = holder.binding.rvHomepageCategoryListItemCategory;
        rvHomepageCategoryListItemCategory.setNestedScrollingEnabled(false);
        rvHomepageCategoryListItemCategory.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (rvHomepageCategoryListItemCategory.getItemDecorationCount() == 0) {
            rvHomepageCategoryListItemCategory.addItemDecoration(new ColorDividerItemDecoration(Color.TRANSPARENT, Utils.dpToPx(12.0F), 1));
        }
        rvHomepageCategoryListItemCategory.setAdapter(getAiEditFunAdapter(holder, item, position));
    }

    private AiEditFunAdapter getAiEditFunAdapter(ListViewHolder holder, AIEditAdapterItem item, int position) {
        AiEditFunAdapter adapter = new AiEditFunAdapter(true);
        // Each AiEditFunData is wrapped, and one EnhancedEntranceAdapterItem is appended as the
        // last cell, e.g. 4 functions give 5 cells.
        List<AiEditFunAdapter.IMultiItem> list = item.list.stream().map(AiEditFunAdapter.AIEditFunDataWrapper::new).collect(Collectors.toList());
        list.add(new AiEditFunAdapter.EnhancedEntranceAdapterItem());
        adapter.setAiEditFunDataList(list);
        adapter.setOnAiEditFunClickListener(new AiEditFunAdapter.OnAiEditFunClickListener() {
            @Override
            public void onAiEditFunClick(AiEditFunData data) {
                mListener.onClickAIEditItem(data, position);
            }

            @Override
            public void onClickEnhanceEntrance(int viewId) {
                // Tapping the entrance cell sends two events, CLK_MainPageFunction and then
                // CLK_SeeMore with the ai_edits route, before the tap is forwarded.
                EasyTracker.getInstance()
                        .sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder()
                                .add("scene", "rec_fun_list")
                                .build());
                EasyTracker.getInstance()
                        .sendEvent("CLK_SeeMore", new EasyTracker.EventParamBuilder()
                                .add("function", "app://ai_edits")
                                .build());
                // Passes the AIEditAdapterItem, not a TitleAdapterItem, to onClickItemChildView.
                // The listener has to check the item's type before using it.
                mListener.onClickItemChildView(item, viewId, position);
            }
        });
        return adapter;
    }

    /**
     * Receives every click from the title rows and the nested rows. onClickItemChildView gets
     * either a TitleAdapterItem from the more icon or an AIEditAdapterItem from the AI edit
     * entrance cell.
     */
    public interface OnItemClickListener {
        void onClickItem(IMultiItem multiItem, HomepageCategoryContentAdapter.IMultiItem item, int position);
        void onClickPopularItem(RecommendFunData item, int position);
        void onClickAIEditItem(AiEditFunData item, int position);
        void onClickItemChildView(IMultiItem multiItem, int childViewId, int position);
    }

    /**
     * getItemType should return one of the ITEM_TYPE constants, because onBindViewHolder casts the
     * item by that value.
     */
    public interface IMultiItem {
        int getItemType();
    }

    /**
     * Row that shows a recommend feed's items, plus an entrance cell keyed by the feed's category
     * router.
     */
    public static final class RecommendFeedListAdapterItem implements IMultiItem {
        private final RecommendFeeds recommendFeedInfo;

        public RecommendFeedListAdapterItem(RecommendFeeds recommendFeedInfo) {
            this.recommendFeedInfo = recommendFeedInfo;
        }

        public RecommendFeeds getRecommendFeedInfo() {
            return recommendFeedInfo;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_RECOMMEND_FEED_LIST;
        }
    }

    /**
     * Row that shows one category group's items, with the group's style.
     */
    public static final class ListAdapterItem implements IMultiItem {
        private final HomepageCategoryGroupInfo info;

        public ListAdapterItem(HomepageCategoryGroupInfo info) {
            this.info = info;
        }

        public HomepageCategoryGroupInfo getInfo() {
            return info;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_LIST;
        }
    }

    /**
     * Row of AI edit functions. The outer adapter reads list directly when building the nested
     * adapter.
     */
    public static final class AIEditAdapterItem implements IMultiItem {
        private final List<AiEditFunData> list;

        public AIEditAdapterItem(List<AiEditFunData> list) {
            this.list = list;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_AI_EDIT;
        }
    }

    /**
     * Row of popular functions, passed unchanged to RecommendFunAdapter.
     */
    public static final class PopularAdapterItem implements IMultiItem {
        private final List<RecommendFunData> list;

        public PopularAdapterItem(List<RecommendFunData> list) {
            this.list = list;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_POPULAR;
        }
    }

    /**
     * title fills the row's text, router goes into the CLK_SeeAll event, and showMore decides
     * whether the more icon is visible.
     */
    public static final class TitleAdapterItem implements IMultiItem {
        private final String title;
        private final String router;
        private final boolean showMore;

        public TitleAdapterItem(String title, String router, boolean showMore) {
            this.title = title;
            this.router = router;
            this.showMore = showMore;
        }

       public String getRouter() {
            return router;
        }

        public boolean isShowMore() {
            return showMore;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_TITLE;
        }
    }

    /**
     * Keeps the view binding so binds and the click setup reach child views directly.
     */
    static final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategoryTitleBinding binding;

        public TitleViewHolder(ItemHomepageCategoryTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Shared by the four list row types. Each bind replaces the layout manager and adapter on the
     * same nested RecyclerView.
     */
    static final class ListViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategoryListBinding binding;

        public ListViewHolder(ItemHomepageCategoryListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
