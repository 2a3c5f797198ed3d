/*
 * Binds a list of CropRatioType values to ratio tiles and tracks one selected index. setData
 * stores the list and an application context, and onBindViewHolder needs that context for tint
 * colors, so setData must run before binding. Index 0 is always drawn as the free-crop header,
 * whatever type sits there. When a listener is set, a tap records the new index and reports it
 * through onHeaderItemClicked or onContentItemClicked. Every tap then refreshes all items so the
 * selected color moves to the chosen tile.
 */
package com.welvelix.photoeditor.components.ucrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.List;

public class CropRatioItemAdapter extends RecyclerView.Adapter<CropRatioItemAdapter.ViewHolder> {

    /**
     * Position of the highlighted tile. It starts at 0, so the free-crop header shows as selected
     * until a tap changes it, and setData does not reset it.
     */
    private int mSelectedIndex = 0;
    private OnCropRatioItemClickListener mListener;
    private List<CropRatioType> mCropRatioTypeList;
    private Context mAppContext;

    /**
     * Keeps the application context rather than the given one. The list is held by reference, so
     * the caller's later changes to it show up after the next refresh.
     */
    public void setData(Context context, List<CropRatioType> cropRatioTypeList) {
        mAppContext = context.getApplicationContext();
        mCropRatioTypeList = cropRatioTypeList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_crop_ratio_item, parent, false);
        ViewHolder itemViewHolder = new ViewHolder(itemView);
        ViewGroup.LayoutParams lp = itemViewHolder.itemView.getLayoutParams();
        // Each tile is the parent's measured width divided by 5.5, so five and a half tiles fit
        // across. A 1080 px parent gives (int) 196.36 = 196 px, and a parent not yet measured
        // gives 0.
        lp.width = (int) (parent.getMeasuredWidth() / 5.5f);
        itemViewHolder.itemView.setLayoutParams(lp);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CropRatioType cropRatioType = mCropRatioTypeList.get(position);
        // Position 0 ignores its type's own resources and uses the fixed free-crop icons and
        // label. Its select and unselect icons already differ, so any tint left from a recycled
        // holder is cleared instead of applied.
        if (position == 0) {
            if (mSelectedIndex == position) {
                holder.imageView.setImageResource(R.drawable.ic_vector_crop_free_select);
                holder.textView.setTextColor(ContextCompat.getColor(holder.textView.getContext(), R.color.ratio_selected_color));
            } else {
                holder.imageView.setImageResource(R.drawable.ic_vector_crop_free_unselect);
                holder.textView.setTextColor(ContextCompat.getColor(holder.textView.getContext(), R.color.text_bg_color));
            }
            holder.textView.setText(R.string.crop_free);
            holder.imageView.clearColorFilter();
        } else {
            // Other positions always show the on icon and mark selection only through the icon
            // tint and the text color.
            int imageRes = cropRatioType.getImageResOn();
            holder.imageView.setImageResource(imageRes);
            int txtRes = cropRatioType.getTextRes();
            holder.textView.setText(txtRes);
            if (mSelectedIndex == position) {
                holder.textView.setTextColor(ContextCompat.getColor(holder.textView.getContext(), R.color.ratio_selected_color));
                holder.imageView.setColorFilter(ContextCompat.getColor(mAppContext, R.color.ratio_selected_color));
            } else {
                holder.textView.setTextColor(ContextCompat.getColor(holder.textView.getContext(), R.color.text_bg_color));
                holder.imageView.setColorFilter(ContextCompat.getColor(mAppContext, R.color.ratio_unselected_color));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCropRatioTypeList == null ? 0 : mCropRatioTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the enum constant's hashCode, which stays the same for a given constant while
        // the process runs.
        return mCropRatioTypeList.get(position).hashCode();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView textView;

        private ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            textView = itemView.findViewById(R.id.tv_text);

            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION (-1) when the holder has no current
                    // position, for example during removal, so such taps are dropped.
                    if (position < 0) return;

                    mSelectedIndex = position;
                    if (position == 0) {
                        // Only the header tile is refreshed before the callback; the full refresh
                        // after the branch repaints the tile that was selected before.
                        notifyItemChanged(0);
                        mListener.onHeaderItemClicked();
                    } else {
                        mListener.onContentItemClicked(mCropRatioTypeList.get(position), position);
                    }
                }
                // Runs on every tap, even with no listener set, in which case the selection index
                // stays unchanged.
                notifyDataSetChanged();
            });
        }
    }

    public void setOnCropRatioItemClickListener(OnCropRatioItemClickListener listener) {
        mListener = listener;
    }

    public interface OnCropRatioItemClickListener {
        void onContentItemClicked(CropRatioType cropRatioType, int position);

        void onHeaderItemClicked();
    }
}
