/*
 * Shows one preview per gradient background in a RecyclerView and tracks a single selected
 * position, redrawing rows and notifying a listener on taps. Each bind builds a fresh drawable
 * from its GradientBackground through GradientBackground.toDrawable, and that same drawable is
 * handed to the listener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.background;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.lib_guideview.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the gradient background items.
 */
public class BackgroundItemGradientAdapter extends RecyclerView.Adapter<BackgroundItemGradientAdapter.ViewHolder> {

    private final List<GradientBackground> gradientBackgroundList = new ArrayList<>();
    private OnBackgroundItemGradientClickListener mListener;
    /**
     * Selected adapter position; -1 means none.
     */
    private int mSelectedIndex = -1;

    public void setOnBackgroundItemGradientClickListener(OnBackgroundItemGradientClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Copies the given entries into the owned list and redraws all rows.
     */
    public void setGradientBackgroundList(List<GradientBackground> gradientBackgroundList) {
        this.gradientBackgroundList.clear();
        this.gradientBackgroundList.addAll(gradientBackgroundList);
        notifyDataSetChanged();
    }

    /**
     * Forces the item width to wrap its content and adds 6dp of padding on the left and right of
     * every row, overriding the layout's own values.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_tool_bar_background_item_gradient, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.itemView.setLayoutParams(layoutParams);
        int padding = ScreenUtils.dp2px(parent.getContext(), 6);
        viewHolder.itemView.setPadding(padding, 0, padding, 0);
        return viewHolder;
    }

    /**
     * The border shows only for the selected position and the pro tag only when the entry is pro.
     * The click listener is replaced on each bind and captures this bind's selection state,
     * drawable and entry; a tap on an unselected row repaints the old and new rows and reports
     * them, while a getBindingAdapterPosition of -1 leaves the selection at -1 with no report.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GradientBackground data = gradientBackgroundList.get(position);
        AngleGradientDrawable drawable = GradientBackground.toDrawable(data);

        holder.backgroundPreview.setImageDrawable(drawable);
        boolean isSelected = position == mSelectedIndex;
        holder.borderView.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        View proTagView = holder.itemView.findViewById(R.id.iv_pro_tag);
        proTagView.setVisibility(data.isPro() ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(v -> {
            if (mListener != null && !isSelected) {
                notifyItemChanged(mSelectedIndex);
                mSelectedIndex = holder.getBindingAdapterPosition();
                if (mSelectedIndex >= 0) {
                    notifyItemChanged(mSelectedIndex);
                    mListener.onItemClicked(drawable, data, mSelectedIndex);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return gradientBackgroundList.size();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Redraws the whole list when the value changes; passing -1 clears the selection.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex != mSelectedIndex) {
            mSelectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    public interface OnBackgroundItemGradientClickListener {
        void onItemClicked(Drawable drawable, GradientBackground gradientBackground, int dataIndex);
    }

    /**
     * Holds the preview image and selection border, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView backgroundPreview;
        private final View borderView;

        private ViewHolder(View view) {
            super(view);

            backgroundPreview = view.findViewById(R.id.iv_background_preview);
            borderView = view.findViewById(R.id.view_border);
        }
    }
}
