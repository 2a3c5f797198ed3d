/*
 * Feeds the home banner carousel: each BannerData becomes a card with an image, a type flag and,
 * for FOTOWEB entries, an extra container. The card image size is computed once from the screen
 * width and reused for every holder created after that. Binding picks the image source by resource
 * type: bundled drawables for CUTOUT and FOTOWEB, otherwise a remote thumbnail whose address joins
 * the base URL and thumb path. A second switch sets the flag text and background for each type.
 * Clicks on the touch overlay report only the position to an optional listener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerData;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerType;

import java.util.ArrayList;
import java.util.List;

public class MainBannerAdapter extends RecyclerView.Adapter<MainBannerAdapter.ViewHolder> {

    private static final ThLog gDebug = ThLog.createCommonLogger("MainBannerAdapter");

    /**
     * 宽度对高度的百分比
     */
    private static final float BANNER_VIEW_PERCENT = 1.78f;

    /**
     * Zero until the first onCreateViewHolder computes them; they then stay fixed for the life of
     * the adapter, even across setData.
     */
    private int targetWidth;
    private int targetHeight;

    private OnItemClickListener mOnItemClicked;
    private List<BannerData> mList = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mBannerImage;
        private final TextView mBannerType;
        private final LinearLayout mLLFotoWebContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            mBannerImage = itemView.findViewById(R.id.iv_banner_image);
            mBannerType = itemView.findViewById(R.id.tv_banner_type);
            mLLFotoWebContainer = itemView.findViewById(R.id.ll_fotoweb_container);
            // The click listener sits on the view_touch_bg child rather than on the item root.
            itemView.findViewById(R.id.view_touch_bg).setOnClickListener(v -> {
                if (mOnItemClicked != null) {
                    int bindingAdapterPosition = getBindingAdapterPosition();
                    if (bindingAdapterPosition >= 0) {
                        mOnItemClicked.onItemClicked(bindingAdapterPosition);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClicked = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_page_banner_item_layout, parent, false);
        ImageView mBannerImage = view.findViewById(R.id.iv_banner_image);

        // Example: a 1080 px wide screen gives targetWidth (int)(1080 * 4 / 5) = 864 and
        // targetHeight (int)(864 / 1.78) = 485.
        if (targetWidth == 0 || targetHeight == 0) {
            targetWidth = (int) (ScreenUtils.getScreenWidth() * 4f / 5);
            targetHeight = (int) (targetWidth / BANNER_VIEW_PERCENT);
        }

        // The params are changed in place only when the inflated image already has them;
        // setLayoutParams then applies them again so the new size takes effect.
        ViewGroup.LayoutParams layoutParams = mBannerImage.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
        }
        mBannerImage.setLayoutParams(layoutParams);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BannerData bannerData = mList.get(position);
        // CUTOUT and FOTOWEB use bundled drawables, so their base URL and thumb path are never
        // read.
        if (bannerData.getResourceType() == BannerType.CUTOUT) {
            GlideApp.with(AppContext.get())
                    .load(R.drawable.banner_cutout)
                    .placeholder(R.drawable.ic_vector_placeholder_banner)
                    .into(holder.mBannerImage);
        } else if (bannerData.getResourceType() == BannerType.FOTOWEB) {
            GlideApp.with(AppContext.get())
                    .load(R.drawable.ic_vector_placeholder_banner_fotoweb)
                    .placeholder(R.drawable.ic_vector_placeholder_banner_fotoweb)
                    .into(holder.mBannerImage);
        } else {
            String url = String.format("%s/%s", bannerData.getBaseUrl(), bannerData.getUrlBannerThumb());
            gDebug.d("==> banner resource url:" + url);
            GlideApp.with(AppContext.get())
                    .load(url)
                    .placeholder(R.drawable.ic_vector_placeholder_banner)
                    .into(holder.mBannerImage);
        }

        // Recycled holders may still show the container from a previous FOTOWEB item
        holder.mLLFotoWebContainer.setVisibility(View.GONE);

        // The default branch is written first, but Java runs it only for types no case matches, so
        // those get the font flag. CUTOUT reuses the poster flag background and FOTOWEB the
        // sticker one. FOTOWEB is also the only case that shows the container again after the
        // reset above.
        switch (bannerData.getResourceType()) {
            default:
                holder.mBannerType.setText(R.string.text_you_try_font);
                holder.mBannerType.setBackgroundResource(R.drawable.shape_banner_flag_font);
                break;
            case POSTER:
                holder.mBannerType.setText(R.string.templates);
                holder.mBannerType.setBackgroundResource(R.drawable.shape_banner_flag_poster);
                break;
            case STICKER:
                holder.mBannerType.setText(R.string.text_you_try_sticker);
                holder.mBannerType.setBackgroundResource(R.drawable.shape_banner_flag_sticker);
                break;
            case BACKGROUND:
                holder.mBannerType.setText(R.string.text_you_try_background);
                holder.mBannerType.setBackgroundResource(R.drawable.shape_banner_flag_background);
                break;
            case CUTOUT:
                holder.mBannerType.setText(R.string.cutout);
                holder.mBannerType.setBackgroundResource(R.drawable.shape_banner_flag_poster);
                break;
            case FOTOWEB:
                holder.mBannerType.setText(R.string.text_new);
                holder.mBannerType.setBackgroundResource(R.drawable.shape_banner_flag_sticker);
                holder.mLLFotoWebContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps the caller's list without copying it; the card size computed earlier is not
     * recalculated.
     */
    public void setData(List<BannerData> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
