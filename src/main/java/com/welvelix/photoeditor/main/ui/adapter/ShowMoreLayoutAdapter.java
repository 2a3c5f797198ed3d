/*
 * Shows collage layout thumbnails drawn by SquareLayoutView, highlights the layout at the selected
 * index and shows a VIP badge on locked layouts. The selected index is shared between refreshData,
 * which sets it from outside, and the click handler, which updates it and reports the new index to
 * OnItemClickListener. Each card's margins come from a single value computed in the constructor
 * from the given width.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.SquareLayoutView;

import java.util.List;

/**
 * More Collage adapter
 */
public class ShowMoreLayoutAdapter extends RecyclerView.Adapter<ShowMoreLayoutAdapter.ContentItemViewHolder> {
    private final int mMargin;
    private OnItemClickListener mOnItemClickListener;
    private List<LayoutLayout> mLayoutList;
    /**
     * -1 means nothing is selected, so no row is highlighted until refreshData or a click sets an
     * index.
     */
    private int mSelectedIndex = -1;

    public ShowMoreLayoutAdapter(Context context, int width) {
        // The margin is the given width minus 75dp. For example, width 300 px at density 3 gives
        // 300 - 225 = 75 px.
        mMargin = width - ScreenUtils.dp2px(context, 75);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ContentItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.view_show_more_layout_item, parent, false);
        return new ContentItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentItemViewHolder holder, int position) {
        LayoutLayout layout = mLayoutList.get(position);
        // The thumbnail view is set up as display-only: lines drawn, touch off, thumbnail mode on,
        // and the outline colour and selection state follow whether this row is the selected
        // index.
        holder.squareLayoutView.setNeedDrawLine(true);
        holder.squareLayoutView.setNeedDrawOuterLine(true);
        holder.squareLayoutView.setTouchEnable(false);
        holder.squareLayoutView.setIsDrawLayoutThumb(true);
        holder.squareLayoutView.setLineColor(mSelectedIndex == position);
        holder.squareLayoutView.setLayoutLayout(layout);
        holder.squareLayoutView.setSelectedState(mSelectedIndex == position);
        // The layout's area count is passed so the thumbnail is built for this layout's number of
        // areas.
        holder.squareLayoutView.addBitmapPiecesForThumb(layout.getAreaCount());
        if (mLayoutList.get(position).isLocked()) {
            holder.ivIsVip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so locked and unlocked cells
            // line up.
            holder.ivIsVip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (mLayoutList == null) {
            return 0;
        }
        return mLayoutList.size();
    }

    /**
     * Stores the caller's list reference and redraws the whole list.
     */
    public void refreshData(List<LayoutLayout> layoutList, int selectedIndex) {
        mLayoutList = layoutList;
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ContentItemViewHolder extends RecyclerView.ViewHolder {
        private final SquareLayoutView squareLayoutView;
        private final ImageView ivIsVip;

        public ContentItemViewHolder(@NonNull View itemView) {
            super(itemView);
            CardView cardView = itemView.findViewById(R.id.layout_collage_background);
            squareLayoutView = itemView.findViewById(R.id.layout_collage);
            ivIsVip = itemView.findViewById(R.id.iv_collage_is_vip_flag);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            // The sides get the full margin and the top and bottom get a third of it, with integer
            // division, e.g. 75 gives 25 and 100 gives 33.
            params.setMargins(mMargin, mMargin / 3, mMargin, mMargin / 3);
            itemView.setOnClickListener(v -> {
                int clickedPosition = getAdapterPosition();
                if (clickedPosition >= 0) {
                    // Tapping the already selected layout does nothing. A new selection updates
                    // the index without notifying, so the highlight moves only on the next bind,
                    // such as after refreshData.
                    if (mSelectedIndex != clickedPosition) {
                        mSelectedIndex = clickedPosition;
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(mSelectedIndex);
                        }
                    }
                }
            });
        }
    }
}
