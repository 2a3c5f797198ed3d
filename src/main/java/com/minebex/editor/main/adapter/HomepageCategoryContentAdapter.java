/*
 * Shows one homepage category row as a RecyclerView list that mixes content tiles with entrance
 * tiles, whose clicks are tracked as a see-more event. Each item reports its own view type, and
 * that type picks a content holder or an entrance holder. For content, the adapter-wide style
 * string then picks the small, middle or larger layout, so every content tile in one adapter
 * shares one layout. A content tile wraps either a homepage category info or an explore info, and
 * binding fills the cover, pro badge and name differently for each. Each click sends two tracking
 * events and then passes the item and its position to the listener given at construction.
 */
package com.minebex.editor.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.minebex.editor.R;
import com.minebex.editor.databinding.ItemHomepageCategoryEnhancedEntranceBinding;
import com.minebex.editor.databinding.ItemHomepageCategoryLargerContentBinding;
import com.minebex.editor.databinding.ItemHomepageCategoryMiddleContentBinding;
import com.minebex.editor.databinding.ItemHomepageCategorySmallContentBinding;
import com.minebex.editor.main.bean.HomepageCategoryItemInfo;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.utils.RouterHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.List;

/**
 * The list, router, style, description flag and listener are fixed at construction. The list is
 * kept by reference, not copied, so the caller owns its contents and any change notification.
 */
