/*
 * Lists AI edit functions in a RecyclerView in one of two modes fixed at construction. In the
 * default mode, view types come from position: rows inside the data use one layout with a static
 * image and an optional muted looping video, and the count is padded with spacer rows. In homepage
 * mode, each item's own getItemType picks the row. Wrapped function data gets a Glide-loaded
 * animated preview, and an EnhancedEntranceAdapterItem gets an entry tile. Clicks on either kind
 * reach the single listener set through setOnAiEditFunClickListener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.galmerix.editor.main.bean.AiEditFunData;

import java.util.ArrayList;
import java.util.List;

public class AiEditFunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_BOTTOM and TYPE_NORMAL are assigned by position in the default mode. The two homepage
     * values are reported by the item classes themselves through getItemType.
     */
    private static final int TYPE_BOTTOM = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_HOMEPAGE_STYLE = 2;
    private static final int TYPE_HOMEPAGE_ENHANCED_ENTRANCE = 3;

    /**
     * Decides the view type, the row count and whether the picture comes from a GIF or a drawable,
     * so it cannot change after construction.
     */
    private final boolean isHomepageStyle;

    /**
     * setAiEditFunDataList replaces this with the caller's own list object.
     */
    private List<IMultiItem> aiEditFunDataList = new ArrayList<>();

    private OnAiEditFunClickListener onAiEditFunClickListener;

    public AiEditFunAdapter(boolean isHomepageStyle) {
        this.isHomepageStyle = isHomepageStyle;
    }

    public AiEditFunAdapter() {
        this(false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Spacer rows bind nothing, so BottomViewHolder holds no views.
        if (viewType == TYPE_BOTTOM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_ai_edit_bottom, parent, false);
            return new BottomViewHolder(view);
        } else if (TYPE_HOMEPAGE_STYLE == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_category_ai_edit, parent, false);
            return new AiEditFunViewHolder(view);
        } else if (TYPE_HOMEPAGE_ENHANCED_ENTRANCE == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_category_enhanced_entrance, parent, false);
            return new EnhancedEntranceViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_edit_fun_adapter, parent, false);
            return new AiEditFunViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only data rows need binding; spacer and entrance holders are left as inflated.
        if (holder instanceof AiEditFunViewHolder) {
            AiEditFunViewHolder viewHolder = (AiEditFunViewHolder) holder;
            IMultiItem multiItem = aiEditFunDataList.get(position);
            // Every item at a data position must be an AIEditFunDataWrapper, or this cast fails.
            AiEditFunData aiEditFunData = ((AIEditFunDataWrapper) multiItem).data;
            // Homepage mode loads an animated preview chosen by item type; the default mode shows
            // the item's static drawable.
            if (isHomepageStyle) {
                Glide.with(holder.itemView.getContext())
                        .load(getFunctionGif(aiEditFunData.getMainItemType()))
                        .into(viewHolder.ivFeature);
            } else {
                viewHolder.ivFeature.setImageResource(aiEditFunData.getResourceId());
            }
            viewHolder.tvTitle.setText(aiEditFunData.getTitle());
            viewHolder.tvNewTip.setVisibility(aiEditFunData.isNew() ? View.VISIBLE : View.GONE);

            // Video only plays in the default mode. The else branch hides the view so a recycled
            // holder does not show the previous item's video.
            if (aiEditFunData.isSupportVideo() && !isHomepageStyle) {
                viewHolder.videoView.setVisibility(View.VISIBLE);
                String videoPath = aiEditFunData.getVideoPath();
                viewHolder.videoView.setVideoPath(videoPath);
                // Once prepared, the clip loops with both channels at volume zero and starts by
                // itself.
                viewHolder.videoView.setOnPreparedListener(mediaPlayer -> {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.start();
                });
            } else {
                viewHolder.videoView.setVisibility(View.GONE);
            }

            // A MORE tile hides the normal title and icon and shows its title in the more label
            // instead. Each branch sets the visibility of all these views, so nothing carries over
            // from a recycled holder.
            if (aiEditFunData.getMainItemType() == MainItemType.MORE) {
                viewHolder.tvMoreCount.setVisibility(View.VISIBLE);
                viewHolder.tvMoreTilte.setVisibility(View.VISIBLE);
                viewHolder.ivIcon.setVisibility(View.GONE);
                viewHolder.tvTitle.setVisibility(View.GONE);
                viewHolder.tvMoreTilte.setText(aiEditFunData.getTitle());
            } else {
                viewHolder.tvMoreCount.setVisibility(View.GONE);
                viewHolder.tvMoreTilte.setVisibility(View.GONE);
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
                int iconId = aiEditFunData.getIconId();
                // Resource ids are positive, so zero or less means the item has no icon.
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
     * Only ENHANCE, REMOVE and CUT_OUT have GIFs. Every other type gets a vector placeholder,
     * which Glide loads in the same way.
     */
    private int getFunctionGif(@NonNull MainItemType itemType) {
        switch (itemType) {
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
     * The whole list is redrawn, because nothing tracks which rows changed.
     */
    public void setAiEditFunDataList(List<IMultiItem> aiEditFunDataList) {
        this.aiEditFunDataList = aiEditFunDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHomepageStyle) {
            return aiEditFunDataList.get(position).getItemType();
        } else {
            // Positions past the data are the padding rows added by getItemCount.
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
            // The total is always odd. For example, 4 items give 5 rows (one spacer), 3 items give
            // 5 rows (two spacers), and an empty list gives 1 spacer row.
            if (aiEditFunDataList.size() % 2 == 0) {
                return aiEditFunDataList.size() + 1;
            } else {
                return aiEditFunDataList.size() + 2;
            }
        }
    }

    /**
     * Holders read the listener field when clicked, so setting it later still reaches holders that
     * already exist.
     */
    public void setOnAiEditFunClickListener(OnAiEditFunClickListener onAiEditFunClickListener) {
        this.onAiEditFunClickListener = onAiEditFunClickListener;
        notifyDataSetChanged();
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A function tile delivers its data. The entrance tile delivers the id of its root view.
     */
    public interface OnAiEditFunClickListener {
        void onAiEditFunClick(AiEditFunData aiEditFunData);

        void onClickEnhanceEntrance(int id);
    }

    public class AiEditFunViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivFeature;
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvNewTip;
        private final TextView tvMoreCount;
        private final TextView tvMoreTilte;
        private final VideoView videoView;

        public AiEditFunViewHolder(View itemView) {
            super(itemView);
            ivFeature = itemView.findViewById(R.id.iv_feature);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_name);
            tvNewTip = itemView.findViewById(R.id.tv_new_tip);
            tvMoreCount = itemView.findViewById(R.id.tv_more_count);
            tvMoreTilte = itemView.findViewById(R.id.tv_more_name);
            videoView = itemView.findViewById(R.id.video_view);

            // Attached once per holder; the position is read at click time because the holder may
            // be rebound to other rows. NO_POSITION shows up while the row is being removed or is
            // waiting for layout.
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                IMultiItem item = aiEditFunDataList.get(position);
                if (onAiEditFunClickListener != null && item instanceof AIEditFunDataWrapper) {
                    onAiEditFunClickListener.onAiEditFunClick(((AIEditFunDataWrapper) item).data);
                }
            });
        }
    }

    /**
     * Carries no data; its place in the list decides where the entrance tile appears.
     */
    public static final class EnhancedEntranceAdapterItem implements IMultiItem {

        @Override
        public int getItemType() {
            return TYPE_HOMEPAGE_ENHANCED_ENTRANCE;
        }
    }

    public final class EnhancedEntranceViewHolder extends RecyclerView.ViewHolder {
        public EnhancedEntranceViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                if (onAiEditFunClickListener != null) {
                    // v is the item root view, so the id passed on is that root view's id.
                    onAiEditFunClickListener.onClickEnhanceEntrance(v.getId());
                }
            });
        }
    }

    public interface IMultiItem {

        int getItemType();
    }

    /**
     * The homepage type it reports is ignored in the default mode, which types rows by position.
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
}
