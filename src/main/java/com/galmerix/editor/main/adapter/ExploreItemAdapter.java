/*
 * Shows explore items as a grid of cards whose heights follow each item's aspect ratio. Each card
 * gets a preview thumbnail loaded through Glide, a title, one Pro/Hot badge and up to two function
 * icons. The item list is supplied or replaced by setExploreItemInfoList or
 * updateExploreItemInfoList, reordered by refreshData, and read by the binding and click code
 * through the shared mExploreItemInfoList field. Binding with the slide-comparison payload only
 * swaps the preview for the comparison view; any other bind redraws the whole card. Recycled cards
 * have their pending image load cleared.
 */
package com.galmerix.editor.main.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.galmerix.editor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.enhance.view.SimpleImageComparedView;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.explore.ExploreItemPreviewMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class ExploreItemAdapter extends RecyclerView.Adapter<ExploreItemAdapter.ItemViewHolder> {

    private static final ThLog gDebug = ThLog.fromClass(ExploreItemAdapter.class);

    /**
     * Payload string that turns a bind into the light update in the three-argument
     * onBindViewHolder instead of a full rebind.
     */
    private static final String KEY_UPDATE_SLIDE_COMPARED_ANIMATION = "update_slide_compared_animation";

    private final Context mContext;

    /**
     * Stored by reference, not copied, so refreshData's shuffle also reorders the caller's list.
     */
    private List<ExploreItemInfo> mExploreItemInfoList = new ArrayList<>();

    /**
     * Target card width in pixels; when it is zero or negative, cards keep their layout size.
     */
    private final int mItemWidth;

    private final OnExploreItemClickListener mListener;

    private ValueAnimator mSlideComparedAnimator;

    public interface  OnExploreItemClickListener {
        void onItemClick(int position, ExploreItemInfo itemInfo);
    }

    /**
     * The width is stored as is; onBindViewHolder uses it only when it is positive.
     */
    public ExploreItemAdapter(Context context, int width,  OnExploreItemClickListener mListener) {
        this.mContext = context;
        this.mListener = mListener;
        mItemWidth = width;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llExploreItemRootView;
        private final ImageView ivExploreItemPreview;
        private final ImageView ivExploreItemMainFunction;
        private final ImageView ivExploreItemExtraFunction;
        private final RelativeLayout flExploreItemHot;
        private final RelativeLayout flExploreItemNew;
        private final ImageView ivExploreItemPro;
        private final TextView tvFunctionTitle;
        private final SimpleImageComparedView imageComparedView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            llExploreItemRootView = itemView.findViewById(R.id.llExploreItemRootView);
            ivExploreItemPreview = itemView.findViewById(R.id.ivExploreItemPreview);
            ivExploreItemMainFunction = itemView.findViewById(R.id.ivExploreItemMainFunction);
            ivExploreItemExtraFunction = itemView.findViewById(R.id.ivExploreItemExtraFunction);
            flExploreItemHot = itemView.findViewById(R.id.flExploreItemHot);
            flExploreItemNew = itemView.findViewById(R.id.flExploreItemNew);
            ivExploreItemPro = itemView.findViewById(R.id.ivExploreItemPro);
            tvFunctionTitle = itemView.findViewById(R.id.tvFunctionTitle);
            imageComparedView = itemView.findViewById(R.id.ivExploreItemComparedView);
            imageComparedView.setIsSimplePreview(true);
            // The position is read at click time and checked against the current list size,
            // because the list can be replaced or shuffled after this holder was bound.
            itemView.setOnClickListener(view -> {
                int adapterPosition = getBindingAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < mExploreItemInfoList.size()) {
                    mListener.onItemClick(adapterPosition, mExploreItemInfoList.get(adapterPosition));
                }
            });
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_explore_item_adapter, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Scans the payloads for the slide-comparison key. If it finds the key, it updates only the
     * visibility of two views and returns, leaving the image and badges as bound. Empty payloads
     * or payloads without the key fall through to the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (KEY_UPDATE_SLIDE_COMPARED_ANIMATION.equals(payload)) {
                    ExploreItemInfo itemInfo = mExploreItemInfoList.get(position);
                    // For other display modes the payload changes nothing, and the method still
                    // returns without a full bind.
                    if (itemInfo.getDisplayMode() == ExploreItemPreviewMode.MODE_SLIDING_COMPARISON) {
                        holder.ivExploreItemPreview.setVisibility(View.GONE);
                        holder.imageComparedView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
        }
        onBindViewHolder(holder, position);
    }


    /**
     * Performs a full bind: sizes the card, loads the thumbnail, sets the title, then the badge
     * and icons through showExploreItemTopTip.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Out-of-range positions are ignored, so a bind that arrives after the list shrank leaves
        // the card as it was.
        if (position < 0 || position >= mExploreItemInfoList.size()) {
            return;
        }
        ExploreItemInfo itemInfo = mExploreItemInfoList.get(position);
        // Aspect-ratio sizing: with mItemWidth 300 and an item of 800x1200, the height is
        // 300*1200/800 = 450. The float cast keeps the product from being truncated as an int
        // before the division.
        if (mItemWidth > 0 && itemInfo.getHeight() != 0 && itemInfo.getWidth() != 0) {
            int itemWidth = mItemWidth;
            int itemHeight = (int) (((float)mItemWidth * itemInfo.getHeight())/itemInfo.getWidth());
            ViewGroup.LayoutParams params = holder.llExploreItemRootView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            holder.llExploreItemRootView.setLayoutParams(params);
        }
        String afterImageUrl = itemInfo.getAfterImageUrl();
        String afterImageThumb = itemInfo.getAfterImageThumb();
        // Fixed decode width for the thumbnail, used both in the URL rewrite and in Glide's
        // override.
        int maxWith = 480;
        // Height at 480 width, rounded by adding 0.5 before truncating: for an item of 800x1200,
        // 480*1200/800 + 0.5 = 720.5, which becomes 720.
        int targetHeight = (int) (maxWith * itemInfo.getHeight() / (float)itemInfo.getWidth() + 0.5f);
        // Request the thumbnail at the fixed preview width via its "w" query parameter
        String realThumbUrl = afterImageThumb;
        // The thumb string must be non-null here; an empty string skips the rewrite and is passed
        // to Glide unchanged.
        if (!realThumbUrl.isEmpty()) {
            // Replaces only the digits after a "?w=" or "&w=", keeping the separator through group
            // 1: "a.jpg?w=1080&h=900" becomes "a.jpg?w=480&h=900". A URL without a w parameter is
            // left as is.
            realThumbUrl = realThumbUrl.trim().replaceAll("([?&]w=)\\d+", "$1" + maxWith);
        }
        gDebug.d("==> itemInfo.getAfterImageUrl:" + afterImageUrl + "\n thumb url = " + realThumbUrl + " \n width:" + maxWith +  ",height:" + targetHeight);
        // Shows a quarter-size thumbnail first, decodes at no more than 480 by targetHeight in
        // RGB_565, and uses the same vector placeholder while loading and on error.
        Glide.with(mContext).load(realThumbUrl)
                .thumbnail(0.25f)
                .override(maxWith, targetHeight)
                .downsample(DownsampleStrategy.AT_MOST)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.ic_vector_explore_placeholder)
                .error(R.drawable.ic_vector_explore_placeholder)
                .into(holder.ivExploreItemPreview);
        holder.tvFunctionTitle.setText(itemInfo.getTitle());
        showExploreItemTopTip(itemInfo, holder);
    }

    @Override
    public int getItemCount() {
        return mExploreItemInfoList == null ? 0 : mExploreItemInfoList.size();
    }

    /**
     * Clears the preview's Glide request so a reused card doesn't receive the image meant for its
     * previous item.
     */
    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        super.onViewRecycled(holder);
        final ImageView imageView = holder.ivExploreItemPreview;
        if (imageView != null) {
            GlideApp.with(AppContext.get()).clear(imageView);
        }
    }

    /**
     * Cancels the comparison animator if one is held and drops the reference; calling it again
     * does nothing.
     */
    public void animatorDestroy() {
        if (mSlideComparedAnimator != null) {
            mSlideComparedAnimator.cancel();
            mSlideComparedAnimator = null;
        }
    }

    /**
     * Pro takes priority over Hot. The New badge is hidden in every branch. Icons then follow:
     * none when there is no main function; otherwise the main icon, plus the first extra
     * function's icon only when that extra is present and falls in a different icon category.
     */
    private void showExploreItemTopTip(ExploreItemInfo itemInfo, ItemViewHolder holder) {
        if (itemInfo.isPro()) {
            holder.ivExploreItemPro.setVisibility(View.VISIBLE);
            holder.flExploreItemHot.setVisibility(View.GONE);
            holder.flExploreItemNew.setVisibility(View.GONE);
        } else if (itemInfo.isHot()) {
            holder.ivExploreItemPro.setVisibility(View.GONE);
            holder.flExploreItemHot.setVisibility(View.VISIBLE);
            holder.flExploreItemNew.setVisibility(View.GONE);
        } else {
            holder.ivExploreItemPro.setVisibility(View.GONE);
            holder.flExploreItemHot.setVisibility(View.GONE);
            holder.flExploreItemNew.setVisibility(View.GONE);
        }
        ExploreFunctionInfo mainFunctionInfo = itemInfo.getMainFunction();
        if (mainFunctionInfo == null) {
            holder.ivExploreItemMainFunction.setVisibility(View.GONE);
            holder.ivExploreItemExtraFunction.setVisibility(View.GONE);
            return;
        }
        holder.ivExploreItemMainFunction.setVisibility(View.VISIBLE);
        showFunctionIcon( mainFunctionInfo, holder.ivExploreItemMainFunction);
        if (itemInfo.getExtraFunctions() == null || itemInfo.getExtraFunctions().isEmpty()) {
            holder.ivExploreItemExtraFunction.setVisibility(View.GONE);
            return;
        }
        // Only the first extra function is considered; any later entries are never shown.
        ExploreFunctionInfo extraFunctionInfo = itemInfo.getExtraFunctions().get(0);
        if (extraFunctionInfo == null || isSameCategory(extraFunctionInfo, mainFunctionInfo)) {
            holder.ivExploreItemExtraFunction.setVisibility(View.GONE);
            return;
        }
        holder.ivExploreItemExtraFunction.setVisibility(View.VISIBLE);
        showFunctionIcon(extraFunctionInfo, holder.ivExploreItemExtraFunction);
    }

    public void setExploreItemInfoList(List<ExploreItemInfo> exploreItemInfoList) {
        if (exploreItemInfoList == null) {
            return;
        }
        mExploreItemInfoList = exploreItemInfoList;
        notifyDataSetChanged();
    }

    public void updateExploreItemInfoList(List<ExploreItemInfo> exploreItemInfoList) {
        if (exploreItemInfoList == null) {
            return;
        }
        mExploreItemInfoList = exploreItemInfoList;
        notifyDataSetChanged();
    }

    /**
     * Maps a function to one of four icons. A function outside the listed cases leaves the view's
     * current drawable unchanged.
     */
    private void showFunctionIcon(ExploreFunctionInfo functionInfo, ImageView functionAvatar) {
        switch (functionInfo.getFunction()) {
            case LIGHT_FX:
            case NONE:
            case MIRROR:
            case MOTION:
            case NEON:
            case MAGIC_BG:
            case AI_ENHANCE:
            case RESHAPE:
            case HEIGHTEN:
            case HAIR_DYEING:
            case FILTER:
            case BLUR:
            case CROP:
            case CORRECTION:
            case ROTATE:
            case FLIP_HORIZONTAL:
            case FLIP_VERTICAL:
            case TEXT:
            case MOSAIC:
            case BRUSHES:
                functionAvatar.setImageResource(R.drawable.ic_vector_explore_effect);
                break;
            case CUTOUT:
                functionAvatar.setImageResource(R.drawable.ic_vector_explore_cutout);
                break;
            case DOUBLE_EXPOSE:
                functionAvatar.setImageResource(R.drawable.ic_vector_explore_double_explore);
                break;
            case AI_PORTRAITS:
            case AI_SKY:
            case AI_EYES:
            case AGING:
            case HAIRSTYLE:
            case MAKE_UP:

                functionAvatar.setImageResource(R.drawable.ic_vector_explore_ai_filter);
                break;
            default:
                return;
        }

    }

    /**
     * Returns the same drawable mapping as showFunctionIcon, so that isSameCategory can compare
     * functions by icon. Returns -1 for a function not listed.
     */
    private int getFunctionIconResource(ExploreFunctionInfo functionInfo) {
        switch (functionInfo.getFunction()) {
            case LIGHT_FX:
            case NONE:
            case MIRROR:
            case MOTION:
            case NEON:
            case MAGIC_BG:
            case AI_ENHANCE:
            case RESHAPE:
            case HEIGHTEN:
            case HAIR_DYEING:
            case FILTER:
            case BLUR:
            case CROP:
            case CORRECTION:
            case ROTATE:
            case FLIP_HORIZONTAL:
            case FLIP_VERTICAL:
            case TEXT:
            case MOSAIC:
            case BRUSHES:
                return R.drawable.ic_vector_explore_effect;
            case CUTOUT:
                return R.drawable.ic_vector_explore_cutout;
            case DOUBLE_EXPOSE:
                return R.drawable.ic_vector_explore_double_explore;
            case AI_PORTRAITS:
            case AI_SKY:
            case AI_EYES:
            case AGING:
            case HAIRSTYLE:
            case MAKE_UP:
                return R.drawable.ic_vector_explore_ai_filter;
            default:
                return -1;
        }
    }

    /**
     * Two functions count as the same category when they map to the same icon. For example, FILTER
     * and BLUR both map to the effect icon and match, and two unlisted functions both map to -1
     * and also match.
     */
    public boolean isSameCategory(ExploreFunctionInfo mExtraFunction, ExploreFunctionInfo mMainFunction) {
        return getFunctionIconResource(mExtraFunction) == getFunctionIconResource(mMainFunction);
    }

    /**
     * Shuffles the stored list in place and redraws every card. The list must be mutable, since
     * Collections.shuffle throws UnsupportedOperationException on an unmodifiable list. A null or
     * empty list returns early.
     */
    public void refreshData() {
        if (mExploreItemInfoList == null || mExploreItemInfoList.isEmpty()) {
            return;
        }
        Collections.shuffle(mExploreItemInfoList);
        notifyDataSetChanged();
    }
}
