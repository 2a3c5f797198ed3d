/*
 * Backs a horizontal row of adjustment tools in a RecyclerView, sizing each cell from the screen
 * width and binding its icon, title and a small indicator dot. The dot reflects item state.
 * Panel-type items show it only once curves are applied, and other items show it when their scaled
 * progress differs from the default. A selected item gets a distinct dot background. Clicks on a
 * cell pass the current AdjustItemInfo and its adapter position to the listener registered through
 * setOnItemClickListener.
 */
package com.welvelix.photoeditor.components.adjust.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.adjust.AdjustOperationType;
import com.welvelix.photoeditor.components.adjust.bean.AdjustItemInfo;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.List;

public class AdjustItemAdapter extends RecyclerView.Adapter<AdjustItemAdapter.AdjustViewHolder> {

    private final Context mContext;
    /**
     * Holds the caller's list itself rather than a copy, so item state changed elsewhere appears
     * here once the caller notifies the adapter; clicks read from this same list.
     */
    private final List<AdjustItemInfo> mItemList;
    /**
     * Pixel width of every cell, computed once in the constructor; it stays 0f when no
     * WindowManager is returned, which would then give cells zero width.
     */
    private float mItemWidth;
    private OnItemClickListener onItemClickListener;

    public AdjustItemAdapter(Context context, List<AdjustItemInfo> itemList) {
        mContext = context;
        mItemList = itemList;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            int cellNum = 5;
            // Divides the display width by 5.5 so five cells plus half of a sixth fit on screen; a
            // 1080-pixel display gives 1080 / 5.5 ≈ 196.36, truncated to 196 when applied in
            // onCreateViewHolder.
            mItemWidth = windowManager.getDefaultDisplay().getWidth() * 1.0F / (cellNum + 0.5F);
        }
        this.onItemClickListener = null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AdjustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_tool_bar_layout_adjust_item, parent, false);
        // Replaces the inflated layout width with the computed cell width; the null check skips
        // views that came back without layout params.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = (int) mItemWidth;
            view.setLayoutParams(layoutParams);
        }
        return new AdjustViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdjustViewHolder holder, final int position) {
        AdjustItemInfo item = mItemList.get(position);
        BitmapUtils.setImageViewVectorRes(holder.mAdjustImage, item.getDrawableRes());
        holder.mAdjustTitle.setText(mContext.getString(item.getNameRes()));
        // Panel-type items ignore progress and show the dot only when curves have been applied;
        // the other branches compare the scaled showProgress, not the raw progress, with
        // defaultProgress.
        if (item.getAdjustOperationType() == AdjustOperationType.SHOW_ADJUST_PANEL) {
            if (!item.isHasApplyCurves()) {
                holder.mPointView.setVisibility(View.INVISIBLE);
            } else {
                holder.mPointView.setVisibility(View.VISIBLE);
                if (item.isHasApplyCurves() && item.isSelected()) {
                    holder.mPointView.setBackgroundResource(R.drawable.bg_adjust_point_selected);
                } else {
                    holder.mPointView.setBackgroundResource(R.drawable.bg_adjust_point_changed);
                }
            }
        } else if (item.getShowProgress() == item.getDefaultProgress()) {
            holder.mPointView.setVisibility(View.INVISIBLE);
        } else if (item.getShowProgress() != item.getDefaultProgress()) {
            holder.mPointView.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                holder.mPointView.setBackgroundResource(R.drawable.bg_adjust_point_selected);
            } else {
                holder.mPointView.setBackgroundResource(R.drawable.bg_adjust_point_changed);
            }
        }
        // Pushes selection into the title and icon so any state-dependent resources on those views
        // can switch appearance.
        holder.mAdjustTitle.setSelected(item.isSelected());
        holder.mAdjustImage.setSelected(item.isSelected());
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    class AdjustViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mAdjustImage;
        private final TextView mAdjustTitle;
        private final View mPointView;

        public AdjustViewHolder(View itemView) {
            super(itemView);
            mAdjustImage = itemView.findViewById(R.id.iv_adjust);
            mAdjustTitle = itemView.findViewById(R.id.tv_adjust_title);
            mPointView = itemView.findViewById(R.id.view_selected_point);
            // The listener field is read on each click, so one set after holders exist still
            // receives events; getAdapterPosition is negative while the holder has no bound
            // position, and the guard skips that case.
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position >= 0 && (onItemClickListener != null)) {
                    onItemClickListener.onItemClick(mItemList.get(position), position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AdjustItemInfo item, int position);
    }
}
