/*
 * Builds the homepage as a vertical list of sections, with each item in mData picking its row
 * through getItemType. A row is either a title with an optional see-all button or one of three
 * horizontal carousels: category content, popular functions or AI edit functions. Each carousel
 * gets a fresh inner adapter on every bind and sends inner clicks back to the single
 * OnItemClickListener, together with the outer row position. Title see-all clicks and the AI edit
 * entrance tile also send EasyTracker events before calling the listener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.databinding.ItemHomepageCategoryListBinding;
import com.galmerix.editor.databinding.ItemHomepageCategoryTitleBinding;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.model.HomepageCategoryGroupInfo;
import com.galmerix.editor.main.bean.AiEditFunData;
import com.galmerix.editor.main.bean.RecommendFunData;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.List;
import java.util.stream.Collectors;

public final class HomepageCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Title rows get TitleViewHolder. The other three types share one list layout and are told
     * apart only when bound.
     */
    public static final int ITEM_TYPE_TITLE = 0;
    public static final int ITEM_TYPE_LIST = 1;
    public static final int ITEM_TYPE_POPULAR = 2;
    public static final int ITEM_TYPE_AI_EDIT = 3;

    private final List<IMultiItem> mData;
    private final OnItemClickListener mListener;

    public HomepageCategoryAdapter(List<IMultiItem> data, OnItemClickListener listener) {
        this.mData = data;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ITEM_TYPE_TITLE) {
            TitleViewHolder titleViewHolder = new TitleViewHolder(ItemHomepageCategoryTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            viewHolder = titleViewHolder;
            // The see-all listener is wired once per title holder, not on each bind.
            addChildViewClickListener(titleViewHolder.binding.ivHomepageCategoryTitleItemMore, viewHolder);
        } else {
            // All non-title types share ListViewHolder, whose single inner RecyclerView gets a new
            // adapter on each bind.
            ListViewHolder listViewHolder = new ListViewHolder(ItemHomepageCategoryListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            viewHolder = listViewHolder;
        }
        return viewHolder;
    }

    private void addChildViewClickListener(View child, RecyclerView.ViewHolder viewHolder) {
        child.setOnClickListener(view -> {
            int position = viewHolder.getBindingAdapterPosition();
            // The range check skips NO_POSITION (-1) and positions left stale by a shorter list.
            if (position >= 0 && position < mData.size()) {
                IMultiItem multiItem = mData.get(position);
                // The casts hold because this listener is only attached to title holders. The
                // parameter joins the router and category id with a slash, so router r and id 7
                // give r/7.
                EasyTracker.getInstance().sendEvent("CLK_SeeAll", new EasyTracker.EventParamBuilder().add("function", ((TitleAdapterItem) multiItem).router + "/" + ((TitleAdapterItem) multiItem).getShowMoreCategoryId()).build());
                mListener.onClickItemChildView(multiItem, view.getId(), position);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IMultiItem multiItem = mData.get(position);
        // Unknown item types leave the holder as inflated.
        switch (multiItem.getItemType()) {
            case ITEM_TYPE_TITLE:
                handleTitleItem((TitleViewHolder) holder, (TitleAdapterItem) multiItem);
                break;
            case ITEM_TYPE_POPULAR:
                handlePopularList((ListViewHolder) holder, (PopularAdapterItem) multiItem, position);
                break;
            case ITEM_TYPE_LIST:
                handleListItem((ListViewHolder) holder, (ListAdapterItem) multiItem);
                break;
            case ITEM_TYPE_AI_EDIT:
                handleAIEditList((ListViewHolder) holder, (AIEditAdapterItem) multiItem, position);
                break;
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

    public void setData(List<IMultiItem> data) {
        // The list given to the constructor is cleared and refilled in place, so the caller's list
        // changes too. Passing that same list object here leaves the adapter empty, because clear
        // runs before addAll.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    private void handleTitleItem(final TitleViewHolder holder, final TitleAdapterItem multiItem) {
        holder.binding.tvHomepageCategoryTitleItemName.setText(multiItem.title);
        // Visibility is set on every bind, so a recycled title never keeps the previous row's
        // button state.
        holder.binding.ivHomepageCategoryTitleItemMore.setVisibility(multiItem.isShowMore() ? View.VISIBLE : View.GONE);
    }

    private void handleListItem(ListViewHolder holder, ListAdapterItem multiItem) {
        final RecyclerView rvHomepageCategoryListItemCategory = holder.binding.rvHomepageCategoryListItemCategory;
        rvHomepageCategoryListItemCategory.setNestedScrollingEnabled(false);
        rvHomepageCategoryListItemCategory.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
        // Decorations stay on a recycled inner RecyclerView, so without this check each rebind
        // would add another 12dp gap.
        if (rvHomepageCategoryListItemCategory.getItemDecorationCount() == 0) {
            rvHomepageCategoryListItemCategory.addItemDecoration(new ColorDividerItemDecoration(Color.TRANSPARENT, Utils.dpToPx(12), 1));
        }
        List<HomepageCategoryContentAdapter.IMultiItem> list = multiItem.info.getItems()
                .stream()
                .map(HomepageCategoryContentAdapter.ContentAdapterItem::new)
                .collect(Collectors.toList());
        // The enhanced entrance tile goes after all content items and carries the group's router
        // and category id.
        if (multiItem.info.isShowEnhancedEntrance()) {
            HomepageCategoryContentAdapter.EnhanceEntranceAdapterItem enhanceEntranceAdapterItem = new HomepageCategoryContentAdapter.EnhanceEntranceAdapterItem(multiItem.info.getRouter(), multiItem.info.getShowMoreCategoryId());
            list.add(enhanceEntranceAdapterItem);
        }

        // Inner clicks report the outer ListAdapterItem, the inner item and the inner position.
        HomepageCategoryContentAdapter homepageCategoryContentAdapter = new HomepageCategoryContentAdapter(list, multiItem.info.getRouter(), multiItem.info.getStyle(), (item, position) -> mListener.onClickItem(multiItem, item, position));

        rvHomepageCategoryListItemCategory.setAdapter(homepageCategoryContentAdapter);
    }

    private void handlePopularList(ListViewHolder holder, PopularAdapterItem multiItem, int index) {
        final RecyclerView rvHomepageCategoryListItemCategory = holder.binding.rvHomepageCategoryListItemCategory;
        rvHomepageCategoryListItemCategory.setNestedScrollingEnabled(false);
        rvHomepageCategoryListItemCategory.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
        if (rvHomepageCategoryListItemCategory.getItemDecorationCount() == 0) {
            rvHomepageCategoryListItemCategory.addItemDecoration(new ColorDividerItemDecoration(Color.TRANSPARENT, Utils.dpToPx(12), 1));
        }

        RecommendFunAdapter recommendFunAdapter = new RecommendFunAdapter();
        recommendFunAdapter.setRecommendFunDataList(multiItem.list);
        // The outer row index captured at bind time is passed, not the position inside the
        // carousel.
        recommendFunAdapter.setOnRecommendFunClickListener(recommendFunData -> mListener.onClickPopularItem(recommendFunData, index));

        rvHomepageCategoryListItemCategory.setAdapter(recommendFunAdapter);
    }


    private void handleAIEditList(ListViewHolder holder, AIEditAdapterItem data, int position) {
        final RecyclerView rvHomepageCategoryListItemCategory = holder.binding.rvHomepageCategoryListItemCategory;
        rvHomepageCategoryListItemCategory.setNestedScrollingEnabled(false);
        rvHomepageCategoryListItemCategory.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
        if (rvHomepageCategoryListItemCategory.getItemDecorationCount() == 0) {
            rvHomepageCategoryListItemCategory.addItemDecoration(new ColorDividerItemDecoration(Color.TRANSPARENT, Utils.dpToPx(12), 1));
        }

        rvHomepageCategoryListItemCategory.setAdapter(getAiEditFunAdapter(holder, data, position));
    }

    @NonNull
    private AiEditFunAdapter getAiEditFunAdapter(ListViewHolder holder, AIEditAdapterItem data, int position) {
        // Homepage mode lets each wrapped item pick its own layout and adds no spacer rows.
        AiEditFunAdapter aiEditFunAdapter = new AiEditFunAdapter(true);
        List<AiEditFunAdapter.IMultiItem> items = data.list.stream().map(AiEditFunAdapter.AIEditFunDataWrapper::new)
                .collect(Collectors.toList());
        // The entrance tile is always appended last, after every function tile.
        AiEditFunAdapter.EnhancedEntranceAdapterItem e = new AiEditFunAdapter.EnhancedEntranceAdapterItem();
        items.add(e);
        aiEditFunAdapter.setAiEditFunDataList(items);
        aiEditFunAdapter.setOnAiEditFunClickListener(new AiEditFunAdapter.OnAiEditFunClickListener() {
            @Override
            public void onAiEditFunClick(AiEditFunData aiEditFunData) {
                // position is this outer row's index, captured when the row was bound.
                mListener.onClickAIEditItem(aiEditFunData, position);
            }

            @Override
            public void onClickEnhanceEntrance(int id) {
                // Two tracking events are sent before the listener runs: one for the main page
                // function click and one for see-more.
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("scene", "rec_fun_list").build());
                EasyTracker.getInstance().sendEvent("CLK_SeeMore", new EasyTracker.EventParamBuilder().add("function", "app://ai_edits").build());
                // The AIEditAdapterItem row is passed as data, together with the id of the
                // entrance tile's root view.
                mListener.onClickItemChildView(data, id, position);
            }
        });
        return aiEditFunAdapter;
    }

    public interface OnItemClickListener {
        /**
         * @param multiItem 选中的item对应的父布局
         * @param childItem 选中的item
         */
        void onClickItem(IMultiItem multiItem, HomepageCategoryContentAdapter.IMultiItem childItem, int position);

        /**
         * aiedit 选中的item
         */
        void onClickAIEditItem(AiEditFunData data, int position);

        /**
         * 热门 选中的item
         * @param data 选中的item
         * @param position  对应的父布局的位置，而不是子布局的位置
         */
        void onClickPopularItem(RecommendFunData  data, int position);

        /**
         * @param clickedView 点击的子view的id
         * @param position    对应的父布局的位置，而不是子布局的位置
         */
        void onClickItemChildView(IMultiItem data, int clickedView, int position);
    }

    public interface IMultiItem {
        int getItemType();
    }

    /**
     * Keeps the generated binding so the click wiring and binds reach child views without lookups.
     */
    static final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategoryTitleBinding binding;

        public TitleViewHolder(ItemHomepageCategoryTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    static final class ListViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategoryListBinding binding;

        public ListViewHolder(ItemHomepageCategoryListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * The router and category id are read here only by the see-all tracking event.
     */
    public static final class TitleAdapterItem implements IMultiItem {
        private final String title;
        private final String router;
        private final boolean showMore;
        private final String showMoreCategoryId;

        public TitleAdapterItem(String title, String router, boolean showMore, String showMoreCategoryId) {
            this.title = title;
            this.router = router;
            this.showMore = showMore;
            this.showMoreCategoryId = showMoreCategoryId;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_TITLE;
        }

        public String getRouter() {
            return router;
        }

        public String getShowMoreCategoryId() {
            return showMoreCategoryId;
        }

        public boolean isShowMore() {
            return showMore;
        }
    }


    public static final class ListAdapterItem implements IMultiItem {
        private final HomepageCategoryGroupInfo info;

        public ListAdapterItem(HomepageCategoryGroupInfo info) {
            this.info = info;
        }

        /**
         * The group provides the content items, the router, the style and whether to append the
         * entrance tile.
         */
        public HomepageCategoryGroupInfo getInfo() {
            return info;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_LIST;
        }

    }

    public static final class PopularAdapterItem implements IMultiItem {
        /**
         * Handed as is to RecommendFunAdapter on every bind.
         */
        private final List<RecommendFunData> list;

        public PopularAdapterItem(List<RecommendFunData> list) {
            this.list = list;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_POPULAR;
        }

    }

    public static final class AIEditAdapterItem implements IMultiItem {
        /**
         * Each entry becomes one wrapped tile, and the entrance tile is added after them.
         */
        private final List<AiEditFunData> list;

        public AIEditAdapterItem(List<AiEditFunData> list) {
            this.list = list;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_AI_EDIT;
        }
    }
}
