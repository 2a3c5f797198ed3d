/*
 * Feeds a RecyclerView with explore items. Each row is sized from its image's aspect ratio at a
 * fixed width, loads the after-image through Glide, sets the title, and shows a PRO or HOT badge
 * plus up to two function icons. The item list is held by reference and is replaced or reshuffled
 * through public methods, each followed by a full data-set notification. A tap maps the holder's
 * current binding position back into that list and passes the item to the listener. A partial
 * rebind with the slide payload only swaps the preview image for the comparison view, and one
 * ValueAnimator field moves that view's divider across the item width.
 */
package com.minebex.editor.main.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.minebex.editor.R;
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

public class ExploreItemAdapter extends RecyclerView.Adapter<ExploreItemAdapter.ItemViewHolder> {
    private static final ThLog gDebug = ThLog.fromClass(ExploreItemAdapter.class);
    /**
     * Payload value matched with equals in the three-argument onBindViewHolder; when it is present
     * the row only switches to the comparison view instead of being fully rebound.
     */
    private static final String KEY_UPDATE_SLIDE_COMPARED_ANIMATION = "update_slide_compared_animation";
    private final Context mContext;
    private final int mViewWidth;
    /**
     * Half the item width, rounded down by integer division (301 gives 150); the divider animation
     * passes through it on the way out and on the way back.
     */
    private final int mCenterX;
    private final OnExploreItemClickListener mListener;
    private List<ExploreItemInfo> mExploreItemInfoList = new ArrayList<>();
    private List<Integer> mAnimatedIndexList = new ArrayList<>();
    /**
     * A single animator for the whole adapter, not one per row; startNumberAnimation assigns it
     * and animatorDestroy cancels and clears it.
     */
    private ValueAnimator mSlideComparedAnimator;
    /**
     * Target row width; a value of zero or less turns off the aspect-ratio sizing in
     * onBindViewHolder.
     */
    private final int mItemWidth;

    public interface OnExploreItemClickListener {
        void onItemClick(int position, ExploreItemInfo exploreItemInfo);
    }

