/*
 * Renders a homepage as a vertical list of sections: title rows and horizontally scrolling rows of
 * content, each list row hosting its own nested adapter. Entries arrive as IMultiItem objects
 * whose getItemType code picks both the view holder (a title holder for the title code, a shared
 * list holder for every other code) and the bind routine in onBindViewHolder. Each bind of a
 * list-style row reconfigures the nested RecyclerView and builds a fresh child adapter, in some
 * cases with a trailing enhanced-entrance item appended. Clicks from title "more" icons and from
 * nested adapters all end in the one OnItemClickListener, some after sending tracking events.
 */
package com.minebex.editor.main.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.editor.databinding.ItemHomepageCategoryListBinding;
import com.minebex.editor.databinding.ItemHomepageCategoryTitleBinding;
import com.minebex.editor.main.bean.AiEditFunData;
import com.minebex.editor.main.bean.HomepageCategoryGroupInfo;
import com.minebex.editor.main.bean.RecommendFunData;
import com.minebex.editor.main.recommend_feeds.RecommendFeedStyleInfo;
import com.minebex.editor.main.recommend_feeds.RecommendFeedStyleJsonParser;
import com.minebex.editor.main.recommend_feeds.RecommendFeedStyleRoutesInfo;
import com.minebex.editor.main.recommend_feeds.RecommendFeeds;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.ui.adapter.ColorDividerItemDecoration;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class HomepageCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final ThLog gDebug = ThLog.fromClass(HomepageCategoryAdapter.class);
    /**
     * Type codes returned by IMultiItem.getItemType and by getItemViewType; only ITEM_TYPE_TITLE
     * gets its own holder layout, the other four share the list layout.
     */
    public static final int ITEM_TYPE_TITLE = 0;
    public static final int ITEM_TYPE_LIST = 1;
    public static final int ITEM_TYPE_POPULAR = 2;
    public static final int ITEM_TYPE_AI_EDIT = 3;
    public static final int ITEM_TYPE_RECOMMEND_FEED_LIST = 4;
    /**
     * Holds the caller's list itself, so setData clears and refills that same list object in
     * place.
     */
    private final List<IMultiItem> mData;
    private final OnItemClickListener mListener;

    public HomepageCategoryAdapter(List<IMultiItem> data, OnItemClickListener listener) {
        mData = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than the title code falls to the list holder, which is why
        // onBindViewHolder can cast the holder to ListViewHolder for the four list-style types.
        if (viewType == ITEM_TYPE_TITLE) {
            //noinspection DataFlowIssue
            holder = new TitleViewHolder(ItemHomepageCategoryTitleBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
            // The "more" listener is attached once per holder at creation, not per bind, so it
            // must look up the current item at click time rather than capture one.
            addChildViewClickListener(((TitleViewHolder) holder).binding.ivHomepageCategoryTitleItemMore, holder);
        } else {
            //noinspection DataFlowIssue
            holder = new ListViewHolder(ItemHomepageCategoryListBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }
        return holder;
    }

    private void addChildViewClickListener(View childView, RecyclerView.ViewHolder viewHolder) {
        childView.setOnClickListener(v -> {
            // Reading the position at click time follows the item if it has moved since binding;
            // the range check drops clicks when the holder has no position (negative) or the list
            // has since shrunk.
            int position = viewHolder.getBindingAdapterPosition();
            if (position < 0 || position >= mData.size()) {
                return;
            }

            IMultiItem item = mData.get(position);
            // This listener is only wired onto title holders, so the cast relies on the item at
            // that position being a TitleAdapterItem.
            TitleAdapterItem titleAdapterItem = (TitleAdapterItem) item;
            EasyTracker.getInstance().sendEvent("CLK_SeeAll", new EasyTracker.EventParamBuilder()
                    .add("function", titleAdapterItem.getRouter())
                    .build());
            // The listener receives the view id of the tapped child, letting it tell this "more"
            // icon apart from the AI-edit enhanced entrance, which reaches the same callback.
            mListener.onClickItemChildView(item, v.getId(), position);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        IMultiItem multiItem = mData.get(position);
        // A type code outside the five constants binds nothing, leaving the recycled holder
        // showing whatever it last displayed.
        switch (multiItem.getItemType()) {
            case ITEM_TYPE_TITLE: {
                handleTitleItem((TitleViewHolder) holder, (TitleAdapterItem) multiItem);
                break;
            }
            case ITEM_TYPE_LIST: {
                handleListItem((ListViewHolder) holder, (ListAdapterItem) multiItem);
                break;
            }
            case ITEM_TYPE_RECOMMEND_FEED_LIST: {
                handleRecommendFeedListItem((ListViewHolder) holder, (RecommendFeedListAdapterItem) multiItem);
                break;
            }
            case ITEM_TYPE_POPULAR: {
                // Unlike the title click, the popular and AI-edit callbacks capture the position
                // passed to this bind call, not a position looked up when the click happens.
                handlePopularList((ListViewHolder) holder, (PopularAdapterItem) multiItem, position);
                break;
            }
            case ITEM_TYPE_AI_EDIT: {
                handleAIEditList((ListViewHolder) holder, (AIEditAdapterItem) multiItem, position);
                break;
            }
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

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<IMultiItem> data) {
        // Replaces the whole content and redraws every row with notifyDataSetChanged, so no
        // per-item change animations run.
        mData.clear();
        mData.addAll(data);
        gDebug.d("setData = " + mData);
        notifyDataSetChanged();
    }

    private void handleTitleItem(TitleViewHolder holder, TitleAdapterItem titleItem) {
        holder.binding.tvHomepageCategoryTitleItemName.setText(titleItem.title);
        // GONE rather than INVISIBLE, so a title without "more" does not reserve space for the
        // icon.
        holder.binding.ivHomepageCategoryTitleItemMore.setVisibility(titleItem.isShowMore() ? View.VISIBLE : View.GONE);
    }

    private void handleListItem(ListViewHolder holder, ListAdapterItem listItem) {
        RecyclerView rvHomepageCategoryListItemCategory = holder.binding.rvHomepageCategoryListItemCategory;
        // Nested scrolling is turned off so the horizontal child list does not take part in nested
        // scrolling with its parent.
        rvHomepageCategoryListItemCategory.setNestedScrollingEnabled(false);
        rvHomepageCategoryListItemCategory.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // Holders are recycled and bound many times; the count check keeps the 12 dp transparent
        // divider from being stacked again on every bind.
        if (rvHomepageCategoryListItemCategory.getItemDecorationCount() == 0) {
            rvHomepageCategoryListItemCategory.addItemDecoration(new ColorDividerItemDecoration(
                    Color.TRANSPARENT, Utils.dpToPx(12), 1));
        }

        HomepageCategoryGroupInfo info = listItem.info;
        List<HomepageCategoryContentAdapter.IMultiItem> items = info.getItems()
                .stream()
                .map(HomepageCategoryContentAdapter.ContentAdapterItem::new)
                .collect(Collectors.toList());
        // When the flag is set the entrance goes last; for example 5 group items plus the entrance
        // gives a child list of 6 and a logged size of 6.
        if (info.isShowEnhancedEntrance()) {
            // 拼装上最右端的增强入口
            items.add(new HomepageCategoryContentAdapter.EnhanceEntranceAdapterItem(info.getRouter()));
        }
        gDebug.d("handleListItem list size = " + items.size());
        // The fourth argument is the bottom-description flag, always true for plain group rows;
        // the click lambda adds the parent row item so the listener knows which section was
        // tapped.
        rvHomepageCategoryListItemCategory.setAdapter(new HomepageCategoryContentAdapter(
                items,
                info.getRouter(),
                info.getStyle(),
                true,
                ((itemChild, position) -> mListener.onClickItem(listItem, itemChild, position))));
    }

    private void handleRecommendFeedListItem(ListViewHolder holder, RecommendFeedListAdapterItem item) {
        RecyclerView rvHomepageCategoryListItemCategory = holder.binding.rvHomepageCategoryListItemCategory;
        rvHomepageCategoryListItemCategory.setNestedScrollingEnabled(false);
        rvHomepageCategoryListItemCategory.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        if (rvHomepageCategoryListItemCategory.getItemDecorationCount() == 0) {
            rvHomepageCategoryListItemCategory.addItemDecoration(new ColorDividerItemDecoration(
                    Color.TRANSPARENT, Utils.dpToPx(12), 1));
        }

        RecommendFeeds recommendFeedInfo = item.recommendFeedInfo;
        // The category router from the original feed data serves three roles here: the router
        // given to the enhanced entrance, the key for the style lookup, and the router passed to
        // the child adapter.
        String categoryRouter = recommendFeedInfo.getOriginalRecommendFeeds().getCategoryRouter();
        //noinspection DataFlowIssue
        List<HomepageCategoryContentAdapter.IMultiItem> items = recommendFeedInfo.getItems()
                .stream()
                .map(HomepageCategoryContentAdapter.ExploreContentAdapterItem::new)
                .collect(Collectors.toList());
        //在结尾增加增强入口
        items.add(new HomepageCategoryContentAdapter.EnhanceEntranceAdapterItem(categoryRouter));
        gDebug.d("handleRecommendFeedListItem list size = " + items.size());

        Pair<Boolean, RecommendFeedStyleInfo> stylePair = getStyle(categoryRouter);
        // With no matching style entry the row falls back to the "larger" style and, from
        // getStyle's default pair, no bottom description.
        String style = stylePair.second != null ? stylePair.second.getStyle() : "larger";
        boolean showBottomDescribe = stylePair.first;
        rvHomepageCategoryListItemCategory.setAdapter(new HomepageCategoryContentAdapter(
                items, categoryRouter, style, showBottomDescribe,
                ((itemChild, position) -> mListener.onClickItem(item, itemChild, position))));
    }

    /**
     * Finds the style entry whose route list contains the given router and returns that route's
     * bottom-description flag with the entry; the first match in list order wins, and a missing,
     * empty or unmatched list gives (false, null).
     */
    private static Pair<Boolean, RecommendFeedStyleInfo> getStyle(String router) {
        List<RecommendFeedStyleInfo> list = RecommendFeedStyleJsonParser.getRecommendFeedStyleList();
        if (list == null || list.isEmpty()) {
            return new Pair<>(false, null);
        }
        for (RecommendFeedStyleInfo info : list) {
            List<RecommendFeedStyleRoutesInfo> routerList = info.getCategoryRouters();
            if (routerList == null) {
                continue;
            }
            for (RecommendFeedStyleRoutesInfo routesInfo : routerList) {
                // Objects.equals tolerates null on either side, so a null router matches a route
                // whose router is also null.
                if (Objects.equals(routesInfo.getRouter(), router)) {
                    return new Pair<>(routesInfo.isShowBottomDescribe(), info);
                }
            }
        }
        return new Pair<>(false, null);
    }

    private void handlePopularList(ListViewHolder holder, PopularAdapterItem item, int position) {
        RecyclerView rvHomepageCategoryListItemCategory = holder.binding.rvHomepageCategoryListItemCategory;
        rvHomepageCategoryListItemCategory.setNestedScrollingEnabled(false);
        rvHomepageCategoryListItemCategory.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        if (rvHomepageCategoryListItemCategory.getItemDecorationCount() == 0) {
            rvHomepageCategoryListItemCategory.addItemDecoration(new ColorDividerItemDecoration(
                    Color.TRANSPARENT, Utils.dpToPx(12), 1));
        }
        // A new child adapter is created on every bind, so any state held by the previous one is
        // dropped when a holder is rebound.
        RecommendFunAdapter popularFunAdapter = new RecommendFunAdapter();
        popularFunAdapter.setRecommendFunDataList(item.list);
        // The listener gets the tapped popular item together with this row's position in the outer
        // list, not the position inside the child list.
        popularFunAdapter.setOnRecommendFunClickListener(data -> mListener.onClickPopularItem(data, position));
        rvHomepageCategoryListItemCategory.setAdapter(popularFunAdapter);
    }

    private void handleAIEditList(ListViewHolder holder, AIEditAdapterItem item, int position) {
        RecyclerView rvHomepageCategoryListItemCategory = holder.binding.rvHomepageCategoryListItemCategory;
        rvHomepageCategoryListItemCategory.setNestedScrollingEnabled(false);
        rvHomepageCategoryListItemCategory.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        if (rvHomepageCategoryListItemCategory.getItemDecorationCount() == 0) {
            rvHomepageCategoryListItemCategory.addItemDecoration(new ColorDividerItemDecoration(
                    Color.TRANSPARENT, Utils.dpToPx(12), 1));
        }
        // Shares the nested list setup with the other list rows; only the child adapter differs.
        rvHomepageCategoryListItemCategory.setAdapter(getAiEditFunAdapter(holder, item, position));
    }

    @NonNull
    private AiEditFunAdapter getAiEditFunAdapter(ListViewHolder holder, AIEditAdapterItem item, int position) {
        AiEditFunAdapter aiEditFunAdapter = new AiEditFunAdapter(true);
        // Each AI-edit entry is wrapped so the child adapter can mix it with the entrance item
        // through one item interface.
        List<AiEditFunAdapter.IAIEditMultiItem> list = item.list
                .stream()
                .map(AiEditFunAdapter.AIEditFunDataWrapper::new)
                .collect(Collectors.toList());
        //这里显式的加上增强入口
        list.add(new AiEditFunAdapter.EnhancedEntranceAdapterItem());
        aiEditFunAdapter.setAiEditFunDataList(list);
        aiEditFunAdapter.setOnAiEditFunClickListener(new AiEditFunAdapter.OnAiEditFunClickListener() {
            @Override
            public void onAiEditFunClick(AiEditFunData data) {
                mListener.onClickAIEditItem(data, position);
            }

            @Override
            public void onClickEnhanceEntrance(int childViewId) {
                // Tapping the entrance sends two tracking events, one tagged with the scene and
                // one with the fixed AI-edit router, before the click is forwarded.
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", "rec_fun_list")
                                .build());
                EasyTracker.getInstance().sendEvent("CLK_SeeMore", new EasyTracker.EventParamBuilder()
                        .add("function", "app://ai_edits")
                        .build());
                // Forwards the AIEditAdapterItem, not a title item, so onClickItemChildView may
                // receive either type and must check which one it got.
                mListener.onClickItemChildView(item, childViewId, position);
            }
        });
        return aiEditFunAdapter;
    }

    /**
     * Shared holder for every list-style row; its binding exposes the nested RecyclerView the bind
     * routines fill.
     */
    static final class ListViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategoryListBinding binding;

        public ListViewHolder(ItemHomepageCategoryListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for section headers; its binding exposes the title text and the "more" icon.
     */
    static final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategoryTitleBinding binding;

        public TitleViewHolder(ItemHomepageCategoryTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Implemented by every row model; the returned code must be one of the ITEM_TYPE constants for
     * the row to get a matching holder and binding.
     */
    public interface IMultiItem {
        int getItemType();
    }

    /**
     * Row model for a category group; its info supplies the items, router, style and
     * enhanced-entrance flag used in handleListItem.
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
     * Row model whose list is handed as-is to the popular child adapter.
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
     * Row model wrapping recommend-feed data; the feed's category router also chooses the row's
     * style.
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
     * Row model whose entries are wrapped and followed by an enhanced entrance in
     * getAiEditFunAdapter.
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
     * Header row model; showMore controls whether the "more" icon is shown and therefore whether
     * the router-tagged "see all" click can fire.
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

        @Override
        public int getItemType() {
            return ITEM_TYPE_TITLE;
        }

        public String getRouter() {
            return router;
        }

        public boolean isShowMore() {
            return showMore;
        }
    }

    /**
     * Single sink for clicks from all rows; onClickItem carries the parent row and the tapped
     * child item, the other three carry the tapped item or child view id plus the outer row
     * position.
     */
    public interface OnItemClickListener {
        void onClickItem(IMultiItem parent, HomepageCategoryContentAdapter.IMultiItem item, int position);

        void onClickItemChildView(IMultiItem item, int childViewId, int position);

        void onClickPopularItem(RecommendFunData item, int position);

        void onClickAIEditItem(AiEditFunData item, int position);
    }

}
