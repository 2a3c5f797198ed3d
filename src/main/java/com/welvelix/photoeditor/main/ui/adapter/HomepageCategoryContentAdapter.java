/*
 * Shows a homepage category as a RecyclerView list that mixes content items with a see-more
 * entrance, where one style string picks one of three content layouts and the matching height for
 * the entrance cell. getItemViewType reads each item's own type. onCreateViewHolder inflates the
 * layout for that type and style and attaches a click handler. onBindViewHolder fills in the
 * cover, pro badge and name, or sizes the entrance cell. Because the same final style drives both
 * creation and binding, the holder cast in onBindViewHolder matches the holder created for that
 * type. Each click sends two analytics events and then passes the item and its position to the
 * listener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.galmerix.editor.databinding.ItemHomepageCategoryEnhancedEntranceBinding;
import com.galmerix.editor.databinding.ItemHomepageCategoryLargerContentBinding;
import com.galmerix.editor.databinding.ItemHomepageCategoryMiddleContentBinding;
import com.galmerix.editor.databinding.ItemHomepageCategorySmallContentBinding;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.utils.RouterHelper;
import com.welvelix.photoeditor.main.model.HomepageCategoryItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.List;

public final class HomepageCategoryContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each item returns one of these from getItemType, and the value is used directly as the
     * RecyclerView view type; any value other than ITEM_TYPE_CONTENT gets the entrance holder.
     */
    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_ENHANCE_ENTRANCE = 1;

    /**
     * These are compared against the lowercased style, so they must stay lowercase to match; an
     * unrecognised style falls through to the larger layout, for example "Medium" becomes "medium"
     * and gets the larger holder.
     */
    public static final String STYLE_SMALL = "small";
    public static final String STYLE_MIDDLE = "middle";
    public static final String STYLE_LARGER = "larger";

    /**
     * This must be non-null, because toLowerCase is called on it each time a content holder is
     * created or bound and each time an entrance cell is bound.
     */
    private final String mStyle;
    /**
     * Sent as the function parameter of the content click event.
     */
    private final String mRouter;
    private final OnItemClickListener mListener;
    /**
     * Kept by reference rather than copied; changes made by the caller only show after a notify
     * call on this adapter.
     */
    private final List<IMultiItem> mData;

    public HomepageCategoryContentAdapter(List<IMultiItem> data, String router, String style, OnItemClickListener listener) {
        mData = data;
        mRouter = router;
        mStyle = style;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Content holders depend on the style, while every other view type shares one entrance
        // layout.
        if (viewType == ITEM_TYPE_CONTENT) {
            switch (mStyle.toLowerCase()) {
                case STYLE_SMALL:
                    viewHolder = new SmallContentViewHolder(ItemHomepageCategorySmallContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                    break;
                case STYLE_MIDDLE:
                    viewHolder = new MiddleContentViewHolder(ItemHomepageCategoryMiddleContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                    break;
                case STYLE_LARGER:
                default:
                    viewHolder = new LargerContentViewHolder(ItemHomepageCategoryLargerContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                    break;
            }
            // The position is read at click time rather than captured here, because the holder is
            // reused for other rows; a negative value (holder not bound) or one past the end of
            // the list is ignored.
            viewHolder.itemView.setOnClickListener(v -> {
                int position = viewHolder.getBindingAdapterPosition();
                if (position < 0 || position >= mData.size()) {
                    return;
                }
                // The cast relies on this holder having been created for ITEM_TYPE_CONTENT, which
                // getItemViewType takes from the item at that position.
                ContentAdapterItem item = (ContentAdapterItem) mData.get(position);
                if (item != null) {
                    // A generic main-page event with the scene goes out first, then one carrying
                    // the router, sub-category id and item id, and only then is the listener
                    // called.
                    EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder()
                            .add("scene", "rec_fun_list")
                            .build());
                    EasyTracker.getInstance().sendEvent("CLK_RecommendFunctionList", new EasyTracker.EventParamBuilder()
                            .add("function", mRouter)
                            .add("sub_category_id", item.getInfo().getSubCategoryId())
                            .add("id", item.getInfo().getId())
                            .build());
                    mListener.onClickItem(item, position);
                }
            });
        } else {
            viewHolder = new EnhanceEntranceViewHolder(ItemHomepageCategoryEnhancedEntranceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            viewHolder.itemView.setOnClickListener(v -> {
                int position = viewHolder.getBindingAdapterPosition();
                if (position < 0 || position >= mData.size()) {
                    return;
                }
                // The cast holds for the same reason as for content items: any non-content view
                // type was created for an entrance item.
                EnhanceEntranceAdapterItem item = (EnhanceEntranceAdapterItem) mData.get(position);
                if (item != null) {
                    EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder()
                            .add("scene", "rec_fun_list")
                            .build());
                    // The function value joins the item's router and category id with a slash, so
                    // router "filter" and id "12" give "filter/12".
                    EasyTracker.getInstance().sendEvent("CLK_SeeMore", new EasyTracker.EventParamBuilder()
                            .add("function", item.getRouter() + "/" + item.getShowMoreCategoryId())
                            .build());
                    mListener.onClickItem(item, position);
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding switches on the item's type instead of the holder class, so items and holders
        // must report matching types.
        IMultiItem item = mData.get(position);
        if (item.getItemType() == ITEM_TYPE_CONTENT) {
            switch (mStyle.toLowerCase()) {
                case STYLE_SMALL:
                    SmallContentViewHolder smallHolder = ((SmallContentViewHolder) holder);
                    RouterHelper.showParsedImageUri(holder.itemView.getContext(), ((ContentAdapterItem) item).getInfo().getCover(), smallHolder.binding.ivHomepageCategoryContentItemCover, R.drawable.ic_vector_homepage_placeholder);
                    smallHolder.binding.ivHomepageCategoryContentItemPro.setVisibility(((ContentAdapterItem) item).getInfo().isPro() ? View.VISIBLE : View.GONE);
                    // The name row is shown only when extra equals, ignoring case, the name of a
                    // SubMenuEditToolBarType constant, and the first match supplies the icon and
                    // text. The row is hidden first so a recycled holder does not keep the
                    // previous item's row when nothing matches.
                    if (((ContentAdapterItem) item).getInfo().getExtra() == null || ((ContentAdapterItem) item).getInfo().getExtra().isEmpty()) {
                        smallHolder.binding.llHomepageCategoryContentItemName.setVisibility(View.GONE);
                    } else {
                        smallHolder.binding.llHomepageCategoryContentItemName.setVisibility(View.GONE);
                        for (SubMenuEditToolBarType value : SubMenuEditToolBarType.values()) {
                            if (((ContentAdapterItem) item).getInfo().getExtra().equalsIgnoreCase(value.name())) {
                                smallHolder.binding.llHomepageCategoryContentItemName.setVisibility(View.VISIBLE);
                                smallHolder.binding.ivHomepageCategoryContentItemIcon.setImageResource(value.getImageRes());
                                smallHolder.binding.tvHomepageCategoryContentItemName.setText(value.getTextRes());
                                break;
                            }
                        }
                    }
                    break;
                case STYLE_MIDDLE:
                    MiddleContentViewHolder middleHolder = ((MiddleContentViewHolder) holder);
                    RouterHelper.showParsedImageUri(holder.itemView.getContext(), ((ContentAdapterItem) item).getInfo().getCover(), middleHolder.binding.ivHomepageCategoryContentItemCover, R.drawable.ic_vector_homepage_placeholder);
                    middleHolder.binding.ivHomepageCategoryContentItemPro.setVisibility(((ContentAdapterItem) item).getInfo().isPro() ? View.VISIBLE : View.GONE);
                    // The middle layout shows extra as plain text; null or empty sets an empty
                    // string, so a recycled holder does not keep the earlier name.
                    if (((ContentAdapterItem) item).getInfo().getExtra() != null && !((ContentAdapterItem) item).getInfo().getExtra().isEmpty()) {
                        middleHolder.binding.tvHomepageCategoryContentItemName.setText(((ContentAdapterItem) item).getInfo().getExtra());
                    } else {
                        middleHolder.binding.tvHomepageCategoryContentItemName.setText("");
                    }
                    break;
                case STYLE_LARGER:
                default:
                    // The larger layout binds only the cover and the pro badge.
                    LargerContentViewHolder largerHolder = ((LargerContentViewHolder) holder);
                    RouterHelper.showParsedImageUri(holder.itemView.getContext(), ((ContentAdapterItem) item).getInfo().getCover(), largerHolder.binding.ivHomepageCategoryContentItemCover, R.drawable.ic_vector_homepage_placeholder);
                    largerHolder.binding.ivHomepageCategoryContentItemPro.setVisibility(((ContentAdapterItem) item).getInfo().isPro() ? View.VISIBLE : View.GONE);
                    break;
            }
        } else {
            // 设置布局参数
            int targetHeight;
            switch (mStyle.toLowerCase()) {
                case STYLE_SMALL:
                    targetHeight = Utils.dpToPx(120.0f);
                    break;
                case STYLE_MIDDLE:
                    targetHeight = Utils.dpToPx(136.0f);
                    break;
                case STYLE_LARGER:
                default:
                    targetHeight = Utils.dpToPx(154.0f);
                    break;
            }
            // Reuses the params set when the view was inflated with its parent and writes them
            // back, so the new height is applied on the next layout.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = targetHeight;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the item, which ties the view type to what the click handlers and
        // onBindViewHolder cast to.
        return mData.get(position).getItemType();
    }

    /**
     * This holder and the two below it each keep the generated binding for one content style, so
     * onBindViewHolder can reach the views without lookups.
     */
    static final class SmallContentViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategorySmallContentBinding binding;

        public SmallContentViewHolder(@NonNull ItemHomepageCategorySmallContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class MiddleContentViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategoryMiddleContentBinding binding;

        public MiddleContentViewHolder(@NonNull ItemHomepageCategoryMiddleContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class LargerContentViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategoryLargerContentBinding binding;

        public LargerContentViewHolder(@NonNull ItemHomepageCategoryLargerContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class EnhanceEntranceViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomepageCategoryEnhancedEntranceBinding binding;

        public EnhanceEntranceViewHolder(@NonNull ItemHomepageCategoryEnhancedEntranceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Each element of the list reports its view type; the casts in this adapter assume
     * ContentAdapterItem and EnhanceEntranceAdapterItem are the classes behind the two values.
     */
    public interface IMultiItem {
        int getItemType();
    }

    /**
     * Called after the analytics events, with the item's adapter position at click time.
     */
    public interface OnItemClickListener {
        void onClickItem(IMultiItem item, int position);
    }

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
     * The see-more entrance item; its router and category id are only used to build the click
     * event.
     */
    public static final class EnhanceEntranceAdapterItem implements IMultiItem {

        private final String router;

        private final String showMoreCategoryId;

        public EnhanceEntranceAdapterItem(String router, String showMoreCategoryId) {
            this.router = router;
            this.showMoreCategoryId = showMoreCategoryId;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_ENHANCE_ENTRANCE;
        }

        public String getRouter() {
            return router;
        }

        public String getShowMoreCategoryId() {
            return showMoreCategoryId;
        }
    }
}
