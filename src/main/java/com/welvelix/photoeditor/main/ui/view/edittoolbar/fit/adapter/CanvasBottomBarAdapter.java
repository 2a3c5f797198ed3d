/*
 * Shows a row of feature entries, each an icon with a label, and highlights one of them. The
 * highlighted row draws its selected icon and a selected label, and every other row draws its
 * normal icon. A tap reports the tapped entry and its position to the registered listener but does
 * not move the highlight. The caller moves it with setSelectedIndex, which redraws only the old
 * row and the new row.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.BottomFeatureBean;

import java.util.List;

public class CanvasBottomBarAdapter extends RecyclerView.Adapter<CanvasBottomBarAdapter.ViewHolder> {
    private final List<BottomFeatureBean> editToolBarItemList;
    /**
     * Position of the highlighted row. It starts at 0, so the first entry is drawn as selected
     * before any call.
     */
    private int selectedIndex = 0;
    private OnItemClickListener mListener;

    public CanvasBottomBarAdapter(List<BottomFeatureBean> stickerImageItemList) {
        this.editToolBarItemList = stickerImageItemList;
    }

    @NonNull
    @Override
    public CanvasBottomBarAdapter.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        View listItemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_canvas_bottom_feature_item, parent, false);
        return new CanvasBottomBarAdapter.ViewHolder(listItemView);
    }

    @Override
    public void onBindViewHolder(
            @NonNull final CanvasBottomBarAdapter.ViewHolder viewHolder, int position) {
        BottomFeatureBean bean = editToolBarItemList.get(position);
        // Null entries are not bound.
        if (bean == null) {
            return;
        }
        // Labels are resolved through the context returned by AppContext.get(), not the row's own
        // view context.
        Context context = AppContext.get();
        // Example: with selectedIndex 2, row 2 uses getSelectedRes and rows 0, 1 and 3 use
        // getNormalRes.
        int imageRes = selectedIndex == position ? bean.getSelectedRes() : bean.getNormalRes();
        viewHolder.mImageView.setImageResource(imageRes);
        int textRes = bean.getTextRes();
        viewHolder.mTextView.setText(context.getString(textRes));
        viewHolder.mTextView.setSelected(selectedIndex == position);
    }

    @Override
    public int getItemCount() {
        return editToolBarItemList == null ? 0 : editToolBarItemList.size();
    }

    public void setSelectedIndex(int index) {
        // Negative indices and the current index return at once, so a repeated call causes no
        // redraw.
        if (index < 0 || index == selectedIndex) {
            return;
        }
        // The new index is stored before notifying so that both rebinds read it. For example,
        // moving from 0 to 2 rebinds row 0 with its normal icon and row 2 with its selected one.
        int oldSelected = selectedIndex;
        this.selectedIndex = index;
        notifyItemChanged(oldSelected);
        notifyItemChanged(selectedIndex);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(BottomFeatureBean item, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final ImageView mImageView;

        private ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.func_item_image);
            mTextView = itemView.findViewById(R.id.func_item_text);

            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // getBindingAdapterPosition returns -1 while the holder has no valid position,
                    // for example during a pending update, and the check keeps the list lookup in
                    // range.
                    int pos = getBindingAdapterPosition();
                    if (pos >= 0) {
                        mListener.onItemClicked(editToolBarItemList.get(pos), pos);
                    }
                }
            });

        }
    }

}