    /**
     * Looks up the row's child views once per inflated layout so binding does no lookups, and puts
     * the comparison view into its simple preview mode once per holder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llExploreItemRootView;
        private final CardView cdExploreItemContainer;
        private final ImageView ivExploreItemPreview;
        private final RelativeLayout flExploreItemHot;
        private final RelativeLayout flExploreItemNew;
        private final ImageView ivExploreItemPro;
        private final ImageView ivExploreItemMainFunction;
        private final ImageView ivExploreItemExtraFunction;
        private final SimpleImageComparedView imageComparedView;
        private final TextView tvFunctionTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            llExploreItemRootView = itemView.findViewById(R.id.llExploreItemRootView);
            cdExploreItemContainer = itemView.findViewById(R.id.cdExploreItemContainer);
            ivExploreItemPreview = itemView.findViewById(R.id.ivExploreItemPreview);
            ivExploreItemMainFunction = itemView.findViewById(R.id.ivExploreItemMainFunction);
            ivExploreItemExtraFunction = itemView.findViewById(R.id.ivExploreItemExtraFunction);
            flExploreItemHot = itemView.findViewById(R.id.flExploreItemHot);
            flExploreItemNew = itemView.findViewById(R.id.flExploreItemNew);
            ivExploreItemPro = itemView.findViewById(R.id.ivExploreItemPro);
            tvFunctionTitle = itemView.findViewById(R.id.tvFunctionTitle);
            imageComparedView = itemView.findViewById(R.id.ivExploreItemComparedView);
            imageComparedView.setIsSimplePreview(true);
            // The listener is set once per holder, so the position is read at click time, because
            // the holder may since have been rebound to another item.
            itemView.setOnClickListener(v -> {
                int adapterPosition = getBindingAdapterPosition();
                // NO_POSITION means the holder has no current binding position, for example while
                // it is being removed; the size check covers a list swapped in since the last
                // layout.
                if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= mExploreItemInfoList.size()) {
                    return;
                }
                mListener.onItemClick(adapterPosition, mExploreItemInfoList.get(adapterPosition));
            });
        }
    }

    public ExploreItemAdapter(Context context,
                              int itemWidth,
                              OnExploreItemClickListener listener) {
        mContext = context;
        mListener = listener;
        mItemWidth = itemWidth;
        mViewWidth = itemWidth;
        // The width and its integer half become the end points of the divider animation: an item
        // width of 300 gives an mCenterX of 150.
        mCenterX = this.mItemWidth / 2;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_explore_item_adapter, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads, or payloads without the slide key, fall through to the full bind below.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (KEY_UPDATE_SLIDE_COMPARED_ANIMATION.equals(payload)) {
                    ExploreItemInfo item = mExploreItemInfoList.get(position);
                    // Only sliding-comparison items switch views; any other item keeps its current
                    // state, and the method still returns without a full bind.
                    if (item.getDisplayMode() == ExploreItemPreviewMode.MODE_SLIDING_COMPARISON) {
                        holder.ivExploreItemPreview.setVisibility(View.GONE);
                        holder.imageComparedView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Guards against a position beyond the end of a list that was replaced after the bind was
        // scheduled.
        if (position < 0 || position >= mExploreItemInfoList.size()) {
            return;
        }
        // The sizing below keeps the image's aspect ratio: with an item width of 300 and an image
        // 800 wide and 1200 high, the row becomes 300 by 450. A zero image width or height skips
        // it, which also avoids a division by zero, and the root's layout params stay as they
        // were.
        ExploreItemInfo itemInfo = mExploreItemInfoList.get(position);
        // 宽高有效时按比例调整条目尺寸
        if (mItemWidth > 0 && itemInfo.getHeight() != 0 && itemInfo.getWidth() != 0) {
            // 1. 获取根布局 (holder.llExploreItemRootView) 的布局参数
            ViewGroup.LayoutParams lp = holder.llExploreItemRootView.getLayoutParams();

            // 2. 显式设置宽度
            lp.width = mItemWidth;

            // 3. 根据原始图片的宽高比，按比例计算高度
            lp.height = (int) (itemInfo.getHeight() * mItemWidth / itemInfo.getWidth());

            // 4. 应用修改后的布局参数
            holder.llExploreItemRootView.setLayoutParams(lp);
        }
        // 加载缩略图
        String imageUrl = itemInfo.getAfterImageUrl();
        gDebug.d("itemInfo.getAfterImageUrl() = " + imageUrl);
        // The placeholder shows while loading, and the error drawable covers a failed load or a
        // null URL because no fallback is set; DiskCacheStrategy.ALL keeps both the source and the
        // resized result on disk.
        Glide.with(mContext)
                .load(imageUrl)
                .placeholder(R.drawable.ic_vector_explore_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(R.drawable.ic_vector_explore_placeholder)
                .into(holder.ivExploreItemPreview);

        // 设置标题
        holder.tvFunctionTitle.setText(itemInfo.getTitle());

        // 顶部提示标签
        showExploreItemTopTip(itemInfo, holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; neither list setter ever stores null.
        return mExploreItemInfoList == null ? 0 : mExploreItemInfoList.size();
    }

    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        // Clears the Glide request on the preview, so the recycled holder does not receive a late
        // image and its bitmap can be released.
        super.onViewRecycled(holder);
        ImageView imageView = holder.ivExploreItemPreview;
        if (imageView != null) {
            GlideApp.with(AppContext.get()).clear(imageView);
        }
    }

    public void setAnimationPosition() {
        if (mSlideComparedAnimator != null && mSlideComparedAnimator.isRunning()) {
            return;
        }
        if (mSlideComparedAnimator != null && mSlideComparedAnimator.isRunning()) {
            mSlideComparedAnimator.end();
            mSlideComparedAnimator.start();
        }
    }

    /**
     * Acts only on a running animator; end() jumps to the final keyframe, leaving the divider at
     * 0, before cancel().
     */
    public void stopAnimation() {
        gDebug.d("stopAnimation isRunning = " + (mSlideComparedAnimator != null && mSlideComparedAnimator.isRunning()));
        if (mSlideComparedAnimator != null && mSlideComparedAnimator.isRunning()) {
            mSlideComparedAnimator.end();
            mSlideComparedAnimator.cancel();
        }
    }

