/*
 * Feeds a RecyclerView list of AI editing functions in one of two modes fixed at construction. In
 * homepage mode each entry reports its own view type, which picks between function cells with
 * animated GIF previews loaded by Glide and an enhanced-entrance cell. In plain mode every entry
 * is a function cell with a static image and an optional looping muted video, followed by one or
 * two empty bottom cells. Taps on function cells hand the wrapped data to the listener, and taps
 * on the entrance cell pass the view's id. With no list set, plain mode still shows one bottom
 * cell.
 */
package com.minebex.editor.main.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minebex.editor.R;
import com.minebex.editor.main.bean.AiEditFunData;
import com.welvelix.photoeditor.main.model.MainItemType;

import java.util.ArrayList;
import java.util.List;

public class AiEditFunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_BOTTOM and TYPE_NORMAL come only from plain mode; the two homepage types come from the
     * IMultiItem classes below.
     */
    private static final int TYPE_BOTTOM = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_HOMEPAGE_STYLE = 2;
    private static final int TYPE_HOMEPAGE_ENHANCED_ENTRANCE = TYPE_HOMEPAGE_STYLE + 1;

    /**
     * Fixed at construction; it selects the view types, the item count, the layouts and how images
     * are bound.
     */
    private final boolean isHomepageStyle;


    /**
     * Replaced by reference in setAiEditFunDataList. In plain mode every entry must be an
     * AIEditFunDataWrapper.
     */
    private List<IMultiItem> aiEditFunDataList = new ArrayList<>();
    private OnAiEditFunClickListener onAiEditFunClickListener;

    public AiEditFunAdapter() {
        this(false);
    }

    public AiEditFunAdapter(boolean isHomepageStyle) {
        this.isHomepageStyle = isHomepageStyle;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Bottom cells get a spacer layout. Homepage function cells and plain cells share one
        // holder class but use different layouts, and TYPE_NORMAL falls through to the final
        // branch.
        if (viewType == TYPE_BOTTOM) {
            return new BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_ai_edit_bottom, parent, false));
        } else if (TYPE_HOMEPAGE_STYLE == viewType) {
            return new AiEditFunViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_category_ai_edit, parent, false));
        } else if (TYPE_HOMEPAGE_ENHANCED_ENTRANCE == viewType) {
            return new EnhancedEntranceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_category_enhanced_entrance, parent, false));
        } else {
            return new AiEditFunViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_edit_fun_adapter, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only function cells are bound; bottom and entrance cells carry no per-item data.
        if (holder instanceof AiEditFunViewHolder) {
            final AiEditFunViewHolder viewHolder = (AiEditFunViewHolder) holder;
            // Unchecked cast. The homepage types produce this holder only for wrapper entries, but
            // plain mode relies on the list holding only wrappers.
            final AiEditFunData funData = ((AIEditFunDataWrapper) aiEditFunDataList.get(position)).data;
            if (isHomepageStyle) {
                // Homepage cells animate a GIF picked by function type, and show the placeholder
                // until Glide finishes loading. Types without a GIF show the homepage placeholder.
                final int gifResId = getFunctionGif(funData.getMainItemType());
                if (gifResId == R.drawable.ic_vector_homepage_placeholder) {
                    // Clearing Glide's request first stops an earlier GIF load on this recycled
                    // view from replacing the static placeholder when it finishes.
                    Glide.with(holder.itemView.getContext()).clear(viewHolder.ivFeature);
                    viewHolder.ivFeature.setImageResource(gifResId);
                } else {
                    Glide.with(holder.itemView.getContext()).asGif().load(gifResId)
                            .placeholder(R.drawable.ic_vector_image_place_holder)
                            .into(viewHolder.ivFeature);
                }
            } else {
                viewHolder.ivFeature.setImageResource(funData.getResourceId());
            }
            viewHolder.tvTitle.setText(funData.getTitle());
            viewHolder.tvNewTip.setVisibility(funData.isNew() ? View.VISIBLE : View.GONE);

            // Video previews play only in plain mode. Once prepared, the player loops at zero
            // volume; otherwise the view is hidden so a recycled cell does not keep showing a
            // previous video.
            if (funData.isSupportVideo() && !isHomepageStyle) {
                viewHolder.videoView.setVisibility(View.VISIBLE);
                String path = funData.getVideoPath();
                viewHolder.videoView.setVideoPath(path);
                viewHolder.videoView.setOnPreparedListener(mp -> {
                    if (mp != null) {
                        mp.setLooping(true);
                        mp.setVolume(0f, 0f);
                        mp.start();
                    }
                });
            } else {
                viewHolder.videoView.setVisibility(View.GONE);
            }

            // The MORE entry swaps the normal title and icon for the more-count and more-title
            // views, and the else branch restores them because holders are reused across entries.
            if (funData.getMainItemType() == MainItemType.MORE) {
                viewHolder.tvMoreCount.setVisibility(View.VISIBLE);
                viewHolder.tvMoreTilte.setVisibility(View.VISIBLE);
                viewHolder.ivIcon.setVisibility(View.GONE);
                viewHolder.tvTitle.setVisibility(View.GONE);
                viewHolder.tvMoreTilte.setText(funData.getTitle());
            } else {
                viewHolder.tvMoreCount.setVisibility(View.GONE);
                viewHolder.tvMoreTilte.setVisibility(View.GONE);
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
                int iconId = funData.getIconId();
                // An icon id of 0 or less is treated as no icon.
                if (iconId > 0) {
                    viewHolder.ivIcon.setVisibility(View.VISIBLE);
                    viewHolder.ivIcon.setImageResource(iconId);
                } else {
                    viewHolder.ivIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * CUT_OUT, ENHANCE and REMOVE map to a raw GIF, and every other type gets the homepage
     * placeholder drawable. onBindViewHolder detects that placeholder by comparing resource ids.
     */
    private int getFunctionGif(MainItemType functionType) {
        int gifResId;
        switch (functionType) {
            case CUT_OUT:
                gifResId = R.raw.gif_homepage_cutout;
                break;
            case ENHANCE:
                gifResId = R.raw.gif_homepage_enhance;
                break;
            case REMOVE:
                gifResId = R.raw.gif_homepage_remove;
                break;
            default:
                gifResId = R.drawable.ic_vector_homepage_placeholder;
                break;
        }
        return gifResId;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAiEditFunDataList(List<IMultiItem> aiEditFunDataList) {
        this.aiEditFunDataList = aiEditFunDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // In homepage mode the entry decides its own type. In plain mode any position past the
        // data is a bottom cell; for example, with 3 entries, positions 3 and 4 are TYPE_BOTTOM.
        if (isHomepageStyle) {
            return aiEditFunDataList.get(position).getItemType();
        } else {
            if (position >= aiEditFunDataList.size()) {
                return TYPE_BOTTOM;
            } else {
                return TYPE_NORMAL;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (isHomepageStyle) {
            return aiEditFunDataList.size();
        } else {
            // Plain mode pads the list so the total is always odd: 4 entries give 5 positions with
            // one bottom cell, and 5 entries give 7 with two.
            if (aiEditFunDataList.size() % 2 == 0) {
                return aiEditFunDataList.size() + 1;
            } else {
                return aiEditFunDataList.size() + 2;
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setOnAiEditFunClickListener(OnAiEditFunClickListener onAiEditFunClickListener) {
        this.onAiEditFunClickListener = onAiEditFunClickListener;
        notifyDataSetChanged();
    }

    public final class EnhancedEntranceViewHolder extends RecyclerView.ViewHolder {
        public EnhancedEntranceViewHolder(@NonNull View itemView) {
            super(itemView);
            // The entrance callback gets the id of the tapped item view, not a list position.
            itemView.setOnClickListener(v -> {
                if (onAiEditFunClickListener != null) {
                    onAiEditFunClickListener.onClickEnhanceEntrance(v.getId());
                }
            });
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class AiEditFunViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivFeature;
        private final ImageView ivIcon;

        private final TextView tvTitle;

        private final TextView tvNewTip;

        private final TextView tvMoreCount;

        private final TextView tvMoreTilte;

        private final VideoView videoView;

        public AiEditFunViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFeature = itemView.findViewById(R.id.iv_feature);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_name);
            tvNewTip = itemView.findViewById(R.id.tv_new_tip);
            tvMoreCount = itemView.findViewById(R.id.tv_more_count);
            tvMoreTilte = itemView.findViewById(R.id.tv_more_name);
            videoView = itemView.findViewById(R.id.video_view);

            itemView.setOnClickListener(v -> {
                // The position is negative (NO_POSITION) while the holder has no current adapter
                // position, so such taps are dropped.
                final int pos = getBindingAdapterPosition();
                if (pos >= 0) {
                    IMultiItem item = aiEditFunDataList.get(pos);
                    // The instanceof check guards the cast, so a tap on a non-wrapper entry
                    // produces no callback.
                    if (item instanceof AIEditFunDataWrapper) {
                        if (onAiEditFunClickListener != null) {
                            onAiEditFunClickListener.onAiEditFunClick(((AIEditFunDataWrapper) item).data);
                        }
                    }
                }
            });
        }
    }

    /**
     * The value returned by getItemType is used directly as the view type in homepage mode.
     */
    public interface IMultiItem {
        int getItemType();
    }

    /**
     * 首页AI编辑增强入口
     */
    public static final class EnhancedEntranceAdapterItem implements IMultiItem {
        @Override
        public int getItemType() {
            return TYPE_HOMEPAGE_ENHANCED_ENTRANCE;
        }
    }

    /**
     * 首页AI编辑功能入口
     */
    public static final class AIEditFunDataWrapper implements IMultiItem {
        private final AiEditFunData data;

        public AIEditFunDataWrapper(AiEditFunData data) {
            this.data = data;
        }

        @Override
        public int getItemType() {
            return TYPE_HOMEPAGE_STYLE;
        }
    }

    public interface OnAiEditFunClickListener {
        void onAiEditFunClick(AiEditFunData data);

        void onClickEnhanceEntrance(int id);
    }
}
