/*
 * Binds a list of CropRatioType entries into clickable cells, each sized to a fraction of the
 * parent's width, and tracks which cell is highlighted. setData supplies the list and the
 * application context that onBindViewHolder uses for icon tints, so it must run before any ratio
 * cell is bound. A click marks its position as selected only while a listener is registered. It
 * then sends position 0 to onHeaderItemClicked and any other position to onContentItemClicked.
 * Afterwards all rows are rebound so the highlight moves.
 */
package com.welvelix.photoeditor.ucrop;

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

    private List<CropRatioType> mCropRatioTypeList;

    private OnCropRatioItemClickListener mListener;

    public void setOnCropRatioItemClickListener(OnCropRatioItemClickListener listener) {
        mListener = listener;
    }

    private Context mAppContext;
    /**
     * Position of the highlighted cell; it starts at 0, the free-crop cell, and changes only
     * through clicks while a listener is set.
     */
    private int mSelectedIndex = 0;

    public void setData(Context context, List<CropRatioType> cropRatioTypeList) {
        // Only the application context is kept, not the caller's context, so the adapter holds no
        // reference to an activity; it is used just for the tint colors.
        mAppContext = context.getApplicationContext();
        this.mCropRatioTypeList = cropRatioTypeList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_crop_ratio_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // Width is the parent's measured width divided by 5.5, so about five and a half cells fit
        // across; for example, a 1100 px parent gives 200 px cells, and an unmeasured parent gives
        // 0.
        layoutParams.width = (int) (parent.getMeasuredWidth() / (float) 5.5);//限制每条item的宽度
        viewHolder.itemView.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CropRatioType cropRatioType = mCropRatioTypeList.get(position);
        // Position 0 is always drawn as the free-crop cell with fixed drawables and text, ignoring
        // the entry's own resources, and it shows selection by swapping drawables instead of
        // tinting.
        if (position == 0) {
            if (mSelectedIndex == position) {
                holder.imageView.setImageResource(R.drawable.ic_vector_crop_free_select);
                holder.textView.setTextColor(ContextCompat.getColor(holder.textView.getContext(), R.color.ratio_selected_color));
            } else {
                holder.imageView.setImageResource(R.drawable.ic_vector_crop_free_unselect);
                holder.textView.setTextColor(ContextCompat.getColor(holder.textView.getContext(), R.color.text_bg_color));
            }

            holder.textView.setText(R.string.crop_free);
            // Removes a tint left from when this recycled holder last showed a ratio cell, since
            // those cells always get a color filter.
            holder.imageView.clearColorFilter();
        } else {
            // Ratio cells use only the "on" icon and show selection through the tint color set
            // below.
            int imageResOn = cropRatioType.getImageResOn();
            holder.imageView.setImageResource(imageResOn);

            int textRes = cropRatioType.getTextRes();
            holder.textView.setText(textRes);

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
        // RecyclerView uses this only when stable ids are enabled; an enum's hashCode is
        // identity-based, so it stays fixed for each constant during a run.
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
                    // A negative adapter position means the holder is no longer bound to an item,
                    // so the click is dropped before any refresh.
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }

                    mSelectedIndex = position;
                    if (position == 0) {
                        // Row 0 is refreshed before the callback, and the full refresh at the end
                        // then rebinds the row that was selected before so it loses its highlight.
                        notifyItemChanged(0);
                        mListener.onHeaderItemClicked();
                    } else {
                        mListener.onContentItemClicked(mCropRatioTypeList.get(position), position);
                    }
                }
                // This also runs when no listener is set, but then mSelectedIndex has not changed,
                // so the rebind shows the same state.
                notifyDataSetChanged();
            });
        }
    }

    public interface OnCropRatioItemClickListener {
        void onHeaderItemClicked();

        void onContentItemClicked(CropRatioType cropRatioType, int position);
    }
}
