/*
 * Drives a RecyclerView of AI editing features in one of two modes fixed at construction. In
 * homepage mode each row's view type comes from the item's own getItemType, giving feature cards
 * from wrapped AiEditFunData and an enhanced-entrance card. In normal mode every data row is a
 * feature card, and one or two empty bottom rows follow the data. setAiEditFunDataList replaces
 * the list and redraws all rows, and the view holders read that list and the shared click listener
 * at click time. Feature cards load a GIF or still image, may play a muted looping video, and
 * switch to a "more" layout for MainItemType.MORE.
 */
package com.galmerix.editor.main.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galmerix.editor.R;
import com.galmerix.editor.main.bean.AiEditFunData;
import com.welvelix.photoeditor.main.model.MainItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * AI编辑功能适配器
 * 用于显示AI相关的编辑功能列表，支持两种样式:首页样式和普通样式
 * 继承自RecyclerView.Adapter，实现了多类型视图的适配功能
 */
public class AiEditFunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    // 视图类型常量定义
    private static final int TYPE_BOTTOM = 0;           // 底部占位视图类型
    private static final int TYPE_NORMAL = 1;           // 普通功能项视图类型
    private static final int TYPE_HOMEPAGE_STYLE = 2;   // 首页样式功能项视图类型
    /**
     * View type for the homepage enhanced-entrance card; only EnhancedEntranceAdapterItem reports
     * it, and clicks on that card go to onClickEnhanceEntrance.
     */
    private static final int TYPE_HOMEPAGE_ENHANCED_ENTRANCE = 3;
    
    /**
     * Fixed at construction; it decides the item count, how view types are chosen, how images load
     * and whether video may play.
     */
    private final boolean isHomepageStyle;              // 标记是否使用首页样式
    
    /**
     * 多类型数据项接口
     */
    public interface IMultiItem {
        /**
         * Only consulted in homepage mode, where getItemViewType returns this value directly.
         */
        int getItemType();
    }
    
    /**
     * AI编辑功能数据包装类
     * 用于将AiEditFunData包装为适配器所需的接口类型
     */
    public static final class AIEditFunDataWrapper implements IMultiItem {
        private final AiEditFunData data;
        
        public AIEditFunDataWrapper(AiEditFunData data) {
            this.data = data;
        }
        
        @Override
        public int getItemType() {
            // In homepage mode this makes a wrapper use item_homepage_category_ai_edit; in normal
            // mode getItemViewType ignores it and returns TYPE_NORMAL.
            return TYPE_HOMEPAGE_STYLE;
        }
    }

    public static final class EnhancedEntranceAdapterItem implements IMultiItem {

        @Override
        public int getItemType() {
            return TYPE_HOMEPAGE_ENHANCED_ENTRANCE;
        }

    }
    
    /**
     * Replaced by reference in setAiEditFunDataList, not copied.
     */
    private List<IMultiItem> aiEditFunDataList = new ArrayList<>();
    private OnAiEditFunClickListener onAiEditFunClickListener;
    
    /**
     * 构造函数
     * @param isHomepageStyle 是否使用首页样式
     */
    public AiEditFunAdapter(boolean isHomepageStyle) {
        this.isHomepageStyle = isHomepageStyle;
    }
    
    /**
     * 默认构造函数
     * 默认使用普通样式
     */
    public AiEditFunAdapter() {
        this(false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_NORMAL and any other unmatched type reach the last branch and use
        // view_ai_edit_fun_adapter; both feature types share AiEditFunViewHolder with different
        // layouts.
        if (viewType == TYPE_BOTTOM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_item_ai_edit_bottom, parent, false);
            return new BottomViewHolder(view);
        } else if (TYPE_HOMEPAGE_STYLE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_homepage_category_ai_edit, parent, false);
            return new AiEditFunViewHolder(view);
        } else if (TYPE_HOMEPAGE_ENHANCED_ENTRANCE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_homepage_category_enhanced_entrance, parent, false);
            return new EnhancedEntranceViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_ai_edit_fun_adapter, parent, false);
            return new AiEditFunViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Bottom and enhanced-entrance holders need no binding, so only feature holders are filled
        // in; the item at this position must be an AIEditFunDataWrapper for the cast to succeed.
        if (holder instanceof AiEditFunViewHolder) {
            AiEditFunViewHolder viewHolder = ((AiEditFunViewHolder) holder);
            AiEditFunData data = ((AIEditFunDataWrapper) aiEditFunDataList.get(position)).data;
            // Reset on each bind because a recycled holder may have hidden this image after an
            // earlier video started.
            viewHolder.ivFeature.setVisibility(View.VISIBLE);
            if (isHomepageStyle) {
                // Types without a GIF show the homepage placeholder, which is not a GIF.
                int gifResId = getFunctionGif(data.getMainItemType());
                // getFunctionGif returns the placeholder drawable for types without a GIF, such as
                // MORE. It is set as a plain image, and clearing first cancels any GIF request
                // from an earlier bind that would otherwise replace it when it finishes.
                if (gifResId == R.drawable.ic_vector_homepage_placeholder) {
                    Glide.with(holder.itemView.getContext()).clear(viewHolder.ivFeature);
                    viewHolder.ivFeature.setImageResource(gifResId);
                } else {
                    // For ENHANCE, REMOVE and CUT_OUT the raw GIF is loaded, with the item's still
                    // resource shown until it is ready.
                    Glide.with(holder.itemView.getContext())
                            .asGif()
                            .load(gifResId)
                            .placeholder(data.getResourceId())
                            .into(viewHolder.ivFeature);
                }
            } else {
                // 加载图片资源:如果有GIF资源则使用Glide加载GIF，否则使用普通图片
                if (data.getGifResourceId() != -1) {
                    Glide.with(holder.itemView.getContext())
                            .asGif()
                            .load(data.getGifResourceId())
                            .placeholder(data.getResourceId())
                            .into(viewHolder.ivFeature);
                } else {
                    // A GIF id of -1 marks an item with no GIF, so only the still resource is
                    // shown.
                    viewHolder.ivFeature.setImageResource(data.getResourceId());
                }
            }

            viewHolder.tvTitle.setText(data.getTitle());
            viewHolder.tvNewTip.setVisibility(data.isNew() ? View.VISIBLE : View.GONE);

            // 处理视频播放
            if (data.isSupportVideo() && !isHomepageStyle) {
                // Video plays only in normal mode; homepage cards never show it.
                viewHolder.videoView.setVisibility(View.VISIBLE);
                viewHolder.videoView.setVideoPath(data.getVideoPath());
                // The listener is replaced on every bind, so only the latest item's video sets up
                // the player.
                viewHolder.videoView.setOnPreparedListener(mp -> {
                    if (mp != null) {
                        mp.setLooping(true);
                        mp.setVolume(0, 0);
                        mp.start();
                        // After 400 ms the still image is hidden so the playing video shows. The
                        // visibility check skips this if the holder has since been rebound to an
                        // item without video. Handler() posts to the calling thread's Looper.
                        new Handler().postDelayed(() -> {
                            if (viewHolder.videoView.getVisibility() == View.VISIBLE) {
                                viewHolder.ivFeature.setVisibility(View.GONE);
                            }
                        }, 400);
                    }
                });
            } else {
                // Clearing the listener keeps a prepare from an earlier bind from starting
                // playback in a holder that now shows a non-video item.
                viewHolder.videoView.setOnPreparedListener(null);
                viewHolder.videoView.setVisibility(View.GONE);
            }
            
            // 特殊处理更多选项:隐藏部分视图元素，只显示标题
            if (data.getMainItemType() == MainItemType.MORE) {
                // The "more" card shows its title in tvMoreTilte and hides the icon and normal
                // title; tvMoreCount is made visible but its text is not set here.
                viewHolder.tvMoreCount.setVisibility(View.VISIBLE);
                viewHolder.tvMoreTilte.setVisibility(View.VISIBLE);
                viewHolder.ivIcon.setVisibility(View.GONE);
                viewHolder.tvTitle.setVisibility(View.GONE);
                viewHolder.tvMoreTilte.setText(data.getTitle());
            } else {
                // 普通功能项的图标和标题显示
                viewHolder.tvMoreCount.setVisibility(View.GONE);
                viewHolder.tvMoreTilte.setVisibility(View.GONE);
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
                int iconId = data.getIconId();
                // Only a positive resource id shows an icon; 0 or a negative id hides it.
                if (iconId > 0) {
                    viewHolder.ivIcon.setVisibility(View.VISIBLE);
                    viewHolder.ivIcon.setImageResource(iconId);
                } else {
                    viewHolder.ivIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Homepage mode has no bottom rows, so each position maps to an item and the item decides
        // the type.
        if (isHomepageStyle) {
            return aiEditFunDataList.get(position).getItemType();
        }
        // 根据位置和数据量判断视图类型
        if (position >= aiEditFunDataList.size()) {
            return TYPE_BOTTOM;  // 底部空视图，用于占位
        } else {
            return TYPE_NORMAL; // 普通功能项
        }
    }
    
    /**
     * 获取功能类型对应的GIF资源ID
     * @param type 功能类型
     * @return 对应的GIF资源ID
     */
    private int getFunctionGif(MainItemType type) {
        // type must not be null, since a switch on a null enum throws NullPointerException. The
        // caller tells the cases apart by comparing the result with the placeholder id.
        switch (type) {
            case ENHANCE:
                return R.raw.gif_homepage_enhance;
            case REMOVE:
                return R.raw.gif_homepage_remove;
            case CUT_OUT:
                return R.raw.gif_homepage_cutout;
            default:
                return R.drawable.ic_vector_homepage_placeholder;
        }
    }

    /**
     * 设置AI编辑功能数据列表
     * @param aiEditFunDataList 新的数据列表
     */
    public void setAiEditFunDataList(List<IMultiItem> aiEditFunDataList) {
        this.aiEditFunDataList = aiEditFunDataList;
        // Redraws every row, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    /**
     * AI编辑功能项的ViewHolder
     * 负责绑定和显示单个功能项的视图
     */
    public final class AiEditFunViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivFeature;
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvNewTip;
        private final TextView tvMoreCount;  // 更多选项的数量标签
        private final TextView tvMoreTilte;  // 更多选项的标题
        private final VideoView videoView;
        
        public AiEditFunViewHolder(@NonNull View itemView) {
            super(itemView);
            // 初始化视图组件
            ivFeature = itemView.findViewById(R.id.iv_feature);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_name);
            tvNewTip = itemView.findViewById(R.id.tv_new_tip);
            tvMoreCount = itemView.findViewById(R.id.tv_more_count);
            tvMoreTilte = itemView.findViewById(R.id.tv_more_name);
            videoView = itemView.findViewById(R.id.video_view);
            
            // 设置点击事件
            itemView.setOnClickListener(v -> {
                // NO_POSITION means the holder is being removed or its data awaits a layout pass,
                // so the click is dropped.
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                IMultiItem aiEditFunData = aiEditFunDataList.get(position);
                // Only feature items are reported; with no listener set, clicks do nothing.
                if (aiEditFunData instanceof AIEditFunDataWrapper && onAiEditFunClickListener != null) {
                    onAiEditFunClickListener.onAiEditFunClick(
                            ((AIEditFunDataWrapper) aiEditFunData).data);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // Homepage mode shows exactly the items, with no padding.
        if (isHomepageStyle) {
            return aiEditFunDataList.size();
        }

        // 根据数据量计算实际显示的项数:如果是偶数，多显示一个空视图;如果是奇数，多显示两个空视图
        if (aiEditFunDataList.size() % 2 == 0) {
            // The padding keeps the row count odd: 4 items give 5 rows (a bottom row at position
            // 4), and 5 items give 7 rows (bottom rows at 5 and 6).
            return aiEditFunDataList.size() + 1;
        } else {
            return aiEditFunDataList.size() + 2;
        }
    }

    /**
     * AI编辑功能点击监听器接口
     */
    public interface  OnAiEditFunClickListener {
        void onAiEditFunClick(AiEditFunData aiEditFunData);
        /**
         * Called by enhanced-entrance cards with the id of the clicked view, which is the card's
         * root view.
         */
        void onClickEnhanceEntrance(int id);
    }

    /**
     * 设置AI编辑功能点击监听器
     * @param onAiEditFunClickListener 点击监听器
     */
    public void setOnAiEditFunClickListener(OnAiEditFunClickListener onAiEditFunClickListener) {
        this.onAiEditFunClickListener = onAiEditFunClickListener;
        notifyDataSetChanged();
    }

    /**
     * 底部空视图的ViewHolder
     * 用于布局占位
     */
    public static class BottomViewHolder extends  RecyclerView.ViewHolder {

        /**
         * bottom view holder
         * @param itemView item view
         */
        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds no bound data; its click only forwards the root view's id.
     */
    public final class EnhancedEntranceViewHolder extends RecyclerView.ViewHolder {
        
        public EnhancedEntranceViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(
                    v -> {
                        if (onAiEditFunClickListener != null) {
                            onAiEditFunClickListener.onClickEnhanceEntrance(v.getId());
                        }
                    }
            );
        }
    }
}
