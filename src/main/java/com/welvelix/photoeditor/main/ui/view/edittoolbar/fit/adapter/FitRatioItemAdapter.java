/*
 * Lists aspect-ratio choices as an icon with a label, tinting the selected one with the main color
 * and the rest with muted colors. setData must run before items appear, because it supplies both
 * the list and the context that binding uses for colors. setData does not trigger a redraw by
 * itself. A tap stores the new selection, redraws every row and then tells the listener.
 * setSelectIndex changes the selection from code and also redraws every row.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.List;

public class FitRatioItemAdapter extends RecyclerView.Adapter<FitRatioItemAdapter.ViewHolder> {

    private List<RatioType> mRatioTypeList;
    private int mSelectedIndex;
    private OnRatioItemClickListener mListener;
    /**
     * Application context taken from setData's argument. onBindViewHolder uses it only to resolve
     * colors.
     */
    private Context mAppContext;

    public void setOnRatioItemClickListener(OnRatioItemClickListener listener) {
        this.mListener = listener;
    }

    public void setData(Context aContext, List<RatioType> typeList) {
        this.mAppContext = aContext.getApplicationContext();
        mRatioTypeList = typeList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fit_ratio_item, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        // Each item gets the parent's measured width divided by 6.5, so six and a half items span
        // the row. For example, a 1080-pixel parent gives 1080 / 6.5 = 166.15, which is truncated
        // to 166 pixels. The width is read once, when the holder is created.
        int parentWidth = parent.getMeasuredWidth();
        ViewGroup.LayoutParams lp = vh.itemView.getLayoutParams();
        lp.width = (int) (parentWidth / 6.5f);
        vh.itemView.setLayoutParams(lp);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Getting a non-zero count requires setData, which sets the list and the context together,
        // so both are present whenever a row is bound.
        int imageRes = mRatioTypeList.get(position).getImageRes();
        BitmapUtils.setImageViewVectorRes(holder.imageView, imageRes);
        holder.tvRatio.setText(mRatioTypeList.get(position).getTextRes());
        // The selected row gets the main color on both its text and its icon. Other rows use one
        // muted color for the text and a different one for the icon tint.
        if (position == mSelectedIndex) {
            holder.tvRatio.setTextColor(ContextCompat.getColor(mAppContext, R.color.main_color));
            holder.imageView.setColorFilter(ContextCompat.getColor(mAppContext, R.color.main_color));
        } else {
            holder.tvRatio.setTextColor(ContextCompat.getColor(mAppContext, R.color.edit_tool_bar_disable_color));
            holder.imageView.setColorFilter(ContextCompat.getColor(mAppContext, R.color.main_primary_subtitle));

        }
    }

    @Override
    public int getItemCount() {
        return mRatioTypeList == null ? 0 : mRatioTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the entry's hashCode, not its position.
        return mRatioTypeList.get(position).hashCode();
    }

    public void setSelectIndex(int index) {
        // A full redraw is used, so whichever row was highlighted before is repainted without
        // being tracked.
        this.mSelectedIndex = index;
        notifyDataSetChanged();
    }

    public interface OnRatioItemClickListener {
        void onItemClicked(RatioType item, int position);

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView tvRatio;

        private ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_ratio_image);
            tvRatio = itemView.findViewById(R.id.tv_ratio);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // The selection is stored only after the check, so a -1 position is
                    // ignored. For a valid position the list is redrawn before the listener
                    // runs, so the highlight changes even if the listener throws.
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        mSelectedIndex = position;
                        notifyDataSetChanged();
                        mListener.onItemClicked(mRatioTypeList.get(mSelectedIndex), mSelectedIndex);
                    }
                }
            });
        }
    }

}
