/*
 * Lists the stickers inside one StickerItemGroup, one row per child file name. Each sticker is
 * loaded from its local file under the group's folder with Glide, sized down to about 75dp and
 * circle-cropped. setData supplies both the group and the application context used for loading, so
 * it must run before rows bind. A tap hands the group and the clicked position to the listener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.glide.GlideApp;

import java.io.File;

public class StickerItemNormalAdapter extends RecyclerView.Adapter<StickerItemNormalAdapter.ViewHolder> {

    private static final ThLog gDebug = ThLog.createCommonLogger("StickerItemNormalAdapter");
    /**
     * 75dp is converted to pixels once, when the adapter is built, and used as the Glide target
     * size.
     */
    private final int targetWidth = SizeUtils.dp2px(75f);
    private final int targetHeight = SizeUtils.dp2px(75f);

    private Context mAppContext;
    private StickerItemGroup mStickerItemGroup;
    @Nullable
    private OnItemClickListener mListener;

    /**
     * 设置贴纸模板项点击事件
     */
    public void setOnStickerItemClickListener(@Nullable OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置数据
     */
    public void setData(@NonNull Context context, @Nullable StickerItemGroup stickerItemGroup) {
        mAppContext = context.getApplicationContext();
        this.mStickerItemGroup = stickerItemGroup;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_sticker_item_normal, parent, false);
        return new ViewHolder(itemRootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // StickerUtils returns null for entries whose name contains "__MACOSX".
        File stickerFromName = StickerUtils.getStickerFromName(mStickerItemGroup, position);
        if (stickerFromName != null) {
            gDebug.d("==> target file path:" + stickerFromName.getAbsolutePath() + "\n" + ",exist state:" + stickerFromName.exists());
            GlideApp.with(mAppContext)
                .load(stickerFromName)
                .override(targetWidth, targetHeight)
                .downsample(DownsampleStrategy.AT_MOST)
                .dontAnimate()
                .placeholder(R.drawable.ic_vector_image_place_holder)
                .circleCrop()
                .into(holder.mImageView);
        } else {
            // Clearing through Glide cancels any load still pending from this recycled row's
            // earlier binding, so it cannot fill the view later; the image is then blanked.
            GlideApp.with(mAppContext).clear(holder.mImageView);
            holder.mImageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null group gives 0 rows; a non-null group must have a non-null child path list.
        return mStickerItemGroup == null ? 0 : mStickerItemGroup.getStickerChildPaths().size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is the hash of the child file name, so two equal names share an ID.
        return mStickerItemGroup.getStickerChildPaths().get(position).hashCode();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageView;

        private ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_sticker_image);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // getAdapterPosition is -1 while the row is in a layout change, and that value
                    // is passed on as is.
                    mListener.onItemClicked(mStickerItemGroup, getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(@NonNull StickerItemGroup stickerItemGroup, int position);
    }
}