public final class HomepageCategoryContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Creation and content binding both lowercase the style before matching, so they resolve to
     * the same holder class. The entrance height matches it exactly. Any unrecognised value falls
     * to the larger style.
     */
    public static final String STYLE_SMALL = "small";
    public static final String STYLE_MIDDLE = "middle";
    public static final String STYLE_LARGER = "larger";

    /**
     * These values must equal what the item classes below hard-code in getItemType (0 and 1).
     * getItemViewType passes that number straight to onCreateViewHolder as the view type.
     */
    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_ENHANCE_ENTRANCE = 1;

    /**
     * Receives the clicked item and its adapter position after both tracking events have been
     * sent. It is called without a null check, so a listener must be supplied.
     */
    public interface OnItemClickListener {
        void onClickItem(IMultiItem item, int position);
    }

    private final List<IMultiItem> mData;
    /**
     * Reported as the function parameter of every content click event. Entrance clicks report the
     * entrance item's own router instead.
     */
    private final String mRouter;
    /**
     * Read through toLowerCase when building and binding content holders, so it must be non-null.
     */
    private final String mStyle;
    private final boolean mShowBottomDes;
    private final OnItemClickListener mListener;

    public HomepageCategoryContentAdapter(List<IMultiItem> data, String router, String style,
                                          boolean showBottomDes, OnItemClickListener listener) {
        mData = data;
        mRouter = router;
        mStyle = style;
        mShowBottomDes = showBottomDes;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type alone decides the holder kind: 0 gets a style-specific content holder, and
        // any other value gets the entrance holder.
        if (viewType == ITEM_TYPE_CONTENT) {
            // For example, "Middle" lowercases to "middle" and gets the middle holder, while a
            // value such as "medium" falls through to the larger holder.
            switch (mStyle.toLowerCase()) {
                case STYLE_SMALL:
                    holder = new SmallContentViewHolder(ItemHomepageCategorySmallContentBinding.inflate(
                            LayoutInflater.from(parent.getContext()), parent, false));
                    break;
                case STYLE_MIDDLE:
                    holder = new MiddleContentViewHolder(ItemHomepageCategoryMiddleContentBinding.inflate(
                            LayoutInflater.from(parent.getContext()), parent, false));
                    break;
                case STYLE_LARGER:
                default:
                    holder = new LargerContentViewHolder(ItemHomepageCategoryLargerContentBinding.inflate(
                            LayoutInflater.from(parent.getContext()), parent, false));
                    break;
            }
            // A copy that the lambda can capture, because holder is assigned in several branches
            // and so is not effectively final.
            RecyclerView.ViewHolder finalHolder = holder;
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than captured at creation, because the
                // holder is reused for other rows. The range check rejects NO_POSITION (-1) and
                // any position past a list that has since shrunk.
                int pos = finalHolder.getBindingAdapterPosition();
                if (pos >= 0 && pos < mData.size()) {
                    IMultiItem item = mData.get(pos);
                    // Category and explore items share view type 0, so this class check decides
                    // which info fields feed the tracking event. An item of neither class is
                    // ignored and the listener is not called.
                    if (item instanceof ContentAdapterItem) {
                        ContentAdapterItem contentAdapterItem = (ContentAdapterItem) item;
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "rec_fun_list")
                                        .build());
                        // sub_category_id carries the category info's sub category id here, but
                        // the explore info's guid in the branch below, so the two kinds report
                        // different ids under the same key.
                        EasyTracker.getInstance().sendEvent("CLK_RecommendFunctionList",
                                new EasyTracker.EventParamBuilder()
                                        .add("function", mRouter)
                                        .add("sub_category_id", contentAdapterItem.info.getSubCategoryId())
                                        .add("id", contentAdapterItem.getInfo().getId())
                                        .build());
                        mListener.onClickItem(contentAdapterItem, pos);
                    } else if (item instanceof ExploreContentAdapterItem) {
                        ExploreContentAdapterItem exploreItem = (ExploreContentAdapterItem) item;
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "rec_fun_list")
                                        .build());
                        EasyTracker.getInstance().sendEvent("CLK_RecommendFunctionList",
                                new EasyTracker.EventParamBuilder()
                                        .add("function", mRouter)
                                        .add("sub_category_id", exploreItem.info.getGuid())
                                        .add("id", exploreItem.getInfo().getId())
                                        .build());
                        mListener.onClickItem(exploreItem, pos);
                    }
                }
            });
        } else {
            // Entrance holders get no style-specific layout here; their height is set later in
            // onBindViewHolder.
            holder = new EnhanceEntranceViewHolder(ItemHomepageCategoryEnhancedEntranceBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
            RecyclerView.ViewHolder finalHolder1 = holder;
            holder.itemView.setOnClickListener(v -> {
                int pos = finalHolder1.getBindingAdapterPosition();
                if (pos >= 0 && pos < mData.size()) {
                    // The entry is cast without a class check, which holds only while type 1 is
                    // reported by entrance items alone. The null check skips null list entries.
                    EnhanceEntranceAdapterItem item = (EnhanceEntranceAdapterItem) mData.get(pos);
                    if (item != null) {
                        EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "rec_fun_list")
                                        .build());
                        // The see-more event reports the entrance item's own router, not the
                        // adapter's mRouter.
                        EasyTracker.getInstance().sendEvent("CLK_SeeMore",
                                new EasyTracker.EventParamBuilder()
                                        .add("function", item.getRouter())
                                        .build());
                        mListener.onClickItem(item, pos);
                    }
                }
            });
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder casts in each style case below hold only because this style switch repeats
        // the one in onCreateViewHolder. Changing one switch without the other would make a cast
        // throw ClassCastException.
        IMultiItem item = mData.get(position);
        if (item.getItemType() == ITEM_TYPE_CONTENT) {
            switch (mStyle.toLowerCase()) {
                case STYLE_SMALL:
                    SmallContentViewHolder smallContentViewHolder = (SmallContentViewHolder) holder;
                    if ((item instanceof ContentAdapterItem)) {
                        ContentAdapterItem contentAdapterItem = (ContentAdapterItem) item;
                        // Category covers are loaded through RouterHelper with the homepage
                        // placeholder. Explore covers below go straight to Glide from the
                        // after-image URL with a 500 ms cross-fade.
                        RouterHelper.showParsedImageUri(holder.itemView.getContext(),
                                contentAdapterItem.info.getCover(), smallContentViewHolder.binding.ivHomepageCategoryContentItemCover,
                                R.drawable.ic_vector_homepage_placeholder);
                        // Visibility is set both ways on every bind because holders are recycled.
                        // Without the GONE case, a row could keep the previous row's pro badge.
                        smallContentViewHolder.binding.ivHomepageCategoryContentItemPro.setVisibility(
                                contentAdapterItem.info.isPro() ? View.VISIBLE : View.GONE);
                        // Extra is matched case-insensitively against the enum constant names. If
                        // no name matches, the whole row is hidden. An empty extra hides the
                        // whole row.
                        if (!contentAdapterItem.getInfo().getExtra().isEmpty()) {
                            smallContentViewHolder.binding.llHomepageCategoryContentItemName.setVisibility(View.GONE);
                            // The row is hidden just before the loop, so finishing the loop
                            // without a match leaves it hidden. The first constant that matches
                            // sets the icon and the text and ends the loop.
                            for (SubMenuEditToolBarType value : SubMenuEditToolBarType.values()) {
                                if (contentAdapterItem.getInfo().getExtra().equalsIgnoreCase(value.name())) {
                                    smallContentViewHolder.binding.llHomepageCategoryContentItemName.setVisibility(View.VISIBLE);
                                    smallContentViewHolder.binding.ivHomepageCategoryContentItemIcon.setImageResource(value.getImageRes());
                                    smallContentViewHolder.binding.tvHomepageCategoryContentItemName.setText(value.getTextRes());
                                    break;
                                }
                            }
                        } else {
                            smallContentViewHolder.binding.llHomepageCategoryContentItemName.setVisibility(View.GONE);
                        }

                    } else if (item instanceof ExploreContentAdapterItem) {
                        ExploreContentAdapterItem exploreAdapterItem = (ExploreContentAdapterItem) item;

                        // Glide ties the request to the item view's context. Loading into a
                        // recycled view replaces any earlier request on that view, so a late image
                        // from a previous row does not land here.
                        Glide.with(holder.itemView.getContext())
                                .load(exploreAdapterItem.info.getAfterImageUrl())
                                .placeholder(R.drawable.ic_vector_homepage_placeholder)
                                .transition(DrawableTransitionOptions.withCrossFade(500))
                                .into(smallContentViewHolder.binding.ivHomepageCategoryContentItemCover);

                        smallContentViewHolder.binding.ivHomepageCategoryContentItemPro.setVisibility(
                                exploreAdapterItem.info.isPro() ? View.VISIBLE : View.GONE);

                        // mShowBottomDes only affects explore items. When the main function is
                        // null, the text is hidden and the icon is cleared.
                        if (exploreAdapterItem.info.getMainFunction() != null) {
                            smallContentViewHolder.binding.tvHomepageCategoryContentItemName.setVisibility(
                                    mShowBottomDes ? View.VISIBLE : View.GONE);
                            // Both the icon and the text come from the enum value returned by the
                            // main function, so getFunction must return non-null whenever the main
                            // function is present.
                            SubMenuEditToolBarType subMenuEditToolBarType = exploreAdapterItem.info.
                                    getMainFunction().getFunction();
                            smallContentViewHolder.binding.ivHomepageCategoryContentItemIcon.
                                    setImageResource(subMenuEditToolBarType.getImageRes());
                            smallContentViewHolder.binding.tvHomepageCategoryContentItemName.
                                    setText(subMenuEditToolBarType.getTextRes());
                        } else {
                            smallContentViewHolder.binding.tvHomepageCategoryContentItemName.setVisibility(View.GONE);
                            smallContentViewHolder.binding.ivHomepageCategoryContentItemIcon.setImageDrawable(null);
                        }
                    }
                    break;
                case STYLE_MIDDLE:
                    MiddleContentViewHolder middleContentViewHolder = (MiddleContentViewHolder) holder;
                    if (item instanceof ContentAdapterItem) {
                        ContentAdapterItem contentAdapterItem = (ContentAdapterItem) item;
                        RouterHelper.showParsedImageUri(holder.itemView.getContext(), contentAdapterItem.info.getCover(),
                                middleContentViewHolder.binding.ivHomepageCategoryContentItemCover,
                                R.drawable.ic_vector_homepage_placeholder);
                        middleContentViewHolder.binding.ivHomepageCategoryContentItemPro.setVisibility(contentAdapterItem.info.isPro() ? View.VISIBLE : View.GONE);

                        // Here extra is shown as the name text as is. When it is empty, the
                        // text is cleared.
                        if (!contentAdapterItem.getInfo().getExtra().isEmpty()) {
                            middleContentViewHolder.binding.tvHomepageCategoryContentItemName.setText(contentAdapterItem.getInfo().getExtra());
                        } else {
                            middleContentViewHolder.binding.tvHomepageCategoryContentItemName.setText("");
                        }
                    } else if (item instanceof ExploreContentAdapterItem) {
                        ExploreContentAdapterItem exploreAdapterItem = (ExploreContentAdapterItem) item;

                        Glide.with(holder.itemView.getContext())
                                .load(exploreAdapterItem.info.getAfterImageUrl())
                                .placeholder(R.drawable.ic_vector_homepage_placeholder)
                                .transition(DrawableTransitionOptions.withCrossFade(500))
                                .into(middleContentViewHolder.binding.ivHomepageCategoryContentItemCover);

                        middleContentViewHolder.binding.ivHomepageCategoryContentItemPro.setVisibility(
                                exploreAdapterItem.info.isPro() ? View.VISIBLE : View.GONE);

                        // Unlike the small layout, the middle layout shows the explore title
                        // rather than a function name, and mShowBottomDes toggles whether that
                        // title is visible.
                        middleContentViewHolder.binding.tvHomepageCategoryContentItemName.setVisibility(
                                mShowBottomDes ? View.VISIBLE : View.GONE);
                        middleContentViewHolder.binding.tvHomepageCategoryContentItemName.setText(exploreAdapterItem.info.getTitle());
                    }


                    break;
                case STYLE_LARGER:
                default:
                    // In the larger layout, category items set only the cover and the pro badge.
                    // Only explore items fill the name text and change its visibility.
                    LargerContentViewHolder largerContentViewHolder = (LargerContentViewHolder) holder;
                    if (item instanceof ContentAdapterItem) {
                        ContentAdapterItem contentAdapterItem = (ContentAdapterItem) item;
                        RouterHelper.showParsedImageUri(holder.itemView.getContext(), contentAdapterItem.info.getCover(),
                                largerContentViewHolder.binding.ivHomepageCategoryContentItemCover,
                                R.drawable.ic_vector_homepage_placeholder);
                        largerContentViewHolder.binding.ivHomepageCategoryContentItemPro.setVisibility(contentAdapterItem.info.isPro() ? View.VISIBLE : View.GONE);
                    } else if (item instanceof ExploreContentAdapterItem) {
                        ExploreContentAdapterItem exploreAdapterItem = (ExploreContentAdapterItem) item;

                        Glide.with(holder.itemView.getContext())
                                .load(exploreAdapterItem.info.getAfterImageUrl())
                                .placeholder(R.drawable.ic_vector_homepage_placeholder)
                                .transition(DrawableTransitionOptions.withCrossFade(500))
                                .into(largerContentViewHolder.binding.ivHomepageCategoryContentItemCover);

                        largerContentViewHolder.binding.tvHomepageCategoryContentItemName.setVisibility(
                                mShowBottomDes ? View.VISIBLE : View.GONE);
                        largerContentViewHolder.binding.tvHomepageCategoryContentItemName.setText(exploreAdapterItem.info.getTitle());

                        largerContentViewHolder.binding.ivHomepageCategoryContentItemPro.setVisibility(
                                exploreAdapterItem.info.isPro() ? View.VISIBLE : View.GONE);
                    }

                    break;
            }
        } else {
            // Entrance height follows the exact style string: "small" gives 120 dp, "middle" gives
            // 136 dp, and "larger" or any other value keeps the default of 154 dp. Utils.dpToPx
            // converts each value to pixels.
            int height = Utils.dpToPx(154);
            switch (mStyle) {
                case STYLE_SMALL:
                    height = Utils.dpToPx(120);
                    break;
                case STYLE_MIDDLE:
                    height = Utils.dpToPx(136);
                    break;
            }

            // The height is written into the layout params that inflation against the parent
            // supplied. Setting them back on the view makes it request a new layout with the new
            // height.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.height = height;
            holder.itemView.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item decides its own view type, so the order of the list alone controls where
        // entrance tiles appear among content tiles.
        return mData.get(position).getItemType();
    }

    /**
     * Each list entry reports 0 for a content tile or 1 for an entrance tile, matching
     * ITEM_TYPE_CONTENT and ITEM_TYPE_ENHANCE_ENTRANCE.
     */
    public interface IMultiItem {

        int getItemType();
    }

    /**
     * Wraps a homepage category item. The adapter reads its info both through getInfo and through
     * the private field directly.
     */
    public static final class ContentAdapterItem implements IMultiItem {
        private final HomepageCategoryItemInfo info;

        public ContentAdapterItem(HomepageCategoryItemInfo info) {
            this.info = info;
        }

        public HomepageCategoryItemInfo getInfo() {
            return info;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * Entrance tile that carries only a router, which its see-more event reports and the click
     * listener receives with the item.
     */
    public static final class EnhanceEntranceAdapterItem implements IMultiItem {

        private final String router;

        public EnhanceEntranceAdapterItem(String router) {
            this.router = router;
        }

        @Override
        public int getItemType() {
            return 1;
        }

        public String getRouter() {
            return router;
        }
    }

    /**
     * Wraps an explore item. It shares view type 0 with category items, so it is drawn in whatever
     * content layout the style selects.
     */
    public static final class ExploreContentAdapterItem implements IMultiItem {
        private final ExploreItemInfo info;

        public ExploreContentAdapterItem(ExploreItemInfo info) {
            this.info = info;
        }

        public ExploreItemInfo getInfo() {
            return info;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * Only the root view is used: the adapter sets its click listener and its height, and reads no
     * bound child views.
     */
    static final class EnhanceEntranceViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategoryEnhancedEntranceBinding binding;

        public EnhanceEntranceViewHolder(ItemHomepageCategoryEnhancedEntranceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the larger layout's binding, whose cover, pro badge and name views are filled in
     * onBindViewHolder.
     */
    static final class LargerContentViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategoryLargerContentBinding binding;

        public LargerContentViewHolder(ItemHomepageCategoryLargerContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the middle layout's binding; its name text shows either the category extra or the
     * explore title.
     */
    static final class MiddleContentViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategoryMiddleContentBinding binding;

        public MiddleContentViewHolder(ItemHomepageCategoryMiddleContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the small layout's binding, including the icon-and-name row that is driven by a
     * function enum value.
     */
    static final class SmallContentViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategorySmallContentBinding binding;

        public SmallContentViewHolder(ItemHomepageCategorySmallContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
