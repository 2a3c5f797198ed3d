/*
 * Fills "you try" banner cards with a label picked from the banner's resource type and an image
 * whose loading is left to the registered listener. Poster banners get a label but their image and
 * click handler are cleared. The list starts empty, so the count is zero until setData replaces
 * it, and taps on the image report the bound position and the whole list to the listener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerData;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerType;

import java.util.ArrayList;
import java.util.List;

public class StartEditBannerAdapter extends RecyclerView.Adapter<StartEditBannerAdapter.EditTryViewHolder> {
    private OnClickListener mOnClickListener;
    private List<BannerData> mBannerServiceDataList = new ArrayList<>();

    public interface OnClickListener {
        /**
         * The adapter never loads images itself; the listener fills the view for each non-poster
         * banner.
         */
        void setImageData(AppCompatImageView imageView, BannerData type);

        void onItemClick(View view, int position, List<BannerData> bannerDataList);
    }


    @NonNull
    @Override
    public EditTryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_editor_try, parent, false);
        return new EditTryViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull EditTryViewHolder holder, int position) {
        BannerData bannerData = mBannerServiceDataList.get(position);
        //设置类型
        String type = bannerData.getResourceType().getName();
        // The type name picks the label, e.g. a name of "font" sets text_you_try_font; any other
        // name returns at once, so no image or click handler is set for that row.
        switch (type) {
            case "background":
                holder.tvType.setText(R.string.text_you_try_background);
                break;
            case "poster":
                holder.tvType.setText(R.string.text_you_try_poster);
                break;
            case "font":
                holder.tvType.setText(R.string.text_you_try_font);
                break;
            case "sticker":
                holder.tvType.setText(R.string.text_you_try_sticker);
                break;
            default:
                return;
        }

        // Only non-poster banners get an image and a click handler; posters take the else branch.
        if (bannerData.getResourceType() != BannerType.POSTER) {
            if (mOnClickListener != null) {
                mOnClickListener.setImageData(holder.ivTry, bannerData);
            }
        } else {
            // The holder may be recycled from a non-poster row, so its old image and click handler
            // are removed here.
            holder.ivTry.setImageDrawable(null);
            holder.ivTry.setOnClickListener(null);
            return;
        }
        if (mOnClickListener != null) {
            // The lambda captures the position passed to this bind, not the holder's current
            // position.
            holder.ivTry.setOnClickListener(view -> {
                mOnClickListener.onItemClick(view, position, mBannerServiceDataList);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mBannerServiceDataList.size();
    }

    public static final class EditTryViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView ivTry;
        private final AppCompatTextView tvType;

        public EditTryViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTry = itemView.findViewById(R.id.iv_activity_editor_try);
            tvType = itemView.findViewById(R.id.tv_activity_editor_try_type);
        }
    }

    public void setData(List<BannerData> list) {
        // The list must not be null, since getItemCount calls size() on it without a check.
        mBannerServiceDataList = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }
}
