/*
 * Shows one homepage category as a grid of content cells plus optional "see more" entrance cells,
 * in one of three cell styles. The style string picks the layout once per adapter: "middle" and
 * "small" match ignoring case, and any other value gets the larger layout. onBindViewHolder casts
 * holders by the same rule, so creation and binding stay in step. Items come in three kinds behind
 * IMultiItem; both content kinds report view type 0 and share one holder kind, and binding tells
 * them apart with instanceof. A click looks up the item by its current adapter position, sends
 * analytics events, then passes the item to the listener.
 */
package com.galmerix.editor.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.galmerix.editor.R;
import com.galmerix.editor.databinding.ItemHomepageCategoryEnhancedEntranceBinding;
import com.galmerix.editor.databinding.ItemHomepageCategoryLargerContentBinding;
import com.galmerix.editor.databinding.ItemHomepageCategoryMiddleContentBinding;
import com.galmerix.editor.databinding.ItemHomepageCategorySmallContentBinding;
import com.galmerix.editor.main.bean.HomepageCategoryItemInfo;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.utils.RouterHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.List;

public final class HomepageCategoryContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final ThLog gDebug = ThLog.createCommonLogger("HomepageCategoryContentAdapter");

    /**
     * The style is matched after lowercasing; STYLE_LARGER is never compared, because every value
     * other than small or middle takes the larger default branch.
     */
    public static final String STYLE_SMALL = "small";
    public static final String STYLE_MIDDLE = "middle";
    public static final String STYLE_LARGER = "larger";

    /**
     * Each item reports one of these values as its view type. ContentAdapterItem and
     * ExploreContentAdapterItem both use ITEM_TYPE_CONTENT, so they are built and recycled with
     * the same style holder.
     */
    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_ENHANCE_ENTRANCE = 1;

    /**
     * The adapter keeps the caller's list by reference and indexes it by adapter position, both
     * when binding and when handling clicks; nothing in this class changes it.
     */
    private final List<IMultiItem> mData;
    /**
     * Sent as the "function" parameter of the content click event.
     */
    private final String mRouter;
    private final String mStyle;
    /**
     * This flag only shows or hides the bottom name of explore items. In the small style it
     * applies only when the item has a main function; category items ignore it.
     */
    private final boolean mShowBottomDes;
    private final OnItemClickListener mListener;

    public HomepageCategoryContentAdapter(List<IMultiItem> data, String router, String style, boolean showBottomDes,
                                          OnItemClickListener listener) {
        mData = data;
        mRouter = router;
        mStyle = style;
        mShowBottomDes = showBottomDes;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every view type other than content builds an entrance holder, so any unexpected type
        // also lands in the else branch.
        if (viewType == ITEM_TYPE_CONTENT) {
            RecyclerView.ViewHolder holder;
            // mStyle must be non-null because it is lowercased. For example, "Middle" becomes
            // "middle" and picks the middle layout, while "larger", "" or any other text falls to
            // default.
            switch (mStyle.toLowerCase()) {
                case STYLE_MIDDLE: {
                    holder = new MiddleContentViewHolder(ItemHomepageCategoryMiddleContentBinding
                            .inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
                    break;
                }
                case STYLE_SMALL: {
                    holder = new SmallContentViewHolder(ItemHomepageCategorySmallContentBinding
                            .inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
                    break;
                }
                default: {
                    holder = new LargerContentViewHolder(ItemHomepageCategoryLargerContentBinding
                            .inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
                }
            }
            // The click lambda captures this copy, which refers to whichever style holder was just
            // built.
            RecyclerView.ViewHolder finalHolder = holder;
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than at creation, since holders are
                // reused for other rows. It is -1 (NO_POSITION) while the holder is unbound or an
                // update is pending, and the range check drops such clicks.
                int position = finalHolder.getBindingAdapterPosition();
                if (position < 0 || position >= mData.size()) {
                    return;
                }
                IMultiItem item = mData.get(position);
                if (item instanceof ContentAdapterItem) {
                    ContentAdapterItem adapterItem = (ContentAdapterItem) item;
                    // Both content kinds send the same pair of events. Only the source of
                    // sub_category_id differs: the subcategory id here, and the explore item's
                    // guid in the branch below.
                    EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                            new EasyTracker.EventParamBuilder()
                                    .add("scene", "rec_fun_list")
                                    .build());
                    EasyTracker.getInstance().sendEvent("CLK_RecommendFunctionList",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", mRouter)
                                    .add("sub_category_id", adapterItem.getInfo().getSubCategoryId())
                                    .add("id", adapterItem.getInfo().getId())
                                    .build());
                    // The listener runs after both events are sent, with the same position that
                    // was used for the lookup.
                    mListener.onClickItem(adapterItem, position);
                } else if (item instanceof ExploreContentAdapterItem) {
                    ExploreContentAdapterItem adapterItem = (ExploreContentAdapterItem) item;
                    EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                            new EasyTracker.EventParamBuilder()
                                    .add("scene", "rec_fun_list")
                                    .build());
                    EasyTracker.getInstance().sendEvent("CLK_RecommendFunctionList",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", mRouter)
                                    .add("sub_category_id", adapterItem.getInfo().getGuid())
                                    .add("id", adapterItem.getInfo().getId())
                                    .build());
                    mListener.onClickItem(adapterItem, position);
                }
            });
            return holder;
        } else {
            EnhanceEntranceViewHolder holder = new EnhanceEntranceViewHolder(
                    ItemHomepageCategoryEnhancedEntranceBinding
                            .inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false)
            );
            // An entrance click sends the generic page event, then a "see more" event, then calls
            // the listener.
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position < 0 || position >= mData.size()) {
                    return;
                }
                // The cast holds because only non-content view types reach this holder, and of the
                // item classes here only EnhanceEntranceAdapterItem reports a non-content type.
                // The null check skips a null list entry.
                EnhanceEntranceAdapterItem item = (EnhanceEntranceAdapterItem) mData.get(position);
                if (item != null) {
                    EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                            new EasyTracker.EventParamBuilder()
                                    .add("scene", "rec_fun_list")
                                    .build());
                    // The entrance reports its own router as the function, not the adapter's
                    // mRouter.
                    EasyTracker.getInstance().sendEvent("CLK_SeeMore",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", item.getRouter())
                                    .build());
                    mListener.onClickItem(item, position);
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Branches on the item's own type, which is also what getItemViewType returned, so the
        // holder passed in is the kind this branch expects.
        IMultiItem item = mData.get(position);
        if (item.getItemType() == ITEM_TYPE_CONTENT) {
            switch (mStyle.toLowerCase()) {
                case STYLE_MIDDLE: {
                    MiddleContentViewHolder holder = ((MiddleContentViewHolder) viewHolder);
                    if (item instanceof ContentAdapterItem) {
                        ContentAdapterItem adapterItem = (ContentAdapterItem) item;
                        // Category items load their cover through RouterHelper with the homepage
                        // placeholder, while explore items below go through Glide directly.
                        RouterHelper.showParsedImageUri(viewHolder.itemView.getContext(), adapterItem.getInfo().getCover(),
                                holder.binding.ivHomepageCategoryContentItemCover, R.drawable.ic_vector_homepage_placeholder);
                        holder.binding.ivHomepageCategoryContentItemPro
                                .setVisibility(adapterItem.getInfo().isPro() ? View.VISIBLE : View.GONE);
                        // The name text is extra, or cleared when extra is empty.
                        if (!adapterItem.getInfo().getExtra().isEmpty()) {
                            holder.binding.tvHomepageCategoryContentItemName.setText(adapterItem.getInfo().getExtra());
                        } else {
                            holder.binding.tvHomepageCategoryContentItemName.setText("");
                        }
                    } else if (item instanceof ExploreContentAdapterItem) {
                        ExploreContentAdapterItem adapterItem = (ExploreContentAdapterItem) item;
                        gDebug.d("==> load category image by middle type:" + adapterItem.getInfo().getAfterImageThumb());
                        // Explore thumbnails are decoded no larger than 102x136 dp in RGB_565, at
                        // two bytes per pixel. At a density of 3 that is 306x408 px, about 250 KB,
                        // instead of about 500 KB in ARGB_8888. A quarter-size thumbnail request
                        // shows first, and the decoded resource is kept in the disk cache.
                        Glide.with(viewHolder.itemView.getContext())
                                .load(adapterItem.getInfo().getAfterImageThumb())
                                .thumbnail(0.25f)
                                .placeholder(R.drawable.ic_vector_homepage_placeholder)
                                .error(R.drawable.ic_vector_homepage_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .override(SizeUtils.dp2px(102), SizeUtils.dp2px(136))
                                .format(DecodeFormat.PREFER_RGB_565)
                                .downsample(DownsampleStrategy.AT_MOST)
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .placeholder(R.drawable.ic_vector_homepage_placeholder)
                                .into(holder.binding.ivHomepageCategoryContentItemCover);
                        holder.binding.ivHomepageCategoryContentItemPro
                                .setVisibility(adapterItem.getInfo().isPro() ? View.VISIBLE : View.GONE);
                        // The name's visibility is set on every explore bind, so a recycled holder
                        // does not keep the previous row's setting.
                        holder.binding.tvHomepageCategoryContentItemName
                                .setVisibility(mShowBottomDes ? View.VISIBLE : View.GONE);
                        holder.binding.tvHomepageCategoryContentItemName.setText(adapterItem.getInfo().getTitle());
                    }
                    break;
                }
                case STYLE_SMALL: {
                    SmallContentViewHolder holder = ((SmallContentViewHolder) viewHolder);
                    if (item instanceof ContentAdapterItem) {
                        ContentAdapterItem adapterItem = (ContentAdapterItem) item;
                        RouterHelper.showParsedImageUri(viewHolder.itemView.getContext(), adapterItem.getInfo().getCover(),
                                holder.binding.ivHomepageCategoryContentItemCover, R.drawable.ic_vector_homepage_placeholder);
                        holder.binding.ivHomepageCategoryContentItemPro.setVisibility(adapterItem.getInfo().isPro() ? View.VISIBLE : View.GONE);
                        // An empty extra, or one matching no constant, hides the whole
                        // icon-and-name row.
                        if (adapterItem.getInfo().getExtra().isEmpty()) {
                            holder.binding.llHomepageCategoryContentItemName.setVisibility(View.GONE);
                        } else {
                            holder.binding.llHomepageCategoryContentItemName.setVisibility(View.GONE);
                            // Scans the enum constants in declaration order and stops at the first
                            // whose name equals extra ignoring case. So an extra that is a
                            // constant's name written in lower case still shows that constant's
                            // icon and text.
                            for (SubMenuEditToolBarType type : SubMenuEditToolBarType.values()) {
                                if (adapterItem.getInfo().getExtra().equalsIgnoreCase(type.name())) {
                                    holder.binding.llHomepageCategoryContentItemName.setVisibility(View.VISIBLE);
                                    holder.binding.ivHomepageCategoryContentItemIcon
                                            .setImageResource(type.getImageRes());
                                    holder.binding.tvHomepageCategoryContentItemName
                                            .setText(type.getTextRes());
                                    break;
                                }
                            }
                        }
                    } else if (item instanceof ExploreContentAdapterItem) {
                        ExploreContentAdapterItem adapterItem = (ExploreContentAdapterItem) item;
                        gDebug.d("==> load category image by small type:" + adapterItem.getInfo().getAfterImageThumb());
                        // Small cells request a square decode of at most 120x120 dp, with the same
                        // format, caching and cross-fade as the other styles.
                        Glide.with(viewHolder.itemView.getContext())
                                .load(adapterItem.getInfo().getAfterImageThumb())
                                .thumbnail(0.25f)
                                .placeholder(R.drawable.ic_vector_homepage_placeholder)
                                .error(R.drawable.ic_vector_homepage_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .format(DecodeFormat.PREFER_RGB_565)
                                .override(SizeUtils.dp2px(120), SizeUtils.dp2px(120))
                                .downsample(DownsampleStrategy.AT_MOST)
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .into(holder.binding.ivHomepageCategoryContentItemCover);
                        holder.binding.ivHomepageCategoryContentItemPro
                                .setVisibility(adapterItem.getInfo().isPro() ? View.VISIBLE : View.GONE);
                        // Without a main function, the name is hidden and the icon is cleared.
                        if (adapterItem.getInfo().getMainFunction() != null) {
                            holder.binding.tvHomepageCategoryContentItemName
                                    .setVisibility(mShowBottomDes ? View.VISIBLE : View.GONE);
                            // getMainFunction() is checked for null above, but getFunction() must
                            // also return a value, because its image and text resources are read
                            // directly.
                            SubMenuEditToolBarType function = adapterItem.getInfo().getMainFunction().getFunction();
                            holder.binding.ivHomepageCategoryContentItemIcon
                                    .setImageResource(function.getImageRes());
                            holder.binding.tvHomepageCategoryContentItemName
                                    .setText(function.getTextRes());
                        } else {
                            holder.binding.tvHomepageCategoryContentItemName.setVisibility(View.GONE);
                            holder.binding.ivHomepageCategoryContentItemIcon.setImageDrawable(null);
                        }
                    }
                    break;
                }
                default: {
                    LargerContentViewHolder holder = ((LargerContentViewHolder) viewHolder);
                    if (item instanceof ContentAdapterItem) {
                        ContentAdapterItem adapterItem = (ContentAdapterItem) item;
                        RouterHelper.showParsedImageUri(viewHolder.itemView.getContext(), adapterItem.getInfo().getCover(),
                                holder.binding.ivHomepageCategoryContentItemCover, R.drawable.ic_vector_homepage_placeholder);
                        holder.binding.ivHomepageCategoryContentItemPro
                                .setVisibility(adapterItem.getInfo().isPro() ? View.VISIBLE : View.GONE);
                    } else if (item instanceof ExploreContentAdapterItem) {
                        ExploreContentAdapterItem adapterItem = (ExploreContentAdapterItem) item;
                        gDebug.d("==> load category image by larger type:" + adapterItem.getInfo().getAfterImageThumb());
                        // Larger cells decode at most 116x154 dp. This is the largest of the three
                        // styles and matches the entrance height used below.
                        Glide.with(viewHolder.itemView.getContext())
                                .load(adapterItem.getInfo().getAfterImageThumb())
                                .thumbnail(0.25f)
                                .placeholder(R.drawable.ic_vector_homepage_placeholder)
                                .error(R.drawable.ic_vector_homepage_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .format(DecodeFormat.PREFER_RGB_565)
                                .override(SizeUtils.dp2px(116), SizeUtils.dp2px(154))
                                .downsample(DownsampleStrategy.AT_MOST)
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .placeholder(R.drawable.ic_vector_homepage_placeholder)
                                .into(holder.binding.ivHomepageCategoryContentItemCover);
                        holder.binding.tvHomepageCategoryContentItemName
                                .setVisibility(mShowBottomDes ? View.VISIBLE : View.GONE);
                        holder.binding.tvHomepageCategoryContentItemName
                                .setText(adapterItem.getInfo().getTitle());
                        holder.binding.ivHomepageCategoryContentItemPro.setVisibility(adapterItem.getInfo().isPro() ? View.VISIBLE : View.GONE);
                    }
                    break;
                }
            }
        } else {
            // An entrance cell takes the cover height of the style's content cell, 136, 120 or 154
            // dp, the same heights as the Glide overrides, so the "see more" cell matches the
            // content cells' height.
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            switch (mStyle) {
                case STYLE_MIDDLE:
                    layoutParams.height = Utils.dpToPx(136);
                    break;
                case STYLE_SMALL:
                    layoutParams.height = Utils.dpToPx(120);
                    break;
                default:
                    layoutParams.height = Utils.dpToPx(154);
                    break;
            }
            // Setting the params back makes the view request a new layout, so the changed height
            // takes effect.
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the item, so every position must hold a non-null item.
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Common type for the mixed list; its value chooses between a content holder and an entrance
     * holder in onCreateViewHolder.
     */
    public interface IMultiItem {
        int getItemType();
    }

    /**
     * Wraps a homepage category entry: its cover goes through RouterHelper, and its extra drives
     * the name text in the middle and small styles.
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
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Wraps an explore entry; it shares the content view type but is bound with a Glide thumbnail
     * and its title.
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
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Holds only the router string of a "see more" cell, which becomes the function parameter of
     * its click event.
     */
    public static final class EnhanceEntranceAdapterItem implements IMultiItem {
        private final String router;

        public EnhanceEntranceAdapterItem(String router) {
            this.router = router;
        }

        public String getRouter() {
            return router;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_ENHANCE_ENTRANCE;
        }
    }

    /**
     * Each holder keeps its generated binding, so binding code reaches the views directly without
     * lookups.
     */
    static final class LargerContentViewHolder extends RecyclerView.ViewHolder {

        private final ItemHomepageCategoryLargerContentBinding binding;

        public LargerContentViewHolder(ItemHomepageCategoryLargerContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class MiddleContentViewHolder extends RecyclerView.ViewHolder {

        private final ItemHomepageCategoryMiddleContentBinding binding;

        public MiddleContentViewHolder(ItemHomepageCategoryMiddleContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class SmallContentViewHolder extends RecyclerView.ViewHolder {

        private final ItemHomepageCategorySmallContentBinding binding;

        public SmallContentViewHolder(ItemHomepageCategorySmallContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class EnhanceEntranceViewHolder extends RecyclerView.ViewHolder {

        private final ItemHomepageCategoryEnhancedEntranceBinding binding;

        public EnhanceEntranceViewHolder(ItemHomepageCategoryEnhancedEntranceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives the tapped item after the analytics events, together with its adapter position at
     * click time.
     */
    public interface OnItemClickListener {
        void onClickItem(IMultiItem item, int position);
    }
}
