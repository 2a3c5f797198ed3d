/*
 * Shows one tab per WatermarkType, in the enum's declaration order, each labelled with its string
 * resource. mSelectedIndex marks the highlighted tab. A tap or setSelectedIndex changes it and
 * rebinds all rows, and only a tap also hands the chosen WatermarkType and its index to the
 * listener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.Arrays;
import java.util.List;

public class TextWatermarkTitleAdapter extends RecyclerView.Adapter<TextWatermarkTitleAdapter.ViewHolder> {

    /**
     * The list is fixed at construction from WatermarkType.values(). The tab list cannot change at
     * runtime, and its size always equals the enum's constant count.
     */
    private final List<WatermarkType> mWatermarkTypeList = Arrays.asList(WatermarkType.values());

    private OnTextWatermarkTitleClickListener mListener;

    public void setOnTextWatermarkTitleClickListener(OnTextWatermarkTitleClickListener listener) {
        mListener = listener;
    }

    /**
     * It defaults to 0, so the first tab, BASIC, is highlighted before any tap or setSelectedIndex
     * call.
     */
    private int mSelectedIndex;

    public TextWatermarkTitleAdapter() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_text_watermark_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (mSelectedIndex == position) {
            holder.watermarkTitle.setSelected(true);
        } else {
            holder.watermarkTitle.setSelected(false);
        }
        holder.watermarkTitle.setText(mWatermarkTypeList.get(position).getStringId());

    }

    @Override
    public int getItemCount() {
        return mWatermarkTypeList == null ? 0 : mWatermarkTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        // The ids are the enum constants' hash codes widened to long, which keeps them distinct
        // within a run.
        return mWatermarkTypeList.get(position).hashCode();
    }

    public void setSelectedIndex(int selectedIndex) {
        // There is no range check here, so an index outside 0..count-1 highlights no tab.
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public interface OnTextWatermarkTitleClickListener {
        void onItemClicked(WatermarkType watermarkType, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView watermarkTitle;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            watermarkTitle = itemView.findViewById(R.id.tv_title);

            itemView.setOnClickListener(v -> {
                if (mListener != null) {

                    // Stored only after the range check, so a tap on a row with no position is
                    // dropped and the highlighted tab stays.
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        mSelectedIndex = position;
                        notifyDataSetChanged();
                        mListener.onItemClicked(mWatermarkTypeList.get(mSelectedIndex), mSelectedIndex);
                    }
                }
            });
        }
    }
}
