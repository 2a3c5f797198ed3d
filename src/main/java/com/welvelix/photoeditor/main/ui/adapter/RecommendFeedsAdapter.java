/*
 * Shows a vertical feed of recommendation cards mixed with native ads, using two data view types:
 * a "group" card with a horizontal thumbnail row and a show-all button, and a "single" card with
 * one cover image. Each entry arrives as a RecommendFeedModelWrapper. The view type picks the
 * layout in onCreateDataViewHolder, while the model's feed type picks how onBindDataViewHolder
 * fills it. Thumbnail taps inside a group open the matching poster, background or sticker screen
 * directly. Cover and show-all taps are passed to the OnItemClickListener set by the host, which
 * may be absent.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.NativeAdViewIds;
import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.recommend.RecommendFeedItemModel;
import com.welvelix.photoeditor.main.model.recommend.RecommendFeedModel;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterPreviewActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.poster.PosterDetailController;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.util.List;
import java.util.Set;

public class RecommendFeedsAdapter extends NativeAdAdapter {
    /**
     * Context used to start the poster, store and preview screens from thumbnail taps; it is the
     * same ThinkActivity handed to the base adapter.
     */
    private final Activity mActivity;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Context given to the inner thumbnail adapters and their layout managers.
     */
    private final Context mContext;

    public static final int ITEM_TYPE_GROUP = 1;
    public static final int ITEM_TYPE_SINGLE = 2;

    public RecommendFeedsAdapter(Context context, ThinkActivity thinkActivity) {
        super(thinkActivity);
        this.mContext = context;
        this.mActivity = thinkActivity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * Upper-cases only the first character, so "poster" becomes "Poster". Null or empty text is
     * returned unchanged, and if substring throws, the original text is returned.
     */
    private String capitalized(final String text) {
        try {
            return TextUtils.isEmpty(text) ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
        } catch (final IndexOutOfBoundsException e) {
            // do nothing
        }
        return text;
    }

    @Override
    protected Set<Integer> addItemType() {
        // Gives the base adapter the two data view types this adapter inflates layouts for.
        return Set.of(ITEM_TYPE_GROUP, ITEM_TYPE_SINGLE);
    }

    @Override
    protected BaseViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
        if (ITEM_TYPE_GROUP == viewType) {
            final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recommend_feeds_group_layout, viewGroup, false);
            return new GroupViewHolder(itemView);
        } else {
            final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recommend_feeds_single_layout, viewGroup, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    protected void onBindDataViewHolder(BaseViewHolder baseViewHolder, IMultiItem iMultiItem, int position) {
        // Every data item reaching this adapter must be a RecommendFeedModelWrapper, or this cast
        // throws.
        final RecommendFeedModel recommendFeedModel = ((RecommendFeedModelWrapper) iMultiItem).recommendFeedModel;
        final BaseRecommendViewHolder baseRecommendViewHolder = (BaseRecommendViewHolder) baseViewHolder;
        // The feed type and, in group cards, the item type must be non-null, since
        // equalsIgnoreCase is called on them.
        final boolean isGroupLayout = recommendFeedModel.getFeedType().equalsIgnoreCase("group");
        if (isGroupLayout) {
            // For group cards the label is the display value of the first poster tag whose id
            // matches the feed tag, ignoring case; with no match the raw tag is shown.
            String tagValue = recommendFeedModel.getTag();
            for (TagData tagData : TagDataController.getInstance().getPosterTagDataList()) {
                if (tagData.getTagId().equalsIgnoreCase(recommendFeedModel.getTag())) {
                    tagValue = tagData.getTagDisplayValue();
                    break;
                }
            }
            baseRecommendViewHolder.tagName.setText(tagValue);
        } else {
            // For single cards the label is the item name, falling back to the item type when the
            // name is null or empty, then capitalized.
            String itemName = recommendFeedModel.getItemName();
            if (TextUtils.isEmpty(itemName)) {
                itemName = recommendFeedModel.getItemType();
            }
            final String text = capitalized(itemName);
            baseRecommendViewHolder.tagName.setText(text);
        }
        final String textTitle = recommendFeedModel.getTitle();
        baseRecommendViewHolder.titleName.setText(textTitle);

        if (isGroupLayout) {
            final String tag = recommendFeedModel.getTag();
            // The instanceof checks guard against a wrapper whose view type disagrees with its
            // feed type; in that case the card content below is skipped.
            if (baseRecommendViewHolder instanceof GroupViewHolder) {
                final GroupViewHolder groupViewHolder = (GroupViewHolder) baseRecommendViewHolder;
                List<RecommendFeedItemModel> list = recommendFeedModel.getList();

                RecommendFeedsItemAdapter recommendFeedsItemAdapter = null;

                // A fresh layout manager and inner adapter are built on every bind, so a recycled
                // holder never keeps the previous card's row.
                groupViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                String itemType = recommendFeedModel.getItemType();
                // Thumbnail size in pixels depends on the feed's item type: poster 126x168 dp,
                // sticker 210x96 dp, background 100x160 dp. Any other item type gets no new inner
                // adapter in this bind.
                if (itemType.equalsIgnoreCase(AssetsDirDataType.POSTER.getName())) {
                    recommendFeedsItemAdapter = new RecommendFeedsItemAdapter(mContext, SizeUtils.dp2px(126f),
                        SizeUtils.dp2px(168f));

                } else if (itemType.equalsIgnoreCase(AssetsDirDataType.STICKER.getName())) {
                    recommendFeedsItemAdapter = new RecommendFeedsItemAdapter(mContext, SizeUtils.dp2px(210f),
                        SizeUtils.dp2px(96f));
                } else if (itemType.equalsIgnoreCase(AssetsDirDataType.BACKGROUND.getName())) {
                    recommendFeedsItemAdapter = new RecommendFeedsItemAdapter(mContext, SizeUtils.dp2px(100f), SizeUtils.dp2px(160f));
                }

                if (null != recommendFeedsItemAdapter) {
                    groupViewHolder.recyclerView.setAdapter(recommendFeedsItemAdapter);
                    recommendFeedsItemAdapter.setData(mContext, list);
                    // Taps are routed by each thumbnail's own type, not by the feed's item type.
                    recommendFeedsItemAdapter.setOnItemClickListener((items, itemPosition) -> {
                        final RecommendFeedItemModel model = items.get(itemPosition);
                        if (model != null) {
                            final String type = model.getType();
                            if (type.equalsIgnoreCase(AssetsDirDataType.POSTER.getName())) {
                                // The poster is stored in the PosterDetailController singleton
                                // before PosterCenterActivity starts, and the card's tag is passed
                                // along with the guid.
                                PosterItem posterItem = (PosterItem) model.getSrcObject();
                                PosterDetailController.getInstance().setPosterItem(posterItem);
                                PosterCenterActivity.start(mActivity, model.getGuid(), false, false, false, tag);
                            } else if (type.equalsIgnoreCase(AssetsDirDataType.BACKGROUND.getName())) {
                                Object srcObject = model.getSrcObject();
                                // A background thumbnail opens the store preview only when its
                                // source object is a BackgroundItemGroup; otherwise the whole
                                // background store opens.
                                if (srcObject instanceof BackgroundItemGroup) {
                                    StoreCenterPreviewActivity.start(mActivity, StoreCenterType.BACKGROUND, (BackgroundItemGroup) srcObject, true);
                                } else {
                                    StoreCenterActivity.start(mActivity, StoreCenterType.BACKGROUND);
                                }
                            } else if (type.equalsIgnoreCase(AssetsDirDataType.STICKER.getName())) {
                                Object srcObject = model.getSrcObject();
                                // Stickers follow the same rule: a StickerItemGroup opens the
                                // preview, anything else opens the sticker store.
                                if (srcObject instanceof StickerItemGroup) {
                                    StoreCenterPreviewActivity.start(mActivity, StoreCenterType.STICKER, (StickerItemGroup) srcObject, true);
                                } else {
                                    StoreCenterActivity.start(mActivity, StoreCenterType.STICKER);
                                }
                            }
                        }

                    });
                }
            }
        } else {
            if (baseRecommendViewHolder instanceof ItemViewHolder) {
                final ItemViewHolder itemViewHolder = (ItemViewHolder) baseRecommendViewHolder;
                final String coverUrl = recommendFeedModel.getCoverUrl();
                // The cover is loaded through the application context, so the request is not bound
                // to the hosting activity's lifecycle; the banner placeholder shows until it
                // arrives.
                GlideApp.with(AppContext.get())
                    .load(coverUrl)
                    .placeholder(R.drawable.ic_vector_placeholder_banner)
                    .into(itemViewHolder.imageView);
            }
        }
    }

    @Override
    protected String getNativeAdScene() {
        // Scene name under which the native ads in this feed are requested.
        return "N_MainPageFeatureListCard";
    }

    @Override
    protected NativeAdViewIds getNativeAdViewIds() {
        // View ids the base adapter uses to fill the main-feature native ad layout.
        return AppNativeAdViewIdsFactory.mainFeaturePageNativeAdView().create();
    }

    @Override
    protected int getPlaceholderLayoutResId() {
        return R.layout.view_app_ads_store_center_placeholder;
    }

    @Override
    protected int getNativeAdItemLayoutResId() {
        return R.layout.item_main_feature_native_ad;
    }

    @Override
    protected int getNativeAdContainerId() {
        return R.id.ll_ad_container;
    }

    /**
     * Holder for single cards; tapping the cover image reports the resource to the listener.
     */
    public class ItemViewHolder extends BaseRecommendViewHolder {

        private final ImageView imageView;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_banner_image);
            imageView.setOnClickListener(v -> {
                // getBindingAdapterPosition returns a negative value when the holder is no longer
                // bound, so such taps are ignored.
                int adapterPosition = getBindingAdapterPosition();
                if (adapterPosition >= 0) {
                    final IMultiItem item = getItem(adapterPosition);
                    // The type check keeps ad items and group items from being cast as single feed
                    // entries.
                    if (item != null && ITEM_TYPE_SINGLE == item.getItemType()) {
                        final RecommendFeedModel recommendFeedModel = ((RecommendFeedModelWrapper) item).recommendFeedModel;
                        final String itemType = recommendFeedModel.getItemType();
                        final String tag = recommendFeedModel.getTag();
                        final String guid = recommendFeedModel.getGuid();
                        // Nothing happens when no listener is set or the item type is empty, since
                        // the listener needs the type to pick a screen.
                        if (mOnItemClickListener != null && !TextUtils.isEmpty(itemType)) {
                            mOnItemClickListener.showSingleResource(itemType, tag, guid);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for group cards; the show-all button reports the group's item type and tag to the
     * listener.
     */
    public class GroupViewHolder extends BaseRecommendViewHolder {

        private final RecyclerView recyclerView;

        public GroupViewHolder(final View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view_poster);
            final View viewShowAll = itemView.findViewById(R.id.iv_show_all);
            viewShowAll.setOnClickListener(v -> {
                int adapterPosition = getBindingAdapterPosition();
                if (adapterPosition >= 0) {
                    final IMultiItem item = getItem(adapterPosition);
                    // Only group entries are forwarded, so a position now holding another item
                    // type is ignored.
                    if (item != null && ITEM_TYPE_GROUP == item.getItemType()) {
                        final RecommendFeedModel recommendFeedModel = ((RecommendFeedModelWrapper) item).recommendFeedModel;
                        final String itemType = recommendFeedModel.getItemType();
                        final String tag = recommendFeedModel.getTag();
                        if (mOnItemClickListener != null && !TextUtils.isEmpty(itemType)) {
                            mOnItemClickListener.showAllResource(itemType, tag);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shared label views; onBindDataViewHolder writes both, so both the group and single layouts
     * need tv_tag and tv_title.
     */
    public static class BaseRecommendViewHolder extends BaseViewHolder {

        protected TextView tagName;
        protected TextView titleName;

        public BaseRecommendViewHolder(final View itemView) {
            super(itemView);
            tagName = itemView.findViewById(R.id.tv_tag);
            titleName = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Pairs a view type with its feed model. The type should agree with the model's feed type,
     * because layout choice follows the type while binding follows the feed type.
     */
    public static final class RecommendFeedModelWrapper implements IMultiItem {

        private final int itemType;
        private final RecommendFeedModel recommendFeedModel;

        public RecommendFeedModelWrapper(final int itemType, final RecommendFeedModel recommendFeedModel) {
            this.itemType = itemType;
            this.recommendFeedModel = recommendFeedModel;
        }

        @Override
        public int getItemType() {
            return this.itemType;
        }
    }

    /**
     * Callbacks for taps the adapter does not handle itself. showSingleResource receives the item
     * type, tag and guid of a single card; showAllResource receives the item type and tag of a
     * group.
     */
    public interface OnItemClickListener {
        void showSingleResource(String type, String tag, String guid);
        void showAllResource(String type, String tag);
    }
}
