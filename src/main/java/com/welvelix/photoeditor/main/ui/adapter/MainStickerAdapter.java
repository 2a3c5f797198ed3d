package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one banner per sticker group and reports clicks on a group through the listener set with
 * setOnItemClickListener.
 */
public class MainStickerAdapter extends RecyclerView.Adapter<MainStickerAdapter.ViewHolder> {

    private List<StickerItemGroup> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClicked;


    public void setOnItemClickListener(OnItemClickListener onItemClicked) {
        mOnItemClicked = onItemClicked;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_sticker_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StickerItemGroup item = mList.get(position);
        // The banner URL joins the base URL and the banner path with a single slash, e.g. base "a"
        // and banner "b.png" give "a/b.png".
        String url = String.format("%s/%s", item.getBaseUrl(), item.getUrlBanner());
        GlideApp.with(AppContext.get()).load(url)
                .placeholder(R.drawable.ic_vector_poster_place_holder)
                .into(holder.mBackgroundImage);
        // Both branches set the flag, so a recycled holder never keeps the previous group's
        // visibility.
        if (item.isLocked()) {
            holder.mProImage.setVisibility(View.VISIBLE);
        } else {
            holder.mProImage.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The list is kept by reference, not copied; later changes to it need another setData call to
     * be shown.
     */
    public void setData(List<StickerItemGroup> list) {
        mList = list;
        notifyDataSetChanged();
    }


    /**
     * Not static, so the click handler can read the adapter's current list and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mBackgroundImage;
        private final ImageView mProImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mBackgroundImage = itemView.findViewById(R.id.iv_background_image);
            mProImage = itemView.findViewById(R.id.iv_pro_flag);

            itemView.setOnClickListener(v -> {
                if (mOnItemClicked != null) {
                    // The position is NO_POSITION (-1) while the item is being removed or not yet
                    // laid out, so the click is dropped then.
                    int pos = getBindingAdapterPosition();
                    if (pos >= 0) {
                        mOnItemClicked.onItemClicked(mList.get(pos));
                    }
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClicked(StickerItemGroup item);
    }
}
