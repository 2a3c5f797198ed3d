/*
 * Shows emoji images given as drawable resource IDs and loads each one through Glide with a
 * circular crop and a placeholder. setData must run before rows bind, because it supplies both the
 * list and the application context that Glide loads with. A row click hands the whole ID list and
 * the clicked position to the registered listener.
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

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;

import java.util.List;

public class StickerItemEmojiAdapter extends RecyclerView.Adapter<StickerItemEmojiAdapter.ViewHolder> {
    private Context mAppContext;
    private List<Integer> mLocalEmojiDrawableIdList;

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
    public void setData(@NonNull Context context, @Nullable List<Integer> stickerEmoticons) {
        // The application context is kept instead of the caller's, so the adapter holds no
        // Activity past its lifetime.
        mAppContext = context.getApplicationContext();
        this.mLocalEmojiDrawableIdList = stickerEmoticons;
        // A full refresh is used because the whole list may have been replaced or set to null.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_sticker_item_emoji, parent, false);
        return new ViewHolder(itemRootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The list is non-null whenever a row binds, because getItemCount returns 0 for a null
        // list and so no rows exist then.
        int localEmojiDrawableId = mLocalEmojiDrawableIdList.get(position);

        GlideApp.with(mAppContext)
                .load(localEmojiDrawableId)
                .placeholder(R.drawable.ic_vector_image_place_holder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return mLocalEmojiDrawableIdList == null ? 0 : mLocalEmojiDrawableIdList.size();
    }

    @Override
    public long getItemId(int position) {
        // An Integer's hashCode is its int value, so the item ID is the drawable resource ID
        // itself; the same ID listed twice gives the same item ID.
        return mLocalEmojiDrawableIdList.get(position).hashCode();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageView;

        private ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_sticker_image);
            // The listener is read at click time, so a listener set after this holder was created
            // is still used.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // getAdapterPosition returns -1 while the row is in a layout change, and that
                    // value is passed on as is.
                    mListener.onItemClicked(mLocalEmojiDrawableIdList, getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {
        /**
         * The second parameter, entity, carries the clicked position in emojiDrawableIds.
         */
        void onItemClicked(@NonNull List<Integer> emojiDrawableIds, int entity);
    }
}
