/*
 * Shows a fixed row of three comparison tools (original, contrast and after) and reports the id of
 * the tool the user taps. The list comes from getEnhanceToolsData, which builds three new
 * EnhanceToolsData entries each time it is called. getItemCount uses that list only for its size,
 * and onCreateViewHolder stores a fresh copy in toolsDataList before any row is bound. Selection
 * is a single index starting at 1; a tap moves it, redraws every row, and then passes the chosen
 * entry's id to the listener when one is set.
 */
package com.welvelix.photoeditor.components.ai.enhance.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.ai.enhance.data.EnhanceToolsData;

import java.util.ArrayList;
import java.util.List;

public class EnhanceToolsAdapter extends RecyclerView.Adapter<EnhanceToolsAdapter.ViewHolder> {

    /**
     * Empty until the first view holder is created, because onCreateViewHolder fills it;
     * onBindViewHolder depends on that order.
     */
    private List<EnhanceToolsData> toolsDataList=new ArrayList<>();

    // 设置item默认被选中
    private int currentSelectedIndex = 1;

    @NonNull
    @Override
    public EnhanceToolsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_enhance_tools, parent, false);

        // Rebuilt each time a holder is created; it always holds the same three entries, so rows
        // already bound stay consistent.
        toolsDataList=getEnhanceToolsData();
        return new EnhanceToolsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EnhanceToolsAdapter.ViewHolder holder, int position) {

            EnhanceToolsData undoData=toolsDataList.get(position);
            // Only the row whose position equals currentSelectedIndex shows the selected frame;
            // with the default of 1, that is the Contrast entry.
            holder.isSelectedFrame.setSelected(currentSelectedIndex == position);

            holder.ivToolIcon.setImageResource(undoData.getIconResource());
            holder.tvToolTitle.setText((undoData.getNameResource()));
    }

    @Override
    public int getItemCount() {
        // Always 3, taken from a newly built list rather than from toolsDataList, so the count is
        // known before any holder exists.
        return getEnhanceToolsData().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final View isSelectedFrame;
        private final ImageView ivToolIcon;
        private final TextView tvToolTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            isSelectedFrame = itemView.findViewById(R.id.view_selected_border);
            ivToolIcon = itemView.findViewById(R.id.iv_tools_icon);
            tvToolTitle=itemView.findViewById(R.id.tv_tools_name);
            itemView.setOnClickListener(v -> {

                // The index is stored even when the position is NO_POSITION (-1); then no row
                // matches and the frame clears everywhere, while the range check below stops the
                // callback.
                currentSelectedIndex=getBindingAdapterPosition();
                // 刷新选中状态
                notifyItemRangeChanged(0, toolsDataList.size());

                if (mToolsClickListener != null) {
                    if (currentSelectedIndex >= 0 && currentSelectedIndex < toolsDataList.size()) {
                        // The listener gets the string id; for example, tapping position 2 sends
                        // "After".
                        mToolsClickListener.onClick(toolsDataList.get(currentSelectedIndex).getId());
                    }
                }

            });
        }

    }

    public interface ToolsClickListener {
        /**
         * click item
         */
        void onClick(String nameId);
    }


    private ToolsClickListener mToolsClickListener;

    public void setToolsClickListener(ToolsClickListener toolsClickListener) {
        this.mToolsClickListener = toolsClickListener;
    }

    private List<EnhanceToolsData> getEnhanceToolsData(){
        List< EnhanceToolsData> data = new ArrayList<>();
        // The order here fixes the positions: Original at 0, Contrast at 1 and After at 2. All
        // three share one icon drawable.
        data.add(new EnhanceToolsData("Original",R.drawable.img_enhance_after_icon,R.string.original));
        data.add(new EnhanceToolsData("Contrast",R.drawable.img_enhance_after_icon,R.string.contrast));
        data.add(new EnhanceToolsData("After",R.drawable.img_enhance_after_icon,R.string.enhance_after));
        return data;
    }

}