    /**
     * Runs the divider 0, mCenterX, mViewWidth, mCenterX, 0. ofInt spaces these five keyframes
     * evenly, so with a width of 300 each 150-step leg takes 1000 ms of the 4000 ms cycle, and
     * RESTART begins each new cycle at 0, matching the last value.
     */
    private void startNumberAnimation(SimpleImageComparedView imageComparedView, ImageView ivExploreItemPreview) {
        // 分割线从左滑到右再回到左
        mSlideComparedAnimator = ValueAnimator.ofInt(0, mCenterX, mViewWidth, mCenterX, 0);
        mSlideComparedAnimator.setDuration(4000);
        // 无限次重复
        mSlideComparedAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSlideComparedAnimator.setRepeatMode(ValueAnimator.RESTART);
        mSlideComparedAnimator.setInterpolator(new LinearInterpolator());
        // Each frame moves the comparison view's centre line to the current animated value.
        mSlideComparedAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            imageComparedView.setCenterLinePosition(animatedValue);
        });
        // Hides the static preview image while the divider animates.
        ivExploreItemPreview.setVisibility(View.GONE);
        mSlideComparedAnimator.start();
    }

    /**
     * Cancels the animator and drops the reference, so a later call does nothing until
     * startNumberAnimation creates a new one.
     */
    public void animatorDestroy() {
        if (mSlideComparedAnimator != null) {
            mSlideComparedAnimator.cancel();
            mSlideComparedAnimator = null;
        }
    }

    /**
     * 根据探索元素的属性显示顶部提示标签,展示PRO或HOT标签
     *
     * @param exploreItemInfo 探索元素类
     * @param holder          探索元素的视图持有者
     */
    private void showExploreItemTopTip(ExploreItemInfo exploreItemInfo, ItemViewHolder holder) {
        // PRO takes precedence over HOT; every branch sets all three badge views, so a recycled
        // holder keeps no badge from an earlier item.
        if (exploreItemInfo.isPro()) {
            holder.ivExploreItemPro.setVisibility(View.VISIBLE);
            holder.flExploreItemHot.setVisibility(View.GONE);
            holder.flExploreItemNew.setVisibility(View.GONE);
        } else if (exploreItemInfo.isHot()) {
            holder.ivExploreItemPro.setVisibility(View.GONE);
            holder.flExploreItemHot.setVisibility(View.VISIBLE);
            holder.flExploreItemNew.setVisibility(View.GONE);
        } else {
            holder.ivExploreItemPro.setVisibility(View.GONE);
            holder.flExploreItemHot.setVisibility(View.GONE);
            holder.flExploreItemNew.setVisibility(View.GONE);
        }
        // 显示功能图标
        ExploreFunctionInfo mainFunction = exploreItemInfo.getMainFunction();
        // Without a main function, both icon views are hidden by this bind.
        if (mainFunction == null) {
            holder.ivExploreItemMainFunction.setVisibility(View.GONE);
            holder.ivExploreItemExtraFunction.setVisibility(View.GONE);
            return;
        }
        showFunctionIcon(mainFunction, holder.ivExploreItemMainFunction);

        // 显示额外功能图标
        if (exploreItemInfo.getExtraFunctions() != null && !exploreItemInfo.getExtraFunctions().isEmpty()) {
            // Only the first extra function is considered; any further entries are not shown.
            ExploreFunctionInfo extraFunction = exploreItemInfo.getExtraFunctions().get(0);
            // Hidden when it would show the same icon as the main function: a main HAIRSTYLE with
            // an extra AGING both map to the AI filter icon, so only one icon appears.
            if (extraFunction != null && !isSameCategory(extraFunction, mainFunction)) {
                showFunctionIcon(extraFunction, holder.ivExploreItemExtraFunction);
            } else {
                holder.ivExploreItemExtraFunction.setVisibility(View.GONE);
            }
        } else {
            holder.ivExploreItemExtraFunction.setVisibility(View.GONE);
        }
    }

    /**
     * 设置探索元素列表数据
     *
     * @param exploreItemInfoList 探索元素列表
     */
    public void setExploreItemInfoList(List<ExploreItemInfo> exploreItemInfoList) {
        // A null list is ignored and the current list stays; a non-null list is kept by reference,
        // so later changes the caller makes to it appear on the next notify.
        if (exploreItemInfoList == null) {
            return;
        }
        this.mExploreItemInfoList = exploreItemInfoList;
        // The whole data set is notified, since the item count may differ from before.
        notifyDataSetChanged();
    }

    /**
     * Same effect as setExploreItemInfoList: the reference is replaced and every row is rebound.
     */
    public void updateExploreItemInfoList(List<ExploreItemInfo> exploreItemInfoList) {
        if (exploreItemInfoList == null) {
            return;
        }
        this.mExploreItemInfoList = exploreItemInfoList;
        notifyDataSetChanged();
    }

    /**
     * 根据不同的探索功能类型显示对应的图标
     *
     * @param functionInfo 探索功能信息
     * @param imageView    图像视图，用于显示探索功能相关的图标
     */
    private void showFunctionIcon(ExploreFunctionInfo functionInfo, ImageView imageView) {
        // The view is made visible first; the switch then picks one of four icons according to the
        // function's group.
        imageView.setVisibility(View.VISIBLE);
        switch (functionInfo.getFunction()) {
            case HAIRSTYLE:
            case AI_EYES:
            case MAKE_UP:
            case AI_SKY:
            case AI_PORTRAITS:
            case AGING:
                imageView.setImageResource(R.drawable.ic_vector_explore_ai_filter);
                break;
            case DOUBLE_EXPOSE:
                imageView.setImageResource(R.drawable.ic_vector_explore_double_explore);
                break;
            case CUTOUT:
                imageView.setImageResource(R.drawable.ic_vector_explore_cutout);
                break;
            case BRUSHES:
            case TEXT:
            case CORRECTION:
            case ROTATE:
            case FLIP_HORIZONTAL:
            case FLIP_VERTICAL:
            case BLUR:
            case CROP:
            case FILTERS:
            case HAIR_DYEING:
            case HEIGHTEN:
            case RESHAPE:
            case AI_ENHANCE:
            case MAGIC_BG:
            case MOSAIC:
            case NEON:
            case MOTION:
            case MIRROR:
            case NONE:
            case LIGHT_FX:
                imageView.setImageResource(R.drawable.ic_vector_explore_effect);
                break;
        }
    }

    /**
     * Same grouping as showFunctionIcon, returned as a drawable id; a value outside the listed
     * cases gives -1.
     */
    private int getFunctionIconResource(ExploreFunctionInfo functionInfo) {
        switch (functionInfo.getFunction()) {
            case HAIRSTYLE:
            case AI_EYES:
            case MAKE_UP:
            case AI_SKY:
            case AI_PORTRAITS:
            case AGING:
                return R.drawable.ic_vector_explore_ai_filter;

            case DOUBLE_EXPOSE:
                return R.drawable.ic_vector_explore_double_explore;

            case CUTOUT:
                return R.drawable.ic_vector_explore_cutout;

            case BRUSHES:
            case TEXT:
            case CORRECTION:
            case ROTATE:
            case FLIP_HORIZONTAL:
            case FLIP_VERTICAL:
            case BLUR:
            case CROP:
            case FILTERS:
            case HAIR_DYEING:
            case HEIGHTEN:
            case RESHAPE:
            case AI_ENHANCE:
            case MAGIC_BG:
            case MOSAIC:
            case NEON:
            case MOTION:
            case MIRROR:
            case NONE:
            case LIGHT_FX:
                return R.drawable.ic_vector_explore_effect;
        }
        return -1;
    }

    /**
     * Two functions share a category when they map to the same icon id, so two values that both
     * give -1 also count as equal.
     */
    public boolean isSameCategory(ExploreFunctionInfo functionInfo1,
                                  ExploreFunctionInfo functionInfo2) {
        int resId1 = getFunctionIconResource(functionInfo1);
        int resId2 = getFunctionIconResource(functionInfo2);
        return resId1 == resId2;
    }

    /**
     * Shuffles the stored list in place, which also reorders the caller's list because it is held
     * by reference; an unmodifiable list makes Collections.shuffle throw
     * UnsupportedOperationException.
     */
    public void refreshData() {
        if (mExploreItemInfoList == null || mExploreItemInfoList.isEmpty()) {
            return;
        }
        // 随机打乱数据顺序
        Collections.shuffle(mExploreItemInfoList);
        notifyDataSetChanged();
    }

    /**
     * RecyclerView recycles holders only within one view type, so each position gets its own pool
     * and holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        // 返回位置作为视图类型，每个位置使用独立的视图类型
        return position;
    }

    /**
     * Stores the reference exactly as given, null included.
     */
    public void setAnimatedIndexList(List<Integer> animatedIndexList) {
        mAnimatedIndexList = animatedIndexList;
    }
}
